/*
 * The tick and the client messages both run on the handler, which is bound to the looper of the
 * thread that builds the service, so the clients list is only touched on that thread. Each tick
 * sends the current count to every client. The service stops itself once the count reaches zero,
 * and onDestroy resets the running flag so a later start posts a new tick.
 */
package com.alroza.musicvideoapp.tictac;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;

/**
 * Sleep timer: counts remainingSeconds down once a second and reports each value (what 3, arg1)
 * to the clients that SleepTimerDialog registers (what 1) and unregisters (what 2). At zero with
 * no client it pauses the player and sends DATA_YOUTUBE_STOP itself; a bound dialog does that.
 */
public class T2 extends Service {
    public static int remainingSeconds = 0;
    /**
     * Keeps a second onStartCommand from posting another tick while one chain is already running.
     */
    private static boolean running = false;

    private final ArrayList<Messenger> clients = new ArrayList<Messenger>();
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                clients.add(msg.replyTo);
            } else if (msg.what == 2) {
                clients.remove(msg.replyTo);
            } else {
                super.handleMessage(msg);
            }
        }
    };
    private final Messenger messenger = new Messenger(handler);

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                remainingSeconds--;
            }
            // Walks the list backwards, so removing a client whose send failed does not skip the
            // next one.
            for (int i = clients.size() - 1; i >= 0; i--) {
                try {
                    // For example, with remainingSeconds at 2, the ticks send 1 and then 0, and
                    // the tick that sends 0 ends the service. A count that is already 0 at start
                    // sends 0 once and stops.
                    clients.get(i).send(Message.obtain(null, 3, remainingSeconds, 0));
                } catch (Exception e) {
                    clients.remove(i);
                }
            }
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                if (clients.isEmpty()) {
                    startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PAUSE"));
                    Intent stop = new Intent("com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP");
                    stop.putExtra("com.alroza.musicvideoapp.broadcast.VALUE_STOP_YOUTUBE_RECEIVER", "com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP");
                    sendBroadcast(stop);
                }
                stopSelf();
            }
        }
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
        // START_NOT_STICKY: the system does not restart the timer if it kills the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        running = false;
        // Drops any pending tick so nothing runs after the service is gone.
        handler.removeCallbacks(tick);
    }
}
