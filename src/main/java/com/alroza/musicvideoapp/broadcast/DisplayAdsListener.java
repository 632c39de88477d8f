/*
 * Callback that DisplayAdsReceiver invokes with the string it reads from a broadcast.
 */
package com.alroza.musicvideoapp.broadcast;

public interface DisplayAdsListener {
    void onDisplayAds(String value);
}
