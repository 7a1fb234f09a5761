/*
 * Fetches account data for a device id off the UI thread and passes the response to
 * taskPostExcute, which a subclass overrides along with taskPreExcute.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetAccount extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    /**
     * Public, so a caller may still change the device id after construction, as long as it does so
     * before execute.
     */
    public String deviceId;

    public AsyncGetAccount(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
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
            // Unlike the other tasks here, the RequestObject is built without the context; a
            // thrown exception leaves the result null.
            responseObject = Bongda24hService.getAccount(new RequestObject(), deviceId);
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
