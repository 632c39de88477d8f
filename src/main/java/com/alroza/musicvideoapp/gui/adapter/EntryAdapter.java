/*
 * Maps each comment to a row with the username as title and the content as subtitle; every
 * listener slot passed to RowAdapter is null.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;

import com.alroza.musicvideoapp.model.CommentInfo;

import java.util.ArrayList;

/** Comment rows: author and text. */
public class EntryAdapter extends RowAdapter<CommentInfo> {

	public EntryAdapter(Context context, ArrayList<CommentInfo> items) {
		super(context, items, null, null, null, null);
	}

	@Override
	protected String title(CommentInfo item) {
		return item.getUsername();
	}

	@Override
	protected String subtitle(CommentInfo item) {
		return item.getContent();
	}
}
