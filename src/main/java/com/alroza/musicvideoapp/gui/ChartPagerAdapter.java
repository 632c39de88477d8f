/*
 * Supplies four chart pages to a ViewPager, whose count and titles come from the titles array.
 * Each position builds a library fragment with a fixed type code. Before calling newInstance, it
 * sets that fragment class's static libraryType to the same code, so the static field holds the
 * code of the page built last.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.library.LibraryFragment3;
import com.alroza.musicvideoapp.library.LibraryFragment7;
import com.alroza.musicvideoapp.library.LibraryFragment8;
import com.alroza.musicvideoapp.library.TrackListFragment;

public class ChartPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "History", "Top Videos", "Top Artists", "Trend Artists"};
	
	public ChartPagerAdapter (FragmentManager fm) {
		super(fm);
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions outside 0 to 3 return null, and getCount limits the pager to the four titles,
        // so the cases and the titles array must stay the same length.
        switch (position) {
        case 0:
        	LibraryFragment7.libraryType = 14;
            fragment = LibraryFragment7.newInstance(14);
            break;
        case 1:
        	LibraryFragment8.libraryType = 11;
            fragment = LibraryFragment8.newInstance(11);
            break;
        case 2:
        	LibraryFragment3.libraryType = 15;
            fragment = LibraryFragment3.newInstance(15);
            break;
        case 3:
        	TrackListFragment.libraryType = 17;
            fragment = TrackListFragment.newInstance(17);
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
