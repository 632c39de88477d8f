/*
 * Supplies four library pages to a ViewPager, each built with its no-argument constructor, so no
 * type code or shared static state is involved. The page count and titles come from the titles
 * array, while getItem maps positions 0 to 3 to fragments in title order and returns null beyond
 * that.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.library.CountryChartFragment;
import com.alroza.musicvideoapp.library.LibraryFragment;
import com.alroza.musicvideoapp.library.LibraryListFragment;
import com.alroza.musicvideoapp.library.SongListFragment2;

public class LibraryPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "Songs", "Artists", "Albums", "Genres"};
	
	public LibraryPagerAdapter (FragmentManager fm) {
		super(fm);
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = new SongListFragment2();
            break;
        case 1:
            fragment = new LibraryListFragment();
            break;
        case 2:
            fragment = new LibraryFragment();
            break;
        case 3:
        	fragment = new CountryChartFragment();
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
