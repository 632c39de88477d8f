package com.alroza.musicvideoapp.gui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/** Search suggestions: one text row per past query of the cursor. */
public class SuggestionAdapter extends SimpleCursorAdapter {

	/**
	 * A cursor for this adapter needs both columns: CursorAdapter requires _id, and the row shows
	 * suggest_text_1.
	 */
	public static final String[] COLUMNS = {"_id", "suggest_text_1"};

	public SuggestionAdapter(Context context, Cursor cursor) {
		super(context, android.R.layout.simple_list_item_1, cursor,
				new String[]{"suggest_text_1"}, new int[]{android.R.id.text1}, 0);
	}
}
