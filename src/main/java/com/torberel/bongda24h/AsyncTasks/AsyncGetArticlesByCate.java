/*
 * Loads one page of articles for a category on a worker thread and hands the service response to
 * taskPostExcute on the UI thread. The page index and page size travel on the RequestObject, which
 * doInBackground builds on each run and fills before the service call.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;

public class AsyncGetArticlesByCate extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private String categoryId;
    private int pageIndex;
    /**
     * Field initializers run before constructor bodies, so the first two constructors keep this
     * size and only the four-argument one overrides it.
     */
    private int pageSize = Constant.Article_By_Cate_Page;

    /**
     * Defaults to the first page.
     */
    public AsyncGetArticlesByCate(Context context, String cateId) {
        this.context = context;
        this.categoryId = cateId;
        this.pageIndex = 1;
    }

    /**
     * Example: (ctx, "7", 2) requests page 2 with Constant.Article_By_Cate_Page items.
     */
    public AsyncGetArticlesByCate(Context context, String cateId, int page) {
        this.context = context;
        this.categoryId = cateId;
        this.pageIndex = page;
    }

    public AsyncGetArticlesByCate(Context context, String cateId, int page, int pageSize) {
        this.context = context;
        this.categoryId = cateId;
        this.pageIndex = page;
        this.pageSize = pageSize;
    }

    @Override
    protected void onPostExecute(ResponseObject responseObject) {
        taskPostExcute(responseObject);
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected ResponseObject doInBackground(Void... args) {
        ResponseObject responseObject = null;
        try {
            RequestObject requestObject = new RequestObject(context);
            requestObject.setPageSize(pageSize);
            requestObject.setPageIndex(pageIndex);
            // If building the request or the call throws, null is returned and passed on to
            // taskPostExcute.
            responseObject = Bongda24hService.getArticlesByCate(requestObject, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseObject;
    }

    protected void taskPostExcute(ResponseObject responseObject) {

    }

    protected void taskPreExcute() {

    }
}
