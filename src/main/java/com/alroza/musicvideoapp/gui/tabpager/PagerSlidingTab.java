package com.alroza.musicvideoapp.gui.tabpager;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

public class PagerSlidingTab extends PagerSlidingTabStrip {

	public PagerSlidingTab(Context context) {
		super(context);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
