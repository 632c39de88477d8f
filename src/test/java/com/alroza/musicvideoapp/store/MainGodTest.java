/*
 * Launches the main activity under Robolectric and checks its list-mode action bar navigation.
 * There are five entries: the first shows a tab host whose view pager uses the library adapter.
 * Each of the other four, opened in turn through AppDriver, swaps in its own host fragment and
 * pager adapter.
 */
package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.actionbarsherlock.app.ActionBar;
import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment2;
import com.alroza.musicvideoapp.fragment.MainTabsFragment;
import com.alroza.musicvideoapp.fragment.SectionTabsFragment;
import com.alroza.musicvideoapp.gui.ChartPagerAdapter;
import com.alroza.musicvideoapp.gui.FavoritesPagerAdapter;
import com.alroza.musicvideoapp.gui.FeedPagerAdapter;
import com.alroza.musicvideoapp.gui.HistoryPagerAdapter;
import com.alroza.musicvideoapp.gui.LibraryPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGodTest {
	/**
	 * Reads the adapter class of whatever pager AppDriver finds at the moment of the call, so it
	 * reflects the section opened last.
	 */
	private static Class<?> pagerOf(MainGod activity) {
		return AppDriver.pager(activity).getAdapter().getClass();
	}

	@Test
	public void launchShowsTheSectionsAndEachSectionItsPager() throws Exception {
		MainGod activity = AppDriver.launch();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(5, bar.getNavigationItemCount());
		assertTrue(AppDriver.section(activity) instanceof MainTabsFragment);
		assertEquals(LibraryPagerAdapter.class, pagerOf(activity));

		// hosts[i] and pagers[i] belong to section i + 1. Sections 3 and 4 share one host fragment
		// class, so only their adapters tell them apart.
		Class<?>[] hosts = {HomeTabsFragment.class, HomeTabsFragment2.class, SectionTabsFragment.class, SectionTabsFragment.class};
		Class<?>[] pagers = {HistoryPagerAdapter.class, ChartPagerAdapter.class, FavoritesPagerAdapter.class, FeedPagerAdapter.class};
		for (int i = 0; i < hosts.length; i++) {
			assertEquals(hosts[i], AppDriver.openSection(activity, i + 1).getClass());
			assertEquals(pagers[i], pagerOf(activity));
		}
	}
}
