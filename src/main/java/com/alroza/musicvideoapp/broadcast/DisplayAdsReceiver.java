package com.alroza.musicvideoapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisplayAdsReceiver extends BroadcastReceiver {
    private DisplayAdsListener listener = null;

    public DisplayAdsReceiver(DisplayAdsListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both a null intent and a receiver built without a listener make this a no-op.
        if (null != intent && null != listener) {
            String value = intent.getStringExtra("com.alroza.musicvideoapp.broadcast.VALUE_DISPLAY_ADS");
            // The value may be null when the extra is absent; listeners must accept that.
            listener.onDisplayAds(value);
        }
    }
}
