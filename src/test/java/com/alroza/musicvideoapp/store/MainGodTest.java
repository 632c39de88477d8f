package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment2;
import com.alroza.musicvideoapp.fragment.MainTabsFragment;
import com.alroza.musicvideoapp.fragment.SectionTabsFragment;
import com.alroza.musicvideoapp.gui.ChartPagerAdapter;
import com.alroza.musicvideoapp.gui.FavoritesPagerAdapter;
import com.alroza.musicvideoapp.gui.FeedPagerAdapter;
import com.alroza.musicvideoapp.gui.HistoryPagerAdapter;
import com.alroza.musicvideoapp.gui.LibraryPagerAdapter;
import com.alroza.musicvideoapp.model.SearchHistory;
import com.alroza.musicvideoapp.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGodTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0);
		ApiUrls.pointAt(server.baseUrl);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static void idle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Class<?> pagerOf(MainGod activity) {
		Fragment section = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		ViewPager pager = (ViewPager) section.getView().findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
		return pager.getAdapter().getClass();
	}

	@Test
	public void launchShowsTheSectionsAndEachSectionItsPager() throws Exception {
		MainGod activity = Robolectric.buildActivity(MainGod.class).setup().get();
		idle();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(5, bar.getNavigationItemCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MainTabsFragment);
		assertEquals(LibraryPagerAdapter.class, pagerOf(activity));

		Class<?>[] hosts = {HomeTabsFragment.class, HomeTabsFragment2.class, SectionTabsFragment.class, SectionTabsFragment.class};
		Class<?>[] pagers = {HistoryPagerAdapter.class, ChartPagerAdapter.class, FavoritesPagerAdapter.class, FeedPagerAdapter.class};
		for (int i = 0; i < hosts.length; i++) {
			bar.setSelectedNavigationItem(i + 1);
			idle();
			assertEquals(hosts[i], activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
			assertEquals(pagers[i], pagerOf(activity));
		}
	}

	@Test
	public void searchFromTheActionBarOpensTheArtistScreenAndIsKept() throws Exception {
		MainGod activity = Robolectric.buildActivity(MainGod.class).setup().get();
		activity.getSupportActionBar().setSelectedNavigationItem(3);
		idle();
		activity.searchView.setQuery("Nova Lane", true);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AGod.class.getName(), started.getComponent().getClassName());
		assertEquals(37, started.getIntExtra("type_lib", 0));
		assertEquals("Nova Lane", started.getStringExtra("value_lib_selected"));
		boolean kept = false;
		for (SearchHistory item : Database.getInstance(activity).getSearchHistory("Nova"))
			kept |= item.getKeyword().equals("Nova Lane");
		assertTrue(kept);
	}
}
