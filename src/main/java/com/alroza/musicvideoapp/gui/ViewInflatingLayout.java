/*
 * A LinearLayout that fills itself on demand from a layout resource; inflateLayout attaches the
 * inflated views as its own children.
 */
package com.alroza.musicvideoapp.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class ViewInflatingLayout extends LinearLayout{

	public ViewInflatingLayout(Context context) {
		super(context);
	}
	
	public void inflateLayout(Context context, int resId){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resId, this, true);
	}
}
