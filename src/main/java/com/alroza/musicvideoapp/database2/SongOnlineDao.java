/*
 * Stores Track objects as rows of the tb_song_online table and reads them back, through the
 * database helper and log tag inherited from BaseDao. Writes go through toContentValues or through
 * update's own column list, and every read turns cursor rows into Track objects with fromCursor,
 * so these three mappings must stay in step. Each public method opens the database, does its query
 * or write, then closes it. save and update first call getSongById, which opens and closes the
 * database itself before the write opens it again. The read methods catch exceptions and return
 * null or an empty collection; the write methods return -1 when the database cannot be opened.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SongOnlineDao extends BaseDao {
    public SongOnlineDao(Context context) {
        super(context);
    }

    /**
     * Maps a Track onto table columns. Column names do not match the Track fields they hold
     * (song_is_cached holds
     * getDuration). fromCursor reads them back with the same pairing, so a change to one side must
     * be mirrored in the other.
     */
    public ContentValues toContentValues(Track media) {
        ContentValues values = new ContentValues();
        // id is written as NULL rather than taken from the Track, so a Track's row id is never
        // copied into a new row; fromCursor reads the stored id back into setRowId.
        values.putNull("id");
        // _idSong is written only on insert; update leaves it as first stored.
        values.put("_idSong", media.getLibraryId());
        values.put("song_id", media.getSongId());
        values.put("song_title", media.getSongTitle());
        values.put("song_album", media.getAlbum());
        values.put("song_genre", media.getGenre());
        values.put("song_album_art", media.getAlbumArt());
        values.put("song_artist", media.getArtist());
        values.put("song_playlist_id", media.getPlaylistId());
        values.put("song_uri", media.getUri());
        values.put("song_link_share", media.getImageUrl());
        values.put("song_duration", media.getDurationSeconds());
        values.put("song_played_count", media.getDateAdded());
        values.put("song_type_store", media.getKind());
        // song_point is not written here, only by update, so a freshly inserted row has no value
        // from the Track in that column.
        values.put("song_date_add", media.getDateAdd());
        values.put("song_date_play", media.getCodec());
        values.put("song_username", media.getDescription());
        values.put("song_channel", media.getThumbnailPath());
        values.put("song_level_like", media.getRating());
        values.put("song_type_song", media.getSongType());
        values.put("song_uri_preview", media.getThumbnailUrl());
        values.put("song_duration_preview", media.getCount());
        values.put("song_is_cached",media.getDuration());
        // A boolean put into ContentValues is stored by SQLite as 1 or 0; fromCursor turns it back
        // with a > 0 test.
        values.put("song_is_preview",media.isDownloaded());
        // song_id_album and song_id_artist receive the file name and file path; these are the
        // columns the album and artist queries filter on, and update does not rewrite them.
        values.put("song_id_album",media.getFileName());
        values.put("song_id_artist",media.getFilePath());
        values.put("song_option1",media.getTag());
        values.put("song_option2",media.getNote());
        values.put("song_option3",media.getSubtitle());
        return values;
    }

    public long insert(Track media){
        // Stays -1 when the database cannot be opened. closeDatabase runs only after a successful
        // open, and an exception from insertRow is not caught here.
        long rowId = -1;
        if (database.openDatabase()) {
            Logger.debug(tag,"inserting row");
            ContentValues initialValues = toContentValues(media);
            // No check for an existing song_id is made, so inserting the same Track twice gives
            // two rows; save guards against this, and the queries below group by song_id.
            rowId = database.insertRow("tb_song_online", null, initialValues);
            database.closeDatabase();
        }
        return rowId;
    }

    /**
     * listMedia must not be null. All rows are converted first and then handed to a single
     * insertRows call, whose result is returned as is.
     */
    public long insertAll(List<Track> listMedia){
        long result = -1;
        if (database.openDatabase()) {
            Logger.debug(tag,"inserting collection");
            List<ContentValues> listContent = new ArrayList<>();
            for (Track media: listMedia
                 ) {
                listContent.add(toContentValues(media));
            }
            result = database.insertRows("tb_song_online", null, listContent);
            database.closeDatabase();
        }
        return result;
    }

    public int deleteAll(){
        int result = -1;
        if (database.openDatabase()) {
            Logger.debug(tag,"deleting all song");
            // A null where clause and null arguments are passed, so every row of the table is
            // targeted.
            result = database.deleteRows("tb_song_online", null, null);
            database.closeDatabase();
        }
        return result;
    }

    public long update(Track media){
        long result = -1;
        // The existence check opens and closes the database on its own; if the song is missing, or
        // the lookup fails, the method returns -1 without opening it again.
        if(getSongById(media.getSongId()) != null) {
            if (database.openDatabase()) {
                Logger.debug(tag,"updating row");
                // The rows are queried a second time on the newly opened connection, and the write
                // happens only if that cursor holds at least one row.
                Cursor c = database.queryRows("tb_song_online", null, "song_id=?", new String[]{media.getSongId()}, null, null, null);
                if (c != null) {
                    if (c.getCount() > 0) {
                        try {
                            // Built separately from toContentValues: it also writes song_point,
                            // but omits id, _idSong, song_id_album and song_id_artist, so those
                            // columns keep their stored values.
                            ContentValues cv = new ContentValues();
                            cv.put("song_id", media.getSongId());
                            cv.put("song_title", media.getSongTitle());
                            cv.put("song_album", media.getAlbum());
                            cv.put("song_genre", media.getGenre());
                            cv.put("song_album_art", media.getAlbumArt());
                            cv.put("song_artist", media.getArtist());
                            cv.put("song_playlist_id", media.getPlaylistId());
                            cv.put("song_uri", media.getUri());
                            cv.put("song_link_share", media.getImageUrl());
                            cv.put("song_duration", media.getDurationSeconds());
                            cv.put("song_played_count", media.getDateAdded());
                            cv.put("song_point", media.getDateModified());
                            cv.put("song_date_add", media.getDateAdd());
                            cv.put("song_date_play", media.getCodec());
                            cv.put("song_username", media.getDescription());
                            cv.put("song_channel", media.getThumbnailPath());
                            cv.put("song_level_like", media.getRating());
                            cv.put("song_type_song", media.getSongType());
                            cv.put("song_uri_preview", media.getThumbnailUrl());
                            cv.put("song_duration_preview", media.getCount());
                            cv.put("song_type_store", media.getKind());
                            cv.put("song_is_cached",media.getDuration());
                            cv.put("song_is_preview",media.isDownloaded());
                            cv.put("song_option1",media.getTag());
                            cv.put("song_option2",media.getNote());
                            cv.put("song_option3",media.getSubtitle());
                            // Every row with this song_id is updated, duplicates included. An
                            // exception while building the values or updating is swallowed and
                            // leaves result at -1.
                            result = database.updateRows("tb_song_online", cv, "song_id=?", new String[]{media.getSongId()});
                        } catch (Exception e) {
                        }
                    } else {
                        result = -1;
                    }
                    // The cursor is closed before the database connection it came from.
                    c.close();
                } else {
                    result = -1;
                }
                database.closeDatabase();
            }
        }
        return result;
    }

    public long save(Track media) {
        // Example: for a Track whose song id has no row, getSongById gives null and insert adds
        // one; a second save of the same Track finds that row and calls update. A lookup that
        // fails to open the database also gives null and so leads to insert.
        if(getSongById(media.getSongId()) == null) {
            return insert(media);
        }else{
            return update(media);
        }
    }

    public void updateAll(ArrayList<Track> listMedia){
        // Results are ignored; a Track with no stored row makes update return -1 and is simply
        // skipped, never inserted.
        for (Track media: listMedia
             ) {
            update(media);
        }
    }

    /**
     * Returns null when no row matches, when the database cannot be opened or when the query
     * throws.
     */
    public Track getSongById(String id) {
        Track media = null;
        try {
            if (!database.openDatabase()) {
                // The return sits inside the try, so the finally block still calls closeDatabase
                // even though the open failed.
                return media;
            }
            Cursor c = database.queryRows("tb_song_online", null, "song_id=?", new String[]{id}, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    // If several rows share the id, only the first one the cursor returns is
                    // converted.
                    c.moveToFirst();
                    media = fromCursor(c);
                } else
                    media = null;
                c.close();
            } else
                media = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return media;
    }

    public HashMap<String,String> getAllSongIds() {
        // Used as a set: each distinct song_id is a key and every value is an empty string.
        HashMap<String,String> list = new HashMap<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // GROUP BY makes each song_id appear once; rows with a NULL song_id fall into one
            // group, which becomes a single null key.
            Cursor c = database.rawQuery("SELECT song_id FROM tb_song_online GROUP BY song_id",null);
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            list.put(c.getString(c.getColumnIndex("song_id")),"");
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only this read logs an error besides printing the stack trace; the list gathered
            // before the failure is still returned.
            Logger.error("Error get all song database: "+e.toString());
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByType(int type) {
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // With SELECT * and GROUP BY song_id, SQLite returns one row per id whose other
            // columns come from one row of that group. COLLATE NOCASE sorts titles
            // case-insensitively, so "apple" comes before "Banana".
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_type_store=? GROUP BY song_id ORDER BY song_title COLLATE NOCASE ASC", new String[]{String.valueOf(type)});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByLevelLike(int levelLike) {
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // song_level_like holds the Track's rating, so levelLike is matched against that
            // stored rating.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_level_like=? GROUP BY song_id ORDER BY song_title COLLATE NOCASE ASC", new String[]{String.valueOf(levelLike)});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByTypeAndAlbum(int type,String albumId){
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // Both conditions must hold; albumId is compared with song_id_album, which holds the
            // file name written by toContentValues.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_type_store=? and song_id_album=? GROUP BY song_id ORDER BY song_title COLLATE NOCASE ASC", new String[]{String.valueOf(type),albumId});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByAlbum(String albumId){
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // Same as the type-and-album query without the type condition, so rows of every store
            // type are returned.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_id_album=? GROUP BY song_id ORDER BY song_title COLLATE NOCASE ASC", new String[]{albumId});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByTypeAndArtist(int type,String artistId){
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // Grouping by song_id and song_title together means one id stored under two titles
            // gives two Tracks, where the album queries would give one.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_type_store=? and song_id_artist=? GROUP BY song_id, song_title ORDER BY song_title COLLATE NOCASE ASC", new String[]{String.valueOf(type),artistId});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getSongsByArtist(String artistId){
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            Logger.debug(tag,"selecting songs on playlist");
            // Same grouping as the type-and-artist query, but for every store type; artistId is
            // compared with song_id_artist, which holds the file path.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_id_artist=? GROUP BY song_id, song_title ORDER BY song_title COLLATE NOCASE ASC", new String[]{artistId});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }

    public ArrayList<Track> getCachedSongs() {
        ArrayList<Track> list = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return list;
            }
            // song_is_cached holds the value of getDuration written on insert and update, so this
            // matches rows where that stored value is 1. Rows are ordered by the song_date_play
            // text, descending and case-insensitive.
            Cursor c = database.rawQuery("SELECT * FROM tb_song_online WHERE song_is_cached=? GROUP BY song_id ORDER BY song_date_play COLLATE NOCASE DESC", new String[]{String.valueOf(1)});
            if (c != null) {
                if (c.getCount() > 0) {
                    // lakukan manipulasi data
                    if (c.moveToFirst()) {
                        do {
                            Track media = fromCursor(c);
                            list.add(media);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return list;
    }


    /**
     * The caller must have moved the cursor onto a row; the cursor is neither advanced nor closed
     * here.
     */
    public static Track fromCursor(Cursor c) {

        // Indexes are looked up by column name on each call, so the mapping does not depend on
        // column order.
        int _id = c.getColumnIndex("id");
        int _id_song = c.getColumnIndex("_idSong");
        int _songId = c.getColumnIndex("song_id");
        int _songTitle = c.getColumnIndex("song_title");
        int _songAlbum = c.getColumnIndex("song_album");
        int _songGenre = c.getColumnIndex("song_genre");
        int _songAlbumArt = c.getColumnIndex("song_album_art");
        int _songArtist = c.getColumnIndex("song_artist");
        int _songPlaylistId = c.getColumnIndex("song_playlist_id");
        int _songUri = c.getColumnIndex("song_uri");
        int _songLinkShare = c.getColumnIndex("song_link_share");
        int _songDuration = c.getColumnIndex("song_duration");
        int _songPlayCount = c.getColumnIndex("song_played_count");
        int _songPoint = c.getColumnIndex("song_point");
        int _songDateAdd = c.getColumnIndex("song_date_add");
        int _songUserName = c.getColumnIndex("song_username");
        int _songChannel = c.getColumnIndex("song_channel");
        int _songLevelLike = c.getColumnIndex("song_level_like");
        int _songTypeSong = c.getColumnIndex("song_type_song");
        int _songUriPreview = c.getColumnIndex("song_uri_preview");
        int _songDurationPreview = c.getColumnIndex("song_duration_preview");
        int _songTypeStore = c.getColumnIndex("song_type_store");
        int _songIsCached = c.getColumnIndex("song_is_cached");
        int _songIsPreview = c.getColumnIndex("song_is_preview");
        int _songIdAlbum = c.getColumnIndex("song_id_album");
        int _songIdArtist = c.getColumnIndex("song_id_artist");
        int _songOption1 = c.getColumnIndex("song_option1");
        int _songOption2 = c.getColumnIndex("song_option2");
        int _songOption3 = c.getColumnIndex("song_option3");

        // song_date_play is never read, so the value written from getCodec does not come back on
        // the returned Track.
        Track song = new Track();
        song.setRowId(c.getLong(_id));
        song.setLibraryId(c.getString(_id_song));
        song.setSongId(c.getString(_songId));
        song.setSongTitle(c.getString(_songTitle));
        song.setAlbum(c.getString(_songAlbum));
        song.setGenre(c.getString(_songGenre));
        song.setAlbumArt(c.getString(_songAlbumArt));
        song.setArtist(c.getString(_songArtist));
        song.setPlaylistId(c.getString(_songPlaylistId));
        song.setUri(c.getString(_songUri));
        song.setImageUrl(c.getString(_songLinkShare));
        song.setDurationSeconds(c.getInt(_songDuration));
        song.setDateAdded(c.getLong(_songPlayCount));
        // song_point is written only by update, so a row that was only inserted gives back
        // whatever that column holds by default.
        song.setDateModified(c.getLong(_songPoint));
        song.setDateAdd(c.getString(_songDateAdd));
        song.setDescription(c.getString(_songUserName));
        song.setThumbnailPath(c.getString(_songChannel));
        song.setRating(c.getInt(_songLevelLike));
        song.setSongType(c.getInt(_songTypeSong));
        song.setThumbnailUrl(c.getString(_songUriPreview));
        song.setCount(c.getInt(_songDurationPreview));
        song.setKind(c.getInt(_songTypeStore));
        // The duration comes from song_is_cached, matching the pairing used when writing.
        song.setDuration(c.getInt(_songIsCached));
        // Reverses the 1 or 0 boolean storage: 1 gives true, 0 gives false.
        song.setDownloaded(c.getInt(_songIsPreview) > 0);
        song.setFileName(c.getString(_songIdAlbum));
        song.setFilePath(c.getString(_songIdArtist));
        song.setTag(c.getString(_songOption1));
        song.setNote(c.getString(_songOption2));
        song.setSubtitle(c.getString(_songOption3));

        return song;
    }
}
