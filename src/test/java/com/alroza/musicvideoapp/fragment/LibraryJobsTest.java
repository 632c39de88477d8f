package com.alroza.musicvideoapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.store.MainGod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3, 14, 15: the device library, rescan, deletes, playlists and favourites, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	/** The device's MediaStore: tables by path ("audio/media", "audio/genres/7/members"...). */
	public static class Media extends ContentProvider {
		static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

		static void add(String table, Object... pairs) {
			Map<String, Object> row = new HashMap<>();
			for (int i = 0; i < pairs.length; i += 2)
				row.put((String) pairs[i], pairs[i + 1]);
			if (!tables.containsKey(table))
				tables.put(table, new ArrayList<Map<String, Object>>());
			tables.get(table).add(row);
		}

		static void song(long id, String artist, String title, String album, String genre) {
			Object[] row = {"_id", id, "artist", artist, "title", title, "_data", "/sdcard/" + title + ".mp3",
					"_display_name", title, "duration", "200000", "album", album, "date_added", "1700000" + id};
			add("audio/media", row);
			add("audio/genres/7/members", row);
		}

		private static List<Map<String, Object>> rows(Uri uri) {
			List<Map<String, Object>> rows = tables.get(uri.getPath().replace("/external/", ""));
			return rows == null ? new ArrayList<Map<String, Object>>() : rows;
		}

		private static boolean matches(Map<String, Object> row, String selection, String[] args) {
			return args == null || String.valueOf(row.get(selection.replace("=?", ""))).equals(args[0]);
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
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int count = 0;
			for (Map<String, Object> row : new ArrayList<>(rows(uri)))
				if (matches(row, selection, args) && rows(uri).remove(row))
					count++;
			return count;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void deviceLibrary() {
		Media.tables.clear();
		Media.song(1, "Nova Lane", "Alpha", "Dawn", "Rock");
		Media.song(2, "Nova Lane", "Bravo", "Dusk", "Rock");
		Media.song(3, "Ray Stone", "Charlie", "Dawn", "Rock");
		Media.add("audio/genres", "_id", 7L, "name", "Rock");
		Media.add("audio/playlists", "_id", 9L, "name", "Road", "_data", "/sdcard/road");
		Robolectric.setupContentProvider(Media.class, "media");
		ReflectionHelpers.setStaticField(DialogManager.class, "alertDialog", null);
	}

	private static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
	}

	private static String rowNames(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			names.append(((AlbumSummary) list.getAdapter().getItem(i)).getName()).append(';');
		return names.toString();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Playlist) list.getAdapter().getItem(i)).getName());
		return names;
	}

	private static Intent tapRow(MainGod activity, ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps a row's "more" view. */
	private static void more(ListView list, int position) throws Exception {
		list.getAdapter().getView(position, null, list).findViewById(R.id.row_more).performClick();
		AppDriver.idle();
	}

	/** Taps a view of the latest dialog. */
	private static void tap(int id) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppDriver.idle();
	}

	/** Deletes through the options dialog's "delete", then the dialog that asks "also the files?". */
	private static void deleteAlsoFiles(boolean files) throws Exception {
		tap(R.id.vmssihoxxl_l3kla9sqgm53u1mq00g6tevvx0o8k7);
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.c7e2g18bal6zx5j_zmt_wc3hjr25ugr1f0ov7swqm)).setChecked(files);
		tap(R.id.g4asel0cplttb6veziutb4dps0qrbe_kvivbgsen1);
	}

	/** Opens the started DetailGod and returns the count of its song rows. */
	private static int detailSongs(Intent started) throws Exception {
		assertEquals(DetailGod.class.getName(), started.getComponent().getClassName());
		DetailGod detail = Robolectric.buildActivity(DetailGod.class, started).setup().get();
		AppDriver.idle();
		ListView songs = (ListView) detail.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		return songs.getAdapter().getCount() - songs.getHeaderViewsCount();
	}

	@Test
	public void browseTheDeviceLibraryByTab() throws Exception {
		MainGod activity = AppDriver.launch();
		assertEquals(3, list(AppDriver.openTab(activity, 0)).getAdapter().getCount() - 1);

		Fragment artists = AppDriver.openTab(activity, 1);
		assertEquals("Nova Lane;Ray Stone;", rowNames(list(artists)));
		Intent artist = tapRow(activity, list(artists), 1);
		assertEquals(1, artist.getIntExtra("type_lib", 0));
		assertEquals("Nova Lane", artist.getStringExtra("value_lib_selected"));
		assertEquals(2, detailSongs(artist));

		Fragment albums = AppDriver.openTab(activity, 2);
		assertEquals("Dawn;Dusk;", rowNames(list(albums)));
		((Spinner) ((MusicListFragment) albums).sortSpinner).setSelection(1);
		AppDriver.idle();
		assertEquals(1, AppSettings.getInstance(activity).getSortAlbum());
		assertEquals(0, AppSettings.getInstance(activity).getSortArtist());
		Intent album = tapRow(activity, list(albums), 2);
		assertEquals(3, album.getIntExtra("type_lib", 0));
		assertEquals("Dusk", album.getStringExtra("value_lib_selected"));
		assertEquals(1, detailSongs(album));
	}

	@Test
	public void firstRunImportsTheDeviceLibraryAndRefreshRescansIt() throws Exception {
		MainGod activity = AppDriver.launch();
		assertTrue(AppSettings.getInstance(activity).isFirstScanMusic());
		assertEquals(3, Database.getInstance(activity).getAllSongs().size());

		Media.tables.get("audio/media").remove(0);
		Media.song(4, "Ray Stone", "Delta", "Noon", "Rock");
		Media.song(5, "Ray Stone", "Echo", "Noon", "Rock");
		shadowOf(activity).clickMenuItem(R.id.actionRefresh);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(activity.getString(R.string.l5yuy9fy9ixo15pqwvzpv1q70591re_9jzb0a1lcc), ShadowToast.getTextOfLatestToast());
		assertEquals(4, Database.getInstance(activity).getAllSongs().size());
		assertEquals("Dawn;Dusk;Noon;", rowNames(list(AppDriver.openTab(activity, 2))));
	}

	@Test
	public void deleteSongAlbumGenreAndPlaylistFolderFromTheDevice() throws Exception {
		MainGod activity = AppDriver.launch();
		Database db = Database.getInstance(activity);
		ListView songs = list(AppDriver.openTab(activity, 0));
		String title = ((Track) songs.getAdapter().getItem(1)).getTitle();
		more(songs, 1);
		deleteAlsoFiles(true);
		assertEquals(2, songs.getAdapter().getCount() - 1);
		assertEquals(2, db.getAllSongs().size());
		assertEquals(2, Media.tables.get("audio/media").size());
		assertFalse(String.valueOf(Media.tables.get("audio/media")).contains(title));

		ListView albums = list(AppDriver.openTab(activity, 2));
		String album = rowNames(albums).split(";")[0];
		more(albums, 1);
		tap(R.id.vmssihoxxl_l3kla9sqgm53u1mq00g6tevvx0o8k7);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertFalse(rowNames(albums).contains(album));
		assertTrue(db.getSongsByAlbum(album).isEmpty());
		assertEquals(1, db.getAllSongs().size());

		ListView genres = list(AppDriver.openTab(activity, 3));
		assertEquals(2, genres.getAdapter().getCount());
		more(genres, 1);
		deleteAlsoFiles(true);
		assertEquals(1, genres.getAdapter().getCount());
		assertTrue(Media.tables.get("audio/genres").isEmpty());
		assertTrue(Media.tables.get("audio/media").isEmpty());

		AppDriver.openSection(activity, 3);
		ListView folders = list(AppDriver.openTab(activity, 0));
		int road = names(folders).indexOf("Road");
		more(folders, road);
		deleteAlsoFiles(false);
		assertFalse(names(folders).contains("Road"));
		assertTrue(Media.tables.get("audio/playlists").isEmpty());
	}

	/** Types a name in the latest dialog's entry box and confirms it. */
	private static void enterName(String name) throws Exception {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.zuuj7g6_0zrs2uorore70occ6zja5_45zv3q8l0op)).setText(name);
		tap(R.id.nhdjts2qh1b8_zbojvhevl2ug4y8dekrvfuzt636x);
	}

	private static ListView playlists(MainGod activity) throws Exception {
		AppDriver.openSection(activity, 3);
		return list(AppDriver.openTab(activity, 0));
	}

	@Test
	public void createRenameFillPlayAndEmptyAPlaylist() throws Exception {
		MainGod activity = AppDriver.launch();
		Database db = Database.getInstance(activity);
		ListView folders = playlists(activity);
		int count = db.getPlaylists().size();
		AppDriver.section(activity).getView().findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v).performClick();
		enterName("");
		assertEquals(activity.getString(R.string.sr8iykt9bcdy84etvo087l8p1qt513afyl3owx4qn), ShadowToast.getTextOfLatestToast());
		assertEquals(count, db.getPlaylists().size());
		enterName("Gym");
		more(folders, names(folders).indexOf("Gym"));
		tap(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
		enterName("Run");
		assertEquals(count + 1, db.getPlaylists().size());
		int run = names(folders).indexOf("Run");
		Playlist playlist = (Playlist) folders.getAdapter().getItem(run);

		AppDriver.openSection(activity, 0);
		ListView songs = list(AppDriver.openTab(activity, 0));
		Track song = (Track) songs.getAdapter().getItem(2);
		more(songs, 2);
		tap(R.id.w9lgzvqh_r_4139cfox92fbxboa8xk2uiek4i2e1e);
		ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		picker.performItemClick(null, names(picker).indexOf("Run"), 0);
		AppDriver.idle();
		assertEquals(song.getTitle(), db.getPlaylistSongs(playlist.getId()).get(0).getTitle());

		folders = playlists(activity);
		more(folders, run);
		tap(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(MPGod.class.getName(), player.getComponent().getClassName());
		assertEquals(0, player.getIntExtra("order_song_playing", -1));
		assertEquals(song.getTitle(), PlaybackFragment.queue.get(0).getTitle());

		Intent opened = tapRow(activity, folders, run);
		DetailGod detail = Robolectric.buildActivity(DetailGod.class, opened).setup().get();
		AppDriver.idle();
		ListView rows = (ListView) detail.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		more(rows, 1);
		deleteAlsoFiles(false);
		assertTrue(db.getPlaylistSongs(playlist.getId()).isEmpty());
	}

	private static String rowTitles(Fragment page, int listId) {
		ListView list = (ListView) page.getView().findViewById(listId);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_title);
			if (title != null)
				titles.append(title.getText()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void favouriteASongAVideoAndItsArtist() throws Exception {
		MainGod activity = AppDriver.launch();
		ListView songs = list(AppDriver.openTab(activity, 0));
		String song = ((Track) songs.getAdapter().getItem(1)).getTitle();
		more(songs, 1);
		tap(R.id.oce4wqoq2xcfivvh60kpz7a_3_qbrghug__ekv3qd);

		AppDriver.openSection(activity, 2);
		Fragment top = AppDriver.openTab(activity, 1);
		ListView videos = (ListView) top.getView().findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		TrackRecord video = (TrackRecord) videos.getAdapter().getItem(0);
		Database db = Database.getInstance(activity);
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
		assertTrue(rowTitles(AppDriver.openTab(activity, 1), R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i).contains(song));
		String videoRows = rowTitles(AppDriver.openTab(activity, 2), R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		assertEquals(favourites + 1, videoRows.split(";").length);
		assertTrue(videoRows.contains(video.getSongTitle()));
		assertTrue(rowTitles(AppDriver.openTab(activity, 3), R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx).contains(artist));
	}
}
