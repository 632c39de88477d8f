/*
 * Android Handler whose postIfEnabled queues a delayed runnable only while enabled is true,
 * otherwise returning false.
 */
package com.alroza.musicvideoapp;

import android.os.Handler;

/**
 * Handler with gating
 * 
 *
 */
public class GatedHandler extends Handler {
	boolean enabled = true;

	public boolean postIfEnabled(Runnable r, long delayMillis) {
		return enabled ? postDelayed(r, delayMillis) : false;
	}

}
