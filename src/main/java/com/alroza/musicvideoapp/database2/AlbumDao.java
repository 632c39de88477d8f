/*
 * Maps Album objects to and from rows of the tb_album_online table through the shared AppDatabase.
 * toContentValues and fromCursor use the same column names, so a written album reads back with the
 * same fields. insertAll writes a whole list in one insertRows call, and getAllAlbumIds collects
 * the distinct stored ids. Each public database method opens the database itself and closes it
 * before returning.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumDao extends BaseDao {
    public AlbumDao(Context context) {
        super(context);
    }

    /**
     * The boolean cached flag is written through ContentValues and read back in fromCursor as an
     * integer greater than zero.
     */
    public ContentValues toContentValues(Album album){
        ContentValues values = new ContentValues();
        values.put("albumId", album.getId());
        values.put("nameAlbum", album.getName());
        values.put("artist", album.getArtist());
        values.put("song_number_songs", album.getNumberSongs());
        values.put("albumDuration", album.getDuration());
        values.put("albumArt", album.getArt());
        values.put("albumUri", album.getUri());
        values.put("song_date_add", album.getDateAdd());
        values.put("albumGenre", album.getGenre());
        values.put("albumIsCached", album.isCached());
        values.put("region_id", album.getRegionId());
        values.put("idGenreSong", album.getGenreId());
        values.put("artistId", album.getArtistId());
        values.put("typeAlbum", album.getType());
        return values;
    }

    /**
     * Returns -1 without touching the list when the database cannot be opened; otherwise it
     * returns whatever insertRows reports. Every album is converted before the single insert call,
     * so an empty list still reaches insertRows, with no rows.
     */
    public long insertAll(List<Album> albums) {
        long insertedIndex = -1;
        if (!database.openDatabase()) {
            return insertedIndex;
        }

        Logger.debug(tag, "inserting collection");
        List<ContentValues> listContentValues = new ArrayList<>();
        for (Album album : albums) {
            ContentValues values = toContentValues(album);
            listContentValues.add(values);
        }

        insertedIndex = database.insertRows("tb_album_online", null, listContentValues);
        database.closeDatabase();
        return insertedIndex;
    }

    /**
     * The map serves as a set: keys are album ids and every value is the empty string, so only the
     * keys carry information.
     */
    public HashMap<String, String> getAllAlbumIds() {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!database.openDatabase()) {
                return map;
            }

            Logger.debug(tag, "selecting songs on playlist");
            // GROUP BY returns each id once even when several rows share it.
            String query = "SELECT albumId FROM tb_album_online GROUP BY albumId";
            Cursor cursor = database.rawQuery(query, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String id = cursor.getString(cursor.getColumnIndex("albumId"));
                            map.put(id, "");
                        } while (cursor.moveToNext());
                    }

                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Error get all song database: " + e.toString());
        } finally {
            database.closeDatabase();
        }
        return map;
    }

    /**
     * The cursor must already sit on a row that contains every column named here; this method
     * neither advances nor closes it.
     */
    public static Album fromCursor(Cursor cursor){
        Album album = new Album();
        album.setId(cursor.getString(cursor.getColumnIndex("albumId")));
        album.setName(cursor.getString(cursor.getColumnIndex("nameAlbum")));
        album.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
        album.setNumberSongs(cursor.getInt(cursor.getColumnIndex("song_number_songs")));
        album.setDuration(cursor.getInt(cursor.getColumnIndex("albumDuration")));
        album.setArt(cursor.getString(cursor.getColumnIndex("albumArt")));
        album.setUri(cursor.getString(cursor.getColumnIndex("albumUri")));
        album.setDateAdd(cursor.getString(cursor.getColumnIndex("song_date_add")));
        album.setGenre(cursor.getString(cursor.getColumnIndex("albumGenre")));
        album.setCached(cursor.getInt(cursor.getColumnIndex("albumIsCached")) > 0);
        album.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
        album.setGenreId(cursor.getString(cursor.getColumnIndex("idGenreSong")));
        album.setArtistId(cursor.getString(cursor.getColumnIndex("artistId")));
        album.setType(cursor.getInt(cursor.getColumnIndex("typeAlbum")));
        return album;
    }
}
