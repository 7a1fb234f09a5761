/*
 * Requests the ranking for a league and season on a worker thread through
 * Bongda24hService.getRanking, passing both ids as strings. The RequestObject is built from the
 * stored context and has no paging set. The result reaches taskPostExcute on the UI thread, or
 * null if anything in doInBackground throws.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncGetRanking extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private String league_id;
	private String seasion_id;

	public AsyncGetRanking(Context context, String _league_id, String _seasion_id) {
		super();
		this.context = context;
		this.league_id = _league_id;
		this.seasion_id = _seasion_id;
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
			request = new RequestObject<Object>(this.context);
            response = Bongda24hService.getRanking(request, league_id, seasion_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
