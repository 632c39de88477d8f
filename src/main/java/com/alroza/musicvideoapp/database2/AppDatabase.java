/*
 * Lazily created single DatabaseHelper shared by every DAO through BaseDao. The context passed on
 * the first call is the one kept, and later contexts are ignored.
 */
package com.alroza.musicvideoapp.database2;

import android.content.Context;

import com.alroza.musicvideoapp.database.DatabaseHelper;

public class AppDatabase extends DatabaseHelper {
    private static AppDatabase instance = null;

    private AppDatabase(Context context){
        super(context);
    }

    public static AppDatabase getInstance(Context context) {
        if (null == instance)
            instance = new AppDatabase(context);

        return instance;
    }
}
