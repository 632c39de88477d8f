/*
 * Holds either playlists or albums in one adapter. The playlist constructor ticks the row at
 * currentIndex through the base tickedPosition field; the album constructor adds a more listener
 * and passes the type as a string. Every override tests instanceof, and title casts any item that
 * is not a Playlist to Album, so each item must be one of the two.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.Playlist;

import java.util.ArrayList;

/** Playlist picker rows (the current one ticked), or album rows with a "more" view. */
public class PlaylistAdapter extends RowAdapter<Object> {

	public PlaylistAdapter(Context context, ArrayList<Playlist> items, View.OnClickListener rowListener,
			int currentIndex) {
		super(context, items, rowListener, null, null, null);
		tickedPosition = currentIndex;
	}

	public PlaylistAdapter(Context context, ArrayList<Album> items, View.OnClickListener rowListener,
			View.OnClickListener moreListener, int type) {
		super(context, items, rowListener, moreListener, null, String.valueOf(type));
	}

	@Override
	protected String title(Object item) {
		return item instanceof Playlist ? ((Playlist) item).getName() : ((Album) item).getName();
	}

	@Override
	protected String subtitle(Object item) {
		return item instanceof Album ? ((Album) item).getArtist() : "";
	}

	@Override
	protected String imageUrl(Object item) {
		return item instanceof Album ? ((Album) item).getImageUrl() : "";
	}
}
