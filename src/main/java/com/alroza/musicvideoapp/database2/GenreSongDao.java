/*
 * Empties tb_genre_song through the shared database. deleteAll returns -1 when the database cannot
 * be opened, otherwise the number of rows deleteRows reports.
 */
package com.alroza.musicvideoapp.database2;

import android.content.Context;

import com.alroza.musicvideoapp.util.Logger;

public class GenreSongDao extends BaseDao {
    public GenreSongDao(Context context) {
        super(context);
    }

    public int deleteAll(){
        int number = -1;
        if (database.openDatabase()) {
            Logger.debug(tag, "deleting all song");
            number = database.deleteRows("tb_genre_song", null, null);
            database.closeDatabase();
        }
        return number;
    }
}
