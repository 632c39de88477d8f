/*
 * Declares one callback that receives a boolean checked state.
 */
package com.alroza.musicvideoapp.callback;

public interface BooleanCallback {
	void onToggled(boolean checked);
}
