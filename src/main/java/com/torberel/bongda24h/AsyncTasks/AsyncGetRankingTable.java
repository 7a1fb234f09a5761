/*
 * Loads the list of RankingTable entries on a worker thread by calling
 * RankingTable.getRankingTables, logs it under tag "Json" and passes it to the taskPostExcute hook
 * on the UI thread. Unlike the request-based tasks, it returns a plain List and builds no
 * RequestObject.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.RankingTable;

import java.util.List;

public class AsyncGetRankingTable extends AsyncTask<Void, Void, List<RankingTable>> {

	private Context context;
	private int leagueId;


	public AsyncGetRankingTable(Context context, int leagueId) {
		super();
		this.context = context;
		this.leagueId = leagueId;

	}

	@Override
	protected void onPostExecute(List<RankingTable> result) {
		taskPostExcute(result);
	}

	protected void taskPostExcute(List<RankingTable> result){
	}
	
	@Override
	protected void onPreExecute() {
		taskPreExcute();
	}
	
	protected void taskPreExcute(){
	}

	@Override
	protected List<RankingTable> doInBackground(Void... params) {

        List<RankingTable> response = null;

		response = RankingTable.getRankingTables();
		Log.d("Json",response.toString());
		return response;
	}

	
}
