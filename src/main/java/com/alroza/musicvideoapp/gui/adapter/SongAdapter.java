/*
 * Shows Track rows with song title, artist and album art, passing the thumbnail and more listeners
 * to RowAdapter and, through one constructor, ticking one row.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.Track;

import java.util.ArrayList;

/** Song rows; the row at currentPos of the picker form is ticked. */
public class SongAdapter extends RowAdapter<Track> {

	/**
	 * The type becomes the flag, so more views carry tags like "2,4" for type 2 at position 4.
	 */
	public SongAdapter(Context context, ArrayList<Track> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, int type) {
		super(context, items, rowListener, moreListener, null, String.valueOf(type));
	}

	public SongAdapter(Context context, ArrayList<Track> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, boolean addTick, int currentPos) {
		this(context, items, rowListener, moreListener, 0);
		// Uses flag "0"; when addTick is true the row at currentPos shows the checkbox, otherwise
		// tickedPosition stays -1 and no row is ticked.
		tickedPosition = addTick ? currentPos : -1;
	}

	public SongAdapter(Context context, ArrayList<Track> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, int type, boolean addTick) {
		// Builds the same adapter as the type constructor; no row is ticked.
		this(context, items, rowListener, moreListener, type);
	}

	@Override
	protected String title(Track item) {
		return item.getSongTitle();
	}

	@Override
	protected String subtitle(Track item) {
		return item.getArtist();
	}

	@Override
	protected String imageUrl(Track item) {
		return item.getAlbumArt();
	}
}
