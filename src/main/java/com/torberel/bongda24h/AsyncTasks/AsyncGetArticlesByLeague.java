/*
 * Loads a page of articles for a league on a worker thread and passes the service response to
 * taskPostExcute on the UI thread. Paging values are copied onto a new RequestObject in
 * doInBackground just before the service call.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetArticlesByLeague extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private String leagueId;
    private int pageIndex;
    /**
     * Default of 20 per page; only the four-argument constructor changes it.
     */
    private int pageSize = 20;

    /**
     * Page index starts at 1.
     */
    public AsyncGetArticlesByLeague(Context context, String leagueId) {
        this.context = context;
        this.leagueId = leagueId;
        this.pageIndex = 1;
    }

    /**
     * Example: (ctx, "3", 5) fetches page 5 at 20 articles per page.
     */
    public AsyncGetArticlesByLeague(Context context, String leagueId, int page) {
        this.context = context;
        this.leagueId = leagueId;
        this.pageIndex = page;
    }

    public AsyncGetArticlesByLeague(Context context, String leagueId, int page, int pageSize) {
        this.context = context;
        this.leagueId = leagueId;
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
            // Any exception is printed and null is handed to taskPostExcute.
            responseObject = Bongda24hService.getArticlesByLeague(requestObject, leagueId);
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
