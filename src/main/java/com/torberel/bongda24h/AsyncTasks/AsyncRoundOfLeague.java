/*
 * Loads the list of Round objects with Round.getRound on a worker thread, logs it under tag "Json"
 * and passes it to taskPostExcute on the UI thread. It takes only a context, with no league or
 * paging parameters.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Round;

import java.util.List;

public class AsyncRoundOfLeague extends AsyncTask<Void, Void, List<Round>> {

	private Context context;



	public AsyncRoundOfLeague(Context context) {
		super();
		this.context = context;

	}

	@Override
	protected void onPostExecute(List<Round> result) {
		taskPostExcute(result);
	}

	protected void taskPostExcute(List<Round> result){
	}
	
	@Override
	protected void onPreExecute() {
		taskPreExcute();
	}
	
	protected void taskPreExcute(){
	}

	@Override
	protected List<Round> doInBackground(Void... params) {

        List<Round> response = null;

		response = Round.getRound();
		Log.d("Json",response.toString());
		return response;
	}

	
}
