/*
 * Requests one page of the newest articles from Bongda24hService on a worker thread. It delivers
 * the ResponseObject to the overridable taskPostExcute hook on the UI thread. The caller always
 * supplies the page index, while the page size is 20 unless the three-argument constructor passes
 * another value.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetNewArticles extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private int pageIndex;
    private int pageSize = 20;

	public AsyncGetNewArticles(Context context, int page) {
		super();
		this.context = context;
		this.pageIndex = page;
	}

    public AsyncGetNewArticles(Context context, int page, int _pageSize) {
        super();
        this.context = context;
        this.pageIndex = page;
        this.pageSize = _pageSize;
    }

	@Override
	protected void onPostExecute(ResponseObject result) {
		taskPostExcute(result);
	}

	protected void taskPostExcute(ResponseObject result){
	}
	
	@Override
	protected void onPreExecute() {
		taskPreExcute();
	}
	
	protected void taskPreExcute(){
	}

	@Override
	protected ResponseObject doInBackground(Void... params) {

		ResponseObject response = null;
		RequestObject request = null;
		// Exceptions are printed and swallowed, so the hook must cope with a null result when the
		// request fails.
		try {
			request = new RequestObject<Object>(this.context);
            request.setPageSize(this.pageSize);
            request.setPageIndex(this.pageIndex);
			response = Bongda24hService.getNewArticles(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
