/*
 * Fetches the head-to-head history of two clubs one page at a time on a worker thread and hands
 * the response to taskPostExcute on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetHeadToHead extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private int home_id, away_id, pageIndex;

    public AsyncGetHeadToHead(Context context, int home_id, int away_id, int pageIndex) {
        this.context = context;
        this.home_id = home_id;
        this.away_id = away_id;
        this.pageIndex = pageIndex;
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
            // Unlike the paged article tasks, the page index goes to the service as an argument
            // rather than being set on the RequestObject. A thrown exception yields null.
            responseObject = Bongda24hService.getHeadToHeadHistories(new RequestObject(context), home_id, away_id, pageIndex);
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
