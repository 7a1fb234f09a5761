/*
 * Fetches live coverage for a match in the background and passes the response to taskPostExcute on
 * the UI thread. A string argument picks older or newer entries.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetArticleLive extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private String matchId;
    private String getOlderNewer;

    public AsyncGetArticleLive(Context context, String match_id, String getOlderNewer) {
        this.context = context;
        this.matchId = match_id;
        this.getOlderNewer = getOlderNewer;
    }

    /**
     * Leaves matchId and getOlderNewer null, and doInBackground passes those nulls to the service
     * unchanged.
     */
    public AsyncGetArticleLive(Context context) {
        this.context = context;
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
            // Any exception is printed and the task delivers null.
            responseObject = Bongda24hService.getArticleLive(new RequestObject(context), matchId, getOlderNewer);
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
