/*
 * Runs retrieve on a background thread through AsyncTask, then calls the listener's
 * onRetrieveComplete on the UI thread. retrieve here does no work and returns null, and
 * notifyListener ignores the result.
 */
package com.alroza.musicvideoapp.musicplayer;

import android.os.AsyncTask;

public class MusicRetrieveTask extends AsyncTask<Void, Integer, Void> {
	MusicRetriever retriever;
	RetrieveListener listener;
	
	public MusicRetrieveTask(MusicRetriever retriever, RetrieveListener listener) {
		this.retriever = retriever;
		this.listener = listener;
	}
	
	protected Void retrieve(Void... params) {
		return null;
	}
	
	protected void notifyListener(Void result) {
		// listener is used without a null check, so it must be set when the task completes.
		listener.onRetrieveComplete();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return retrieve(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		 notifyListener(result);
	}
	
	public interface RetrieveListener {
        public void onRetrieveComplete();
    }
}
