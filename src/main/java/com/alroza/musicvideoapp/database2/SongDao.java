/*
 * Reads and writes song rows in the tb_song table through the database helper inherited from
 * BaseDao, converting between rows and Track objects with toContentValues and cursorToSong. Each
 * method that touches the table opens the database, runs its query or statement, and closes it
 * before returning, giving -1, null or an empty list when opening fails. Several rows may share a
 * song_id, so most list queries keep only the row with the highest id for each song_id, while
 * getSong and findSong take the first match. getArtists and getAlbums aggregate the same rows into
 * AlbumSummary entries rather than Tracks.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SongDao extends BaseDao {

    public SongDao(Context context) {
        super(context);
    }

    /**
     * Maps a Track onto tb_song columns. Several column names do not match the getter stored in
     * them (for example song_played_count holds getDateAdded).
     * cursorToSong reads the same pairings back, so both methods must change together.
     */
    public ContentValues toContentValues(Track track) {
        ContentValues values = new ContentValues();
        // id is sent as NULL rather than taken from the Track, so the rowId that cursorToSong
        // loads is never written back, and song_point is not set here at all.
        values.putNull("id");
        values.put("_idSong", track.getLibraryId());
        values.put("song_id", track.getSongId());
        values.put("song_title", track.getSongTitle());
        values.put("song_album", track.getAlbum());
        values.put("song_genre", track.getGenre());
        values.put("song_album_art", track.getAlbumArt());
        values.put("song_artist", track.getArtist());
        values.put("song_playlist_id", track.getPlaylistId());
        values.put("song_uri", track.getUri());
        values.put("song_duration", track.getDurationSeconds());
        values.put("song_played_count", track.getDateAdded());
        values.put("song_date_add", track.getDateAdd());
        values.put("song_username", track.getDescription());
        values.put("song_channel", track.getThumbnailPath());
        values.put("song_level_like", track.getRating());
        values.put("song_type_song", track.getSongType());
        values.put("song_option1", track.getTag());
        values.put("song_option2", track.getNote());
        values.put("song_option3", track.getSubtitle());
        return values;
    }

    /**
     * Converts each Track with toContentValues and hands the whole list to insertRows on tb_song
     * in one call; the result is whatever insertRows reports, or -1 when the database does not
     * open.
     */
    public long insertAll(List<Track> items) {
        long value = -1;
        if(database.openDatabase()){
            Logger.log(tag, "inserting collection");
            List<ContentValues> values = new ArrayList<ContentValues>();
            for( Track item : items){
                values.add(toContentValues(item));
            }
            value = database.insertRows("tb_song", null, values);
            database.closeDatabase();
        }
        return value;
    }

    /**
     * Checks for a matching song_id first, so a missing song returns 0 without calling deleteRows,
     * while -1 means the database did not open or the query gave no cursor. Every row with that
     * song_id is removed, not just one.
     */
    public int deleteSong(String songId) {
        int result = -1;
        if(database.openDatabase()){
            Logger.log(tag, "deleting row");
            Cursor cursor = database.queryRows("tb_song", null, "song_id=?", new String[]{songId}, null, null, null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    result = database.deleteRows("tb_song", "song_id=?", new String[]{songId});
                } else {
                    result = 0;
                }
                cursor.close();
            }
            database.closeDatabase();
        }
        return result;
    }

    /**
     * Deletes all rows of tb_song with no where clause, returning deleteRows' count, or -1 when
     * the database does not open.
     */
    public int deleteAll() {
        int result = -1;
        if(database.openDatabase()){
            Logger.log(tag, "deleting all song");
            result = database.deleteRows("tb_song",null,null);
            database.closeDatabase();
        }
        return result;
    }

    /**
     * A playlistId of "0" is treated as every song and routed to deleteAll, which opens and closes
     * the database itself; any other id deletes only rows whose song_playlist_id equals it. A null
     * id returns -1 without touching the table.
     */
    public int deleteByPlaylist(String playlistId) {
        int result = -1;
        if (playlistId != null) {
            if (playlistId.equalsIgnoreCase("0")) {
                result = deleteAll();
            } else {
                if (database.openDatabase()) {
                    Logger.log(tag, "deleting all song on playlist");
                    result = database.deleteRows("tb_song", "song_playlist_id=?", new String[]{playlistId});
                    database.closeDatabase();
                }
            }
        }
        return result;
    }

    /**
     * Removes every row whose song_artist equals artist exactly; null returns -1 without opening
     * the database, while an empty string is accepted and matches rows with an empty artist.
     */
    public int deleteByArtist(String artist) {
        int result = -1;
        if (artist != null) {
            if (database.openDatabase()) {
                Logger.log(tag, "deleting all song on album");
                result = database.deleteRows("tb_song", "song_artist=?", new String[]{artist});
                database.closeDatabase();
            }
        }
        return result;
    }

    /**
     * Same pattern as deleteByArtist, keyed on song_album.
     */
    public int deleteByAlbum(String album) {
        int result = -1;
        if (album != null) {
            if (database.openDatabase()) {
                Logger.log(tag, "deleting all song on album");
                result = database.deleteRows("tb_song", "song_album=?", new String[]{album});
                database.closeDatabase();
            }
        }
        return result;
    }

    /**
     * Overwrites every mapped column of the rows matching track.getSongId() except id, including
     * song_point, which toContentValues leaves out. Returns the updated row count, or -1 when the
     * song is missing or the update throws.
     */
    public int updateSong(Track track) {
        int result = -1;
        // getSong opens and closes the database on its own, so this check runs before this method
        // opens it.
        if(getSong(track.getSongId())!=null){
            if(database.openDatabase()){
                Logger.log(tag, "updating row");
                // The existence check is repeated inside the open connection; with no rows the
                // result stays -1.
                Cursor cursor = database.queryRows("tb_song", null, "song_id=?", new String[]{track.getSongId()}, null, null, null);
                if(cursor != null){
                    if(cursor.getCount()>0){
                        try{
                            // id is left out of these values, so the matched rows keep their own
                            // row ids.
                            ContentValues values = new ContentValues();
                            values.put("_idSong", track.getLibraryId());
                            values.put("song_id", track.getSongId());
                            values.put("song_title", track.getSongTitle());
                            values.put("song_album", track.getAlbum());
                            values.put("song_genre", track.getGenre());
                            values.put("song_album_art", track.getAlbumArt());
                            values.put("song_artist", track.getArtist());
                            values.put("song_playlist_id", track.getPlaylistId());
                            values.put("song_uri", track.getUri());
                            values.put("song_duration", track.getDurationSeconds());
                            values.put("song_played_count", track.getDateAdded());
                            // cursorToSong loads song_point into dateModified, so a Track obtained
                            // from getSong and passed back here keeps its point, whereas a freshly
                            // built Track writes whatever getDateModified returns.
                            values.put("song_point", track.getDateModified());
                            values.put("song_date_add", track.getDateAdd());
                            values.put("song_username", track.getDescription());
                            values.put("song_channel", track.getThumbnailPath());
                            values.put("song_level_like", track.getRating());
                            values.put("song_type_song", track.getSongType());
                            values.put("song_option1", track.getTag());
                            values.put("song_option2", track.getNote());
                            values.put("song_option3", track.getSubtitle());
                            // All rows sharing the song_id receive the same values, so the
                            // returned count can be greater than 1.
                            result = database.updateRows("tb_song", values, "song_id=?", new String[]{track.getSongId()});
                        } catch(Exception ex){}
                    } else {
                        result = -1;
                    }
                    cursor.close();
                }else result = -1;
                database.closeDatabase();
            }
        } else result = -1;

        return result;
    }

    /**
     * Sets song_point to 0 on every row with this song_id; song_id is written back with its own
     * value. Returns the updated count, or -1 when the song is absent, the database does not open,
     * or the update throws.
     */
    public int resetSongPoint(String songId) {
        int result = -1;
        if(getSong(songId)!=null){
            if(database.openDatabase()){
                Logger.log(tag, "reset point favor row");
                Cursor cursor = database.queryRows("tb_song", null, "song_id=?", new String[]{songId}, null, null, null);
                if(cursor != null){
                    if(cursor.getCount()>0){
                        try{
                            ContentValues values = new ContentValues();
                            values.put("song_id", songId);
                            values.put("song_point", 0);
                            result = database.updateRows("tb_song", values, "song_id=?", new String[]{songId});
                        } catch(Exception ex){}
                    } else {
                        result = -1;
                    }
                    cursor.close();
                }else result = -1;
                database.closeDatabase();
            }
        } else result = -1;

        return result;
    }

    /**
     * Zeroes song_point on all rows. The full-table query just detects an empty table, which
     * returns -1 rather than 0; with 5 rows the result is 5.
     */
    public int resetAllPoints() {
        int result = -1;
        if(database.openDatabase()){
            Logger.log(tag, "reset point favor row");
            Cursor cursor = database.queryRows("tb_song", null, null, null, null, null, null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    try{
                        ContentValues values = new ContentValues();
                        values.put("song_point", 0);
                        result = database.updateRows("tb_song", values, null, null);
                    } catch(Exception ex){}
                } else {
                    result = -1;
                }
                cursor.close();
            }else result = -1;
            database.closeDatabase();
        }

        return result;
    }

    /**
     * Returns the first row the cursor yields for songId, or null when none matches, the database
     * does not open, or reading throws. With several rows for one song_id there is no ORDER BY, so
     * this query does not fix which one comes back. The finally block calls closeDatabase even on
     * the early return after a failed open.
     */
    public Track getSong(String songId) {
        Track track = null;
        try{
            if(!database.openDatabase()){
                return track;
            }
            Cursor cursor = database.queryRows("tb_song", null, "song_id=?", new String[]{songId}, null, null, null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    track = cursorToSong(cursor);
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return track;
    }

    /**
     * All four fields must match exactly; duration is bound as text, so 215 is passed as "215".
     * Only the first matching row is converted, and a miss, a failed open or an exception gives
     * null.
     */
    public Track findSong(String title, String artist, String album, int duration) {
        Track track = null;
        try{
            if(!database.openDatabase()){
                return track;
            }
            Cursor cursor = database.queryRows("tb_song", null, "song_title=? AND song_artist=? AND song_album=? AND song_duration=?",
                    new String[]{title,artist,album,duration+""},null, null, null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    track = cursorToSong(cursor);
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return track;
    }

    /**
     * Keeps rows whose song_date_add matches the largest value of that column read as an integer,
     * then collapses them to one row per song_id and sorts by title ignoring case.
     */
    public List<Track> getLatestSongs() {
        List<Track> songs = new ArrayList<Track>();
        try{
            if (!database.openDatabase()) {
                return songs;
            }
            Logger.log(tag, "selecting songs on playlist");
            Cursor cursor = database.rawQuery("SELECT * FROM tb_song WHERE song_date_add IN (SELECT MAX(cast(song_date_add as Int)) FROM tb_song)  GROUP BY song_id ORDER BY song_title COLLATE NOCASE ASC",new String[]{});
            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return songs;
    }

    /**
     * Returns one Track per song_id, the row with the highest id: rows with ids 3 and 7 sharing a
     * song_id yield only row 7. An exception is logged and the list is returned as filled so far,
     * possibly empty.
     */
    public List<Track> getAllSongs() {
        List<Track> songs = new ArrayList<Track>();
        try{
            if (!database.openDatabase()) {
                return songs;
            }
            Logger.log(tag, "selecting songs on playlist");
            Cursor cursor = database.rawQuery("SELECT * FROM tb_song WHERE id IN (SELECT MAX(id) FROM tb_song GROUP BY song_id) ORDER BY song_title COLLATE NOCASE ASC",null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
            Logger.print("Error get all song database: " + e.toString());
        } finally {
            database.closeDatabase();
        }

        Logger.print("Number song database: "+String.valueOf(songs.size()));
        return songs;
    }

    /**
     * Uses the same one-row-per-song_id selection as getAllSongs but orders by song_point, highest
     * first, with LIMIT at offset 0: maxNumber 10 gives "LIMIT 0, 10". In SQLite a negative limit
     * removes the cap and 0 returns nothing.
     */
    public List<Track> getMostPlayedSongs(int maxNumber) {
        List<Track> songs = new ArrayList<Track>();
        try{
            if(!database.openDatabase()){
                return songs;
            }
            String query = "SELECT * FROM tb_song WHERE id IN (SELECT MAX(id) FROM tb_song GROUP BY song_id) ORDER BY song_point COLLATE NOCASE DESC LIMIT 0, "
                                +String.valueOf(maxNumber);
            Cursor cursor = database.rawQuery(query,null);
            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
            Logger.print("Error get most song database: " + e.toString());
        } finally {
            database.closeDatabase();
        }

        Logger.print("Number most song listen database: "+String.valueOf(songs.size()));
        return songs;
    }

    /**
     * Wraps the keyword in % wildcards, so "love" becomes "%love%" and matches anywhere in artist,
     * title, album or genre; SQLite's LIKE ignores ASCII case. A null or empty keyword returns an
     * empty list without opening the database.
     */
    public List<Track> searchSongs(String keyword) {
        List<Track> songs = new ArrayList<Track>();
        if(keyword == null || keyword.equalsIgnoreCase("") ) return songs;
        String term = "%"+keyword+"%";
        try{
            if(!database.openDatabase()){
                return songs;
            }
            Logger.log(tag, "selecting songs on playlist");
            // Unlike the other list queries this groups by song_title, so two different songs with
            // the same title appear once, as the row with the highest id.
            Cursor cursor = database.rawQuery("SELECT * FROM tb_song WHERE id IN (SELECT MAX(id) FROM tb_song WHERE song_artist like ? OR song_title like ? OR song_album like ? OR song_genre like ? GROUP BY song_title) ORDER BY song_title COLLATE NOCASE ASC",
                    new String[]{term,term,term,term});

            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return songs;
    }

    /**
     * Builds one AlbumSummary per distinct song_artist: song_number_songs counts every row of the
     * artist, repeated song_ids included, and totalDuration sums their song_duration, so rows of
     * 200, 180 and 240 seconds give 3 and 620. Rows with a null artist form one group whose count
     * is 0, since count skips nulls, though their durations still sum. song_album_art, song_uri
     * and song_date_add are not aggregated, so SQLite takes them from one row of the group.
     */
    public List<AlbumSummary> getArtists() {
        List<AlbumSummary> allArtists = new ArrayList<AlbumSummary>();
        try{

            if (!database.openDatabase()) {
                return allArtists;
            }
            Logger.log(tag, "selecting all artist list");

            Log.d(tag,"SELECT song_artist, song_album_art, song_uri, song_date_add, count(song_artist) as song_number_songs, sum(song_duration) as totalDuration  FROM tb_song group by song_artist ORDER BY song_artist COLLATE NOCASE ASC");

            Cursor cursor = database.rawQuery("SELECT song_artist, song_album_art, song_uri, song_date_add, count(song_artist) as song_number_songs, sum(song_duration) as totalDuration  FROM tb_song group by song_artist ORDER BY song_artist COLLATE NOCASE ASC",null);

            if(cursor != null){
                if(cursor.getCount()>0 ){
                    if (cursor.moveToFirst()){
                        int numCol;
                        do{
                            AlbumSummary item = new AlbumSummary();

                            // Columns are found by the aliases in the SELECT, so renaming an alias
                            // there means changing the matching getColumnIndex call.
                            numCol = cursor.getColumnIndex("song_artist");
                            item.setName(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_number_songs");
                            item.setNumberSongs(cursor.getInt(numCol));
                            numCol = cursor.getColumnIndex("totalDuration");
                            item.setTotalDuration(cursor.getInt(numCol));

                            numCol = cursor.getColumnIndex("song_album_art");
                            item.setAlbumArt(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_uri");
                            item.setUri(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_date_add");
                            item.setDateAdd(cursor.getString(numCol));

                            allArtists.add(item);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return allArtists;
    }

    /**
     * Returns the row with the highest id for each song_id among the artist's rows, sorted by
     * title ignoring case; a null or empty artist returns an empty list without opening the
     * database.
     */
    public List<Track> getSongsByArtist(String artist) {
        List<Track> songs = new ArrayList<Track>();
        if(artist == null || artist.equalsIgnoreCase("") ) return songs;
        try{
            if(!database.openDatabase()){
                return songs;
            }
            Logger.log(tag, "selecting songs on playlist");
            Cursor cursor = database.rawQuery("SELECT * FROM tb_song WHERE id IN (SELECT MAX(id) FROM tb_song WHERE song_artist=? GROUP BY song_id) ORDER BY song_title COLLATE NOCASE ASC",
                    new String[]{artist});

            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return songs;
    }

    /**
     * Same selection as getSongsByArtist, filtered by exact song_album.
     */
    public List<Track> getSongsByAlbum(String album) {
        List<Track> songs = new ArrayList<Track>();
        if(album == null || album.equalsIgnoreCase("") ) return songs;
        try{
            if(!database.openDatabase()){
                return songs;
            }
            Logger.log(tag, "selecting songs on playlist");

            Cursor cursor = database.rawQuery("SELECT * FROM tb_song WHERE id IN (SELECT MAX(id) FROM tb_song WHERE song_album=? GROUP BY song_id) ORDER BY song_title COLLATE NOCASE ASC",
                    new String[]{album});

            if(cursor != null){
                if(cursor.getCount()>0){
                    if(cursor.moveToFirst()){
                        do{
                            Track track = cursorToSong(cursor);
                            songs.add(track);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return songs;
    }

    /**
     * Mirrors getArtists grouped by song_album, storing the album name through setName; counts and
     * duration sums cover every row of the album, repeated song_ids included, and a null album
     * groups with count 0.
     */
    public List<AlbumSummary> getAlbums() {
        List<AlbumSummary> allAlbums = new ArrayList<AlbumSummary>();
        try{
            if (!database.openDatabase()) {
                return allAlbums;
            }
            Logger.log(tag, "selecting all artist list");

            Log.d(tag,"SELECT song_album, song_album_art, song_uri, song_date_add, count(song_album) as song_number_songs, sum(song_duration) as totalDuration  FROM tb_song group by song_album ORDER BY song_album COLLATE NOCASE ASC");

            Cursor cursor = database.rawQuery("SELECT song_album, song_album_art, song_uri, song_date_add, count(song_album) as song_number_songs, sum(song_duration) as totalDuration  FROM tb_song group by song_album ORDER BY song_album COLLATE NOCASE ASC",null);
            if(cursor != null){
                if(cursor.getCount()>0 ){
                    if (cursor.moveToFirst()){
                        int numCol;
                        do{
                            AlbumSummary item = new AlbumSummary();

                            numCol = cursor.getColumnIndex("song_album");
                            item.setName(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_number_songs");
                            item.setNumberSongs(cursor.getInt(numCol));
                            numCol = cursor.getColumnIndex("totalDuration");
                            item.setTotalDuration(cursor.getInt(numCol));

                            numCol = cursor.getColumnIndex("song_album_art");
                            item.setAlbumArt(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_uri");
                            item.setUri(cursor.getString(numCol));
                            numCol = cursor.getColumnIndex("song_date_add");
                            item.setDateAdd(cursor.getString(numCol));

                            allAlbums.add(item);
                        }while(cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }
        return allAlbums;
    }

    /**
     * Expects a cursor already positioned on a row that carries every tb_song column, as SELECT *
     * gives; getColumnIndex returns -1 for an absent column and the getter then throws, so the
     * aggregate cursors of getArtists and getAlbums are read field by field instead.
     */
    public static Track cursorToSong(Cursor cursorSong) {
        Track track = new Track();
        // rowId is filled from id here, though toContentValues does not write it back.
        track.setRowId(cursorSong.getLong(cursorSong.getColumnIndex("id")));
        track.setLibraryId(cursorSong.getString(cursorSong.getColumnIndex("_idSong")));
        track.setSongId(cursorSong.getString(cursorSong.getColumnIndex("song_id")));
        track.setSongTitle(cursorSong.getString(cursorSong.getColumnIndex("song_title")));
        track.setAlbum(cursorSong.getString(cursorSong.getColumnIndex("song_album")));
        track.setGenre(cursorSong.getString(cursorSong.getColumnIndex("song_genre")));
        track.setAlbumArt(cursorSong.getString(cursorSong.getColumnIndex("song_album_art")));
        track.setArtist(cursorSong.getString(cursorSong.getColumnIndex("song_artist")));
        track.setPlaylistId(cursorSong.getString(cursorSong.getColumnIndex("song_playlist_id")));
        track.setUri(cursorSong.getString(cursorSong.getColumnIndex("song_uri")));
        track.setDurationSeconds(cursorSong.getInt(cursorSong.getColumnIndex("song_duration")));
        track.setDateAdded(cursorSong.getLong(cursorSong.getColumnIndex("song_played_count")));
        track.setDateModified(cursorSong.getLong(cursorSong.getColumnIndex("song_point")));
        track.setDateAdd(cursorSong.getString(cursorSong.getColumnIndex("song_date_add")));
        track.setDescription(cursorSong.getString(cursorSong.getColumnIndex("song_username")));
        track.setThumbnailPath(cursorSong.getString(cursorSong.getColumnIndex("song_channel")));
        track.setRating(cursorSong.getInt(cursorSong.getColumnIndex("song_level_like")));
        track.setSongType(cursorSong.getInt(cursorSong.getColumnIndex("song_type_song")));
        track.setTag(cursorSong.getString(cursorSong.getColumnIndex("song_option1")));
        track.setNote(cursorSong.getString(cursorSong.getColumnIndex("song_option2")));
        track.setSubtitle(cursorSong.getString(cursorSong.getColumnIndex("song_option3")));
        return track;
    }
}
