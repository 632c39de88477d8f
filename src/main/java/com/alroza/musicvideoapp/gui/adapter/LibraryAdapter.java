/*
 * Gives RowAdapter each album's name with an empty subtitle, and passes the edit listener in the
 * third listener slot. imageUrl is not overridden, so the base class's version applies.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.AlbumSummary;

import java.util.ArrayList;

/** Local album rows with a menu view and an edit view. */
public class LibraryAdapter extends RowAdapter<AlbumSummary> {

	public LibraryAdapter(Context context, ArrayList<AlbumSummary> items, View.OnClickListener thumbListener,
			View.OnClickListener menuListener, View.OnClickListener editListener, boolean useFan) {
		super(context, items, thumbListener, menuListener, editListener, null);
	}

	@Override
	protected String title(AlbumSummary item) {
		return item.getName();
	}

	@Override
	protected String subtitle(AlbumSummary item) {
		return "";
	}
}
