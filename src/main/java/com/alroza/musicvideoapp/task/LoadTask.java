/*
 * Runs a LoadCallback as an AsyncTask: onStart before, onLoad on the background thread, then
 * onFinish. The String params are ignored.
 */
package com.alroza.musicvideoapp.task;

import android.os.AsyncTask;

public class LoadTask extends AsyncTask<String, Void, Void> {
	private final LoadCallback callback;

	public LoadTask(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected Void doInBackground(String... params) {
		callback.onLoad();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onFinish();
	}
}
