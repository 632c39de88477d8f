/*
 * Ticks each row whose region reports itself selected. After RowAdapter builds a row, getView sets
 * the row listener on it, so a recycled row also gets it. Title and subtitle are the region's name
 * and code, and every listener slot passed to the base class is null.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.View;

import com.alroza.musicvideoapp.model.CountryInfo;

import java.util.ArrayList;

/** Region rows, the selected one ticked; a row click hands its Integer position tag to the listener. */
public class ItemListAdapter extends RowAdapter<CountryInfo> {

	private final View.OnClickListener rowListener;

	public ItemListAdapter(Context context, ArrayList<CountryInfo> items, View.OnClickListener rowListener) {
		super(context, items, null, null, null, null);
		this.rowListener = rowListener;
	}

	@Override
	protected boolean ticked(int position) {
		return getItem(position).isSelected();
	}

	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setOnClickListener(rowListener);
		return row;
	}

	@Override
	protected String title(CountryInfo item) {
		return item.getName();
	}

	@Override
	protected String subtitle(CountryInfo item) {
		return item.getCode();
	}
}
