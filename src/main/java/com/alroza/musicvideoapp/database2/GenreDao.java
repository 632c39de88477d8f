/*
 * Writes Genre rows to tb_genre_online and clears that table, opening and closing the shared
 * database around each call.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;

import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.util.Logger;

public class GenreDao extends BaseDao {
    public GenreDao(Context context) {
        super(context);
    }

    public ContentValues toContentValues(Genre genre){
        ContentValues values = new ContentValues();
        values.put("idGenre", genre.getId());
        values.put("nameGenre", genre.getName());
        values.put("albumArt", genre.getArt());
        return values;
    }

    /**
     * Returns -1 if the database cannot be opened, otherwise the value insertRow reports.
     */
    public long insert(Genre genre) {
        long insertedIndex = -1;
        if (!database.openDatabase()) {
            return insertedIndex;
        }

        Logger.debug(tag, "inserting row");
        ContentValues values = toContentValues(genre);
        insertedIndex = database.insertRow("tb_genre_online", null, values);
        database.closeDatabase();
        return insertedIndex;
    }

    /**
     * A null selection deletes every row. -1 means the database could not be opened; otherwise the
     * value is the count from deleteRows.
     */
    public int deleteAll(){
        int number = -1;
        if (database.openDatabase()) {
            Logger.debug(tag, "deleting all song");
            number = database.deleteRows("tb_genre_online", null, null);
            database.closeDatabase();
        }
        return number;
    }
}
