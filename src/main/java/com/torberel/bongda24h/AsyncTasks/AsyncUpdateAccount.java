/*
 * Sends updated Customer data through Bongda24hService.updateAccount on a worker thread and tags
 * the request with the device id the caller supplies. The ResponseObject, or null when the call
 * throws, reaches taskPostExcute on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncUpdateAccount extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private Customer customer;
    private String deviceId;
	

	public AsyncUpdateAccount(Context context, Customer _customer, String deviceId) {
		super();
		this.context = context;
		this.customer = _customer;
		this.deviceId = deviceId;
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
		try {
			// The request is built with the no-argument constructor, so the device id has to be
			// set on it explicitly instead of coming from a context.
			request = new RequestObject<Object>();
            request.setDeviceId(deviceId);
			response = Bongda24hService.updateAccount(request, customer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
