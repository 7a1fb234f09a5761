/*
 * Loads one page of clubs on a worker thread through Club.getAllClub, logs the list under the
 * "Json" tag and delivers it to the overridable taskPostExcute on the UI thread.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.Objects.RequestObject;

import java.util.List;

public class AsyncGetAllClub extends AsyncTask<Void, Void, List<Club>> {
    private Context context;
    private int pageIndex;

    public AsyncGetAllClub(Context context, int page) {
        this.context = context;
        this.pageIndex = page;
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
        // There is no try block here, so an exception from getAllClub escapes doInBackground
        // instead of becoming a null result.
        List<Club> clubs = Club.getAllClub(new RequestObject(context), pageIndex);
        Log.d("Json", clubs.toString());
        return clubs;
    }

    protected void taskPostExcute(List<Club> clubs) {

    }

    protected void taskPreExcute() {

    }
}
