/*
 * End-to-end Robolectric tests of the device-library jobs, driven from the launcher through
 * AppDriver. A ContentProvider registered under the "media" authority acts as the device
 * MediaStore, backed by in-memory tables that each test refills before it runs. The helpers open
 * tabs, read row titles through the adapter, and tap rows, the per-row more button and dialog
 * views, idling after each tap so dialogs, toasts and database work settle. The tests cover
 * browsing and sorting, rescans, deletes with and without files, playlists, favourites, and the
 * receiver counts of tabs shown again.
 */
package com.alroza.musicvideoapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.store.MainGod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3, 14, 15 from the launcher: the device library, rescan, deletes, playlists, favourites. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	/**
	 * LIST is the list inside library tabs, the playlist tab and the playlist picker. SONGS is the
	 * song list in DetailGod and in some section-3 tabs. MORE_LIST is the list of other video and
	 * favourite tabs. DELETE is the delete entry of the options dialog.
	 */
	private static final int LIST = R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh, SONGS = R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o,
			MORE_LIST = R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i, DELETE = R.id.vmssihoxxl_l3kla9sqgm53u1mq00g6tevvx0o8k7;

	/** The device's MediaStore: rows by path ("audio/media", "audio/genres/7/members"...). */
	public static class Media extends ContentProvider {
		public static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
		/** Every cursor handed out, to check that the app closes them. */
		public static final List<Cursor> opened = new ArrayList<>();

		/**
		 * Rows come as name/value pairs, so add("audio/genres", "_id", 7L, "name", "Rock") makes
		 * one row with two columns. A name without a value at the end throws
		 * ArrayIndexOutOfBoundsException.
		 */
		static void add(String table, Object... pairs) {
			Map<String, Object> row = new HashMap<>();
			for (int i = 0; i < pairs.length; i += 2)
				row.put((String) pairs[i], pairs[i + 1]);
			rows(Uri.parse("content://media/external/" + table)).add(row);
		}

		/**
		 * Every song starts as a member of genre 7. Its path is /sdcard/<title>.mp3, and
		 * date_added is the text "1700000" followed by the id, so id 1 gives "17000001".
		 */
		public static void song(long id, String artist, String title, String album) {
			Object[] row = {"_id", id, "artist", artist, "title", title, "_data", "/sdcard/" + title + ".mp3",
					"_display_name", title, "duration", "200000", "album", album, "date_added", "1700000" + id};
			// Each table gets its own map built from the same array, so removing a row from one
			// table leaves the other unchanged.
			add("audio/media", row);
			add("audio/genres/7/members", row);
		}

		/**
		 * A table is created empty on first use, so querying an unknown path returns an empty
		 * cursor.
		 */
		static List<Map<String, Object>> rows(Uri uri) {
			String table = uri.getPath().replace("/external/", "");
			if (!tables.containsKey(table))
				tables.put(table, new ArrayList<Map<String, Object>>());
			return tables.get(table);
		}

		@Override public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows(uri)) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < values.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			opened.add(cursor);
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int count = 0;
			for (Map<String, Object> row : new ArrayList<>(rows(uri)))
				if (String.valueOf(row.get(selection.replace("=?", ""))).equals(args[0]) && rows(uri).remove(row))
					count++;
			return count;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void deviceLibrary() {
		// The tables are static, so each test resets them to three songs, genre 7 named Rock and
		// playlist 9 named Road.
		Media.tables.clear();
		Media.opened.clear();
		Media.song(1, "Nova Lane", "Alpha", "Dawn");
		Media.song(2, "Nova Lane", "Bravo", "Dusk");
		Media.song(3, "Ray Stone", "Charlie", "Dawn");
		Media.add("audio/genres", "_id", 7L, "name", "Rock");
		Media.add("audio/playlists", "_id", 9L, "name", "Road", "_data", "/sdcard/road");
		Robolectric.setupContentProvider(Media.class, "media");
		// DialogManager holds its alert dialog in a static field, and clearing it keeps a dialog
		// from an earlier test from carrying over.
		ReflectionHelpers.setStaticField(DialogManager.class, "alertDialog", null);
	}

	/** The visibility of the "No results" label above a tab's list. */
	private static int noResults(ListView list) {
		return ((View) list.getParent()).findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure).getVisibility();
	}

	private static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	private static ListView tab(MainGod activity, int tab, int id) throws Exception {
		return list(AppDriver.openTab(activity, tab).getView(), id);
	}

	/** The title of each row ("" for headers and footers). */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// getView is called without a recycled view for every position, so rows need not be on
		// screen. A row without row_title, such as a header or footer, counts as "".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_title);
			titles.add(title == null ? "" : title.getText().toString());
		}
		return titles;
	}

	private static Intent tapRow(MainGod activity, ListView list, int row) {
		// getNextStartedActivity returns null when the click started nothing.
		list.performItemClick(null, row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void more(ListView list, int row) throws Exception {
		// The more button comes from a freshly built row view, so the row does not have to be
		// visible.
		list.getAdapter().getView(row, null, list).findViewById(R.id.row_more).performClick();
		AppDriver.idle();
	}

	/** Taps a view of the latest dialog. */
	private static void tap(int id) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppDriver.idle();
	}

	private static void confirmAlert() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
	}

	/** "Delete" in the options dialog, then the dialog that asks "also the files?". */
	private static void deleteAlsoFiles(boolean files) throws Exception {
		tap(DELETE);
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.c7e2g18bal6zx5j_zmt_wc3hjr25ugr1f0ov7swqm)).setChecked(files);
		tap(R.id.g4asel0cplttb6veziutb4dps0qrbe_kvivbgsen1);
	}

	/** Types a name in the latest dialog and confirms it. */
	private static void enterName(String name) throws Exception {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.zuuj7g6_0zrs2uorore70occ6zja5_45zv3q8l0op)).setText(name);
		tap(R.id.nhdjts2qh1b8_zbojvhevl2ug4y8dekrvfuzt636x);
	}

	/** Opens the started DetailGod and returns its song list. */
	private static ListView detail(Intent started) throws Exception {
		// Fails unless DetailGod was started. That activity is then built from the same intent, so
		// its extras decide which songs it lists.
		assertEquals(DetailGod.class.getName(), started.getComponent().getClassName());
		DetailGod detail = Robolectric.buildActivity(DetailGod.class, started).setup().get();
		AppDriver.idle();
		return list(detail.getWindow().getDecorView(), SONGS);
	}

	/** The receivers the app holds for cache updates. */
	private static int cacheReceivers(MainGod activity) {
		return shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE")).size();
	}

	/** Shows another tab and comes back, twice: the pager lets the pages it left go at its next move. */
	private static void awayAndBack(MainGod activity, int away, int back) throws Exception {
		for (int i = 0; i < 2; i++) {
			AppDriver.openTab(activity, away);
			AppDriver.openTab(activity, back);
		}
	}

	@Test
	public void browseTheDeviceLibraryByTab() throws Exception {
		MainGod activity = AppDriver.launch();
		// Row 0 of every library list is a header, which is why each list starts with "".
		assertEquals(Arrays.asList("", "Alpha", "Bravo", "Charlie"), titles(tab(activity, 0, LIST)));

		ListView artists = tab(activity, 1, LIST);
		assertEquals(Arrays.asList("", "Nova Lane", "Ray Stone"), titles(artists));
		assertEquals(View.GONE, noResults(artists));
		assertNull(tapRow(activity, artists, 0)); // the header opens nothing
		Intent artist = tapRow(activity, artists, 1);
		// An artist row opens DetailGod with type_lib 1, and for Nova Lane it lists Alpha and
		// Bravo.
		assertEquals(1, artist.getIntExtra("type_lib", 0));
		assertEquals(Arrays.asList("", "Alpha", "Bravo"), titles(detail(artist)));

		ListView albums = tab(activity, 2, LIST);
		assertEquals(Arrays.asList("", "Dawn", "Dusk"), titles(albums));
		assertEquals(View.GONE, noResults(albums));
		((MusicListFragment) AppDriver.openTab(activity, 2)).sortSpinner.setSelection(1);
		AppDriver.idle();
		assertEquals(1, AppSettings.getInstance(activity).getSortAlbum());
		assertEquals(0, AppSettings.getInstance(activity).getSortArtist());
		// Row 2 is Dusk, the second album after the header. It opens with type_lib 3 and the album
		// name and lists only Bravo.
		Intent album = tapRow(activity, albums, 2);
		assertEquals(3, album.getIntExtra("type_lib", 0));
		assertEquals("Dusk", album.getStringExtra("value_lib_selected"));
		assertEquals(Arrays.asList("", "Bravo"), titles(detail(album)));
	}

	/** The receivers registered for one of the app's broadcasts. */
	private static int receivers(String action) {
		return shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.alroza.musicvideoapp.broadcast." + action)).size();
	}

	@Test
	public void tappingTheGenresHeaderRowOpensNothing() throws Exception {
		MainGod activity = AppDriver.launch();
		// Tab 3 holds the genres, and its row 0 is the header.
		assertNull(tapRow(activity, tab(activity, 3, LIST), 0));
	}

	@Test
	public void favouriteTabsShownAgainListenForUpdatesOnce() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 3);
		// A swipe that has come to rest: the pager drops the views of the tabs away from the
		// shown one, and makes them anew when they come back.
		AppDriver.pager(activity).setCurrentItem(3, false);
		AppDriver.pager(activity).setCurrentItem(0, false);
		AppDriver.openTab(activity, 2);
		// After the tabs are made anew, each favourite and following action must still have
		// exactly one receiver.
		assertEquals(1, receivers("ACTION_UPDATE_FAVORITE"));
		assertEquals(1, receivers("ACTION_UPDATE_FAVORITE_YOUTUBE"));
		assertEquals(1, receivers("ACTION_UPDATE_FOLLOWING"));
	}

	@Test
	public void tabsShownAgainHoldOneCacheReceiverEach() throws Exception {
		MainGod activity = AppDriver.launch();
		// The count with the launcher on its first section is the baseline, and going away and
		// back must not raise it. The same must hold in section 1 once its tabs 2 and 0 have been
		// made.
		int library = cacheReceivers(activity);
		awayAndBack(activity, 3, 0);
		assertEquals(library, cacheReceivers(activity));

		AppDriver.openSection(activity, 1);
		AppDriver.openTab(activity, 2);
		AppDriver.openTab(activity, 0);
		int charts = cacheReceivers(activity);
		awayAndBack(activity, 2, 0);
		assertEquals(charts, cacheReceivers(activity));
	}

	@Test
	public void songsTabOfADeviceWithNoSongsShowsItsEmptyText() throws Exception {
		// Emptying the media table before launch leaves the songs tab with no rows, so its No
		// results label shows.
		Media.tables.get("audio/media").clear();
		assertEquals(View.VISIBLE, noResults(tab(AppDriver.launch(), 0, LIST)));
	}

	@Test
	public void playAGenreFromItsOptions() throws Exception {
		Media.tables.get("audio/genres/7/members").remove(2); // Rock holds Alpha and Bravo
		MainGod activity = AppDriver.launch();
		more(tab(activity, 3, LIST), 1);
		// The genre's play option starts MPGod with PlaybackFragment.queue holding the genre's
		// songs and a start index inside the queue. By then every cursor the provider handed out
		// must be closed.
		tap(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(MPGod.class.getName(), player.getComponent().getClassName());
		List<String> queue = new ArrayList<>();
		for (Track song : PlaybackFragment.queue)
			queue.add(song.getTitle());
		assertEquals(Arrays.asList("Alpha", "Bravo"), queue);
		assertTrue(player.getIntExtra("order_song_playing", -1) < queue.size());
		for (Cursor cursor : Media.opened)
			assertTrue(cursor.isClosed());
	}

	@Test
	public void firstRunImportsTheDeviceLibraryAndRefreshRescansIt() throws Exception {
		MainGod activity = AppDriver.launch();
		// On first launch the app imports the three device songs into its Database.
		assertTrue(AppSettings.getInstance(activity).isFirstScanMusic());
		assertEquals(3, Database.getInstance(activity).getAllSongs().size());

		// Alpha is removed and Delta is added in the new album Noon. Confirming the refresh
		// rescans, so the count stays at 3 and the albums read Dawn, Dusk, Noon.
		Media.tables.get("audio/media").remove(0);
		Media.song(4, "Ray Stone", "Delta", "Noon");
		shadowOf(activity).clickMenuItem(R.id.actionRefresh);
		confirmAlert();
		assertEquals(activity.getString(R.string.l5yuy9fy9ixo15pqwvzpv1q70591re_9jzb0a1lcc), ShadowToast.getTextOfLatestToast());
		assertEquals(3, Database.getInstance(activity).getAllSongs().size());
		assertEquals(Arrays.asList("", "Dawn", "Dusk", "Noon"), titles(tab(activity, 2, LIST)));
	}

	@Test
	public void deleteSongAlbumGenreAndPlaylistFolderFromTheDevice() throws Exception {
		MainGod activity = AppDriver.launch();
		Database db = Database.getInstance(activity);
		ListView songs = tab(activity, 0, LIST);
		more(songs, 1);
		// Deleting Alpha along with its file removes it from the list, the Database and the media
		// table.
		deleteAlsoFiles(true);
		assertEquals(Arrays.asList("", "Bravo", "Charlie"), titles(songs));
		assertEquals(2, db.getAllSongs().size());
		assertFalse(String.valueOf(Media.tables.get("audio/media")).contains("Alpha"));

		ListView albums = tab(activity, 2, LIST);
		more(albums, 1);
		// Deleting an album asks through a plain alert rather than the files dialog. Dawn leaves
		// the list and its songs leave the Database.
		tap(DELETE);
		confirmAlert();
		assertEquals(Arrays.asList("", "Dusk"), titles(albums));
		assertTrue(db.getSongsByAlbum("Dawn").isEmpty());

		ListView genres = tab(activity, 3, LIST);
		assertEquals(Arrays.asList("", "Rock"), titles(genres));
		assertEquals(View.GONE, noResults(genres));
		more(genres, 1);
		// Deleting Rock along with its files removes the genre row, and the media table ends
		// empty.
		deleteAlsoFiles(true);
		assertEquals(Arrays.asList(""), titles(genres));
		assertTrue(Media.tables.get("audio/genres").isEmpty());
		assertTrue(Media.tables.get("audio/media").isEmpty());

		AppDriver.openSection(activity, 3);
		ListView folders = tab(activity, 0, LIST);
		// The Road row is found by title because the playlist tab also holds other rows. Deleting
		// without files still removes its playlists row.
		more(folders, titles(folders).indexOf("Road"));
		deleteAlsoFiles(false);
		assertFalse(titles(folders).contains("Road"));
		assertTrue(Media.tables.get("audio/playlists").isEmpty());
	}

	@Test
	public void createRenameFillPlayAndEmptyAPlaylist() throws Exception {
		MainGod activity = AppDriver.launch();
		Database db = Database.getInstance(activity);
		AppDriver.openSection(activity, 3);
		ListView folders = tab(activity, 0, LIST);
		int count = db.getPlaylists().size();
		// An empty name is refused with a toast and no playlist is made. Gym is then created and
		// renamed to Run, a net gain of one playlist.
		AppDriver.section(activity).getView().findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v).performClick();
		enterName("");
		assertEquals(activity.getString(R.string.sr8iykt9bcdy84etvo087l8p1qt513afyl3owx4qn), ShadowToast.getTextOfLatestToast());
		assertEquals(count, db.getPlaylists().size());
		enterName("Gym");
		more(folders, titles(folders).indexOf("Gym"));
		tap(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
		enterName("Run");
		assertEquals(count + 1, db.getPlaylists().size());
		int run = titles(folders).indexOf("Run");
		// The adapter item of the Run row is a Playlist, and its id is used to read the playlist's
		// songs.
		String id = ((Playlist) folders.getAdapter().getItem(run)).getId();

		AppDriver.openSection(activity, 0);
		// Row 2 of the songs tab is Bravo. Its add-to-playlist option shows a picker list, and Run
		// is chosen there.
		more(tab(activity, 0, LIST), 2);
		tap(R.id.w9lgzvqh_r_4139cfox92fbxboa8xk2uiek4i2e1e);
		ListView picker = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LIST);
		picker.performItemClick(null, titles(picker).indexOf("Run"), 0);
		AppDriver.idle();
		assertEquals("Bravo", db.getPlaylistSongs(id).get(0).getTitle());

		AppDriver.openSection(activity, 3);
		// The playlist tab is looked up again after switching sections, since the earlier list
		// view may belong to a page that was made anew.
		folders = tab(activity, 0, LIST);
		more(folders, run);
		tap(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
		// Playing the playlist starts MPGod at position 0, with Bravo first in the queue.
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(MPGod.class.getName(), player.getComponent().getClassName());
		assertEquals(0, player.getIntExtra("order_song_playing", -1));
		assertEquals("Bravo", PlaybackFragment.queue.get(0).getTitle());

		// Deleting Bravo from the playlist's detail list without its file empties the playlist in
		// the Database.
		more(detail(tapRow(activity, folders, run)), 1);
		deleteAlsoFiles(false);
		assertTrue(db.getPlaylistSongs(id).isEmpty());
	}

	@Test
	public void thePlaylistIconOfAPrivatePlaylistOpensThatPlaylist() throws Exception {
		MainGod activity = AppDriver.launch();
		AppDriver.openSection(activity, 3);
		View playlists = AppDriver.openTab(activity, 0).getView();
		View create = playlists.findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v);
		create.performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rqyk_tag2u7d1mbebh_6jgsa18dlk06xnknk_xuej)).setChecked(true); // public
		enterName("Fav");
		create.performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.sn16e33e0d5djvr0hzclrubf37h_8os27uvlunmxh)).setChecked(true); // private
		enterName("Mine");
		ListView mine = list(playlists, SONGS);
		// The action icon on the private playlist Mine must start an activity that carries its
		// name.
		mine.getChildAt(titles(mine).indexOf("Mine")).findViewById(R.id.row_action).performClick();
		assertEquals("Mine", shadowOf(activity).getNextStartedActivity().getStringExtra("value_name_lib"));
	}

	@Test
	public void favouriteASongAVideoAndItsArtist() throws Exception {
		MainGod activity = AppDriver.launch();
		Database db = Database.getInstance(activity);
		// Favourites the first device song, Alpha, from its options.
		more(tab(activity, 0, LIST), 1);
		tap(R.id.oce4wqoq2xcfivvh60kpz7a_3_qbrghug__ekv3qd);

		AppDriver.openSection(activity, 2);
		ListView videos = tab(activity, 1, MORE_LIST);
		// The first video of section 2's tab 1 is favourited, and another of its options shows a
		// toast. The artist is the getHistory channel whose id ends with the video's playlist id.
		TrackRecord video = (TrackRecord) videos.getAdapter().getItem(0);
		int favourites = db.getFavoriteTracks().size();
		more(videos, 0);
		tap(R.id.parh7c4m6wop0g6xblj5wibaujbb0nqq_oyzswvre);
		more(videos, 0);
		tap(R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		assertEquals(activity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), ShadowToast.getTextOfLatestToast());
		String artist = null;
		for (MediaItem channel : db.getHistory())
			if (channel.getChannelId().endsWith(video.getPlaylistId()))
				artist = channel.getName();

		AppDriver.openSection(activity, 3);
		assertTrue(titles(tab(activity, 1, MORE_LIST)).contains("Alpha"));
		List<String> favouriteVideos = titles(tab(activity, 2, SONGS));
		// Headers and footers read as "" and are dropped before counting. The favourite videos
		// must grow by one and include this video, and tab 3 must list the artist.
		favouriteVideos.removeAll(Arrays.asList(""));
		assertEquals(favourites + 1, favouriteVideos.size());
		assertTrue(favouriteVideos.contains(video.getSongTitle()));
		assertTrue(titles(tab(activity, 3, R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx)).contains(artist));
	}
}
