/*
 * Checks that the song and playlist adapters fill a row from their list and wire its views to one
 * shared listener, which stores the tapped view's tag in a one-slot array. The song test expects
 * the more view's tag to join the adapter's last constructor argument and the row position, as
 * "6,1". The playlist test expects both the more view and the action view to carry the bare
 * position.
 */
package com.alroza.musicvideoapp.gui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RowAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One slot written by the listener; performClick runs onClick on the calling thread, so the
	 * slot is filled before the next assertion reads it.
	 */
	private final Object[] clicked = new Object[1];
	private final View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clicked[0] = v.getTag();
		}
	};

	@Test
	public void songRowShowsItsTrackAndItsMoreViewHandsOnFlagAndPosition() {
		ArrayList<Track> songs = new ArrayList<Track>();
		for (String title : new String[]{"First", "Second"}) {
			Track track = new Track();
			track.setSongTitle(title);
			track.setArtist("Artist " + title);
			songs.add(track);
		}
		SongAdapter adapter = new SongAdapter(context, songs, null, listener, 6);
		// No recycled view is passed in, and the FrameLayout only serves as the parent the row is
		// inflated against.
		View row = adapter.getView(1, null, new FrameLayout(context));
		assertEquals(2, adapter.getCount());
		assertEquals("Second", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
		assertEquals("Artist Second", ((TextView) row.findViewById(R.id.row_subtitle)).getText().toString());
		row.findViewById(R.id.row_more).performClick();
		assertEquals("6,1", clicked[0]);
		assertEquals(View.GONE, row.findViewById(R.id.row_action).getVisibility());
	}

	@Test
	public void playlistRowHandsItsPositionToMenuAndOpenListeners() {
		ArrayList<Playlist> playlists = new ArrayList<Playlist>();
		playlists.add(new Playlist("1", "Mix", 3, 0, 0, ""));
		playlists.add(new Playlist("2", "Road", 3, 0, 0, ""));
		VideoAdapter adapter = new VideoAdapter(context, playlists, null, listener, listener, false, 3);
		View row = adapter.getView(1, null, new FrameLayout(context));
		assertEquals("Road", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
		row.findViewById(R.id.row_more).performClick();
		assertEquals(1, clicked[0]);
		// Cleared so the next assertion can pass only if the action view's own click sets the tag.
		clicked[0] = null;
		row.findViewById(R.id.row_action).performClick();
		assertEquals(1, clicked[0]);
	}
}
