package com.alroza.musicvideoapp.task;

/**
 * The three steps of a LoadTask: onStart and onFinish run on the UI thread, onLoad off it.
 */
public interface LoadCallback {
	void onStart();
	/**
	 * Must not touch views, since it runs off the UI thread.
	 */
	void onLoad();
	void onFinish();
}
