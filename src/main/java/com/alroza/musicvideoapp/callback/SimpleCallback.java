/*
 * Declares a single no-argument callback, onDone, for reporting completion.
 */
package com.alroza.musicvideoapp.callback;

public interface SimpleCallback {
	void onDone();
}
