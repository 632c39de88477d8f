/*
 * Forwards one string extra from a received broadcast to a DisplayAdsListener.
 */
package com.alroza.musicvideoapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisplayAdsReceiver extends BroadcastReceiver {
    private DisplayAdsListener listener = null;
    private String key = "com.alroza.musicvideoapp.broadcast.VALUE_DISPLAY_ADS";

    public DisplayAdsReceiver(DisplayAdsListener listener){
        this.listener = listener;
    }

    /**
     * Lets a subclass read a different extra key instead of the default one.
     */
    protected DisplayAdsReceiver(DisplayAdsListener listener, String key){
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && null != listener) {
            // If the extra is absent, the listener is still called, with null.
            String value = intent.getStringExtra(key);
            listener.onDisplayAds(value);
        }
    }
}
