/*
 * Loads the league list on a worker thread via League.getLeagues, logs it and hands it to
 * taskPostExcute. Both hooks stay empty until a subclass overrides them.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.League;
import com.torberel.bongda24h.Objects.RequestObject;

import java.util.List;

public class AsyncGetAllLeagues extends AsyncTask<Void, Void, List<League>> {
    private Context context;

    public AsyncGetAllLeagues(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(List<League> leagues) {
        taskPostExcute(leagues);
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected List<League> doInBackground(Void... args) {
        // Nothing catches exceptions here, so a failure in getLeagues does not turn into a null
        // result as it does in the service-based tasks.
        List<League> leagues = League.getLeagues(new RequestObject(context));
        Log.d("Json", leagues.toString());
        return leagues;
    }

    protected void taskPostExcute(List<League> leagues) {

    }

    protected void taskPreExcute() {

    }
}
