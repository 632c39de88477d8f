/*
 * Stores artist records held as MediaItem in tb_artist_youtube and reads them back.
 * toContentValues and fromCursor share column names, insert appends a row, and the delete and
 * lookup methods match on artistId. getByType returns one row per artist. Every method opens the
 * shared AppDatabase itself and closes it before returning.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArtistDao extends BaseDao {
    public ArtistDao(Context context) {
        super(context);
    }

    public ContentValues toContentValues(MediaItem artist){
        ContentValues values = new ContentValues();
        // id is always written as null, so the id held in the MediaItem is never stored;
        // fromCursor reads back whatever id the row ends up with.
        values.putNull("id");
        values.put("artistId", artist.getArtistId());
        values.put("name", artist.getName());
        values.put("album", artist.getAlbum());
        values.put("username", artist.getUsername());
        values.put("des", artist.getDescription());
        values.put("uri", artist.getUri());
        values.put("channel_id", artist.getChannelId());
        values.put("uri", artist.getUri());
        values.put("comment_count", artist.getCommentCount());
        values.put("subscriber_count", artist.getSubscriberCount());
        values.put("total_upload_view_count", artist.getTotalUploadViewCount());
        values.put("video_count", artist.getVideoCount());
        values.put("view_count", artist.getViewCount());
        values.put("type_artist", artist.getType());
        values.put("date_update", artist.getDateUpdate());
        values.put("option1", artist.getOption1());
        values.put("option2", artist.getOption2());
        values.put("option3", artist.getOption3());
        return values;
    }

    /**
     * Returns -1 when the database cannot be opened, otherwise the value insertRow reports. No
     * check for an existing row with the same artistId is made here.
     */
    public long insert(MediaItem artist){
        long insertedIndex = -1;
        if (!database.openDatabase()) {
            return insertedIndex;
        }

        Logger.debug(tag, "inserting row");
        ContentValues values = toContentValues(artist);
        insertedIndex = database.insertRow("tb_artist_youtube", null, values);
        database.closeDatabase();
        return insertedIndex;
    }

    /**
     * A query runs first so that deleteRows is only called when a match exists. -1 means the
     * database did not open or the query returned no cursor, and 0 means no row matched. Any other
     * value is the count from deleteRows. closeDatabase runs whether or not a cursor came back.
     */
    public int deleteByArtistId(String artistId) {
        int affectedIndex = -1;
        if (!database.openDatabase()) {
            return affectedIndex;
        }

        Logger.debug(tag, "deleting row");
        Cursor cursor = database.queryRows("tb_artist_youtube", null,
                "artistId=?",
                new String[]{artistId},
                null, null, null);
        if (null != cursor) {
            affectedIndex = 0;
            if (cursor.getCount() > 0) {
                affectedIndex = database.deleteRows("tb_artist_youtube", "artistId=?", new String[]{artistId});
            }

            cursor.close();
        }

        database.closeDatabase();
        return affectedIndex;
    }

    /**
     * Exceptions are swallowed, and number stays -1 unless deleteRows completed, so -1 covers both
     * a failed open and an error.
     */
    public int deleteAll(){
        int number = -1;
        try {
            if (database.openDatabase()){
                Logger.debug(tag, "deleting all artist youtube");
                number = database.deleteRows("tb_artist_youtube", null, null);
                database.closeDatabase();
            }
        } catch (Exception e){

        }
        return number;
    }

    /**
     * When several rows share the artistId, only the first one the cursor returns is mapped. null
     * means no match, a failed open or an exception.
     */
    public MediaItem getByArtistId(String artistId){
        MediaItem artist = null;
        try {
            if (!database.openDatabase()) {
                return artist;
            }

            Cursor cursor = database.queryRows(
                    "tb_artist_youtube",
                    null,
                    "artistId=?",
                    new String[]{artistId},
                    null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    artist = fromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }

        return artist;
    }

    /**
     * Returns an empty list when nothing matches, when the database does not open, or when the
     * query throws.
     */
    public List<MediaItem> getByType(int type){
        List<MediaItem> artist = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return artist;
            }

            Logger.debug(tag, "select all artist youtube by type");
            // latest row of each artist with the given type
            String query = "SELECT * FROM tb_artist_youtube WHERE id IN (SELECT MAX(id) FROM tb_artist_youtube WHERE type_artist="
                    + type + " GROUP BY artistId) ORDER BY id COLLATE NOCASE DESC";
            // Example: rows with ids 3 and 7 for artist A and id 5 for artist B, all of the given
            // type, yield row 7 then row 5. Each artist keeps only its highest id, and the results
            // are sorted by id in descending order.
            Cursor cursor = database.rawQuery(query, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            MediaItem item = fromCursor(cursor);
                            artist.add(item);
                        } while (cursor.moveToNext());
                    }
                }

                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            database.closeDatabase();
        }

        return artist;
    }

    /**
     * Expects the cursor to be positioned on a row with all listed columns. The subscriber, view
     * and total upload view counts are read with getLong, and the comment and video counts with
     * getInt.
     */
    public static MediaItem fromCursor(Cursor cursor){
        MediaItem item = new MediaItem();
        item.setId(cursor.getLong(cursor.getColumnIndex("id")));
        item.setArtistId(cursor.getString(cursor.getColumnIndex("artistId")));
        item.setName(cursor.getString(cursor.getColumnIndex("name")));
        item.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
        item.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        item.setDescription(cursor.getString(cursor.getColumnIndex("des")));
        item.setUri(cursor.getString(cursor.getColumnIndex("uri")));
        item.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
        item.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
        item.setSubscriberCount(cursor.getLong(cursor.getColumnIndex("subscriber_count")));
        item.setTotalUploadViewCount(cursor.getLong(cursor.getColumnIndex("total_upload_view_count")));
        item.setVideoCount(cursor.getInt(cursor.getColumnIndex("video_count")));
        item.setViewCount(cursor.getLong(cursor.getColumnIndex("view_count")));
        item.setType(cursor.getInt(cursor.getColumnIndex("type_artist")));
        item.setDateUpdate(cursor.getString(cursor.getColumnIndex("date_update")));
        item.setOption1(cursor.getString(cursor.getColumnIndex("option1")));
        item.setOption2(cursor.getString(cursor.getColumnIndex("option2")));
        item.setOption3(cursor.getString(cursor.getColumnIndex("option3")));
        return item;
    }
}
