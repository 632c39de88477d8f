/*
 * Adds nothing to BaseDao beyond a constructor that passes the context through.
 */
package com.alroza.musicvideoapp.database2;

import android.content.Context;

public class PlaylistDao2 extends BaseDao{
    public PlaylistDao2(Context ctx) {
        super(ctx);
    }
}
