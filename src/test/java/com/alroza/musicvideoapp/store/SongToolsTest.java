/*
 * Exercises song tools reached from lists and menus: downloading a chart song's MP3 from the
 * player and reading its ID3 tags, the History cache list and removing from it, sharing through a
 * chooser of registered senders, the other-apps feed with its switches and update prompt, and ad
 * display limits. Song options are opened through a row's "more" view. Started activities and
 * services are pulled from Robolectric's shadows and built by hand. Several checks read static
 * state such as PlaybackFragment's queue, AppConfig switches and AdManager.showCount, and the ad
 * test turns its two switches back off.
 */
package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.model.AppInfo;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.secret.Mp3DownloadService;
import com.alroza.musicvideoapp.secret.StorageHelper;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 17, 18, 21, 22, 25: cache list, download, share, other apps and remote switches, ads. */
@RunWith(RobolectricTestRunner.class)
public class SongToolsTest {
	/** Taps the "more" view of a list row, which opens the song's options. */
	private static Dialog openOptions(ListView list, int index) {
		// The adapter's positions count header views, so the data index is shifted by the header
		// count. For example, index 0 with one header asks for adapter position 1.
		ListAdapter adapter = list.getAdapter();
		int offset = list.getHeaderViewsCount();
		adapter.getView(index + offset, null, list).findViewById(R.id.row_more).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static ListView list(Fragment page, int id) {
		return (ListView) page.getView().findViewById(id);
	}

	/** The Charts section's Songs tab. */
	private static ListView chartSongs(MainGod activity) throws Exception {
		AppDriver.openSection(activity, 1);
		return list(AppDriver.openTab(activity, 2), R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
	}

	private static String titleOf(File file) throws Exception {
		// The file may not be complete yet, so this retries every 100 ms, up to 100 times (about
		// 10 seconds), until mp3agic can read its tag. It returns null if that never succeeds.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			try {
				return new Mp3File(file).getId3v2Tag().getTitle();
			} catch (Exception notYet) {
			}
		}
		return null;
	}

	/** Songs played earlier stay in the cache list (Charts → History) with their stream address. */
	private static Fragment cacheList(MainGod activity, String... titles) throws Exception {
		for (int i = 0; i < titles.length; i++) {
			Track track = new Track();
			// Each title gets ids 301, 302, 303 in order, plus a stream URI and art under the API
			// base URL and a duration of 1. Each is saved through the database so the History tab
			// lists it.
			track.setSongId("30" + (i + 1));
			track.setSongTitle(titles[i]);
			track.setArtist("Nova Lane");
			track.setUri(ApiUrls.baseUrl + "media/30" + (i + 1) + ".mp3");
			track.setAlbumArt(ApiUrls.baseUrl + "img/30" + (i + 1) + ".png");
			track.setDuration(1);
			Database.getInstance(activity).saveTrack(track);
		}
		AppDriver.openSection(activity, 1);
		return AppDriver.openTab(activity, 0);
	}

	private static int rows(ListView list) {
		// Counts only data rows. The adapter's count includes headers and footers, so 3 songs with
		// one header give 4 - 1 - 0 = 3.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	@Config(shadows = ImplicitServiceShadow.class)
	public void downloadFromThePlayerWritesATaggedMp3ListedInHistory() throws Exception {
		MainGod activity = AppDriver.launch();
		ListView songs = chartSongs(activity);
		// Clicks the first data row, past the headers.
		songs.performItemClick(null, songs.getHeaderViewsCount(), 0);
		MPGod player = Robolectric.buildActivity(MPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The service is built from the start intent the player recorded and run once. The inline
		// executor and media info let its lookup and prepare finish.
		Robolectric.buildService(MusicPlayerService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		AppDriver.idle();
		// The player resolved the chart song's stream address on the tracks service.
		assertTrue(PlaybackFragment.queue.get(PlaybackFragment.queueIndex).getUri().startsWith(ApiUrls.baseUrl + "tracks/310/stream"));

		// The download button records a start of Mp3DownloadService, which is then built and run
		// from that intent.
		player.findViewById(R.id.player_download).performClick();
		Robolectric.buildService(Mp3DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		// The file is named after the song title plus the configured audio extension, in the app's
		// music folder.
		File file = new File(StorageHelper.getAppMusicPath(), "Night Bus" + AppConfig.audioFileExtension);
		assertEquals("Night Bus", titleOf(file));
		assertEquals("Idris Kane", new Mp3File(file).getId3v2Tag().getArtist());
		// The idle lets the History tab pick up the downloaded song as its only row.
		AppDriver.idle();
		ListView cached = list(AppDriver.openTab(activity, 0), R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		assertEquals(1, rows(cached));
		assertEquals("Night Bus", ((Track) cached.getItemAtPosition(cached.getHeaderViewsCount())).getSongTitle());
	}

	@Test
	@Config(shadows = ImplicitServiceShadow.class)
	public void downloadOnAPlayerWithNothingQueuedStartsNothing() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		// A chart genre's Share row hands the player that genre's device songs: none here.
		openOptions(list(AppDriver.openTab(activity, 1), R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh), 0)
				.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h).performClick();
		// The player opens from the options row tapped above, with nothing in its queue.
		MPGod player = Robolectric.buildActivity(MPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(PlaybackFragment.queue.isEmpty());
		player.findViewById(R.id.player_download).performClick();
		// With nothing queued, the download button must start no service.
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void historyTabListsCachedSongsAndRemovesThem() throws Exception {
		MainGod activity = AppDriver.launch();
		Fragment history = cacheList(activity, "Paper Moons", "Glass Harbour", "Low Tide");
		ListView cached = list(history, R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		assertEquals(3, rows(cached));

		// Picks the same option as the other test, then the button in the dialog it opens. One
		// song leaves both the list and the database.
		openOptions(cached, 0).findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.g4asel0cplttb6veziutb4dps0qrbe_kvivbgsen1).performClick();
		AppDriver.idle();
		assertEquals(2, rows(cached));
		assertEquals(2, Database.getInstance(activity).getCachedSongs().size());

		((View) ReflectionHelpers.getField(history, "headerLayout")).performClick();
		// Clicking the header asks to clear the cache, and the positive button removes every
		// remaining song.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(0, rows(cached));
		assertEquals(0, Database.getInstance(activity).getCachedSongs().size());
	}

	private static ComponentName sender(MainGod activity, String pkg) {
		// Registers an activity accepting plain-text ACTION_SEND so the share chooser finds it;
		// the class name is the package plus ".Send".
		ComponentName name = new ComponentName(pkg, pkg + ".Send");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(name);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType declares a checked exception; wrapping it fails the test without
			// declaring it.
			throw new AssertionError(e);
		}
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(name, filter);
		return name;
	}

	private static Intent pick(MainGod activity, int item) {
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Expects exactly three choices, one per sender the test registered. It clicks the given
		// one and returns the ACTION_SEND intent that was started.
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		chooser.clickOnItem(item);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent;
	}

	@Test
	public void shareGoesToThePickedAppFacebookAndGooglePlusIncluded() throws Exception {
		MainGod activity = AppDriver.launch();
		// The test picks chooser items 0, 1 and 2 in the order these three packages are
		// registered.
		sender(activity, "com.facebook.katana");
		sender(activity, "com.google.android.apps.plus");
		ComponentName mail = sender(activity, "org.example.mail");
		ListView songs = chartSongs(activity);

		openOptions(songs, 0).findViewById(R.id.yge_w2bh4py4ru6vg2v8ox_66y_5vjzozfm2kuw4w).performClick();
		AppDriver.idle();
		Intent facebook = pick(activity, 0);
		// The first pick's intent has no explicit component.
		assertNull(facebook.getComponent());
		String link = facebook.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link.startsWith("http"));

		openOptions(songs, 0).findViewById(R.id.yge_w2bh4py4ru6vg2v8ox_66y_5vjzozfm2kuw4w).performClick();
		AppDriver.idle();
		// The second pick's text ends with the same link.
		assertTrue(pick(activity, 1).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

		// The menu's Share shares the app itself: the third pick names the mail activity and
		// carries a market link.
		shadowOf(activity).clickMenuItem(R.id.actionShare);
		Intent other = pick(activity, 2);
		assertEquals(mail, other.getComponent());
		assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).startsWith("market://details?id="));
	}

	@Test
	public void otherAppsFeedSetsTheSwitchesListsTheAppsAndPromptsAnUpdate() throws Exception {
		MainGod activity = AppDriver.launch();
		// By the end of launch the feed has been read: this app's code is "a3", three switches are
		// set and two other apps are listed.
		assertEquals("a3", SongsActivity.thisApp.getCode());
		assertTrue(AppConfig.equalizerEnabled);
		assertFalse(AppConfig.proUnlocked);
		assertFalse(AppConfig.updateAvailable);
		assertEquals(2, SongsActivity.otherApps.size());

		shadowOf(activity).clickMenuItem(R.id.actionMoreApps);
		ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.w4f_rbn07b377d99m247s9wn6ahtqj4fs4c3m78fr);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.y879x0r9c85g5yl8vcnmk1acxpf7qp6umrcao2mw2).getVisibility());
		AppInfo shown = (AppInfo) apps.getAdapter().getItem(0);
		// Clicking the first listed app opens its URL.
		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		assertEquals(shown.getUrl(), shadowOf(activity).getNextStartedActivity().getDataString());

		AppInfo self = SongsActivity.thisApp;
		// This app's own entry, with version 9.9 and an update message, is added to the list.
		// After the settings are applied again, the prompt's positive button opens this package's
		// store page.
		self.setVersion("9.9");
		self.setMessageUpdate("Update me");
		SongsActivity.otherApps.add(self);
		activity.applyRemoteSettings();
		activity.showUpdatePrompt();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals("market://details?id=com.alroza.musicvideoapp", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adsStayOutOfTheWayWithTheStandIn() throws Exception {
		MainGod activity = AppDriver.launch();
		// The remote switch for banners (off in the stand-in's settings).
		AppConfig.bannerAdsEnabled = true;
		AppDriver.openSection(activity, 1);
		View host = AppDriver.section(activity).getView();
		assertEquals(View.VISIBLE, host.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh).getVisibility());

		int shown = AdManager.showCount;
		// The display-ads broadcast raises showCount by one.
		activity.sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_DISPLAY_ADS"));
		AppDriver.idle();
		assertEquals(shown + 1, AdManager.showCount);
		AdManager.getInstance(activity).showInterstitial(true);
		AppDriver.idle();
		// No interstitial is loaded, so asking to show one neither shows it nor opens an activity.
		assertFalse(AdManager.getInstance(activity).interstitial.isLoaded());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With the remote switch on, the interstitial past the limit gives way to the other apps.
		AppConfig.adLimitEnabled = true;
		// With showCount at the limit, the next request resets it to 0 and opens the other-apps
		// dialog with both apps instead of an ad.
		AdManager.showCount = AppConfig.adShowLimit;
		AdManager.getInstance(activity).showInterstitial(true);
		assertEquals(0, AdManager.showCount);
		ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.w4f_rbn07b377d99m247s9wn6ahtqj4fs4c3m78fr);
		assertEquals(2, apps.getAdapter().getCount());
		// These switches are static, so they are turned back off for later tests.
		AppConfig.adLimitEnabled = false;
		AppConfig.bannerAdsEnabled = false;
	}
}
