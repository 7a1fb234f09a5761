/*
 * Fetches one page of the match schedule for a date through Match.getMatchesScheduleByDate on a
 * worker thread and logs the response under tag "Json". taskPreExcute runs on the UI thread before
 * the request, and taskPostExcute receives the ResponseObject afterwards, also on the UI thread.
 * It follows the same shape as the result-by-date task but calls the schedule lookup.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;

public class AsyncScheduleMatch extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private String date;
	private int pageIndex;


	public AsyncScheduleMatch(Context context, String date, int pageIndex) {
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
        response = Match.getMatchesScheduleByDate(request, this.date, this.pageIndex);
		Log.d("Json",response.toString());
		return response;
	}

	
}
