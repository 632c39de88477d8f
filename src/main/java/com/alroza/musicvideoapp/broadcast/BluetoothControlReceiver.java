/*
 * Turns hardware media-button broadcasts into an app-internal broadcast that carries a small
 * integer command code. onReceive reads the KeyEvent extra and acts only on key-down. It maps the
 * key code to a code under the response extra: 0 stop, 1 play/pause, 2 next, 3 previous, 4 play, 5
 * pause. It then rebroadcasts under the jukebox action, so BluetoothResponseReceiver can turn the
 * code back into listener calls.
 */
package com.alroza.musicvideoapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.alroza.musicvideoapp.util.Logger;

public class BluetoothControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("BluetoothControlReceiver", "BluetoothControlReceiver - onReceive");
        // The callback action is the same for every command and is built before the key is
        // checked; only the integer extra differs.
        Intent intentCallback = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_CONTROL_JUKEBOX");
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down events are forwarded, so a press-and-release pair produces one broadcast
        // rather than two.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_MEDIA_NEXT:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_NEXT");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 2);
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_PREVIOUS");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 3);
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // A headset hook button is handled the same as play/pause and sends code 1.
                case KeyEvent.KEYCODE_HEADSETHOOK:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_PLAY_PAUSE");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 1);
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_PLAY");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 4);
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_PAUSE:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_PAUSE");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 5);
                    break;
                }

                case KeyEvent.KEYCODE_MEDIA_STOP:{
                    Logger.info("BluetoothControlReceiver", "KEYCODE_MEDIA_STOP");
                    intentCallback.putExtra("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_RESPONSE", 0);
                    break;
                }
            }

            // Key codes not listed above still reach this send, but with no response extra, so the
            // response side reads its -1 default and calls nothing.
            if (null != context) {
                context.sendBroadcast(intentCallback);
            } else {
                Logger.info("BluetoothControlReceiver", "onReceive - Error to send broadcast");
            }
        }
    }
}
