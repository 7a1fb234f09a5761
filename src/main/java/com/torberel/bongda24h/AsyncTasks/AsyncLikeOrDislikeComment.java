/*
 * Sends a LikeComment to Bongda24hService.likeOrDislikeComment on a worker thread. It returns the
 * server's ResponseObject to the taskPostExcute hook on the UI thread. The LikeComment is held by
 * reference from construction until the request runs.
 */
package com.torberel.bongda24h.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.bongda24h.Objects.LikeComment;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;

public class AsyncLikeOrDislikeComment extends AsyncTask<Void, Void, ResponseObject> {

	private Context context;
	private LikeComment mLikeComment;

	public AsyncLikeOrDislikeComment(Context context, LikeComment likeComment) {
		super();
		this.context = context;
        this.mLikeComment = likeComment;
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
		// Exceptions are printed and swallowed, so the hook receives null whenever the call fails.
		try {
			request = new RequestObject<Object>(context);
            response = Bongda24hService.likeOrDislikeComment(request, mLikeComment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
