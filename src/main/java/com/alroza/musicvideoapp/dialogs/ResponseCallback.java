/*
 * Receives the reply to a request either as text or as an int, with one method for each.
 */
package com.alroza.musicvideoapp.dialogs;

public interface ResponseCallback {
	void onStringResult(String result);
	void onIntResult(int result);
}
