/*
 * Fetches one page of match results for a date string through Match.getResultByDate on a worker
 * thread, logs the response under tag "Json" and hands it to taskPostExcute on the UI thread. The
 * date is passed exactly as given, with no parsing here, and no try/catch surrounds the lookup in
 * this class.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;

public class AsyncResultMatch extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private String date;
	private int pageIndex;


	public AsyncResultMatch(Context context, String date, int pageIndex) {
		super();
		this.context = context;
		this.date = date;
		this.pageIndex = pageIndex; 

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
		request = new RequestObject<Object>(this.context);
		response = Match.getResultByDate(request, this.date, this.pageIndex);
		Log.d("Json",response.toString());
		return response;
	}

	
}
