/*
 * Posts a comment for an article in the background and hands the server's reply to an overridable
 * hook on the UI thread. AsyncTask runs taskPreExcute first, then doInBackground on a worker
 * thread, then taskPostExcute with the result. Both hooks are empty here, so a caller must
 * subclass this task to react to either step.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.InsertComment;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncAddCommentForArticle extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private InsertComment mInsertComment;

    public AsyncAddCommentForArticle(Context context, InsertComment mInsertComment) {
        this.context = context;
        this.mInsertComment = mInsertComment;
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
            // If the service call throws, the exception is only printed and null reaches
            // taskPostExcute, so overrides must handle a null response.
            responseObject = Bongda24hService.addCommentForArticle(new RequestObject(context), mInsertComment);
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
