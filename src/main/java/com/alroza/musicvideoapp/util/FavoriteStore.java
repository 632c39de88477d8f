/*
 * A single shared store that checks and updates favourite songs through SongOnlineDao, keyed by
 * the track's songId.
 */
package com.alroza.musicvideoapp.util;

import android.content.Context;

import com.alroza.musicvideoapp.database2.SongOnlineDao;
import com.alroza.musicvideoapp.model.Track;

/**
 * The favourite songs, kept in tb_song_online.
 */
public class FavoriteStore {
	private static FavoriteStore instance;
	private final SongOnlineDao dao;

	private FavoriteStore(Context context) {
		dao = new SongOnlineDao(context);
	}

	public static synchronized FavoriteStore getInstance(Context context) {
		if (instance == null) {
			// Built from the application context so that the shared instance does not hold onto
			// the calling activity.
			instance = new FavoriteStore(context.getApplicationContext());
		}
		return instance;
	}

	public boolean contains(Track track) {
		// A track counts as a favourite when the DAO finds a row for its songId.
		return dao.getSongById(track.getSongId()) != null;
	}

	public void update(Track track) {
		dao.update(track);
	}
}
