/*
 * Supplies four pages to a ViewPager: getCount and getPageTitle read the titles array, and getItem
 * builds the fragment for each position. Every page but Genres gets a fixed type code through
 * newInstance; Genres is built without one. Unlike the chart and feed adapters, this adapter sets
 * no static fields.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.library.CacheListFragment;
import com.alroza.musicvideoapp.library.GenreFragment;
import com.alroza.musicvideoapp.library.LibraryFragment5;
import com.alroza.musicvideoapp.library.SongListFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "History", "Genres", "Songs", "Albums" };
	private String[] genreTitles = { "History", "Genres" };
	
	public HistoryPagerAdapter (FragmentManager fm) {
		super(fm);
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position past 3 yields null, so the cases must stay in step with the titles array
        // that sets the page count.
        switch (position) {
        case 0:
            fragment = CacheListFragment.newInstance(27);
            break;
        case 1:
        	fragment = new GenreFragment();
            break;
        case 2:
        	fragment = SongListFragment.newInstance(20);
            break;
        case 3:
        	fragment = LibraryFragment5.newInstance(25);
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
