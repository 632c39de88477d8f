/*
 * Gives each DAO the shared AppDatabase and a log tag equal to its runtime class name, such as
 * "ArtistDao".
 */
package com.alroza.musicvideoapp.database2;

import android.content.Context;

public class BaseDao {
    protected AppDatabase database;
    protected String tag = "DaoBase";

    public BaseDao(Context context){
        database = AppDatabase.getInstance(context);
        tag = this.getClass().getSimpleName();
    }
}
