/*
 * Fetches one page of comments for an article without blocking the UI thread and passes the
 * response to taskPostExcute. Paging travels on the RequestObject: doInBackground sets its page
 * size and page index before calling the service, instead of passing them as arguments.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;

public class AsyncGetArticleComments extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private String articleId;
    private int pageIndex;
    /**
     * The initializer runs before each constructor body, so the first two constructors keep this
     * default; only the constructor taking pageSize replaces it.
     */
    private int pageSize = Constant.Article_Comment_Page;

    /**
     * Starts at page 1.
     */
    public AsyncGetArticleComments(Context context, String article_id) {
        this.context = context;
        this.articleId = article_id;
        this.pageIndex = 1;
    }

    /**
     * Example: (ctx, "42", 3) asks for page 3 with Constant.Article_Comment_Page comments per
     * page.
     */
    public AsyncGetArticleComments(Context context, String article_id, int page) {
        this.context = context;
        this.articleId = article_id;
        this.pageIndex = page;
    }

    public AsyncGetArticleComments(Context context, String article_id, int page, int pageSize) {
        this.context = context;
        this.articleId = article_id;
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
            // On any exception the result stays null, and taskPostExcute receives that null.
            responseObject = Bongda24hService.getArticleComments(requestObject, articleId);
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
