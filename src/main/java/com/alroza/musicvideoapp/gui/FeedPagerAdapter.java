/*
 * Supplies three feed pages to a ViewPager, titled from the titles array. Each position sets a
 * static type field on its fragment class to the code it then passes to newInstance, so that
 * class-wide field holds the code of the page built most recently. Top and Trend use the same
 * classes and codes as ChartPagerAdapter's last two pages.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.library.LibraryFragment2;
import com.alroza.musicvideoapp.library.LibraryFragment3;
import com.alroza.musicvideoapp.library.TrackListFragment;

public class FeedPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "Following", "Top", "Trend"};
	
	public FeedPagerAdapter (FragmentManager fm) {
		super(fm);
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
        	LibraryFragment2.currentListType = 18;
            fragment = LibraryFragment2.newInstance(18);
            break;
        case 1:
        	LibraryFragment3.libraryType = 15;
            fragment = LibraryFragment3.newInstance(15);
            break;
        case 2:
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
