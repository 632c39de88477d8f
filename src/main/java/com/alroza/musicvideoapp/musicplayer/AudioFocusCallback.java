/*
 * Receives audio focus changes, with a flag saying whether ducking is allowed.
 */
package com.alroza.musicvideoapp.musicplayer;

public interface AudioFocusCallback {
	public void onFocusGained();
	public void onFocusLost(boolean canDuck);
}
