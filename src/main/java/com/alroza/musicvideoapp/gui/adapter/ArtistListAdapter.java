/*
 * Gives RowAdapter each genre's name as the title, its art as the image and an empty subtitle; the
 * thumbnail, menu and info listeners go to the base class in that order.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.Genre;

import java.util.ArrayList;

/** Genre rows with a menu view and an info view. */
public class ArtistListAdapter extends RowAdapter<Genre> {

	public ArtistListAdapter(Context context, ArrayList<Genre> items, View.OnClickListener thumbListener,
			View.OnClickListener menuListener, View.OnClickListener infoListener, boolean useFan) {
		super(context, items, thumbListener, menuListener, infoListener, null);
	}

	@Override
	protected String title(Genre item) {
		return item.getName();
	}

	@Override
	protected String subtitle(Genre item) {
		return "";
	}

	@Override
	protected String imageUrl(Genre item) {
		return item.getArt();
	}
}
