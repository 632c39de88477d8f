/*
 * Turns each ResolveInfo entry into a list row that shows its application's label and icon, both
 * loaded through the package manager.
 */
package com.alroza.musicvideoapp.gui;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;

public class AppChooserAdapter extends ArrayAdapter {
	Context context;
	int layoutRes;
	/**
	 * getView casts every entry to ResolveInfo, so an element of any other type throws
	 * ClassCastException when its row is drawn.
	 */
	Object[] items;
	
	public AppChooserAdapter(Context context, int layoutRes, Object[] objects) {
		super(context, layoutRes, objects);
		
		this.context = context;
		this.items = objects;
		this.layoutRes = layoutRes;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(this.layoutRes, null); 
		
		TextView appName = (TextView) view.findViewById(R.id.gk91fgwup84ugmnbibm48jh70jp8ge7ln3c76xuso);
		// The label comes from the owning application rather than the activity, so two activities
		// of one app show the same name.
		appName.setText(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
		
		ImageView appLogo = (ImageView) view.findViewById(R.id.stktlyxebacy1wsipysfg5ycqs6m4uq68o21x8lbh);
		appLogo.setImageDrawable(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadIcon(context.getPackageManager()));
		
		return view;
	}
}
