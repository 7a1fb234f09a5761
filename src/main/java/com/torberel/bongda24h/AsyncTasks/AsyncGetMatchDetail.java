/*
 * Fetches one page of a league's match-schedule detail on a worker thread and hands the
 * ResponseObject to a subclass hook. The AsyncTask lifecycle runs taskPreExcute on the UI thread
 * first. Next, doInBackground builds a RequestObject from the stored context and calls
 * Match.getMatchesScheduleDetail. Last, taskPostExcute receives the result on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;

public class AsyncGetMatchDetail extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private int leagueId;
	private int pageIndex;


	public AsyncGetMatchDetail(Context context, int leagueId, int pageIndex) {
		super();
		this.context = context;
		this.leagueId = leagueId;
		this.pageIndex = pageIndex;

	}

	@Override
	protected void onPostExecute(ResponseObject result) {
		taskPostExcute(result);
	}

	/**
	 * Empty here; a subclass overrides it to consume the result on the UI thread, since
	 * onPostExecute forwards straight to it.
	 */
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
		response = Match.getMatchesScheduleDetail(request, this.leagueId, this.pageIndex);
		Log.d("Json",response.toString());
		return response;
	}

	
}
