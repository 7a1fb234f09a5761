/*
 * Requests an older-or-newer page of articles relative to articleId within categoryId through
 * Bongda24hService.getOlderOrNewerArticles on a worker thread. The int get_older is forwarded
 * unchanged and picks what the service returns. When the shorter constructors are used, the page
 * index defaults to 1 and the page size to Constant.Article_Newer_Older_Page. taskPreExcute and
 * taskPostExcute are empty hooks that subclasses fill in, both run on the UI thread around the
 * request.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;

public class AsyncGetOlderOrNewerArticles extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private String articleId;
	private String categoryId;
	/**
	 * Forwarded as is to the service; this class does not check or interpret its value.
	 */
	private int get_older;
    private int pageIndex;
    /**
     * Only the six-argument constructor overwrites this default, because the initializer runs
     * before each constructor body.
     */
    private int pageSize = Constant.Article_Newer_Older_Page;

	public AsyncGetOlderOrNewerArticles(Context context, String _articleId , String _categoryId, int _get_older) {
		super();
		this.context = context;
		articleId = _articleId;
		categoryId = _categoryId;
		get_older = _get_older;
        this.pageIndex = 1;
	}

    public AsyncGetOlderOrNewerArticles(Context context, String _articleId , String _categoryId, int _get_older, int page) {
        super();
        this.context = context;
        articleId = _articleId;
        categoryId = _categoryId;
        get_older = _get_older;
        this.pageIndex = page;
    }

    public AsyncGetOlderOrNewerArticles(Context context, String _articleId , String _categoryId, int _get_older, int page,  int _pageSize) {
        super();
        this.context = context;
        articleId = _articleId;
        categoryId = _categoryId;
        get_older = _get_older;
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
		// A failure anywhere in building or sending the request is printed, and the hook then
		// receives null.
		try {
			request = new RequestObject<Object>(this.context);
            request.setPageSize(this.pageSize);
            request.setPageIndex(this.pageIndex);
            response = Bongda24hService.getOlderOrNewerArticles(request, articleId, categoryId, get_older);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
