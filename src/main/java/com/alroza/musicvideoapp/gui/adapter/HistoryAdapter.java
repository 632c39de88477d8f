/*
 * Gives RowAdapter each item's title, username as subtitle and image URL, with the row and more
 * listeners in its first two slots, no third listener, and the type passed on as a string.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.MediaItem;

import java.util.ArrayList;

/** Channel and saved-playlist rows. */
public class HistoryAdapter extends RowAdapter<MediaItem> {

	public HistoryAdapter(Context context, ArrayList<MediaItem> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, int type) {
		super(context, items, rowListener, moreListener, null, String.valueOf(type));
	}

	@Override
	protected String title(MediaItem item) {
		return item.getTitle();
	}

	@Override
	protected String subtitle(MediaItem item) {
		return item.getUsername();
	}

	@Override
	protected String imageUrl(MediaItem item) {
		return item.getImageUrl();
	}
}
