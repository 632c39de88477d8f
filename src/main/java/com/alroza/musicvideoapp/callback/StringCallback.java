/*
 * Declares one callback that receives a single string through onResult.
 */
package com.alroza.musicvideoapp.callback;

public interface StringCallback {
	void onResult(String text);
}
