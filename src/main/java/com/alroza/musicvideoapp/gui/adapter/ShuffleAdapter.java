/*
 * Lists AppInfo entries by name and description with no listeners, flag or image URL, so each row
 * keeps the default play icon and hides its more and action views.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;

import com.alroza.musicvideoapp.model.AppInfo;

import java.util.ArrayList;

/** "Other apps" rows: name and description. */
public class ShuffleAdapter extends RowAdapter<AppInfo> {

	public ShuffleAdapter(Context context, ArrayList<AppInfo> items) {
		super(context, items, null, null, null, null);
	}

	@Override
	protected String title(AppInfo item) {
		return item.getName();
	}

	@Override
	protected String subtitle(AppInfo item) {
		return item.getDescription();
	}
}
