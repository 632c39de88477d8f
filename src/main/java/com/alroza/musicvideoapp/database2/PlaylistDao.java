/*
 * Keeps Playlist records in tb_playlist, keyed by the string id the Playlist already carries.
 * Writes go through insert, insertAll, update or save, and reads go through getById, getAll,
 * getAllByType and getByTypeFilter, all mapping rows with fromCursor. Each public method opens the
 * shared database and closes it before returning. save and update call getById first, so that
 * lookup has closed its connection before the write reopens it.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDao extends BaseDao {
    public PlaylistDao(Context context) {
        super(context);
    }

    /**
     * The id is taken from the Playlist rather than left to the database. The same five columns
     * are built again in insertAll and update, so a new column has to be added in all three
     * places.
     */
    public long insert(Playlist playlist) {
        long insertedIndex = -1;
        if (!database.openDatabase()) {
            return insertedIndex;
        }

        Logger.debug(tag, "inserting row");
        ContentValues values = new ContentValues();
        values.put("id", playlist.getId());
        values.put("name", playlist.getName());
        values.put("type", playlist.getType());
        values.put("uri", playlist.getUri());
        values.put("date_add", playlist.getDateAdd());
        insertedIndex = database.insertRow("tb_playlist", null, values);
        database.closeDatabase();
        return insertedIndex;
    }

    /**
     * All rows go to insertRows in one call. -1 means the database could not be opened; otherwise
     * the value is what insertRows reports.
     */
    public long insertAll(List<Playlist> listPlaylist) {
        long insertedIndex = -1;
        if (!database.openDatabase()) {
            return insertedIndex;
        }

        Logger.debug(tag, "inserting row");
        List<ContentValues> listValues = new ArrayList<>();
        for (Playlist playlist : listPlaylist) {
            ContentValues values = new ContentValues();
            values.put("id", playlist.getId());
            values.put("name", playlist.getName());
            values.put("type", playlist.getType());
            values.put("uri", playlist.getUri());
            values.put("date_add", playlist.getDateAdd());
            listValues.add(values);
        }

        insertedIndex = database.insertRows("tb_playlist", null, listValues);
        database.closeDatabase();
        return insertedIndex;
    }

    /**
     * Calls insert when getById finds nothing and update otherwise. The result is therefore
     * insert's row value in one case and update's affected count in the other, both returned as
     * long.
     */
    public long save(Playlist playlist) {
        Playlist existingPlaylist = getById(playlist.getId());
        return (existingPlaylist == null) ? insert(playlist) : update(playlist);
    }

    /**
     * Same pattern as deleteByType: a query runs first. The result is -1 when the open fails or no
     * cursor comes back, 0 when nothing matches, and otherwise the deleteRows count.
     */
    public int deleteById(String id) {
        int affectedIndex = -1;
        if (!database.openDatabase()) {
            return affectedIndex;
        }

        Logger.debug(tag, "deleting row");
        Cursor cursor = database.queryRows("tb_playlist", null,
                "id=?",
                new String[]{id},
                null, null, null);
        if (null != cursor) {
            affectedIndex = 0;
            if (cursor.getCount() > 0) {
                affectedIndex = database.deleteRows("tb_playlist", "id=?", new String[]{id});
            }

            cursor.close();
        }

        database.closeDatabase();
        return affectedIndex;
    }

    /**
     * The int type is turned into a string argument for both the check query and the delete.
     */
    public int deleteByType(int type) {
        int affectedIndex = -1;
        if (!database.openDatabase()) {
            return affectedIndex;
        }

        Logger.debug(tag, "deleting row");
        Cursor cursor = database.queryRows("tb_playlist", null,
                "type=?",
                new String[]{String.valueOf(type)},
                null, null, null);
        if (null != cursor) {
            affectedIndex = 0;
            if (cursor.getCount() > 0) {
                affectedIndex = database.deleteRows("tb_playlist", "type=?", new String[]{String.valueOf(type)});
            }

            cursor.close();
        }

        database.closeDatabase();
        return affectedIndex;
    }

    /**
     * There is no pre-check query here; -1 means only that the database could not be opened.
     */
    public int deleteAll() {
        int affectedIndex = -1;
        if (!database.openDatabase()) {
            return affectedIndex;
        }

        Logger.debug(tag, "deleting all row");
        affectedIndex = database.deleteRows("tb_playlist", null, null);
        database.closeDatabase();
        return affectedIndex;
    }

    /**
     * getById runs first and closes the database itself. Only if the row exists does the && go on
     * to open it again, so a missing id returns -1 without opening. The row is then looked up a
     * second time before updateRows.
     */
    public int update(Playlist playlist) {
        int affectedIndex = -1;
        if ((getById(playlist.getId()) != null) && database.openDatabase()) {
            Logger.debug(tag, "updating row");
            Cursor cursor = database.queryRows("tb_playlist", null,
                    "id=?",
                    new String[]{playlist.getId()},
                    null, null, null);
            if (null != cursor) {
                // The value stays -1 when the second lookup finds no row, so -1 covers a missing
                // row, a failed open and a null cursor alike.
                affectedIndex = -1;
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("id", playlist.getId());
                    values.put("name", playlist.getName());
                    values.put("type", playlist.getType());
                    values.put("uri", playlist.getUri());
                    values.put("date_add", playlist.getDateAdd());
                    affectedIndex = database.updateRows("tb_playlist", values, "id=?", new String[]{playlist.getId()});
                }
                cursor.close();
            }

            database.closeDatabase();
        }

        return affectedIndex;
    }

    /**
     * Exceptions are swallowed and the method returns null. closeDatabase sits after the try, so
     * it runs after a caught exception, but not after the early return when opening fails.
     */
    public Playlist getById(String playlistId) {
        Playlist playlist = null;
        try {
            if (!database.openDatabase()) {
                return playlist;
            }

            Cursor cursor = database.queryRows(
                    "tb_playlist",
                    null,
                    "id=?",
                    new String[]{playlistId},
                    null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    playlist = fromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        database.closeDatabase();
        return playlist;
    }

    /**
     * Rows are ordered by type, then by name within each type.
     */
    public List<Playlist> getAll() {
        List<Playlist> listPlaylist = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return listPlaylist;
            }

            Logger.debug(tag, "selecting all playlist");
            Cursor cursor = database.queryRows(
                    "tb_playlist",
                    null, null, null,
                    null, null,
                    "type ASC, name ASC");
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Playlist playlist = fromCursor(cursor);
                            listPlaylist.add(playlist);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        database.closeDatabase();
        return listPlaylist;
    }

    /**
     * An empty list means no rows of that type, a failed open or an exception.
     */
    public List<Playlist> getAllByType(int type) {
        List<Playlist> listPlaylist = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return listPlaylist;
            }

            Logger.debug(tag, "selecting all playlist");
            Cursor cursor = database.queryRows(
                    "tb_playlist",
                    null,
                    "type=?",
                    new String[]{String.valueOf(type)},
                    null, null,
                    "name ASC");
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Playlist playlist = fromCursor(cursor);
                            listPlaylist.add(playlist);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        database.closeDatabase();
        return listPlaylist;
    }

    /**
     * Maps a filter value to a condition on the type column and returns the matching playlists
     * sorted by name.
     */
    public List<Playlist> getByTypeFilter(int type) {
        List<Playlist> listPlaylist = new ArrayList<>();
        try {
            if (!database.openDatabase()) {
                return listPlaylist;
            }

            Logger.debug(tag, "selecting all playlist");
            // filter 2 selects type 5, filter 1 selects type 4, any other filter excludes both
            String selection = "type";
            if (type == 2) {
                selection += "=";
                selection += String.valueOf(5);
            }

            if ((type != 2)
                    && (type == 1)) {
                selection += "=";
                selection += String.valueOf(4);
            } else if ((type != 2)
                    && (type != 1)) {
                selection += "!=";
                selection += String.valueOf(5);
                selection += " and type";
                selection += "!=";
                selection += String.valueOf(4);
            }

            // The selection holds literal numbers, so no selection arguments are passed.
            Cursor cursor = database.queryRows(
                    "tb_playlist",
                    null,
                    selection,
                    null,
                    null, null,
                    "name ASC");
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Playlist playlist = fromCursor(cursor);
                            listPlaylist.add(playlist);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        database.closeDatabase();
        return listPlaylist;
    }

    /**
     * Expects a cursor positioned on a row of tb_playlist; the cursor is neither moved nor closed
     * here.
     */
    public static Playlist fromCursor(Cursor cursor) {
        Playlist playlist = new Playlist();
        playlist.setId(cursor.getString(cursor.getColumnIndex("id")));
        playlist.setName(cursor.getString(cursor.getColumnIndex("name")));
        playlist.setType(cursor.getInt(cursor.getColumnIndex("type")));
        playlist.setUri(cursor.getString(cursor.getColumnIndex("uri")));
        playlist.setDateAdd(cursor.getString(cursor.getColumnIndex("date_add")));
        return playlist;
    }
}
