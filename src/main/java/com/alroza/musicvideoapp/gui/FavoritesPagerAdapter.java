/*
 * Supplies four favorites pages to a ViewPager, with the page count and titles taken from the
 * titles array. Playlists is a plain PlaylistsFragment. The other pages come from newInstance with
 * a type code, and for positions 2 and 3 a static field on the fragment class is first set to that
 * same code.
 */
package com.alroza.musicvideoapp.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alroza.musicvideoapp.fragment.PlaylistsFragment;
import com.alroza.musicvideoapp.library.LibraryFragment2;
import com.alroza.musicvideoapp.library.LibraryFragment4;
import com.alroza.musicvideoapp.library.LibraryFragment6;

public class FavoritesPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "Playlists", "Favorite Songs", "Favorite Videos", "Favorite Artists"};
	
	public FavoritesPagerAdapter (FragmentManager fm) {
		super(fm);
	}
	
	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
        	fragment = new PlaylistsFragment();
            break;
        case 1:
        	// Unlike the other pages that take a type code, this one is created without setting a
        	// static field first.
        	fragment = LibraryFragment4.newInstance(22);
            break;
        case 2:
        	LibraryFragment6.libraryType = 7;
            fragment = LibraryFragment6.newInstance(7);
            break;
        case 3:
        	LibraryFragment2.currentListType = 18;
            fragment = LibraryFragment2.newInstance(18);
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
