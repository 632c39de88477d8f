package com.alroza.musicvideoapp.network;

import android.content.Context;

/**
 * Receives the outcome of a request task on the UI thread: the reply body, or a failure status.
 */
public abstract class ResponseHandler {
	protected Context context;

	public ResponseHandler(Context context) {
		this.context = context;
	}

	/**
	 * Runs on the UI thread before the request starts; it is empty by default, so overriding it is
	 * optional.
	 */
	public void onStart() {
	}

	public abstract void onStringResponse(String reply);

	public abstract void onIntResponse(int reply);
}
