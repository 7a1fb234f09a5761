/*
 * Loads one page of system inbox messages on a worker thread and delivers the list to
 * taskPostExcute on the UI thread, where a subclass overrides it.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.InboxMessage;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetInboxMessage extends AsyncTask<Void, Void, List<InboxMessage>> {
    private Context context;
    private int pageIndex;

    public AsyncGetInboxMessage(Context context, int page) {
        this.context = context;
        this.pageIndex = page;
    }

    @Override
    protected void onPostExecute(List<InboxMessage> inboxMessages) {
        taskPostExcute(inboxMessages);
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected List<InboxMessage> doInBackground(Void... args) {
        // Starts as an empty list, so if the service call throws, the caller gets an empty list
        // rather than null.
        List<InboxMessage> inboxMessages = new ArrayList<InboxMessage>();
        try {
            // The page index goes to the service as an argument; the RequestObject only carries
            // the context.
            inboxMessages = Bongda24hService.getSystemInboxMessages(new RequestObject(context), pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inboxMessages;
    }

    protected void taskPostExcute(List<InboxMessage> inboxMessages) {

    }

    protected void taskPreExcute() {

    }
}
