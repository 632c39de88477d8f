/*
 * Shows Playlist rows by name with an empty subtitle and no image URL, so each thumbnail keeps the
 * default play icon.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.Playlist;

import java.util.ArrayList;

/** Playlist rows with a menu view and an open view. */
public class VideoAdapter extends RowAdapter<Playlist> {

	public VideoAdapter(Context context, ArrayList<Playlist> items, View.OnClickListener thumbListener,
			View.OnClickListener menuListener, View.OnClickListener openListener, boolean useFan, int kind) {
		// menuListener drives the more view, tagged with the Integer position since the flag is
		// null, and openListener drives the action view, which shows the info icon when
		// openListener is non-null.
		super(context, items, thumbListener, menuListener, openListener, null);
	}

	@Override
	protected String title(Playlist item) {
		return item.getName();
	}

	@Override
	protected String subtitle(Playlist item) {
		return "";
	}
}
