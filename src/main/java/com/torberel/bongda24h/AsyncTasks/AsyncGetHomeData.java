/*
 * Loads the home screen data for a device id in the background and passes the response to
 * taskPostExcute on the UI thread, where a subclass overrides it.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetHomeData extends AsyncTask<Void, Void, ResponseObject> {
    private Context context;
    /**
     * Public, so it can be reassigned after construction; only the value held when doInBackground
     * runs is sent.
     */
    public String deviceId;

    public AsyncGetHomeData(Context context, String deviceId) {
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
            // If the call throws, the exception is printed and null is delivered.
            responseObject = Bongda24hService.getHomeData(new RequestObject(context), deviceId);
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
