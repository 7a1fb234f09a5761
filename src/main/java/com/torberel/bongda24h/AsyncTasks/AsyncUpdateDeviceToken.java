/*
 * Sends a CustomerUpdateDeviceToken through Bongda24hService.updateDeviceToken on a worker thread,
 * attaching a device id resolved just before the call. The id comes from Utils.getDeviceId. If
 * that id is null, empty or equal to Constant.data_cache_DeviceID_default, a fresh random UUID is
 * used instead. The ResponseObject, or null on an exception, goes to taskPostExcute on the UI
 * thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.CustomerUpdateDeviceToken;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.UUID;

public class AsyncUpdateDeviceToken extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	
	private CustomerUpdateDeviceToken customer;
	

	public AsyncUpdateDeviceToken(Context context, CustomerUpdateDeviceToken _customer) {
		super();
		this.context = context;
		this.customer = _customer;
		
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

		String deviceID = Utils.getDeviceId(context);
		// A generated UUID serves this request only; nothing here stores it, so each run that
		// reaches this branch sends a different id.
		if(deviceID == null || deviceID.isEmpty() || deviceID.equals(Constant.data_cache_DeviceID_default))
			deviceID = UUID.randomUUID().toString();

		ResponseObject response = null;
		RequestObject request = null;
		try {
			request = new RequestObject<Object>();
			request.setDeviceId(deviceID);

			response = Bongda24hService.updateDeviceToken(request, customer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
