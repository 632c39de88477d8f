/*
 * Holds public static strings used as event source names, keys and the Flurry API key, plus a
 * Flurry agent field that starts null. logEvent ignores its argument.
 */
package com.alroza.musicvideoapp.dialogs;

import com.flurry.android.FlurryAgent;

public final class FlurryConfig {
	
	public static FlurryAgent flurryAgent = null;
	public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
	
	public static String menuOpenSource = "menu";
	public static String profileOpenSource = "profile";
	/**
	 * The three profile sources share the value "profile", so their events cannot be told apart by
	 * this value; the three menu sources below all share "menu".
	 */
	public static String profileEditOpenSource = "profile";
	public static String profileFollowOpenSource = "profile";
	public static String queueOpenSource = "queue";
	public static String authenticatedKey = "authenticated";
	
	public static String menuSearchOpenSource = "menu";
	public static String menuShareOpenSource = "menu";
	public static String menuSettingsOpenSource = "menu";
	
	public static String fromKey = "from";
	
	public static void logEvent(String eventName) {
		// Events are not logged.
	}

}
