/*
 * Loads one page of live info for a match on a worker thread through
 * Bongda24hService.getMatchInfoLives, with the paging values carried on the RequestObject. The
 * two-argument constructor starts at page 1. The page size stays
 * Constant.Article_MatchInforLive_Page unless the four-argument constructor replaces it.
 * Subclasses receive the response through taskPostExcute on the UI thread, after taskPreExcute has
 * run there before the request.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;

public class AsyncGetMatchInfoLives extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private String matchId;
    private int pageIndex;
    /**
     * The field initializer runs before any constructor body, so only the four-argument
     * constructor changes this value.
     */
    private int pageSize = Constant.Article_MatchInforLive_Page;

	public AsyncGetMatchInfoLives(Context context, String match_id) {
		super();
		this.context = context;
		matchId = match_id;
        this.pageIndex = 1;
	}

    public AsyncGetMatchInfoLives(Context context, String match_id, int _pageIndex) {
        super();
        this.context = context;
        matchId = match_id;
        this.pageIndex = _pageIndex;
    }

    public AsyncGetMatchInfoLives(Context context, String match_id, int _pageIndex, int _pageSize) {
        super();
        this.context = context;
        matchId = match_id;
        this.pageIndex = _pageIndex;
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
		// Any exception while building or sending the request is printed and swallowed, so
		// taskPostExcute then receives null instead of the task failing.
		try {
			request = new RequestObject<Object>(this.context);
            // Paging travels on the request object rather than as arguments to the service call.
            request.setPageSize(this.pageSize);
            request.setPageIndex(this.pageIndex);
            response = Bongda24hService.getMatchInfoLives(request, matchId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
