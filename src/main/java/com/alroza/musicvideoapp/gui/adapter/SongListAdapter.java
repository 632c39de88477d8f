/*
 * Shows TrackRecord rows with song title and subtitle, with the type passed as the more view's
 * flag.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;

/** Video rows: title and uploader. */
public class SongListAdapter extends RowAdapter<TrackRecord> {

	public SongListAdapter(Context context, ArrayList<TrackRecord> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, int type) {
		super(context, items, rowListener, moreListener, null, String.valueOf(type));
	}

	@Override
	protected String title(TrackRecord item) {
		return item.getSongTitle();
	}

	@Override
	protected String subtitle(TrackRecord item) {
		return item.getSubtitle();
	}

	@Override
	protected String imageUrl(TrackRecord item) {
		// The thumbnail URL comes from getLyrics; a null or empty value keeps the default play
		// icon.
		return item.getLyrics();
	}
}
