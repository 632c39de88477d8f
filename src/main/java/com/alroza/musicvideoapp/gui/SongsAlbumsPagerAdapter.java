/*
 * Supplies a two-page ViewPager of songs and albums for one query. The category passed in picks
 * both pages' type codes: the songs page gets 31, 33 or 37 when the category equals one of them
 * and 35 otherwise, and the albums page gets one more than that.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.library.AlbumsFragment;
import com.alroza.musicvideoapp.library.LibraryListFragment2;

public class SongsAlbumsPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "Songs", "Albums" };
	private String query = "";
	private int category = 35;
	
	public SongsAlbumsPagerAdapter (FragmentManager fm, String query, int type) {
		super(fm);
		this.query = query;
		this.category = type;
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
        	fragment = LibraryListFragment2.newInstance(
        			category == 31 ? 31 :
        				category == 33 ? 33 :
        					category == 37 ? 37 :
        						35, query);
            break;
        case 1:
        	// The three assignments run in order. For category 33, the first gives 36 because 33
        	// is not 31, the second gives 34, and the third leaves 34. An unknown category such as
        	// 40 ends at 36.
        	int type = category == 31 ? 32 : 36;
        	type = category == 33 ? 34 : type;
        	type = category == 37 ? 38 : type;
        	fragment = AlbumsFragment.newInstance(type, query);
        	break;
        }
        return fragment;
    }
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
