package com.alroza.musicvideoapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Spinner;

import com.alroza.musicvideoapp.AppDriver;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.store.DetailGod;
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

	private static Intent tapRow(MainGod activity, ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(activity).getNextStartedActivity();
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
}
