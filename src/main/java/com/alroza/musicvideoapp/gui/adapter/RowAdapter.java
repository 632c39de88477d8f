/*
 * Base adapter that fills one shared row layout from items of type T: subclasses supply the title
 * and subtitle and may supply an image URL, and getView sets the texts, loads the image through
 * ImageLoader, and tags and wires the thumbnail, more and action views. The list is kept by
 * reference, so callers must call notifyDataSetChanged after setItems or after changing the list
 * before rows redraw.
 */
package com.alroza.musicvideoapp.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.util.ImageLoader;

import java.util.List;

/**
 * The list adapters' shared row: thumbnail, title, subtitle, an action view and a "more" view.
 * The thumbnail and action listeners get an Integer position tag; the "more" listener gets the
 * String "flag,position" when a flag is given, else the Integer position.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	protected final Context context;
	private List<? extends T> items;
	private final View.OnClickListener thumbListener, moreListener, actionListener;
	private final String flag;
	/**
	 * Position of the row whose action view shows a checkbox; -1 ticks no row, since positions
	 * start at 0.
	 */
	protected int tickedPosition = -1;

	protected RowAdapter(Context context, List<? extends T> items, View.OnClickListener thumbListener,
			View.OnClickListener moreListener, View.OnClickListener actionListener, String flag) {
		this.context = context;
		this.items = items;
		this.thumbListener = thumbListener;
		this.moreListener = moreListener;
		this.actionListener = actionListener;
		this.flag = flag;
	}

	protected abstract String title(T item);

	protected abstract String subtitle(T item);

	/**
	 * An empty string, as returned here, or null keeps the default play icon and skips
	 * ImageLoader.
	 */
	protected String imageUrl(T item) {
		return "";
	}

	protected boolean ticked(int position) {
		return position == tickedPosition;
	}

	public void setItems(List<? extends T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one, which is why every view below is set
		// again on each call instead of only after inflating.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		T item = getItem(position);
		row.setTag(position);
		((TextView) row.findViewById(R.id.row_title)).setText(title(item));
		((TextView) row.findViewById(R.id.row_subtitle)).setText(subtitle(item));
		ImageView icon = (ImageView) row.findViewById(R.id.row_icon);
		// Reset first so a recycled row never keeps the previous item's image while the new one
		// loads or when the new item has no URL.
		icon.setImageResource(android.R.drawable.ic_media_play);
		String url = imageUrl(item);
		if (url != null && url.length() > 0) {
			ImageLoader.getInstance(context).prepare();
			ImageLoader.getInstance(context).displayImage(url, icon);
		}
		bind(row.findViewById(R.id.row_thumb), thumbListener, position);
		View more = row.findViewById(R.id.row_more);
		// With flag "3" the more view at position 5 gets the tag "3,5"; with a null flag it gets
		// the Integer 5.
		bind(more, moreListener, flag == null ? position : flag + "," + position);
		more.setVisibility(moreListener != null ? View.VISIBLE : View.GONE);
		ImageView action = (ImageView) row.findViewById(R.id.row_action);
		bind(action, actionListener, position);
		action.setImageResource(actionListener != null ? android.R.drawable.ic_menu_info_details
				: android.R.drawable.checkbox_on_background);
		// Without an action listener the view shows a checkbox and appears only on the ticked row:
		// with tickedPosition 2, row 2 shows it and every other row hides it.
		action.setVisibility(actionListener != null || ticked(position) ? View.VISIBLE : View.GONE);
		return row;
	}

	private static void bind(View view, View.OnClickListener listener, Object tag) {
		view.setTag(tag);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
	}
}
