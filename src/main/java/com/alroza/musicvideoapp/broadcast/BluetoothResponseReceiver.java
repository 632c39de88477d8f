/*
 * Receives the jukebox broadcast built by BluetoothControlReceiver and dispatches its integer code
 * to one method of the listener given at construction.
 */
package com.alroza.musicvideoapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothResponseReceiver extends BroadcastReceiver {
    private BluetoothControlListener listener = null;

    public BluetoothResponseReceiver(BluetoothControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener attached, the broadcast is dropped silently.
        if (null != intent && null != listener) {
            // The -1 default for a missing extra matches no case, so such a broadcast triggers no
            // callback. For example, code 2 calls onNext and code 0 calls onStop.
            int actionResponse = intent.getIntExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", -1);
            switch (actionResponse) {
                case 2 : {
                    listener.onNext();
                    break;
                }

                case 3 : {
                    listener.onPrevious();
                    break;
                }

                case 1 : {
                    listener.onPlayPause();
                    break;
                }

                case 4:{
                    listener.onPlay();
                    break;
                }

                case 5:{
                    listener.onPause();
                    break;
                }

                case 0:{
                    listener.onStop();
                    break;
                }
            }
        }
    }
}
