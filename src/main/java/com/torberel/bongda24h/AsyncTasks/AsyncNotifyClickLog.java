/*
 * Posts a NotifyClickLog record through Bongda24hService.notifyClickLog on a worker thread,
 * wrapped in a RequestObject built from the stored context. taskPreExcute runs first on the UI
 * thread. The ResponseObject, or null if the call throws, then goes to the overridable
 * taskPostExcute, also on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncNotifyClickLog extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
    private NotifyClickLog mNotifyClickLog;

	public AsyncNotifyClickLog(Context context, NotifyClickLog notifyClickLog) {
		super();
		this.context = context;
        this.mNotifyClickLog = notifyClickLog;
	}

	@Override
	protected void onPostExecute(ResponseObject result) {
		taskPostExcute(result);
	}

	protected void taskPostExcute(ResponseObject result){
	}
	
	@Override
	protected void onPreExecute() {
		taskPreExcute();
	}
	
	protected void taskPreExcute(){
	}

	@Override
	protected ResponseObject doInBackground(Void... params) {

		ResponseObject response = null;
		RequestObject request = null;
		// The try covers both building the request and the service call.
		try {
			request = new RequestObject<Object>(context);
            response = Bongda24hService.notifyClickLog(request, mNotifyClickLog);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
