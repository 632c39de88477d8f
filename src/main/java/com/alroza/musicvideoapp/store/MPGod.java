/*
 * Hosts the music player screen: on first creation it adds a PlaybackFragment to the content view,
 * and it logs a screen view.
 */
package com.alroza.musicvideoapp.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alroza.musicvideoapp.dialogs.AnalyticsTracker;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;

public class MPGod extends SongsActivity
{

@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	FragmentManager fm = getSupportFragmentManager();
	Fragment fragment = fm.findFragmentById(android.R.id.content);
	// Skipped after a restore, when the FragmentManager has already re-added the fragment.
	if (fragment == null)
	{
		fragment = new PlaybackFragment();
		fm.beginTransaction().add(android.R.id.content, fragment).commit();
	}
	
	AnalyticsTracker.getInstance(activity);
	AnalyticsTracker.trackScreen("Music Player Screen");
}

}
