/*
 * Drives whole user flows through the app under Robolectric: searches from three sections, song
 * playback and queue moves in MusicPlayerService, remote chart songs looked up on the tracks
 * service, video playback in YPGod, the sleep timer and media buttons. Song playback takes two
 * steps the test does by hand. A tapped row records a start of MPGod and of the service, and the
 * test then builds both from those recorded intents. The service instance is kept in a field so
 * the @After hook can destroy it. Assertions read static state: the service's currentSong,
 * playerState and mediaPlayer, and PlaybackFragment's queue and queueIndex.
 */
package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.actionbarsherlock.widget.SearchView;
import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.fragment.LibraryJobsTest;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.gui.SleepTimerDialog;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService.PlayerState;
import com.alroza.musicvideoapp.tictac.T2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Search, playing songs and videos, the sleep timer and media buttons, each started where the user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImplicitServiceShadow.class)
public class PlayAndSearchTest {
	/**
	 * Started services and broadcasts are recorded on this application's shadow, which is where
	 * the test finds the intents the app sends.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by tests that build the player service, and reset to null by the test that destroys
	 * it itself, so stopService never destroys it twice.
	 */
	private MusicPlayerService service;
	/**
	 * Set by openTopVideo so a test can compare the tapped row's id with the loaded URL and with
	 * the saved list.
	 */
	private TrackRecord tappedVideo;

	@After
	public void stopService() {
		// The null check skips tests that never built a service.
		if (service != null)
			service.onDestroy();
	}

	/** The device holds three songs; the first start scans them into the library. */
	private MainGod launchWithSongs() throws Exception {
		// The provider's rows live in a static table, so it is cleared first; otherwise songs from
		// an earlier test would join these three.
		LibraryJobsTest.Media.tables.clear();
		String[] titles = {"Harbour Song", "Night Song", "Sky Song"};
		for (int i = 0; i < titles.length; i++) {
			// Ids run 1 to 3 in title order, giving the queue order Harbour, Night, Sky that the
			// playback test walks through.
			LibraryJobsTest.Media.song(i + 1, "Ray Stone", titles[i], "Dawn");
			// A 60000 ms duration with no preparation delay lets ShadowMediaPlayer prepare each
			// file at once. The path is the data source the playback test expects.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/" + titles[i] + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// Registered before launch so the first start reads these rows under the "media"
		// authority.
		Robolectric.setupContentProvider(LibraryJobsTest.Media.class, "media");
		return AppDriver.launch();
	}

	/** Taps "Night Song" in the Library's Songs tab and runs the player service it starts. */
	private MPGod playSecondSong(MainGod activity) throws Exception {
		// Tab 0 of section 0, the section shown at launch.
		ListView rows = (ListView) AppDriver.openTab(activity, 0).getView().findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		rows.performItemClick(null, 2, 2); // the header is row 0
		// Robolectric only records started activities, so the player is built from the intent the
		// tap recorded.
		MPGod player = Robolectric.buildActivity(MPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// A device song plays from its file; taken for a remote one, it is looked up on the tracks service without end.
		assertEquals(1, PlaybackFragment.queue.get(PlaybackFragment.queueIndex).getSongType());
		// Runs AsyncTask bodies inline on the calling thread, so work the service hands to
		// AsyncTasks finishes within command.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The service is built by hand for the same reason, then given the start intent the tap
		// recorded on the application.
		service = Robolectric.buildService(MusicPlayerService.class).create().get();
		command(shadowOf(app).getNextStartedService());
		return player;
	}

	/**
	 * Calls onStartCommand directly, then runs the tasks the service posted to the main looper.
	 * The returned title is therefore the song after the command has taken effect.
	 */
	private String command(Intent intent) {
		service.onStartCommand(intent, 0, 1);
		ShadowLooper.idleMainLooper();
		return MusicPlayerService.currentSong.getSongTitle();
	}

	private String command(String action) {
		// Short names such as SKIP, PREV, STOP and PAUSE are appended to the player's action
		// prefix.
		return command(new Intent("com.alroza.musicvideoapp.musicplayer.action." + action));
	}

	/** Taps the second row of the Videos section's Top Videos tab and opens the video screen. */
	private YPGod openTopVideo(MainGod activity) throws Exception {
		AppDriver.openSection(activity, 2);
		ListView rows = (ListView) AppDriver.openTab(activity, 1).getView().findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		// The row is read before the tap because the video screen loads this row's id. Position 1
		// is read and clicked with no header offset.
		tappedVideo = (TrackRecord) rows.getItemAtPosition(1);
		rows.performItemClick(null, 1, 1);
		return Robolectric.buildActivity(YPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private static String shownUrl(YPGod screen) {
		// The screen shows a video by loading its URL into this WebView, so the shadow's last
		// loaded URL is what is on screen.
		return shadowOf((WebView) screen.findViewById(R.id.video_web)).getLastLoadedUrl();
	}

	@Test
	public void searchVideosTheLibraryAndTermsWithSuggestionsFromHistory() throws Exception {
		MainGod activity = launchWithSongs();
		Database db = Database.getInstance(activity);
		Fragment videos = AppDriver.openSection(activity, 2);
		SearchView search = ReflectionHelpers.getField(videos, "searchView");
		// A submitted query of blanks alone must leave no entry in the search history.
		search.setQuery("  ", true);
		assertTrue(db.getSearchHistory("").isEmpty());
		search.setQuery("harbour", true);
		// Lets the search request and its result dialog finish before the dialog's list is read.
		AppDriver.idle();
		ListView results = (ListView) ((android.app.Dialog) ReflectionHelpers.getField(videos, "youtubeListDialog"))
				.findViewById(R.id.qs1b94ely79e6maa4xh1n5qco3_wjtmkrykb4hehy);
		// The first result carries this id, and tapping it must open YPGod on that id's watch URL.
		assertEquals("hL3k9WbTn02", ((TrackRecord) results.getItemAtPosition(0)).getSongId());
		results.performItemClick(null, 0, 0);
		YPGod screen = Robolectric.buildActivity(YPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(ApiUrls.getWatchUrl("hL3k9WbTn02"), shownUrl(screen));

		Fragment library = AppDriver.openSection(activity, 0);
		search = ReflectionHelpers.getField(library, "searchView");
		// Typing without submitting only asks for suggestions. The one stored term that starts
		// with "har" is "harbour", submitted from another section, so history is shared across
		// sections.
		search.setQuery("har", false);
		Cursor suggestions = search.getSuggestionsAdapter().getCursor();
		assertEquals(1, suggestions.getCount());
		suggestions.moveToFirst();
		assertEquals("harbour", suggestions.getString(suggestions.getColumnIndex("suggest_text_1")));
		((SearchView.OnSuggestionListener) ReflectionHelpers.getField(library, "suggestionListener")).onSuggestionClick(0);
		// Picking the suggestion runs the library search, whose result dialog lists only the
		// matching device song.
		ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		assertEquals(1, found.getCount());
		assertEquals("Harbour Song", ((Track) found.getItemAtPosition(0)).getSongTitle());

		// Section 3 submits through the activity's own search view, which opens AGod with the term
		// instead of a result dialog.
		AppDriver.openSection(activity, 3);
		activity.searchView.setQuery("Maple", true);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AGod.class.getName(), started.getComponent().getClassName());
		assertEquals(37, started.getIntExtra("type_lib", 0));
		assertEquals("Maple", started.getStringExtra("value_lib_selected"));
		// The history now holds three entries. Only "harbour", the picked suggestion and "Maple"
		// could have added them, since the blank query added none.
		assertEquals(3, db.getSearchHistory("").size());
		AGod term = Robolectric.buildActivity(AGod.class, started).setup().get();
		// One album on AGod's tab 1 matches the term.
		ListView albums = (ListView) AppDriver.openTab(term, 1).getView().findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		assertEquals(1, albums.getCount());
		assertEquals("Long Road Home", ((Album) albums.getItemAtPosition(0)).getName());
		// Tapping the album opens DetailGod, whose list holds the album's songs below a header
		// once the idle has loaded it.
		albums.performItemClick(null, 0, 0);
		started = shadowOf(term).getNextStartedActivity();
		assertEquals(DetailGod.class.getName(), started.getComponent().getClassName());
		assertEquals(38, started.getIntExtra("type_lib", 0));
		DetailGod detail = Robolectric.buildActivity(DetailGod.class, started).setup().get();
		AppDriver.idle();
		ListView songs = (ListView) detail.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		assertEquals("Dust on the Porch", ((Track) songs.getItemAtPosition(1)).getSongTitle()); // the header is row 0
		assertEquals("Long Road Home", ((Track) songs.getItemAtPosition(2)).getSongTitle());
	}

	@Test
	public void playASongFromTheLibraryThenNextPreviousShuffleAndRepeat() throws Exception {
		MainGod activity = launchWithSongs();
		MPGod player = playSecondSong(activity);
		// All three device songs are queued, not only the tapped one.
		assertEquals(3, ((ListView) player.findViewById(R.id.player_queue)).getCount());
		assertEquals("Night Song", MusicPlayerService.currentSong.getSongTitle());
		View bar = AppDriver.section(activity).getView().findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);
		// The section's now-playing bar shows the same title.
		assertEquals("Night Song", ((TextView) bar.findViewById(R.id.a6mu0_9pxdcd9ya07zimop9euwudfteh6mqv6o9h1)).getText().toString());
		assertEquals(PlayerState.Playing, MusicPlayerService.playerState);
		// A device song plays from its file path, the one registered in launchWithSongs.
		assertEquals(DataSource.toDataSource("/sdcard/Night Song.mp3"), shadowOf(MusicPlayerService.mediaPlayer).getDataSource());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// While playing, the service posts a notification with id 4.
		assertNotNull(shadowOf(nm).getNotification(4));

		AppSettings settings = AppSettings.getInstance(app);
		// With shuffle off and the default repeat mode, SKIP walks forward from Night to Sky and
		// then wraps to Harbour. PREV at Harbour, the first song, stays there.
		settings.setShuffle(false);
		settings.setRepeat(MediaLibrary.MODE_DEFAULT);
		assertEquals("Sky Song", command("SKIP"));
		assertEquals("Harbour Song", command("SKIP"));
		assertEquals("Harbour Song", command("PREV"));
		// Under MODE_SECONDARY, PREV at the first song wraps to the last one instead.
		settings.setRepeat(MediaLibrary.MODE_SECONDARY);
		assertEquals("Sky Song", command("PREV"));
		settings.setRepeat(MediaLibrary.MODE_TERTIARY);
		// Under MODE_TERTIARY the completion callback, called directly as if the track had ended,
		// keeps the same song.
		service.onCompletion(MusicPlayerService.mediaPlayer);
		ShadowLooper.idleMainLooper();
		assertEquals("Sky Song", MusicPlayerService.currentSong.getSongTitle());
		settings.setRepeat(MediaLibrary.MODE_DEFAULT);
		settings.setShuffle(true);
		// In order means each SKIP moves index i to (i + 1) % 3. With shuffle on, at least one of
		// 20 skips must break that, for example 1 → 0 instead of 1 → 2.
		boolean outOfOrder = false;
		for (int i = 0; i < 20; i++) {
			int before = PlaybackFragment.queueIndex;
			command("SKIP");
			outOfOrder |= PlaybackFragment.queueIndex != (before + 1) % 3;
		}
		assertTrue(outOfOrder);
	}

	@Test
	public void aChartSongTheTracksServiceLacksIsLookedUpTwiceThenLeft() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		ListView songs = (ListView) AppDriver.openTab(activity, 2).getView().findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		// Clicks the third data row past the headers, the song "Corner Store".
		songs.performItemClick(null, songs.getHeaderViewsCount() + 2, 0);
		Robolectric.buildActivity(MPGod.class, shadowOf(activity).getNextStartedActivity()).setup();
		assertEquals("Corner Store", PlaybackFragment.queue.get(PlaybackFragment.queueIndex).getSongTitle());
		// Each reply of the tracks service that the player handles starts playback, which sets a data source.
		int[] replies = {0};
		// Counting data sources through the media-info provider counts the replies the player
		// handled.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			replies[0]++;
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
		service = Robolectric.buildService(MusicPlayerService.class).create().get();
		// Starts the lookup; the idle lets every reply arrive before the count is checked.
		command(shadowOf(app).getNextStartedService());
		AppDriver.idle();
		assertEquals(2, replies[0]); // title plus artist, then title alone
	}

	@Test
	public void aSongTappedBeforeThePreviousOneIsFoundPlaysOnlyItsOwnStream() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 1);
		ListView songs = (ListView) AppDriver.openTab(activity, 2).getView().findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		// The first chart song is tapped; position 1 of the player's queue then holds Paper Moons.
		songs.performItemClick(null, songs.getHeaderViewsCount(), 0);
		MPGod player = Robolectric.buildActivity(MPGod.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		int[] replies = {0};
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			replies[0]++;
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
		service = Robolectric.buildService(MusicPlayerService.class).create().get();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1); // Night Bus is looked up
		((ListView) player.findViewById(R.id.player_queue)).performItemClick(null, 1, 1);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1); // and Paper Moons, before Night Bus is found
		AppDriver.idle();
		// Only one reply set a data source, and the song playing is Paper Moons, so the earlier
		// lookup never started playback.
		assertEquals(1, replies[0]);
		assertEquals("Paper Moons", MusicPlayerService.currentSong.getSongTitle());
		// The URI is Paper Moons' own stream on the tracks service, not the song tapped first.
		assertTrue(MusicPlayerService.currentSong.getUri().startsWith(ApiUrls.baseUrl + "tracks/301/stream"));
	}

	@Test
	public void aStoppedPlayerServiceIsLeftEndedWhenThePlayerOpensAgain() throws Exception {
		playSecondSong(launchWithSongs());
		command("STOP");
		service.onDestroy(); // as the system does once the service has stopped itself
		service = null;
		Robolectric.buildActivity(MPGod.class).setup();
		// Asked for the time by the player screen, the ended service would make itself a new player.
		assertNull(MusicPlayerService.mediaPlayer);
	}

	@Test
	public void playAVideoFromTopVideosThenAnotherFromItsList() throws Exception {
		MainGod activity = AppDriver.launch();
		YPGod screen = openTopVideo(activity);
		ListView others = (ListView) screen.findViewById(R.id.video_list);
		assertEquals(ApiUrls.getWatchUrl(tappedVideo.getSongId()), shownUrl(screen));
		// Tapping row 2 of the screen's own list switches the WebView to that row's video without
		// leaving the screen.
		others.performItemClick(null, 2, 2);
		String third = ((TrackRecord) others.getItemAtPosition(2)).getSongId();
		assertEquals(ApiUrls.getWatchUrl(third), shownUrl(screen));
		// Each watched video is saved to the list getDownloadedTracks returns, and both ids must
		// be there.
		ArrayList<String> history = new ArrayList<String>();
		for (TrackRecord item : Database.getInstance(screen).getDownloadedTracks())
			history.add(item.getSongId());
		assertTrue(history.contains(tappedVideo.getSongId()) && history.contains(third));
	}

	@Test
	public void sleepTimerFromTheMenuPausesTheSongAndStopsTheVideo() throws Exception {
		MainGod activity = launchWithSongs();
		playSecondSong(activity);
		// The video screen is opened while the song plays, so the timer's end must act on both.
		YPGod video = openTopVideo(activity);
		ServiceController<T2> timer = Robolectric.buildService(T2.class).create();
		// Registers the created T2 instance's binder for its component, so the dialog's
		// bindService call connects to this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, T2.class), timer.get().onBind(null));
		shadowOf(activity).clickMenuItem(R.id.actionSleepTime);
		SleepTimerDialog dialog = (SleepTimerDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.abzntfv0bt53p9top8ycppsaua755aqg1lxmlp3y8);
		picker.setCurrentHour(0);
		picker.setCurrentMinute(0);
		dialog.findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx).performClick();
		assertFalse(SleepTimerDialog.isTimerRunning); // no time set: nothing starts
		// With one minute set, the same button starts the timer.
		picker.setCurrentMinute(1);
		dialog.findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx).performClick();
		assertTrue(SleepTimerDialog.isTimerRunning);
		// Runs the T2 instance's start command, then advances the looper by the one minute chosen
		// in the picker.
		timer.startCommand(0, 1);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		timer.destroy();
		assertFalse(SleepTimerDialog.isTimerRunning);
		Intent started;
		// Other services may have been started first, so started-service intents are discarded
		// until the pause action, which is then fed to the player service.
		while (!"com.alroza.musicvideoapp.musicplayer.action.PAUSE".equals((started = shadowOf(app).getNextStartedService()).getAction())) {
		}
		command(started);
		// The song is paused and the video screen has blanked its WebView.
		assertEquals(PlayerState.Paused, MusicPlayerService.playerState);
		assertEquals("about:blank", shownUrl(video));
	}

	@Test
	public void aSleepTimerLeftRunningWhenItsDialogClosesEndsOnItsOwn() throws Exception {
		MainGod activity = AppDriver.launch();
		ServiceController<T2> timer = Robolectric.buildService(T2.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, T2.class), timer.get().onBind(null));
		shadowOf(activity).clickMenuItem(R.id.actionSleepTime);
		SleepTimerDialog dialog = (SleepTimerDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx).performClick(); // the preset 30 minutes
		timer.startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		dialog.dismiss();
		// Dismissing the dialog must leave no bound connection on the application.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		// Advances the looper past the 30 preset minutes; a pause action must then be among the
		// started services.
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		timer.destroy();
		while (!"com.alroza.musicvideoapp.musicplayer.action.PAUSE".equals(shadowOf(app).getNextStartedService().getAction())) {
		}
		shadowOf(activity).clickMenuItem(R.id.actionSleepTime);
		// Reopening the dialog after the end shows the starting button again.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx).getVisibility());
	}

	private PlayerState press(int action, int key) {
		// Broadcasts a media-button key event as a headset would, runs the posted work, and
		// returns the resulting player state.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
		ShadowLooper.idleMainLooper();
		return MusicPlayerService.playerState;
	}

	@Test
	public void mediaButtonsPauseResumeAndSkip() throws Exception {
		playSecondSong(launchWithSongs());
		// From Playing, one key-down on play/pause gives Paused and the next key-down gives
		// Playing again.
		assertEquals(PlayerState.Paused, press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		assertEquals(PlayerState.Paused, press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)); // a release is no press
		assertEquals(PlayerState.Playing, press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		// Next and previous each move one step from Night Song in the three-song queue.
		press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
		assertEquals("Sky Song", MusicPlayerService.currentSong.getSongTitle());
		press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		assertEquals("Night Song", MusicPlayerService.currentSong.getSongTitle());
	}
}
