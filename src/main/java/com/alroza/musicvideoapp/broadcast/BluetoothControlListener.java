package com.alroza.musicvideoapp.broadcast;

/**
 * Media-button commands forwarded by BluetoothResponseReceiver (codes 2, 3, 1, 4, 5, 0).
 */
public interface BluetoothControlListener {
    /**
     * Listed in the same order as the codes above: onNext is code 2, onStop is code 0.
     */
    void onNext();
    void onPrevious();
    void onPlayPause();
    void onPlay();
    void onPause();
    void onStop();
}
