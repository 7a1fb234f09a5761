/*
 * Requests an article by id from the service in the background and hands the response, or null on
 * failure, to taskPostExcute on the UI thread. An optional integer selects older or newer content
 * and is passed straight through to the service.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetArticle extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private String articleId;
    /**
     * Stays 0 when the two-argument constructor is used, so that path sends 0 as the older/newer
     * value.
     */
    private int get_older_newer;

    public AsyncGetArticle(Context context, String article_id) {
        this.context = context;
        this.articleId = article_id;
    }

    public AsyncGetArticle(Context context, String article_id, int get_older_newer) {
        this.context = context;
        this.articleId = article_id;
        this.get_older_newer = get_older_newer;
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
            // A thrown exception is printed and the task yields null.
            responseObject = Bongda24hService.getArticle(new RequestObject(context), articleId, get_older_newer);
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
