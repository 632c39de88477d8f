/*
 * Drives the app end to end under Robolectric: AppDriver launches the main screen and opens
 * sections and tabs, and the tests tap rows, row options and menu items. Lists are compared as
 * their item titles joined by "|". Each tap that leaves a screen is checked through follow(),
 * which reads the next started intent, asserts its target class and its type and value extras,
 * then builds that screen from the same intent, so a chain of screens is walked as a user would.
 * Dialogs are reached through DialogManager's static fields, and region and sort choices are read
 * back from AppSettings.
 */
package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Charts, chart genres, the artist screen, list details and the settings, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChartsJobsTest {
	/**
	 * View ids of the two kinds of list the tests read; which one a tab holds is shown by each
	 * lookup below.
	 */
	private static final int LOAD_MORE_LIST = R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i;
	private static final int LIST = R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh;
	/**
	 * The Glass Harbour album's songs in title order, expected both when a screen lists it that
	 * way and after the detail spinner re-sorts it.
	 */
	private static final String GLASS_HARBOUR_BY_TITLE = "Harbour Lights|Paper Moons|Undertow";

	private static ListView list(Fragment page, int id) {
		return (ListView) page.getView().findViewById(id);
	}

	/** The titles a list shows, its footer left out. */
	private static String titles(ListView list) {
		StringBuilder s = new StringBuilder();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			Object item = a.getItem(i);
			// Items that come back null, such as a footer's, are skipped; any other non-Track item
			// is cast to Album, so an item of another type would throw.
			if (item != null)
				s.append(s.length() > 0 ? "|" : "").append(item instanceof Track ? ((Track) item).getSongTitle() : ((Album) item).getName());
		}
		return s.toString();
	}

	/** Opens the screen that the last tap started, checking its type and selected value. */
	private static <T extends Activity> T follow(Activity from, Class<T> screen, int type, String value) throws Exception {
		// Takes the next recorded start from the queue, so each started screen is checked once and
		// in order.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// A default of -1 makes a missing type extra fail the check.
		assertEquals(type, started.getIntExtra("type_lib", -1));
		assertEquals(value, started.getStringExtra("value_lib_selected"));
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		// setup() takes the screen through resume; idling afterwards lets its queued loading
		// finish before its lists are read.
		AppDriver.idle();
		return opened;
	}

	private static ListView detailList(DetailGod detail) {
		return (ListView) detail.findViewById(LOAD_MORE_LIST);
	}

	/** Picks a region from the launcher menu's region list, by its row. */
	private static void chooseRegion(MainGod activity, int row) throws InterruptedException {
		shadowOf(activity).clickMenuItem(R.id.actionRegion);
		ListView regions = (ListView) DialogManager.itemListDialog.findViewById(R.id.lv3yk1uy3j1nj5rjohgs8chwy1kmappk2necvl1ud);
		// A fresh row view for that position is clicked directly, so the choice goes through the
		// row view's own listener rather than the list's item click.
		regions.getAdapter().getView(row, null, regions).performClick();
		AppDriver.idle();
	}

	/** The screen's "more" menu item opens its options dialog. */
	private static void moreMenuOpensOptions(Activity screen) {
		shadowOf(screen).clickMenuItem(R.id.actionMoreMenu);
		assertTrue(DialogManager.optionsDialog.isShowing());
		// The options dialog is a static field, so it is closed here before the next option or
		// menu opens it again.
		DialogManager.dismissOptions();
	}

	/** Taps a row's "more" view, then an option of the dialog it opens. */
	private static void option(ListView list, int row, int optionId) throws Exception {
		list.getAdapter().getView(row, null, list).findViewById(R.id.row_more).performClick();
		DialogManager.optionsDialog.findViewById(optionId).performClick();
		AppDriver.idle();
	}

	private static ListView chartSongs(MainGod activity) throws Exception {
		// Section 1's tab 2 holds the chart's songs in a load-more list.
		AppDriver.openSection(activity, 1);
		return list(AppDriver.openTab(activity, 2), LOAD_MORE_LIST);
	}

	@Test
	public void topChartsShowTheCountrysSongsAndAlbums() throws Exception {
		MainGod activity = AppDriver.launch();
		assertEquals("Night Bus|Paper Moons|Corner Store|Radio Ghost|Long Road Home|Signal Fire|Harbour Lights|Wired Wrong",
				titles(chartSongs(activity)));
		ListView albums = list(AppDriver.openTab(activity, 3), LOAD_MORE_LIST);
		assertEquals("North Side Tapes|Glass Harbour|Rust and Radio|Long Road Home", titles(albums));

		// Tapping the first album, North Side Tapes, opens the detail screen with type 25 and
		// value 204.
		albums.performItemClick(null, 0, 0);
		DetailGod detail = follow(activity, DetailGod.class, 25, "204");
		assertEquals("Corner Store|Night Bus", titles(detailList(detail)));
		// Kept where the next visit of the album looks first.
		assertEquals(2, Database.getInstance(detail).getSongsByKindAndAlbum(2, "204").size());
	}

	@Test
	public void albumsTabShownAgainFollowsTheRegionOnceAndEmptiesForARegionWithoutAlbums() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		// A swipe back to the Genres tab that has come to rest drops the Albums tab's view; it is
		// made anew on the way back.
		AppDriver.openTab(activity, 3);
		AppDriver.pager(activity).setCurrentItem(1, false);
		// Read after coming back, so this is the Albums list made anew, which the region change
		// below must reach.
		ListView albums = list(AppDriver.openTab(activity, 3), LOAD_MORE_LIST);
		// One receiver each for the Songs and the Albums tab.
		Intent regionChanged = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG");
		assertEquals(2, shadowOf(activity.getApplication()).getReceiversForIntent(regionChanged).size());

		// Row 2 of the region list is VN; with no albums there, the rebuilt list ends up empty
		// rather than keeping the old region's rows.
		chooseRegion(activity, 2);
		assertEquals("VN", AppSettings.getInstance(activity).getCountryYoutubeSupport().getCode());
		assertEquals("", titles(albums));
	}

	@Test
	public void chartGenresOpenAGenresTopSongsAndAlbums() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		ListView genres = list(AppDriver.openTab(activity, 1), LIST);
		assertEquals(6, genres.getAdapter().getCount());
		// The view with this id, found beside the list through its parent, is GONE while the six
		// genres are listed.
		assertEquals(View.GONE, ((View) genres.getParent()).findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure).getVisibility());
		option(genres, 1, R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
		// Checked straight from the intent, without follow(), so the MPGod screen is not built;
		// row 1's option passes value 21.
		Intent songs = shadowOf(activity).getNextStartedActivity();
		assertEquals(MPGod.class.getName(), songs.getComponent().getClassName());
		assertEquals("21", songs.getStringExtra("value_lib_selected"));

		genres.performItemClick(null, 0, 0);
		AGod genre = follow(activity, AGod.class, 33, "14");
		assertEquals("Paper Moons|Signal Fire|Harbour Lights", titles(list(AppDriver.openTab(genre, 0), LOAD_MORE_LIST)));
		ListView albums = list(AppDriver.openTab(genre, 1), LIST);
		assertEquals("Glass Harbour", titles(albums));
		albums.performItemClick(null, 0, 0);
		// The album's songs that the genre's chart stored are shown without a fetch.
		assertEquals("Harbour Lights|Paper Moons", titles(detailList(follow(genre, DetailGod.class, 34, "201"))));
	}

	@Test
	public void aGenreScreenRebuiltAfterRotationStaysAGenresScreen() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		list(AppDriver.openTab(activity, 1), LIST).performItemClick(null, 0, 0);
		// Built by hand to keep the controller, whose recreate() destroys and rebuilds the screen
		// as a rotation would.
		ActivityController<AGod> genre = Robolectric.buildActivity(AGod.class, shadowOf(activity).getNextStartedActivity()).setup();
		AppDriver.idle();
		genre.recreate();
		AppDriver.idle();
		// A genre's screen has no More menu; an artist's has.
		assertNull(genre.get().getWindow().getDecorView().findViewById(R.id.actionMoreMenu));
	}

	@Test
	public void artistScreenFromASongsOptionsShowsSongsAlbumsAndItsMenu() throws Exception {
		MainGod activity = AppDriver.launch();
		// The option on the first chart song, Night Bus, opens its artist with value 103.
		option(chartSongs(activity), 0, R.id.lwaypjldpbwef69oqhrdrgcvbcr8o3gu4vcs343b2);
		AGod artist = follow(activity, AGod.class, 35, "103");
		assertEquals("Corner Store|Night Bus", titles(list(AppDriver.openTab(artist, 0), LOAD_MORE_LIST)));
		ListView albums = list(AppDriver.openTab(artist, 1), LIST);
		assertEquals("North Side Tapes", titles(albums));

		moreMenuOpensOptions(artist);
		// The menu's folder entry asks first, then queues the artist's songs.
		shadowOf(artist).clickMenuItem(R.id.actionMoreMenu);
		DialogManager.optionsDialog.findViewById(R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f).performClick();
		// Confirms the question with the positive button, then idling lets the work finish before
		// the toast is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(artist.getString(R.string.qf53kxjyvzj83whmlky0_i2b48fh_8qjty5y10t6v), ShadowToast.getTextOfLatestToast());
		// The artist's only album opens value 204 with type 36 and lists the same songs as the
		// chart album with that value.
		albums.performItemClick(null, 0, 0);
		assertEquals("Corner Store|Night Bus", titles(detailList(follow(artist, DetailGod.class, 36, "204"))));
	}

	@Test
	public void songInfoOpensItsAlbumsListWithItsMenu() throws Exception {
		MainGod activity = AppDriver.launch();
		// The option on the second chart song, Paper Moons, opens its album 201 with type 28.
		option(chartSongs(activity), 1, R.id.f03r8w9gqi4va64si0qec3xuimpzxdb1ymnofww3e);
		DetailGod detail = follow(activity, DetailGod.class, 28, "201");
		assertEquals(GLASS_HARBOUR_BY_TITLE, titles(detailList(detail)));

		moreMenuOpensOptions(detail);
	}

	@Test
	public void settingsChangeTheRegionAndTheSortOrderAndSendFeedbackAndRate() throws Exception {
		MainGod activity = AppDriver.launch();
		ListView songs = chartSongs(activity);
		ListView albums = list(AppDriver.openTab(activity, 3), LOAD_MORE_LIST);
		// Both lists were opened before the change, so these checks show the open tabs reload for
		// GB without being opened again.
		chooseRegion(activity, 1);
		assertEquals("GB", AppSettings.getInstance(activity).getCountryYoutubeSupport().getCode());
		assertEquals("Radio Ghost|Paper Moons|Wired Wrong|Static Hearts|Copper Sky|Undertow", titles(songs));
		assertEquals("Rust and Radio|Glass Harbour|Late Signals", titles(albums));

		// Sorted by date added (2), the album keeps the server's order; the spinner's "Title" (0) sorts it.
		AppSettings.getInstance(activity).setSortSong(2);
		// Position 1 of the GB album list is Glass Harbour, value 201.
		albums.performItemClick(null, 1, 1);
		DetailGod detail = follow(activity, DetailGod.class, 25, "201");
		assertEquals("Paper Moons|Harbour Lights|Undertow", titles(detailList(detail)));
		((Spinner) detail.findViewById(R.id.lw18nqqh8b_r1u56hhztyl7mbgzv3lh46y_2kjb_n)).setSelection(0);
		// Selecting item 0 re-sorts the list by title once idle, and the choice is saved back as
		// the song sort setting.
		AppDriver.idle();
		assertEquals(GLASS_HARBOUR_BY_TITLE, titles(detailList(detail)));
		assertEquals(0, AppSettings.getInstance(activity).getSortSong());

		shadowOf(activity).clickMenuItem(R.id.actionFeedback);
		// The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the type
		// and recipient are read from the inner one.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {activity.getString(R.string.s_bh0r46bb5q_2fpnj4vjdmook54g7nnkzx2ok6o0)},
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		shadowOf(activity).clickMenuItem(R.id.actionRate);
		// The rate item opens the store page for this package by a market URI.
		assertEquals("market://details?id=com.alroza.musicvideoapp", shadowOf(activity).getNextStartedActivity().getDataString());
		// With no store app on the device, a toast says so.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.actionRate);
		assertEquals(activity.getString(R.string.b0zy8xssw05c9f1xd_6ov29ohnrwuqx35slt51ead), ShadowToast.getTextOfLatestToast());
	}
}
