package com.alroza.musicvideoapp.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TimePicker;

import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.gui.SleepTimerDialog;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService.PlayerState;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.tictac.T2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImplicitServiceShadow.class)
public class MusicPlayerServiceTest {
    private Application app;
    private AppSettings settings;
    private MusicPlayerService service;
    private MPGod screen;

    @Before
    public void playFromAListOnTheChosenSong() {
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance(app);
        ArrayList<Track> songs = new ArrayList<Track>();
        for (String title : new String[] {"a", "b", "c"}) {
            Track track = new Track();
            track.setSongTitle(title);
            track.setOrder(1);
            track.setUri("/music/" + title + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUri()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(track);
        }
        // As MusicListFragment.startPlayerActivity does: the queue, then the player screen at the chosen row.
        PlaybackFragment.queue = songs;
        Bundle extras = new Bundle();
        extras.putInt("type_lib", 1);
        extras.putInt("order_song_playing", 1);
        screen = Robolectric.buildActivity(MPGod.class, new Intent(app, MPGod.class).putExtras(extras)).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the library scan ends before playback starts
        service = Robolectric.buildService(MusicPlayerService.class).create().get();
        ShadowLooper.idleMainLooper();
        deliverStartedService();
    }

    @After
    public void stopService() {
        service.onDestroy();
    }

    private void deliverStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        service.onStartCommand(intent, 0, 1);
        ShadowLooper.idleMainLooper();
    }

    private String command(String action) {
        service.onStartCommand(new Intent("com.alroza.musicvideoapp.musicplayer.action." + action), 0, 1);
        ShadowLooper.idleMainLooper();
        return MusicPlayerService.currentSong.getSongTitle();
    }

    @Test
    public void nextPreviousShuffleAndRepeatFollowTheSettings() {
        assertEquals("b", MusicPlayerService.currentSong.getSongTitle());
        assertEquals(PlayerState.Playing, MusicPlayerService.playerState);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(4));

        settings.setShuffle(false);
        settings.setRepeat(MediaLibrary.MODE_DEFAULT);
        assertEquals("c", command("SKIP"));
        assertEquals("a", command("SKIP"));
        assertEquals("a", command("PREV"));
        settings.setRepeat(MediaLibrary.MODE_SECONDARY);
        assertEquals("c", command("PREV"));
        settings.setRepeat(MediaLibrary.MODE_TERTIARY);
        service.onCompletion(MusicPlayerService.mediaPlayer);
        ShadowLooper.idleMainLooper();
        assertEquals("c", MusicPlayerService.currentSong.getSongTitle());
        settings.setRepeat(MediaLibrary.MODE_DEFAULT);
        settings.setShuffle(true);
        boolean outOfOrder = false;
        for (int i = 0; i < 20; i++) {
            int before = PlaybackFragment.queueIndex;
            command("SKIP");
            outOfOrder |= PlaybackFragment.queueIndex != (before + 1) % 3;
        }
        assertTrue(outOfOrder);
    }

    @Test
    public void mediaButtonAndSleepTimerPauseThePlayer() {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        ShadowLooper.idleMainLooper();
        assertEquals(PlayerState.Paused, MusicPlayerService.playerState);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        ShadowLooper.idleMainLooper();
        assertEquals(PlayerState.Playing, MusicPlayerService.playerState);

        // The sleep timer dialog set to one minute, bound to its T2 service.
        ServiceController<T2> timer = Robolectric.buildService(T2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, T2.class), timer.get().onBind(null));
        SleepTimerDialog dialog = new SleepTimerDialog(screen);
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.abzntfv0bt53p9top8ycppsaua755aqg1lxmlp3y8);
        picker.setCurrentHour(0);
        picker.setCurrentMinute(1);
        dialog.findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx).performClick();
        timer.startCommand(0, 1);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        timer.destroy();
        assertFalse(SleepTimerDialog.isTimerRunning); // the dialog got the last tick and stopped the timer
        Intent started;
        while (!"com.alroza.musicvideoapp.musicplayer.action.PAUSE".equals((started = shadowOf(app).getNextStartedService()).getAction())) {
        }
        service.onStartCommand(started, 0, 1);
        assertEquals(PlayerState.Paused, MusicPlayerService.playerState);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP".equals(i.getAction())));
    }
}
