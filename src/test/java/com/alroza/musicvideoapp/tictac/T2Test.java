package com.alroza.musicvideoapp.tictac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.alroza.musicvideoapp.ImplicitServiceShadow;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImplicitServiceShadow.class)
public class T2Test {
    @Test
    public void reportsEachSecondToTheBoundDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final ArrayList<Integer> ticks = new ArrayList<Integer>();
        Messenger dialog = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) ticks.add(msg.arg1);
            }
        });
        T2.remainingSeconds = 2;
        T2 timer = Robolectric.buildService(T2.class).create().startCommand(0, 1).get();
        Message register = Message.obtain(null, 1);
        register.replyTo = dialog;
        new Messenger(timer.onBind(new Intent(app, T2.class))).send(register);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("[1, 0]", ticks.toString());
        assertEquals(null, shadowOf(app).getNextStartedService()); // the bound dialog pauses on 0
        timer.onDestroy();
        assertFalse(T2.isRunning());
    }
}
