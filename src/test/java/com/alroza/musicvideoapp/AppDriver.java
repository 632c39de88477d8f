package com.alroza.musicvideoapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.AppDatabase;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.standin.StandInServer;
import com.alroza.musicvideoapp.store.MainGod;
import com.alroza.musicvideoapp.store.SongsActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user does: from the launcher, against the stand-in server. */
public final class AppDriver {
	private static StandInServer server;

	private AppDriver() {
	}

	/** Starts the stand-in server once, points the app at it and starts on a fresh database and settings. */
	public static void useServer() throws Exception {
		// The server is kept for the whole JVM; port 0 takes any free port, so baseUrl changes
		// between runs.
		if (server == null)
			server = StandInServer.start(0);
		ApiUrls.pointAt(server.baseUrl);
		// The database singletons are cleared so the next launch opens a database in this test's
		// application.
		ReflectionHelpers.setStaticField(Database.class, "instance", null);
		ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
		AppSettings.instance = null;
	}

	/** Launches the launcher on its first section and lets it settle. */
	public static MainGod launch() throws Exception {
		useServer();
		MainGod activity = Robolectric.buildActivity(MainGod.class).setup().get();
		idle();
		return activity;
	}

	/** Lets requests to the server, background tasks and their replies on the main looper finish. */
	public static void idle() throws InterruptedException {
		// A fixed 50 rounds of 10 ms, about half a second, so server threads can reply. The main
		// looper is drained after each round so callbacks posted there run.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The shown section's host fragment. */
	public static Fragment section(SongsActivity activity) {
		// Each section fragment is placed in the content frame, so this is whichever section is
		// shown.
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Chooses a section in the action bar's list. */
	public static Fragment openSection(MainGod activity, int position) throws InterruptedException {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		idle();
		return section(activity);
	}

	/** The shown section's tab pager. */
	public static ViewPager pager(SongsActivity activity) {
		return (ViewPager) section(activity).getView().findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
	}

	/** Shows a tab of the shown section and returns its page fragment. */
	public static Fragment openTab(SongsActivity activity, int tab) throws InterruptedException {
		ViewPager pager = pager(activity);
		pager.setCurrentItem(tab);
		idle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". This is
		// null if the pager has not made that page.
		return section(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
	}
}
