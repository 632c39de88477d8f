package com.alroza.musicvideoapp.broadcast;

/** Hands the ACTION_STATUS_SONG_PLAYING broadcast's status string to its listener. */
public class PlaybackReceiver extends DisplayAdsReceiver {

    /**
     * This class sets no filter; the registering side supplies ACTION_STATUS_SONG_PLAYING.
     */
    public PlaybackReceiver(DisplayAdsListener listener){
        super(listener, "com.alroza.musicvideoapp.broadcast.VALUE_STATUS_SONG_PLAYING");
    }
}
