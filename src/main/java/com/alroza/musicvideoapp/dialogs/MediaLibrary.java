/*
 * Reads the device's audio catalog through the platform MediaStore and turns rows into Track,
 * Playlist and Genre models, and also deletes songs, playlists, genres and downloaded files. Song
 * scans, genre listings and playlist listings share one row filter: the artist must not be
 * "<unknown>" and the artist, title, duration and album must not be blank after trimming. Most
 * scans also drop any file whose path is a member of one of the genres in GENRE_NAMES. Static
 * query methods need only a Context, while the instance methods also use the Database obtained in
 * the constructor to store scanned songs and to match playlist entries that have no path of their
 * own against tracks already saved.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.secret.StorageHelper;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MediaLibrary {
	public static String TAG = "MediaManager";
	
	/**
	 * Only the value 3 is used below, as the playlist type: both playlist loaders set it, and
	 * getSongsOfPlaylist checks for it to choose the MediaStore members query.
	 */
	public static int TYPE_NONE = 0;
	public static int TYPE_LOCAL = 1;
	public static int TYPE_CLOUD = 2;
	public static int TYPE_PLAYLIST = 3;
	
	public static int MODE_DEFAULT = 0;
	public static int MODE_SECONDARY = 1;
	public static int MODE_TERTIARY = 2;
	
	public static boolean FLAG_ENABLED = true;
	public static boolean FLAG_DEBUG = false;
	public static boolean FLAG_CACHED = false;
	public static boolean FLAG_SKIP_UNKNOWN = false;
	public static boolean FLAG_VERBOSE = false;
	
	/**
	 * Genre names compared case-insensitively in getNotSongPaths; every file in a matching genre
	 * is left out of the song scans.
	 */
	public static String[] GENRE_NAMES = {"Audiobook", "Books & Spoken", "Spoken & Audio"};
	
	public static int currentIndex = 0;
	public static int currentCount = 0;

	/**
	 * Taken from Database.getInstance in the constructor; insertSongs, clearSongs and findTrack
	 * all go through this reference.
	 */
	Database database;
	/**
	 * Replaced by the Context passed to scanAndSaveSongs or scanSongs, so it holds whichever
	 * Context was last used for a scan.
	 */
	private Context context;
	
	public static Uri GENRES_URI = android.provider.MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
	public static Uri MEDIA_URI = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	
	public MediaLibrary(Context context) {
		this.context = context;
		this.database = Database.getInstance(context);
	}
	
	/**
	 * Builds the whole list first and inserts it in one insertSongs call after the cursor is done,
	 * so an exception on any row means no songs from this scan are saved.
	 */
	public void scanAndSaveSongs(Context context) {
		this.context = context;
		int numberSongsInsert = 0;

		ArrayList<Track> localTrackList = new ArrayList<Track>();

		try {
			long timeStart = System.currentTimeMillis();
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] proj = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATE_ADDED};
			Cursor cursor = context.getContentResolver().query(uri, proj, selection, null, null);
			if (cursor != null) {
				// Built once before the loop so that each row costs only a map lookup, not a genre
				// query.
				HashMap<String, String> notSongMap = getNotSongPaths(context);
				while (cursor.moveToNext()) {
					if (!cursor.getString(1).trim().equalsIgnoreCase("<unknown>") && !FormatUtils.isEmpty(cursor.getString(6).trim())
							&& !FormatUtils.isEmpty(cursor.getString(5).trim()) && !FormatUtils.isEmpty(cursor.getString(2).trim())
							&& !FormatUtils.isEmpty(cursor.getString(1).trim()) && !notSongMap.containsKey(cursor.getString(3))) {

						Track track = new Track();
						track.setId(String.valueOf(cursor.getLong(0)));
						track.setPlaylistId("0");
						track.setArtist(cursor.getString(1).trim());
						track.setTitle(cursor.getString(2).trim());
						track.setPath(cursor.getString(3).trim());
						// MediaStore reports duration in milliseconds, and integer division
						// truncates it to whole seconds: 215999 ms becomes 215.
						int duration = Integer.valueOf(cursor.getString(5).trim()) / 1000;
						track.setDuration(duration);
						track.setAlbum(cursor.getString(6).trim());
						// DATE_ADDED is stored in seconds, while Track keeps milliseconds.
						track.setDateAdded(FormatUtils.secondsToMillis(cursor.getString(7).trim()));
						track.setDescription(FormatUtils.getDescription(track));
						// The value 1 matches TYPE_LOCAL.
						track.setType(1);
						localTrackList.add(track);
						numberSongsInsert++;
					}
				}
				cursor.close();
			}
				
			Logger.info("Time scan song: " + (System.currentTimeMillis() - timeStart) / 1000 + " s" );
			this.database.insertSongs(localTrackList);
			
			Logger.info("Total time scan song: " + (System.currentTimeMillis() - timeStart) / 1000 + " s" );
		} catch (Exception e) {
			Logger.info(context.getString(R.string.pfz8x4shmp0r_gny9uezqvcm22oo03boi0s6s_w2k));
			Logger.error(e);
		} finally {
			// Runs on failure as well, so the count logged is the number of rows accepted before
			// the exception, not the number saved.
			Logger.info("Total songs insert: " + numberSongsInsert);
		}
	}
	
	/**
	 * Uses the same query and filter as scanAndSaveSongs but returns the list and writes nothing.
	 * If an exception occurs, the tracks gathered up to that row are still returned.
	 */
	public ArrayList<Track> scanSongs(Context context) {
		this.context = context;
		int numberSongsInsert = 0;

		ArrayList<Track> localTrackList = new ArrayList<Track>();

		try {
			long timeStart = System.currentTimeMillis();
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] proj = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATE_ADDED};
			Cursor cursor = context.getContentResolver().query(uri, proj, selection, null, null);
			if (cursor != null) {
				HashMap<String, String> notSongMap = getNotSongPaths(context);
				while (cursor.moveToNext()) {
					if (!cursor.getString(1).trim().equalsIgnoreCase("<unknown>") && !FormatUtils.isEmpty(cursor.getString(6).trim())
							&& !FormatUtils.isEmpty(cursor.getString(5).trim()) && !FormatUtils.isEmpty(cursor.getString(2).trim())
							&& !FormatUtils.isEmpty(cursor.getString(1).trim()) && !notSongMap.containsKey(cursor.getString(3))) {

						Track track = new Track();
						track.setId(String.valueOf(cursor.getLong(0)));
						track.setPlaylistId("0");
						track.setArtist(cursor.getString(1).trim());
						track.setTitle(cursor.getString(2).trim());
						track.setPath(cursor.getString(3).trim());
						int duration = Integer.valueOf(cursor.getString(5).trim()) / 1000;
						track.setDuration(duration);
						track.setAlbum(cursor.getString(6).trim());
						track.setDateAdded(FormatUtils.secondsToMillis(cursor.getString(7).trim()));
						track.setDescription(FormatUtils.getDescription(track));
						track.setType(1);
						localTrackList.add(track);
						numberSongsInsert++;
					}
				}
				cursor.close();
			}
				
			Logger.info("Time scan song: " + (System.currentTimeMillis() - timeStart) / 1000 + " s" );
			
			Logger.info("Total time scan song: " + (System.currentTimeMillis() - timeStart) / 1000 + " s" );
		} catch (Exception e) {
			Logger.info(context.getString(R.string.pfz8x4shmp0r_gny9uezqvcm22oo03boi0s6s_w2k));
			Logger.error(e);
		} finally {
			Logger.info("Total songs insert: " + numberSongsInsert);
		}
		
		return localTrackList;
	}

	/**
	 * The context parameter is not used; only the song store of the shared Database is cleared.
	 */
	public void clearDatabase(Context context) {
		this.database.clearSongs();
	}
	
	/**
	 * BEGIN FUNCTIONS QUERY DATA
	 */
	
	public static HashMap<String, String> getNotSongPaths(Context context) {
		// Serves as a set: keys are trimmed file paths and every value is an empty string, so only
		// containsKey matters to callers.
		HashMap<String, String> notSongMap = new HashMap<String, String>();
		Cursor cursorPath;
		String[] filePathColumn = { MediaStore.Audio.Media.DATA };
		String audioGenre;
		String audioGenreId;
		String filePath;
		Uri genreUri = GENRES_URI;
		Cursor cursor = context.getContentResolver().query(genreUri,
				new String[] { MediaStore.Audio.Genres._ID,
						MediaStore.Audio.Genres.NAME }, null, null, null);
		if (cursor != null) {
			Uri uri;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				audioGenre = cursor.getString(1);
				audioGenreId = cursor.getString(0);
				// The check is case-insensitive, so a genre named "audiobook" also counts as a
				// match.
				if (audioGenre.equalsIgnoreCase(GENRE_NAMES[0]) || audioGenre.equalsIgnoreCase(GENRE_NAMES[1]) || audioGenre.equalsIgnoreCase(GENRE_NAMES[2])) {
					// Builds the members URI of this one genre on the external volume, so only
					// files tagged with it are read.
					uri = MediaStore.Audio.Genres.Members.getContentUri(
							"external", Long.valueOf(audioGenreId));
					cursorPath = context.getContentResolver().query(
							uri,
							filePathColumn,
							MediaStore.Audio.Media.IS_MUSIC + " != 0",
							null,
							null);
					if (cursorPath != null) {
						cursorPath.moveToFirst();
						while (!cursorPath.isAfterLast()) {
							filePath = cursorPath.getString(0).trim();
							// A file in more than one matching genre is stored only once.
							if (!notSongMap.containsKey(filePath)) {
								notSongMap.put(filePath, "");
							}
							cursorPath.moveToNext();
						}
						cursorPath.close();
					}
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		return notSongMap;
	}
	
	/**
	 * Returns a genre's music rows sorted by title, ignoring case. These tracks get no id, and
	 * spoken-word genres are not removed here, unlike the full scans.
	 */
	public static ArrayList<Track> getSongsOfGenre(Context context, long genreID) {
		ArrayList<Track> localTrackList = new ArrayList<Track>();
		try {
			Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreID);
	        String[] proj = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
	                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
	                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATE_ADDED};
	        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
	        Cursor cursor = context.getContentResolver().query(uri, proj, selection, null, null);
	        if (cursor != null) {
	            while (cursor.moveToNext()) {
					if (!cursor.getString(1).trim().equalsIgnoreCase("<unknown>") && !FormatUtils.isEmpty(cursor.getString(6).trim())
							&& !FormatUtils.isEmpty(cursor.getString(5).trim()) && !FormatUtils.isEmpty(cursor.getString(2).trim())
							&& !FormatUtils.isEmpty(cursor.getString(1).trim())) {
						Track track = new Track();
						track.setPlaylistId("0");
						track.setArtist(cursor.getString(1).trim());
						track.setTitle(cursor.getString(2).trim());
						track.setPath(cursor.getString(3).trim());

						int duration = Integer.valueOf(cursor.getString(5).trim()) / 1000;
						track.setDuration(duration);
						track.setAlbum(cursor.getString(6).trim());
						track.setDateAdded(FormatUtils.secondsToMillis(cursor.getString(7).trim()));
						track.setDescription(FormatUtils.getDescription(track));
						track.setType(1);
						localTrackList.add(track);
					}
				}
				cursor.close();
			}
		} catch (Exception e1) {
			// After a failure the list keeps the rows read so far, and it is still sorted and
			// returned.
			Logger.info(context.getString(R.string.uof1nf2b3w5gstpl9a7xncl3h3vm4l2np8j3rkt4a));
			Logger.infoTag(TAG, "getSongListOfGenre() - Genre: " + genreID + ", number songs insert:" + "" + 0);
		}
		// getGenres relies on this order, because it takes the thumbnail and first path from
		// element 0.
		Collections.sort(localTrackList, new Comparator<Track>() {
			@Override
            public int compare(Track track1, Track track2) {
				return track1.getTitle().compareToIgnoreCase(track2.getTitle());
			}
		});

		return localTrackList;
	}
	
	/**
	 * Merges MediaStore playlists with the external provider's playlists, then fills in each one's
	 * song count and total duration from the local Database.
	 */
	public static ArrayList<Playlist> getPlaylists(Context context) {
		ArrayList<Playlist> playlistLocalList = getLocalPlaylists(context);
		ArrayList<Playlist> playlistCloudList = getCloudPlaylists(context);
		
		Logger.debug("-------- number playlist ------- " + (playlistLocalList.size() + playlistCloudList.size()));
		
		for (Playlist playlistCloud : playlistCloudList) {
			boolean isExisted = false;
			for (Playlist playlistLocal : playlistLocalList) {
				// The name comparison is exact and case-sensitive, so "Chill" and "chill" are both
				// kept. A matching cloud playlist is dropped and the local one takes its place.
				if (playlistCloud.getName().equals(playlistLocal.getName())) {
					isExisted = true;
					break;
				}
			}
			if (!isExisted) {
				playlistLocalList.add(playlistCloud);
			}
		}
		
		for (Playlist playlist : playlistLocalList) {
			// Song counts and durations come from the playlist songs saved in the app Database
			// under the playlist id, not from the provider. For example, saved durations of 200
			// and 185 seconds give a total of 385 seconds.
			ArrayList<Track> trackList = (ArrayList<Track>) Database.getInstance(context).getPlaylistSongs(playlist.getId());
			playlist.setSongCount(trackList.size());

			int totalDuration = 0;
			for (Track track : trackList) {
				totalDuration += track.getDuration();
			}
			playlist.setTotalDuration(totalDuration);
		}
		
		return playlistLocalList;
	}
	
	/**
	 * Reads playlists from MediaStore. A row is kept only if both its id and name are non-blank
	 * after trimming.
	 */
	private static ArrayList<Playlist> getLocalPlaylists(Context context) {
		ArrayList<Playlist> playlistLocalList = new ArrayList<Playlist>();
		try {
			Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
	        String[] projection = new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME, MediaStore.Audio.Playlists.DATA };
	        if (context != null) {
	        	Cursor cursorPlaylist = context.getContentResolver().query(playlistUri, projection, null, null, null);
            while (cursorPlaylist.moveToNext()) {
                if (!FormatUtils.isEmpty(cursorPlaylist.getString(0).trim()) && !FormatUtils.isEmpty(cursorPlaylist.getString(1).trim())) {
                    Playlist playlist = new Playlist();
					playlist.setId(String.valueOf(cursorPlaylist.getLong(0)).trim());
					playlist.setName(cursorPlaylist.getString(1).trim());
					playlist.setType(3);
					
					playlistLocalList.add(playlist);
                }
            }
            cursorPlaylist.close();
		}
		} catch (Exception e) {
			// A failure is logged, and the playlists read before it are still returned.
			Logger.info(context.getString(R.string.jcjji697t45s8i8tvrivvmpkos66ilgph0fcjqfvi));
        }

		return playlistLocalList;
	}
	
	/**
	 * Queries a playlists table from an external content provider URI. The call can throw if that
	 * provider is absent, and the catch below then returns whatever was collected.
	 */
	private static ArrayList<Playlist> getCloudPlaylists(Context context) {
		String cursorColumnName;
		ArrayList<Playlist> playlistCloudList = new ArrayList<Playlist>();

		try {
			if (context != null) {
				Uri uri = Uri.parse("content://com.google.android.music.MusicContent/playlists");
				String[] proj = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
				Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
				while (cursor.moveToNext()) {
					if (!FormatUtils.isEmpty(cursor.getString(0).trim()) && !FormatUtils.isEmpty(cursor.getString(1).trim())) {
						cursorColumnName = cursor.getString(0).trim();

						Playlist playlist = new Playlist();
						playlist.setId(String.valueOf(cursor.getLong(0)).trim());
						playlist.setName(cursor.getString(1).trim());
						playlist.setType(3);
						
						playlistCloudList.add(playlist);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.info(context.getString(R.string.p29tl7jk2b8gw1soqhn6ecsi_f5djoa2knctvvbdz));
		}

		return playlistCloudList;
	}
	
	/**
	 * Lists genres that have at least one song that passes the filter, sorted by name ignoring
	 * case. Each genre carries the count, the total seconds and the artwork of its songs.
	 */
	public static ArrayList<Genre> getGenres(Context context) {
		ArrayList<Genre> genreList = new ArrayList<Genre>();
		if (context != null) {
			try {
				Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
				String[] proj = { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME };
				Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
	            while (cursor.moveToNext()) {
	                if (!FormatUtils.isEmpty(cursor.getString(0).trim()) && !FormatUtils.isEmpty(cursor.getString(1).trim())) {
	                    Genre genre = new Genre();
	                    long genreId = cursor.getLong(0);
						genre.setId(String.valueOf(genreId).trim());
						genre.setName(cursor.getString(1).trim());
	                    
	                    // A separate MediaStore query runs for each genre, so the cost grows with
	                    // the number of genres.
	                    ArrayList<Track> trackList = getSongsOfGenre(context, genreId);
	                    // A genre with no songs that pass the filter is left out entirely.
	                    if (trackList.size() > 0) {
	                    	genre.setSongCount(trackList.size());

							int totalDuration = 0;
	                    	for (Track track : trackList) {
	                    		totalDuration += track.getDuration();
							}
						    genre.setTotalDuration(totalDuration);

	                    	// Because getSongsOfGenre sorts by title, this is the track whose
	                    	// title comes first alphabetically.
	                    	Track track = trackList.get(0);
	                    	genre.setThumbnail(track.getThumbnail());
							genre.setFirstSongPath(track.getPath());
							genre.setArtworkUrl(track.getArtworkUrl());
	                    	
	                    	genreList.add(genre);
	                    }
	                }
	            }
	            cursor.close();
			} catch (Exception e) {
				// If a failure happens partway through, the genres collected so far are still
				// sorted and returned.
				Logger.info(context.getString(R.string.r81m_cg1yz7r03itldv7heb43dnj85oer3rqbgm2d));
			}
		}
		Collections.sort(genreList, new Comparator<Genre>() {
			@Override
            public int compare(Genre genre1, Genre genre2) {
				return genre1.getName().compareToIgnoreCase(genre2.getName());
			}
		});

		return genreList;
	}
	
	/**
	 * END FUNCTIONS QUERY DATA
	 */
	
	/**
	 * BEGIN FUNCTIONS QUERY SONG OF PLAYLIST
	 */
	
	public ArrayList<Track> getSongsOfPlaylist(Context context, long playlistID, int playlistType) {
		// Type 3 reads MediaStore playlist members, where columns 1 to 6 are artist, title, data,
		// display name, duration and album. Any other type reads the external provider, where
		// columns 1 to 4 are artist, title, duration and album.
		ArrayList<Track> localTrackList = new ArrayList<Track>();
		try {
			Cursor cursor = null;
			if (playlistType == 3) {
				Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistID);
				String[] projection = { MediaStore.Audio.Playlists.Members._ID, MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
	                    MediaStore.Audio.Playlists.Members.DURATION, MediaStore.Audio.Media.ALBUM };
				String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
				cursor = context.getContentResolver().query(uri, projection, selection, null, null);
				Log.d(TAG, "================================cursor.getCount: " + cursor.getCount());
			} else {
				Uri uri = Uri.parse("content://com.google.android.music.MusicContent/playlists/" + playlistID + "/members");
				String[] projection = { MediaStore.Audio.Playlists.Members._ID, MediaStore.Audio.Playlists.Members.ARTIST,
	                    MediaStore.Audio.Playlists.Members.TITLE, MediaStore.Audio.Playlists.Members.DURATION, MediaStore.Audio.Playlists.Members.ALBUM };
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
			}
	        
			if (cursor != null) {
				HashMap<String, String> notSongMap = getNotSongPaths(context);
				// moveToFirst returning false means an empty playlist, so the do-while body never
				// runs on an empty cursor.
				if (cursor.moveToFirst()) {
		            do {
		                if (playlistType == 3) {
							if (!cursor.getString(1).trim().equalsIgnoreCase("<unknown>") && !FormatUtils.isEmpty(cursor.getString(6).trim())
									&& !FormatUtils.isEmpty(cursor.getString(5).trim()) && !FormatUtils.isEmpty(cursor.getString(2).trim())
									&& !FormatUtils.isEmpty(cursor.getString(1).trim()) && !notSongMap.containsKey(cursor.getString(3))) {
								Track track = new Track();
								track.setPlaylistId(String.valueOf(playlistID));
								track.setArtist(cursor.getString(1).trim());
								track.setTitle(cursor.getString(2).trim());
								track.setPath(cursor.getString(3).trim());

								// Milliseconds are cut down to whole seconds, in the same way as
								// in the scans.
								int duration = Integer.valueOf(cursor.getString(5).trim()) / 1000;
								track.setDuration(duration);
								track.setAlbum(cursor.getString(6).trim());
								track.setDescription(FormatUtils.getDescription(track));
								localTrackList.add(track);
							}
						} else if (!cursor.getString(1).trim().equalsIgnoreCase("<unknown>") && !FormatUtils.isEmpty(cursor.getString(2).trim())
								&& !FormatUtils.isEmpty(cursor.getString(3).trim()) && !FormatUtils.isEmpty(cursor.getString(4).trim())
								&& !FormatUtils.isEmpty(cursor.getString(1).trim())) {
							Track track = new Track();
							track.setPlaylistId(String.valueOf(playlistID));
							track.setArtist(cursor.getString(1).trim());
							track.setTitle(cursor.getString(2).trim());

							// In this branch the duration is column 3, not column 5, because the
							// external provider's projection has no data or display name columns.
							int duration = Integer.valueOf(cursor.getString(3).trim()) / 1000;
							track.setDuration(duration);
		                    track.setAlbum(cursor.getString(4).trim());
							track.setDescription(FormatUtils.getDescription(track));
		                    // External entries have no local path, so a track is kept only if the
		                    // Database holds a saved track with the same title, artist, album and
		                    // duration in seconds; its path is then reused. Entries with no match
		                    // are dropped.
		                    Track trackExisted = findExistingTrack(track);
		                    
		                    if (trackExisted != null) {
		                    	track.setPath(trackExisted.getPath());
		                    	localTrackList.add(track);
		                    }
		                }
		                
		            } while (cursor.moveToNext());
		        }
				cursor.close();
			}
			
        } catch (Exception e) {
        	Logger.info(context.getString(R.string.mfdx900zt2nj6094njj3v18_81m08sfhn1er6mmb7));
            Logger.infoTag(TAG, "processInsertSongListOfPlaylist() - Playlist: " + playlistID + ", number songs insert:" + "" + 0);
            Logger.infoTag(TAG, "processInsertSongListOfPlaylist() - Return code -1");
        }
		
		return localTrackList;
	}
	
	/**
	 * Returns null both when no saved track matches and when the match has an empty path, so a
	 * non-null result always has a path to play.
	 */
	public Track findExistingTrack(Track track) {
		Track trackExisted = this.database.findTrack(track.getTitle(), track.getArtist(), track.getAlbum(), track.getDuration());
		if (trackExisted == null || trackExisted.getPath().equalsIgnoreCase(""))
			return null;
		else
			return trackExisted;
	}
	
	/**
	 * END QUERY SONG OF PLAYLIST
	 */
	
	public static int deleteSong(Context context, Track track) {
		try {
			String filename = track.getPath();
			// Removes every MediaStore row whose DATA column equals the track path, then deletes
			// the file itself.
			context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA+"=?", new String[]{filename});	
			File localFile = new File(track.getPath());
			localFile.delete();
	    	// The delete results are not checked, so 1 is returned even when no row or file was
	    	// removed; -1 means only that an exception was thrown.
	    	return 1;
	    } catch (Exception e) {
		    return -1;
	    }
	}
	
	public static int deletePlaylist(Context context, Playlist playlist) {
		try {
			String playlistId = playlist.getId();
			// Deletes the MediaStore playlist row by its string id; the user sees a toast in both
			// the success case and the failure case.
			context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, 
					MediaStore.Audio.Playlists._ID + "=?", new String[]{playlistId});
	    } catch (Exception e) {
			ToastUtils.showNoOpToast(context, "delete playlist in media store fail");
			return -1;
	    }
		ToastUtils.showNoOpToast(context, "delete playlist in media store success");
		return 1;
	}
	
	public static int deleteGenre(Context context,Genre genre) {
		try {
			String genreId = genre.getId();
			// Like deletePlaylist but with no toast: 1 unless the resolver throws.
			context.getContentResolver().delete(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, 
					MediaStore.Audio.Genres._ID + "=?", new String[]{genreId});
	    	return 1;
	    } catch (Exception e) {
		    return -1;
	    }
	}
	
	public static int clearDownloadFolder(Context context) {
		try {
			// Uses the app music folder path from StorageHelper.
			String path = StorageHelper.getAppMusicPath();
			File downloadFolder = new File(path);
	         
	         if (downloadFolder.isDirectory())
		         {
		            String[] children = downloadFolder.list();
		            // Only the direct children are deleted. File.delete fails for a subdirectory
		            // that still has entries, so nested content stays.
		            for (int i = 0; i < children.length; i++)
		            {
		            	File file = new File(downloadFolder, children[i]);
						file.delete();
		            }
		         }
	    	// Also returned when the path is not a directory and nothing was deleted.
	    	return 1;
	    } catch (Exception e) {
		    return -1;
	    }
	}
	
	public static int deleteFile(Context context, String path) {
		try {
			File file = new File(path);
			// File.delete reports failure by returning false rather than by throwing, and that
			// result is ignored, so this method returns 1 even for a path that does not exist.
			file.delete();
	    	return 1;
	    } catch (Exception e) {
		    return -1;
	    }
	}
}
