/*
 * Holds one bold typeface loaded from the app's font assets and returns it through getTypeface. As
 * an adapter it reports no items and builds no views, so it only carries the typeface.
 */
package com.alroza.musicvideoapp.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alroza.musicvideoapp.util.FontUtils;
import com.alroza.musicvideoapp.util.Logger;

public class FontAdapter extends BaseAdapter {
	
	private Typeface mCustomTypeface;
	
	public FontAdapter(Context context) {
		// With a null context the typeface field stays null and only an error is logged, so
		// getTypeface then returns null.
		if(context != null)
			mCustomTypeface = FontUtils.loadTypeface(context, "fonts/Roboto-Bold.ttf"); 
		else Logger.error("BaseScrollAdapter", "Error to init font from resource");
	}
	
	public Typeface getTypeface(){
		return mCustomTypeface;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
