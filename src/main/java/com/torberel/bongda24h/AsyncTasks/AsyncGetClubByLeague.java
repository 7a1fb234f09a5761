/*
 * Loads the clubs of one league on a worker thread through Club.getClubByLeague, logs the list
 * under "Json" and delivers it to the overridable taskPostExcute.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.Objects.RequestObject;

import java.util.List;

public class AsyncGetClubByLeague extends AsyncTask<Void, Void, List<Club>> {
    private Context context;
    private int leagueId;

    public AsyncGetClubByLeague(Context context, int leagueId) {
        this.context = context;
        this.leagueId = leagueId;
    }

    @Override
    protected void onPostExecute(List<Club> clubs) {
        taskPostExcute(clubs);
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected List<Club> doInBackground(Void... args) {
        // There is no exception handling here, so a failure escapes doInBackground rather than
        // producing a null result.
        List<Club> clubs = Club.getClubByLeague(new RequestObject(context), leagueId);
        Log.d("Json", clubs.toString());
        return clubs;
    }

    protected void taskPostExcute(List<Club> clubs) {

    }

    protected void taskPreExcute() {

    }
}
