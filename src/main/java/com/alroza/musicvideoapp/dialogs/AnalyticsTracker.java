/*
 * Sets up the analytics objects once through getInstance and then sends screen views through
 * static methods. initialize fills the static tracker and defaultTracker fields, so getInstance
 * must run before trackScreen or sendScreenView. It also registers a listener that passes the
 * "trackingPreference" boolean to r.a(context).b every time that preference changes.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.b.a.a.ac;
import com.google.b.a.a.n;
import com.google.b.a.a.r;
import com.google.b.a.a.v;
import com.google.b.a.a.w;

public class AnalyticsTracker {

	public static AnalyticsTracker instance;
	private static r tracker;
	private static ac defaultTracker;
	private static final v.a_2 logLevel = v.a_2.INFO;
	Context context;
	// Held here because the preferences keep their change listeners only weakly.
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;

	public AnalyticsTracker(Context context) {
		this.context = context;
	}

	public static AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker(context);
			instance.initialize();
		} else {
			// Later calls only swap the context; initialize runs once, for the first context
			// given.
			instance.context = context;
		}
		return instance;
	}

	public void initialize() {
		tracker = r.a(context);
		defaultTracker = tracker.a("YOUR_TRACKING_ID");
		n.a().a(30);
		tracker.a(false);
		tracker.d().a(logLevel);
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// The listener reads the context field when it fires, so it uses the latest
				// context passed to getInstance; a missing value is read as false.
				if (key.equals("trackingPreference")) {
					r.a(context).b(sharedPreferences.getBoolean(key, false));
				}
			}
		});
	}

	public static void sendScreenView() {
		defaultTracker.a(w.b().a());
	}

	public static void trackScreen(String screenName) {
		// The screen name is set under the "&cd" key before the view is sent.
		defaultTracker.a("&cd", screenName);
		sendScreenView();
	}

}
