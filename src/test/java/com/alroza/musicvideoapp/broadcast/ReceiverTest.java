/*
 * Checks that a PlaybackReceiver registered on the application for the song-status action passes
 * the status extra of a sent broadcast to its DisplayAdsListener.
 */
package com.alroza.musicvideoapp.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	@Test
	public void playbackReceiverHandsTheSongStatusToItsListener() {
		// A one-slot array lets the anonymous listener write back the value it heard.
		final String[] heard = new String[1];
		Application app = RuntimeEnvironment.getApplication();
		String action = "com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING";
		app.registerReceiver(new PlaybackReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				heard[0] = value;
			}
		}), new IntentFilter(action));
		app.sendBroadcast(new Intent(action)
				.putExtra("com.alroza.musicvideoapp.broadcast.VALUE_STATUS_SONG_PLAYING", "DATA_SONG_PAUSE"));
		// Robolectric delivers broadcasts on the main looper, so until it is idled the receiver
		// has not run and heard[0] is still null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DATA_SONG_PAUSE", heard[0]);
	}
}
