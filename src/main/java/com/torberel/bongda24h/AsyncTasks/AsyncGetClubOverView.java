/*
 * Fetches overview data for a club by numeric id in the background and passes the response to
 * taskPostExcute on the UI thread, where a subclass can use it.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetClubOverView extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private int club_id;

    public AsyncGetClubOverView(Context context, int club_id) {
        this.context = context;
        this.club_id = club_id;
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
            // On an exception the stack trace is printed and null is delivered, so the post hook
            // must allow for a null response.
            responseObject = Bongda24hService.getClubOverView(new RequestObject(context), club_id);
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
