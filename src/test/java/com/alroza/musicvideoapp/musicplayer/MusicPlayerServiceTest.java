package com.alroza.musicvideoapp.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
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
        Robolectric.buildActivity(MPGod.class, new Intent(app, MPGod.class).putExtras(extras)).setup();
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
        for (int i = 0; i < 5; i++) {
            assertTrue(PlaybackFragment.queue.contains(MusicPlayerService.currentSong));
            command("SKIP");
        }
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

        T2.remainingSeconds = 2;
        ServiceController<T2> timer = Robolectric.buildService(T2.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        timer.destroy();
        deliverStartedService();
        assertEquals(PlayerState.Paused, MusicPlayerService.playerState);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP".equals(i.getAction())));
    }
}
