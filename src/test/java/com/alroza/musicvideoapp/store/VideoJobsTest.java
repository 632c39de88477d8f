/*
 * Drives the app through Robolectric along the paths a user takes to the Videos section, the Feed,
 * channel screens, play history and the detail dialogs. Every test starts MainGod through
 * AppDriver and picks a section and tab. It then reads rows out of a ListView and taps a row or
 * one of the row's dialog options. Last, it checks the Intent that was started, the dialog shown,
 * the toast, the broadcast receivers or the database. The helpers at the top turn a data position
 * into an adapter position past the list's header rows, so position 0 is always the first data
 * row. A tapped row's screen is not created on its own: open takes the next Intent the launching
 * activity started, checks its class and builds that activity, so taps and reads of started
 * Intents have to pair up in order.
 */
package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Videos section, Feed, channel screens, play history and video details, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImplicitServiceShadow.class)
public class VideoJobsTest {
	/**
	 * Ids of lists that several tabs reuse. CHANNELS is looked up in both tab 2 and tab 3 of
	 * section 2. STORED, also written out below as its R.id value, is used in the History tab, in
	 * section 3's tabs and in the playlist screen, so each lookup has to go through one tab's own
	 * view to reach the right list.
	 */
	private static final int TOP_VIDEOS = R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i;
	private static final int CHANNELS = R.id.zte8r_850ta2v9bgs13w7a0nbllwpjntmeubedw21;
	private static final int FOLLOWED = R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx;
	private static final int STORED = R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o;

	/**
	 * Searches only the fragment's own view. getView() is null until the fragment has made its
	 * view, so the tab has to be open first; callers get it from AppDriver.openTab.
	 */
	private static ListView list(Fragment page, int id) {
		return (ListView) page.getView().findViewById(id);
	}

	/**
	 * Searches the whole activity window; used for screens built by open.
	 */
	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/**
	 * The adapter of a ListView with headers or footers counts those rows too, so they are
	 * subtracted to leave only data rows. For example, an adapter count of 3 with one header and
	 * no footer gives 2.
	 */
	private static int count(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Binds a new row view through getView with no view to reuse, so it reads what the adapter
	 * would show for that position now, not a view on screen. The row layout must hold a TextView
	 * with the id row_title.
	 */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.row_title)).getText().toString();
	}

	/** Taps a row's "more" icon and then the option with the given id in the dialog it opens. */
	private static void option(ListView list, int position, int optionId) throws InterruptedException {
		int adapterPosition = position + list.getHeaderViewsCount();
		// The more icon is clicked on a freshly bound row view, and the option is then looked up
		// in the most recently shown dialog. That click therefore has to show its dialog at once;
		// otherwise an older dialog, or none, would be searched.
		list.getAdapter().getView(adapterPosition, null, list).findViewById(R.id.row_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
		AppDriver.idle();
	}

	/**
	 * Takes the oldest Intent the launching activity started that has not been read yet, so an
	 * unread Intent from an earlier tap would come back here and fail the class check. The
	 * activity is then built from that same Intent, so its extras reach the new screen.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		AppDriver.idle();
		return opened;
	}

	/**
	 * Passes no view and uses the adapter position as the item id. A click listener that reads the
	 * view therefore gets null, and one that reads the id gets the position rather than the
	 * adapter's getItemId.
	 */
	private static void tap(ListView list, int position) {
		int adapterPosition = position + list.getHeaderViewsCount();
		list.performItemClick(null, adapterPosition, adapterPosition);
	}

	@Test
	public void videosSectionListsTopVideosAndChannelsAndOpensThem() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		ListView videos = list(AppDriver.openTab(activity, 1), TOP_VIDEOS);
		assertEquals(5, count(videos));
		assertEquals("Idris Kane - Night Bus", row(videos, 0));
		assertEquals("Nora Vale - Paper Moons", row(videos, 1));
		// Row 1 is "Nora Vale - Paper Moons", and its player must load the watch URL of video
		// pM7x2QaLv01 into its WebView.
		tap(videos, 1);
		YPGod player = open(activity, YPGod.class);
		assertEquals(ApiUrls.getWatchUrl("pM7x2QaLv01"), shadowOf((WebView) player.findViewById(R.id.video_web)).getLastLoadedUrl());

		ListView top = list(AppDriver.openTab(activity, 2), CHANNELS);
		assertEquals(4, count(top));
		ListView trend = list(AppDriver.openTab(activity, 3), CHANNELS);
		assertEquals(4, count(trend));
		// The tap on tab 2's first channel is read as a raw Intent below instead of through open,
		// so the channel screen is never built.
		tap(top, 0);
		Intent channel = shadowOf(activity).getNextStartedActivity();
		assertEquals(MYDetailGod.class.getName(), channel.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing "type_lib" extra fails this check instead of
		// throwing.
		assertEquals(15, channel.getIntExtra("type_lib", 0));
	}

	@Test
	public void channelAndStoredPlaylistScreensListTheirVideosAndPlayOne() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		ListView top = list(AppDriver.openTab(activity, 2), CHANNELS);
		tap(top, 2);
		MYDetailGod channel = open(activity, MYDetailGod.class);
		ListView videos = list(channel, R.id.lz8ju1dl73zz41fjhdhwmmo4tcf4i4arllmqechya);
		assertEquals(2, count(videos));
		tap(videos, 1);
		YPGod player = open(channel, YPGod.class);
		// The third channel of tab 2 has two videos; the second one's title only has to begin with
		// "The Copper Lines".
		assertTrue(((TextView) player.findViewById(R.id.video_title)).getText().toString().startsWith("The Copper Lines"));

		AppDriver.openSection(activity, 3);
		// In section 3, the first row of tab 0 opens a stored playlist in MYDetailGod, whose list
		// reuses the STORED id.
		tap(list(AppDriver.openTab(activity, 0), R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o), 0);
		MYDetailGod stored = open(activity, MYDetailGod.class);
		ListView playlist = list(stored, R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		assertEquals(3, count(playlist));
		tap(playlist, 2);
		player = open(stored, YPGod.class);
		// The row text is bound again from the same adapter after the tap and must match the
		// player's title exactly.
		assertEquals(row(playlist, 2), ((TextView) player.findViewById(R.id.video_title)).getText().toString());
	}

	@Test
	public void aChannelScreenLeftBeforeItsFirstLoadRunsClosesCleanly() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		tap(list(AppDriver.openTab(activity, 2), CHANNELS), 2);
		// The screen's load waits behind other background work when the user backs out.
		ShadowPausedAsyncTask.overrideExecutor(queued -> {
		});
		// The executor override is put in place after the tap but before the screen is built, so
		// the screen's background load goes to an executor that drops it. The test passes if setup
		// and destroy both run without throwing while the load has never started.
		Robolectric.buildActivity(MYDetailGod.class, shadowOf(activity).getNextStartedActivity()).setup().destroy();
	}

	@Test
	public void followingChannelsFromVideosFillsTheFeedOnceEach() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.idle();
		AppDriver.openSection(activity, 4);
		Fragment following = AppDriver.openTab(activity, 0);
		assertEquals(4, count(list(following, FOLLOWED)));
		// The following tab's header button asks for confirmation. Pressing the positive button
		// and idling takes the list from 4 channels to 0, so the rest of the test starts with
		// nothing followed.
		following.getView().findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(0, count(list(following, FOLLOWED)));

		AppDriver.openSection(activity, 2);
		ListView videos = list(AppDriver.openTab(activity, 1), TOP_VIDEOS);
		// The same option is used on row 0, on row 1 and on row 0 again. The repeat on row 0 must
		// show the toast string checked below.
		option(videos, 0, R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		option(videos, 1, R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		option(videos, 0, R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		assertEquals(activity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), ShadowToast.getTextOfLatestToast());

		AppDriver.openSection(activity, 4);
		ListView followed = list(AppDriver.openTab(activity, 0), FOLLOWED);
		// The repeated row 0 adds no second entry, so two channels are listed. They are compared
		// as sets, so their order is not checked.
		assertEquals(2, count(followed));
		assertEquals(new HashSet<String>(Arrays.asList("Idris Kane", "Nora Vale")), new HashSet<String>(Arrays.asList(row(followed, 0), row(followed, 1))));
	}

	/** Taps the header row of a list, which opens no screen. */
	private static void tapHeader(Activity screen, ListView list) {
		// Adapter position 0 must be a header row here. The assertion covers every Intent started
		// since the last read, not only ones from this click.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void tappingTheHeaderRowOfHistoryFavouriteVideosOrFollowingOpensNothing() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		ListView videos = list(AppDriver.openTab(activity, 1), TOP_VIDEOS);
		option(videos, 0, R.id.parh7c4m6wop0g6xblj5wibaujbb0nqq_oyzswvre);
		tap(videos, 0);
		// open consumes the player's Intent; without it, tapHeader's assertNull below would find
		// that Intent and fail.
		open(activity, YPGod.class);
		tapHeader(activity, list(AppDriver.openTab(activity, 0), STORED));

		AppDriver.openSection(activity, 3);
		tapHeader(activity, list(AppDriver.openTab(activity, 2), STORED));
		AppDriver.openSection(activity, 4);
		tapHeader(activity, list(AppDriver.openTab(activity, 0), FOLLOWED));
	}

	@Test
	public void historyTabShownAgainListensForPlaysOnce() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		// A swipe to the last tab that has come to rest drops the History tab's view; it is made
		// anew on the way back.
		AppDriver.pager(activity).setCurrentItem(3, false);
		AppDriver.openTab(activity, 0);
		Intent played = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_HISTORY_YOUTUBE");
		// Exactly one receiver must match the play-history broadcast once the History view has
		// been made again. A count of 0 would mean the new view never registered; 2 would mean an
		// earlier registration was left in place.
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(played).size());
	}

	@Test
	public void playsAreKeptInTheHistoryTabAndTheHeaderClearsThem() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		ListView videos = list(AppDriver.openTab(activity, 1), TOP_VIDEOS);
		tap(videos, 0);
		open(activity, YPGod.class);
		// Two different top videos are played, each confirmed by open, which gives the two History
		// rows counted below.
		tap(videos, 2);
		open(activity, YPGod.class);

		Fragment historyTab = AppDriver.openTab(activity, 0);
		// This ListView reference is kept across the clear, so the count of 0 below holds only if
		// the clear updates this same list's adapter.
		ListView history = list(historyTab, R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		assertEquals(2, count(history));
		historyTab.getView().findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		// Besides emptying the list, the confirmed clear must leave getDownloadedTracks of the
		// Database instance empty.
		assertEquals(0, Database.getInstance(activity).getDownloadedTracks().size());
		assertEquals(0, count(history));
	}

	/** The device's music: two songs. */
	public static class DeviceMusic extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			// Values are placed by position, so the app's projection must name exactly these 8
			// columns in this order, or MatrixCursor.addRow throws. The first column gets the
			// title's length: 8 for Undertow and 9 for Night Bus.
			if (uri.getPath().contains("/media"))
				for (String[] song : new String[][] {{"Nora Vale", "Undertow"}, {"Idris Kane", "Night Bus"}})
					rows.addRow(new Object[] {song[1].length(), song[0], song[1], "/sdcard/" + song[1] + ".mp3", song[1], "200000", "Tapes", "1400000000"});
			return rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void songDetailsShowTheChosenSong() throws Exception {
		// The provider is registered under the authority "media" before launch, so the songs list
		// (tab 0, with no section chosen) shows its two songs.
		Robolectric.setupContentProvider(DeviceMusic.class, "media");
		MainGod activity = AppDriver.launch();
		ListView songs = list(AppDriver.openTab(activity, 0), R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		assertEquals(2, count(songs));
		// The second song's option opens a dialog whose text view must hold the same text as that
		// song's row title.
		option(songs, 1, R.id.yge_w2bh4py4ru6vg2v8ox_66y_5vjzozfm2kuw4w);
		TextView song = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tyy53qu8tsst9lrv0r53neljpl1iqeapgk253afoq);
		assertEquals(row(songs, 1), song.getText().toString());
	}

	@Test
	public void videoDetailsShowTheServersCommentsOrSayThereAreNone() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 2);
		ListView videos = list(AppDriver.openTab(activity, 1), TOP_VIDEOS);
		option(videos, 1, R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
		Dialog details = ShadowDialog.getLatestDialog();
		ListView comments = (ListView) details.findViewById(R.id.cygn7i759glyv8jrm7fz8ff4vf9bf_u3hurzug9bp);
		// The details of top video row 1 must list 3 comments, with the comment list shown and the
		// other view gone.
		assertEquals(3, count(comments));
		assertEquals(View.VISIBLE, comments.getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.y4wu3zwdsfrjsy8ap92v44xi6j3vxwifzk3104unz).getVisibility());

		ListView top = list(AppDriver.openTab(activity, 2), CHANNELS);
		tap(top, 2);
		MYDetailGod channel = open(activity, MYDetailGod.class);
		ListView channelVideos = list(channel, R.id.lz8ju1dl73zz41fjhdhwmmo4tcf4i4arllmqechya);
		// The first video of the third channel in tab 2 is expected to have no comments, so its
		// details dialog shows the empty-comments string instead.
		option(channelVideos, 0, R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
		TextView empty = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.kcsuua3zxoqqcn8a_mm450z4ud5axl53wds0s7jfr);
		assertEquals(activity.getString(R.string.jsa5jlsj0dxsc4oi_e53ors8cg93mv8rsoi5nb0zj), empty.getText().toString());
	}
}
