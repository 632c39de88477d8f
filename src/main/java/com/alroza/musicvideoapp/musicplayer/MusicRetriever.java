/*
 * Holds the content resolver, context and database used for reading music, along with the
 * external-storage MediaStore URIs and a table of genre names. The class as shown only wires these
 * fields up in its constructor.
 */
package com.alroza.musicvideoapp.musicplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.model.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicRetriever {
	final String logTag = "MusicRetriever";

	ContentResolver resolver;
	List<Track> songs = new ArrayList<Track>();
	Random random = new Random();
	Database cache;
	
	public static String [] genreNames = 	{
		"Audiobook",
		"Books & Spoken",
		"Spoken & Audio",
	};
	
	public static Uri genresUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
	public static Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	Context context;

	public MusicRetriever(ContentResolver resolver, Context context) {
		this.resolver = resolver;
		this.context = context;
		// The database comes from Database.getInstance once, at construction, and is kept as
		// cache.
		cache = Database.getInstance(context);
	}

}
