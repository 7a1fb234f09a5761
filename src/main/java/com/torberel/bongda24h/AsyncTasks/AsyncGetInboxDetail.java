/*
 * Fetches the detail of one system inbox message by id on a worker thread and passes the response
 * to taskPostExcute on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetInboxDetail extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    private int message_id;

    public AsyncGetInboxDetail(Context context, int message_id) {
        this.context = context;
        this.message_id = message_id;
    }

    /**
     * Leaves message_id at 0, so running a task built this way requests the detail for id 0.
     */
    public AsyncGetInboxDetail(Context context) {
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
            // On any exception the result stays null, and taskPostExcute must handle that case.
            responseObject = Bongda24hService.getSystemInboxMessageDetail(new RequestObject(context), message_id);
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
