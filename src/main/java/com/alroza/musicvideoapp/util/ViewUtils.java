/*
 * Turns on fast scrolling for the given list view.
 */
package com.alroza.musicvideoapp.util;

import android.widget.ListView;

public final class ViewUtils {
	public static void enableFastScroll(ListView list) {
		list.setFastScrollEnabled(true);
	}
}
