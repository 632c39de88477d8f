/*
 * Plays audio from a shared queue, PlaybackFragment.queue at PlaybackFragment.queueIndex, as a
 * started background service. Start intents, forwarded media-button broadcasts, the notification
 * and the fragment controls all drive it. The player, its state and the current track live in
 * static fields, so UI code reads them directly. Play, next, previous and completion move the
 * index and then either set the track's stored uri at once through startPlayback or first run a
 * search in loadAndPlay, whose callback calls startPlayback. prepareAsync then leads to
 * onPrepared, which starts sound through configurePlayback according to audio focus. onError and
 * retryOrSkip retry or skip under bounded counters, and each state change is broadcast and
 * mirrored in a notification.
 */
package com.alroza.musicvideoapp.musicplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.BluetoothControlListener;
import com.alroza.musicvideoapp.broadcast.BluetoothControlReceiver;
import com.alroza.musicvideoapp.broadcast.BluetoothResponseReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.util.FavoriteStore;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives prepared, completion and error events from its own MediaPlayer, focus changes from
 * AudioFocusHelper, and the end of the startup scan from MusicRetrieveTask.
 */
public class MusicPlayerService extends Service implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        AudioFocusCallback, MusicRetrieveTask.RetrieveListener {

    /**
     * Retrieving makes play(), pause() and handleUrlRequest() record the request in
     * playAfterRetrieve instead of starting the player; onRetrieveComplete() then acts on it.
     */
    public enum PlayerState {
        Retrieving, Stopped, Preparing, Playing, Paused
    }

    /**
     * configurePlayback turns these into player actions: NoFocusCanDuck lowers the volume to
     * duckVolume, NoFocusNoDuck pauses a playing track, and Focused plays at full volume.
     */
    enum AudioFocus { NoFocusNoDuck, NoFocusCanDuck, Focused }
    enum PauseReason { UserRequest, FocusLoss }

    /**
     * Assigned as the last step of onCreate and cleared in onDestroy, so it is non-null only while
     * the service is fully set up.
     */
    public static MusicPlayerService instance;
    /**
     * One shared player, created lazily by prepareMediaPlayer and reused through reset(). Only
     * releasePlayer(true) sets it back to null, so any reader must check for null.
     */
    public static MediaPlayer mediaPlayer = null;

    /**
     * Static so updateFragmentControls and the click handlers it installs can read the state
     * without a service reference.
     */
    public static PlayerState playerState = PlayerState.Stopped;
    MusicRetriever musicRetriever;

    AudioFocusHelper audioFocusHelper = null;
    AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;
    /**
     * Starts as an empty Track in onCreate and is replaced by the queue entry in startPlayback,
     * which copies the outgoing track into previousSong first.
     */
    public static Track currentSong = null;
    public static Track  previousSong = null;
    /**
     * Milliseconds into the outgoing track, read in startPlayback just before the player is reset;
     * play() and onCompletion set it back to 0.
     */
    public static int lastPosition = 0;
    /**
     * Recorded when pause() or a focus loss in configurePlayback stops the player.
     */
    public static int pausedPosition = 0;

    /**
     * No-op listeners that any code can install on the shared static player in place of this
     * service's callbacks. startPlayback sets this service again as prepared listener before each
     * prepare.
     */
    public static MediaPlayer.OnPreparedListener emptyPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
        }
    };
    public static MediaPlayer.OnCompletionListener emptyCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
        }
    };
    /**
     * Returning false means the error is not handled, so MediaPlayer goes on to call its
     * completion listener.
     */
    public static MediaPlayer.OnErrorListener emptyErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            return false;
        }
    };

    /**
     * Title of the track being prepared; onPrepared passes it to notifyStatus.
     */
    String songTitle = "";
    /**
     * Set only while playerState is Retrieving; onRetrieveComplete starts playback when it is
     * true, and pause() during retrieval clears it.
     */
    boolean playAfterRetrieve = false;
    Uri pendingUri = null;
    PauseReason pauseReason = PauseReason.UserRequest;
    boolean pendingSeek = false;

    /**
     * Volume multiplier applied to both channels while ducking, one tenth of full volume.
     */
    public final float duckVolume = 0.1f;
    final int maxRetries = 4;

    NotificationManager notificationManager;
    /**
     * Rebuilt on each updateNotification call and posted under id 4, so each post replaces the
     * last.
     */
    Notification notification = null;

    /** Media buttons, forwarded by BluetoothControlReceiver, drive the player. */
    private final BluetoothResponseReceiver bluetoothReceiver = new BluetoothResponseReceiver(new BluetoothControlListener() {
        // Next and previous are ignored while Stopped. Play starts from Stopped only when the
        // queue has entries, and in Preparing or Retrieving onPlay does nothing.
        public void onNext() { if (playerState != PlayerState.Stopped) playNext(); }
        public void onPrevious() { if (playerState != PlayerState.Stopped) playPrevious(); }
        public void onPlayPause() { if (playerState == PlayerState.Playing) pause(); else onPlay(); }
        public void onPlay() {
            if (playerState == PlayerState.Paused) resume();
            else if (playerState == PlayerState.Stopped && !PlaybackFragment.queue.isEmpty()) play();
        }
        public void onPause() { pause(); }
        public void onStop() { stop(); }
    });

    /**
     * If no instance exists this starts the service and still returns null, because instance is
     * set only in onCreate, which runs later. onDestroy clears it, so a stopped service is started
     * again.
     */
    public static MusicPlayerService getInstance(Context context) {
        if (instance == null) {
            context.startService(new Intent(context, MusicPlayerService.class));
        }
        return instance;
    }

    /**
     * Leaves mediaPlayer idle and ready for setDataSource. A new player gets a partial wake lock,
     * so the CPU keeps running with the screen off, and this service as its listener. An existing
     * player is reset and keeps the listeners it has.
     */
    void prepareMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Returns milliseconds into the track. When no player exists it creates one and returns 0, and
     * any exception from the player also yields 0.
     */
    public int getPosition() {
        int position = 0;
        try {
            if (mediaPlayer == null) {
                prepareMediaPlayer();
            } else {
                position = mediaPlayer.getCurrentPosition();
            }
        } catch(Exception e) {}
        return position;
    }

    /**
     * Same pattern as getPosition: 0 when no player exists yet or when the player throws,
     * otherwise the length in milliseconds.
     */
    public int getDuration() {
        int duration = 0;
        try {
            if (mediaPlayer == null) {
                prepareMediaPlayer();
            } else {
                duration = mediaPlayer.getDuration();
            }
        } catch(Exception e) {}
        return duration;
    }

    @Override
    public void onCreate() {
        Log.i("iTubePro", "debug: Creating service");
        // Gives the notification and the previousSong copy in startPlayback a non-null track
        // before anything has played.
        currentSong = new Track();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // moveToNextIndex, moveToPreviousIndex and advanceIndex read AppSettings.instance without
        // a null check, so it must exist before the first skip.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings();
        }

        // The scan runs in the background and ends by calling onRetrieveComplete, which sets the
        // state to Stopped and may start a deferred play.
        musicRetriever = new MusicRetriever(getContentResolver(), this);
        (new MusicRetrieveTask(musicRetriever, this)).execute();

        // Below Froyo there is no focus helper, so focus counts as held for good, and
        // requestAudioFocus and abandonAudioFocus do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        } else {
            audioFocus = AudioFocus.Focused;
        }
        // Media-button events go to BluetoothControlReceiver, whose forwarded broadcast reaches
        // bluetoothReceiver through this filter. onDestroy unregisters bluetoothReceiver.
        registerReceiver(bluetoothReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_BLUETOOTH_CONTROL_JUKEBOX"));
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, BluetoothControlReceiver.class));
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each action maps to one public method, and intents without an action are ignored.
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start requests are pending.
        String action = intent.getAction();
        if (action == null)
            return START_NOT_STICKY;
        if (action.equals("com.alroza.musicvideoapp.musicplayer.action.PLAY"))
            play();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.RESUME"))
            resume();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.PAUSE"))
            pause();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.SKIP"))
            playNext();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.STOP"))
            stop();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.PREV"))
            playPrevious();
        else if (action.equals("com.alroza.musicvideoapp.musicplayer.action.URL")) {
            handleUrlRequest();
        }
        return START_NOT_STICKY;
    }

    /**
     * Restarts entry queueIndex from position 0. queue.get runs without a range check, so the
     * index must be valid and the queue non-empty. Song type 1, or a duration field of 1, plays
     * the stored uri at once; other tracks go through loadAndPlay with action 1, which broadcasts
     * no extra event.
     */
    public void play() {
        if (playerState == PlayerState.Retrieving) {
            pendingUri = null;
            playAfterRetrieve = true;
        } else {
            requestAudioFocus();
            lastPosition = 0;
            if (PlaybackFragment.queue.get(PlaybackFragment.queueIndex).getSongType() == 1 || getCurrentSong().getDuration() == 1 ) {
                startPlayback(false);
            } else {
                loadAndPlay(getCurrentSong(), 1);
            }
        }
    }

    /**
     * Only acts in Paused. pause() keeps the player, so configurePlayback normally continues the
     * same track from where it stopped. If the player was released in the meantime, play() starts
     * the track over from 0.
     */
    public void resume() {
        if (playerState == PlayerState.Paused) {
            if (mediaPlayer != null) {
                requestAudioFocus();
                // Set before updateNotification so the notification shows the pause action.
                playerState = PlayerState.Playing;
                updateNotification();
                configurePlayback();     // also pauses if needed
                broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_RESUME");
            } else {
                play();
            }
        }
    }

    /**
     * While Retrieving it only cancels the deferred start. While Playing it pauses, records the
     * position, gives up focus and refreshes the notification. Any other state, Preparing
     * included, is left unchanged.
     */
    public void pause() {
        if (playerState == PlayerState.Retrieving) {
            playAfterRetrieve = false;
        } else if (playerState == PlayerState.Playing ) {
            playerState = PlayerState.Paused;
            mediaPlayer.pause();
            broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_PAUSE");
            pausedPosition = mediaPlayer.getCurrentPosition();
            // With false, releasePlayer keeps the player, so resume() can continue from the paused
            // point.
            releasePlayer(false);
            abandonAudioFocus();
            updateNotification();
        }
    }

    /**
     * Steps back under the shuffle and repeat settings, then clamps an out-of-range index to 0.
     * Without repeat, stepping back from index 0 gives -1 and then lands on 0 again. If autoPlay
     * is off or the duration field is 1, the stored uri plays at once; otherwise loadAndPlay with
     * action 4 broadcasts DATA_SONG_PREV after starting.
     */
    public void playPrevious() {
        moveToPreviousIndex();
        if (PlaybackFragment.queueIndex < 0 || PlaybackFragment.queueIndex >= PlaybackFragment.queue.size()) {
            PlaybackFragment.queueIndex = 0;
        }
        if (PlaybackFragment.autoPlay == false || getCurrentSong().getDuration() == 1) {
            startPlayback(false);
        } else {
            loadAndPlay(getCurrentSong(), 4);
        }
    }

    /**
     * Focus is requested first, then the index moves. Past the end without repeat the clamp wraps
     * it: with 5 tracks, index 4 becomes 5 and then 0. Action 3 makes loadAndPlay broadcast
     * DATA_SONG_NEXT.
     */
    public void playNext() {
        requestAudioFocus();
        moveToNextIndex();
        if (PlaybackFragment.queueIndex < 0 || PlaybackFragment.queueIndex >= PlaybackFragment.queue.size()) {
            PlaybackFragment.queueIndex = 0;
        }
        if (PlaybackFragment.autoPlay == false || getCurrentSong().getDuration() == 1) {
            startPlayback(false);
        } else {
            loadAndPlay(getCurrentSong(), 3);
        }
    }

    /**
     * Acts only from Playing or Paused, so a track still preparing is not stopped here. stopSelf
     * leads to onDestroy, which clears instance.
     */
    public void stop() {
        if (playerState == PlayerState.Playing || playerState == PlayerState.Paused) {
            playerState = PlayerState.Stopped;
            releasePlayer(true);
            abandonAudioFocus();
            broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_STOP");
            updateNotification();
            // updateNotification above sees Stopped and cancels the notification before the
            // service stops.
            stopSelf();
        }
    }

    /**
     * Only true frees the player; false leaves it as is. Resetting before release moves it out of
     * any playing state first, and the null assignment lets prepareMediaPlayer build a fresh one.
     */
    void releasePlayer(boolean isStopped) {
        if (isStopped && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The state changes only when the helper reports that focus was given up; otherwise it stays
     * Focused.
     */
    void abandonAudioFocus() {
        if (audioFocus == AudioFocus.Focused &&
                audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
            audioFocus = AudioFocus.NoFocusNoDuck;
        }
    }

    /**
     * Applies the focus state to the player, which must be non-null here. Without focus, a playing
     * track is paused and nothing starts. With focus or ducking, the volume is set and a stopped
     * player is started.
     */
    void configurePlayback() {
        if (audioFocus == AudioFocus.NoFocusNoDuck) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playerState = PlayerState.Paused;
                pausedPosition = mediaPlayer.getCurrentPosition();
                broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_PAUSE");
                updateNotification();
            }
            return;
        } else {
            if (audioFocus == AudioFocus.NoFocusCanDuck)
                mediaPlayer.setVolume(duckVolume, duckVolume);
            else
                mediaPlayer.setVolume(1.0f, 1.0f);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // A track that really starts clears both retry budgets, so the limits count
                // consecutive failures only.
                retryCount = 0;
                errorRetryCount = 0;
                broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_PLAY");
            }
        }
    }

    /**
     * Requests focus and plays entry queueIndex from its stored uri, skipping the search.
     */
    void handleUrlRequest() {
        if (playerState == PlayerState.Retrieving) {
            pendingUri = Uri.parse(currentSong.getUri());
            playAfterRetrieve = true;
        }
        requestAudioFocus();
        startPlayback(false);
    }

    /**
     * A denied request leaves the state unchanged. If that state is NoFocusNoDuck,
     * configurePlayback in onPrepared will not start the prepared track.
     */
    void requestAudioFocus() {
        if (audioFocus != AudioFocus.Focused && audioFocusHelper != null
                && audioFocusHelper.requestFocus()) {
            audioFocus = AudioFocus.Focused;
        }
    }

    /**
     * useThumbnailUrl picks the data source: true uses the thumbnail URL for tracks that are not kind 0,
     * song type 0 or duration 1; false always uses the uri. An out-of-range index only resets
     * queueIndex to 0 and nothing plays.
     */
    void startPlayback(boolean useThumbnailUrl) {
        // Stopped is set first, so if the index is out of range, the entry is null or
        // setDataSource throws, the service ends in Stopped rather than Preparing.
        playerState = PlayerState.Stopped;
        releasePlayer(false);

        try {
            if (PlaybackFragment.queueIndex >= 0 && PlaybackFragment.queueIndex <= PlaybackFragment.queue.size()-1) {
                // Both reads must happen before prepareMediaPlayer resets the player, or the old
                // track's position is lost.
                previousSong = currentSong.copy();
                if (mediaPlayer != null) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                }
                currentSong = PlaybackFragment.queue.get(PlaybackFragment.queueIndex);
                // A null entry only shows a toast, and the state stays Stopped.
                if (currentSong == null) {
                    ToastUtils.showCustomToastResource(MusicPlayerService.this, R.string.z3xrmvi3sltv677821i651os_x8mjh67kjftyrcp5);
                    return;
                } else {
                    prepareMediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    if (currentSong.getKind() == 0 || currentSong.getSongType() == 0 ||
                            currentSong.getDuration() == 1 || !useThumbnailUrl) {
                        mediaPlayer.setDataSource(currentSong.getUri());
                    } else {
                        mediaPlayer.setDataSource(currentSong.getThumbnailUrl());
                    }
                }
                // Stays Preparing until onPrepared or onError; prepareAsync returns at once and
                // reports through those callbacks.
                playerState = PlayerState.Preparing;
                songTitle = currentSong.getSongTitle();
                // Makes sure this service receives onPrepared even if the shared player's listener
                // was replaced, for example by emptyPreparedListener.
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
            } else {
                PlaybackFragment.queueIndex = 0;
            }
        } catch (IOException ex) {
            releasePlayer(true);
            ex.printStackTrace();
        }
    }

    /**
     * Every event goes out as one broadcast action, with the event name in an extra, so a single
     * receiver sees them all.
     */
    private void broadcastStatus(String action) {
        Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING");
        intent.putExtra("com.alroza.musicvideoapp.broadcast.VALUE_STATUS_SONG_PLAYING", action);
        sendBroadcast(intent);
    }

    /**
     * Marks the finished track Paused, advances the index, broadcasts completion and plays the new
     * entry. An index past the end resets to 0 and nothing plays, which ends the queue. With 3
     * tracks, no repeat and no shuffle, index 2 becomes 3, which is out of range, so the index
     * resets to 0 and playback stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playerState = PlayerState.Paused;
        lastPosition = 0;

        advanceIndex();
        broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_COMPLETE");
        updateNotification();

        if (PlaybackFragment.queueIndex >= 0 && PlaybackFragment.queueIndex < PlaybackFragment.queue.size()) {
            // Unlike next and previous, the duration-1 shortcut here also needs
            // AppConfig.proUnlocked; otherwise loadAndPlay runs with action 7.
            if (PlaybackFragment.autoPlay == false || (getCurrentSong().getDuration() == 1 && AppConfig.proUnlocked == true)) {
                startPlayback(false);
            } else {
                loadAndPlay(getCurrentSong(), 7);
            }
        } else {
            PlaybackFragment.queueIndex = 0;
        }
    }

    void notifyStatus(String status) {
    }

    /**
     * State is set to Playing before configurePlayback, which starts the player and sets its
     * volume unless focus is NoFocusNoDuck.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        playerState = PlayerState.Playing;

        updateNotification();
        notifyStatus(songTitle + " (playing)");

        configurePlayback();
    }

    /**
     * Uses the same id 4 that updateNotification posts under.
     */
    void cancelNotification() {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(4);
    }

    /**
     * Rebuilds the whole custom view on each call. Next, previous and stop send start intents back
     * to this service. The play button shows pause while Playing and resume while Paused; in other
     * states it keeps the layout's default.
     */
    void updateNotification() {

        RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.cd6d0t_937f2h35aqipweg6hu3m_ehfn04aa32zml);
        mContentView.setImageViewResource(R.id.n5812tc_591fr4c9h4v0w5cngr_7_tu4mtz98de6h, R.drawable.ik79h58ntjuvyiugivx3v7l89rvdriqmaztclqd5v);
        mContentView.setTextViewText(R.id.a6mu0_9pxdcd9ya07zimop9euwudfteh6mqv6o9h1, currentSong.getSongTitle());
        mContentView.setTextViewText(R.id.uz3u651y8qu4j_gkdg8ctlmwtnfejsip4y7jhhi6l, currentSong.getArtist());
        mContentView.setOnClickPendingIntent(R.id.ipgu_fvocyeiaxzpamtwlhf0m1d66tcmabfqvwfhe,
                PendingIntent.getService(this, 0, new Intent("com.alroza.musicvideoapp.musicplayer.action.SKIP"), 0));
        mContentView.setOnClickPendingIntent(R.id.oj1hjlkutc520nbxo340wl1_u59m8luem1guvvf_j,
                PendingIntent.getService(this, 0, new Intent("com.alroza.musicvideoapp.musicplayer.action.PREV"), 0));
        mContentView.setOnClickPendingIntent(R.id.vmsd854kmqxkfmleeq_g4_4knoglt2d3mufkpqd73,
                PendingIntent.getService(this, 0, new Intent("com.alroza.musicvideoapp.musicplayer.action.STOP"), 0));

        // stop() sets Stopped before it calls back into this method, so the nested call finds
        // Stopped, does nothing more in stop() and only cancels.
        if (playerState == PlayerState.Stopped) {
            stop();
            cancelNotification();
        } else {
            if (playerState == PlayerState.Playing) {
                mContentView.setImageViewResource(R.id.n2dpkpluo2eb0f4chj_4z7mxnjkfm94j17xc7djgj, R.drawable.n4d8fvtmbfpvof562_w2cnaxuucjavv1khk4rbchv);
                mContentView.setOnClickPendingIntent(R.id.n2dpkpluo2eb0f4chj_4z7mxnjkfm94j17xc7djgj,
                        PendingIntent.getService(this, 0, new Intent("com.alroza.musicvideoapp.musicplayer.action.PAUSE"), 0));
            } else if (playerState == PlayerState.Paused){
                mContentView.setImageViewResource(R.id.n2dpkpluo2eb0f4chj_4z7mxnjkfm94j17xc7djgj, R.drawable.s7s5dlqt9pdkidzvc3v52ajl9qbgmmg965yxtq59p);
                mContentView.setOnClickPendingIntent(R.id.n2dpkpluo2eb0f4chj_4z7mxnjkfm94j17xc7djgj,
                        PendingIntent.getService(this, 0, new Intent("com.alroza.musicvideoapp.musicplayer.action.RESUME"), 0));
            }

            notification = new Notification(R.drawable.ik79h58ntjuvyiugivx3v7l89rvdriqmaztclqd5v, getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1), System.currentTimeMillis());
            notification.contentView = mContentView;

            Intent intent = new Intent(this, MPGod.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notification.flags |= 0x8000000;

            // Posting under the same id replaces the earlier notification instead of adding one.
            notificationManager.notify(4, notification);
        }
    }

    /**
     * Counts failed start attempts across tracks, shared by the IO error path and retryOrSkip;
     * errorRetryCount counts only the MIN_VALUE error path. configurePlayback resets both.
     */
    private int retryCount = 0;
    private int errorRetryCount = 0;

    /**
     * Returning true marks each error as handled, so MediaPlayer does not go on to call
     * onCompletion. what -38 with extra 0 is swallowed with no retry or skip.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == -38 && extra == 0) {
            return true;
        }
        // An unknown error with extra Integer.MIN_VALUE resets the track's duration to 0, saves it
        // and calls play() again, up to AppConfig.errorRetryLimit - 1 times; after that it
        // gives up and moves on through retryOrSkip().
        if (extra == Integer.MIN_VALUE && what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            errorRetryCount ++;
            if (errorRetryCount < AppConfig.errorRetryLimit) {
                Track song = getCurrentSong();
                song.setDuration(0);
                Database.getInstance(getApplicationContext()).updateTrack(song);
                PlaybackFragment.queue.get(PlaybackFragment.queueIndex).setDuration(0);
                // play() takes the search path when the track's song type is not 1, since the
                // duration is no longer 1.
                play();
                ToastUtils.showCustomToastResource(getApplicationContext(), R.string.g0gsfqo5sz2agskcgb4_mhjug5d4_vi0gsg_sr3j8);
            } else {
                ToastUtils.showCustomToastResource(getApplicationContext(), R.string.ih427u40vh4ttzrch3c1vsv2o630vps0udoa77_wv);
                retryOrSkip();
            }
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO && what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Track song = getCurrentSong();
            song.setDuration(2);

            retryCount ++;
            if (retryCount < AppConfig.playRetryLimit) {
                startPlayback(true);
            }
            Database.getInstance(getApplicationContext()).updateTrack(song);
            ToastUtils.showCustomToastResource(getApplicationContext(), R.string.xqymwqldrdkzusxujnuck4c61f3qz2lw4xai4ayyg);
        } else {
        	// Any other error shows a message, logs both codes and moves on through retryOrSkip.
        	ToastUtils.showCustomToastResource(getApplicationContext(), R.string.ih427u40vh4ttzrch3c1vsv2o630vps0udoa77_wv);
            Log.e("iTubePro", "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
            retryOrSkip();
        }
        return true;
    }

    /**
     * Only records the state; volume and playback change at the next configurePlayback call.
     */
    @Override
    public void onFocusGained() {
        audioFocus = AudioFocus.Focused;
    }

    /**
     * Acts at once only on a playing track: ducking lowers the volume and a full loss pauses it
     * through configurePlayback.
     */
    @Override
    public void onFocusLost(boolean canDuck) {
        audioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            configurePlayback();
    }

    /**
     * The scan is over, so the state leaves Retrieving; a play requested in the meantime starts
     * entry queueIndex now.
     */
    @Override
    public void onRetrieveComplete() {
        playerState = PlayerState.Stopped;
        if (playAfterRetrieve) {
            requestAudioFocus();
            startPlayback(false);
        }
    }

    /**
     * Clearing instance makes the next getInstance call start the service again.
     * releasePlayer(true) frees the shared static player, so a new service builds its own.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(bluetoothReceiver);
        instance = null;
        playerState = PlayerState.Stopped;
        releasePlayer(true);
        abandonAudioFocus();
    }

    /**
     * Works only as a started service; binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** @param fragment: fragment for UI */
    @SuppressWarnings("deprecation")
    public static void updateFragmentControls(Fragment fragment) {
        // Any exception while wiring, such as a fragment with no view yet, is swallowed and leaves
        // the controls unchanged.
        if (fragment != null) {
            try {
                View controls = fragment.getView().findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);
                // While Stopped the controls are left as they are; they are hidden only when the
                // current title is empty.
                if (controls != null && playerState != PlayerState.Stopped) {

                    if (currentSong != null && !currentSong.getSongTitle().equals("")) {
                        TextView title = (TextView) controls.findViewById(R.id.a6mu0_9pxdcd9ya07zimop9euwudfteh6mqv6o9h1);
                        TextView artist = (TextView) controls.findViewById(R.id.uz3u651y8qu4j_gkdg8ctlmwtnfejsip4y7jhhi6l);
                        ImageView cover = (ImageView) controls.findViewById(R.id.n5812tc_591fr4c9h4v0w5cngr_7_tu4mtz98de6h);
                        ImageView background = (ImageView) controls.findViewById(R.id.itsbkaikigu2jldlbdkb2omuibf5sctty0lt3gaea);
                        ImageView stopBtn = (ImageView) controls.findViewById(R.id.dlep2izqqr6ts6htmwohpe8osio462v7t_vuy1c5y);
                        ImageButton prevBtn = (ImageButton) controls.findViewById(R.id.oj1hjlkutc520nbxo340wl1_u59m8luem1guvvf_j);
                        final ImageButton playBtn = (ImageButton) controls.findViewById(R.id.n2dpkpluo2eb0f4chj_4z7mxnjkfm94j17xc7djgj);
                        ImageButton skipBtn = (ImageButton) controls.findViewById(R.id.ipgu_fvocyeiaxzpamtwlhf0m1d66tcmabfqvwfhe);

                        title.setText(currentSong.getSongTitle());
                        artist.setText(currentSong.getArtist());

                        title.setSelected(true);
                        artist.setSelected(true);

                        // Tracks not of song type 1 load artwork from getAlbumArt(), and only when pro
                        // is unlocked. Order 1 tracks read the picture embedded in the file at
                        // their uri.
                        if (currentSong.getSongType() != 1) {
                            if (AppConfig.proUnlocked) {
                                ImageLoader mLoader = ImageLoader.getInstance(controls.getContext());
                                mLoader.prepare();

                                // The placeholder is set first so old artwork does not stay
                                // visible while the new image loads.
                                cover.setImageResource(R.drawable.nyr_6sq4nr5xx_ibreepttc5rcidvn0zmi8du058e);
                                if (mLoader != null && !currentSong.getAlbumArt().equals("")) {
                                    String imageUrl = currentSong.getAlbumArt();
                                    mLoader.displayImage(imageUrl, cover);
                                    mLoader.displayImage(imageUrl, background);
                                }
                            } else {
                                background.setBackgroundResource(R.color.player_background);
                            }
                        } else {
                            // getEmbeddedPicture returns null when the file has no picture, and
                            // the length read then throws into the empty catch, which keeps the
                            // previous artwork.
                            try {
                                MediaMetadataRetriever mRetrieve = new MediaMetadataRetriever();
                                mRetrieve.setDataSource(currentSong.getUri());
                                byte[] dataBytes = mRetrieve.getEmbeddedPicture();
                                Bitmap mBitmap = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
                                cover.setImageBitmap(mBitmap);
                                background.setImageBitmap(mBitmap);
                            } catch (Exception e) {
                            }
                        }

                        if (playerState == PlayerState.Playing) {
                            playBtn.setImageResource(R.drawable.n4d8fvtmbfpvof562_w2cnaxuucjavv1khk4rbchv);
                        } else {
                            playBtn.setImageResource(R.drawable.s7s5dlqt9pdkidzvc3v52ajl9qbgmmg965yxtq59p);
                        }

                        prevBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PREV"));
                            }
                        });

                        // Reads the state at click time to choose between PAUSE, RESUME and PLAY,
                        // and changes the icon at once without waiting for the service to act.
                        playBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                PlaybackFragment.userPaused = false;
                                if (playerState == PlayerState.Playing) {
                                    v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PAUSE"));
                                    playBtn.setImageResource(R.drawable.n4d8fvtmbfpvof562_w2cnaxuucjavv1khk4rbchv);
                                } else if (playerState == PlayerState.Paused) {
                                    v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.RESUME"));
                                    playBtn.setImageResource(R.drawable.s7s5dlqt9pdkidzvc3v52ajl9qbgmmg965yxtq59p);
                                } else {
                                    v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PLAY"));
                                    playBtn.setImageResource(R.drawable.s7s5dlqt9pdkidzvc3v52ajl9qbgmmg965yxtq59p);

                                }
                            }
                        });

                        skipBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PlaybackFragment.userPaused = false;
                                v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.SKIP"));
                            }
                        });


                        controls.setVisibility(View.VISIBLE);

                        stopBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                v.getContext().startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.STOP"));
                            }
                        });
                        // Tapping the bar opens MPGod with CLEAR_TOP, so an existing instance of
                        // that activity is brought forward and the ones above it are closed.
                        controls.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context ctx = v.getContext();
                                Intent intent = new Intent(ctx, MPGod.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        controls.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shuffle picks an index from FormatUtils.randomIndex. Otherwise it adds 1 and wraps to 0 only
     * under MODE_SECONDARY or MODE_TERTIARY. In other modes the index can equal the queue size,
     * and playNext's clamp turns it into 0. With 4 tracks, index 3 becomes 4 and then 0.
     */
    public void moveToNextIndex() {
        if (AppSettings.instance.isShuffle() == MediaLibrary.FLAG_ENABLED) {
            PlaybackFragment.queueIndex = FormatUtils.randomIndex(PlaybackFragment.queue.size());
        } else {
            PlaybackFragment.queueIndex ++;
            if ((AppSettings.instance.getRepeat() == MediaLibrary.MODE_SECONDARY  || AppSettings.instance.getRepeat() == MediaLibrary.MODE_TERTIARY)
                    && PlaybackFragment.queueIndex == PlaybackFragment.queue.size()) {
                PlaybackFragment.queueIndex = 0;
            }
        }
    }

    /**
     * Mirror of moveToNextIndex. Under the two wrapping modes, -1 becomes the last index;
     * otherwise -1 is left for playPrevious to clamp to 0.
     */
    public void moveToPreviousIndex() {
        if (AppSettings.instance.isShuffle() == MediaLibrary.FLAG_ENABLED) {
            PlaybackFragment.queueIndex = FormatUtils.randomIndex(PlaybackFragment.queue.size());
        } else {
            PlaybackFragment.queueIndex --;
            if ((AppSettings.instance.getRepeat() == MediaLibrary.MODE_SECONDARY  || AppSettings.instance.getRepeat() == MediaLibrary.MODE_TERTIARY)
                    && PlaybackFragment.queueIndex == -1) {
                PlaybackFragment.queueIndex = PlaybackFragment.queue.size() - 1;
            }
        }

    }


    /**
     * Chooses the index after a track finishes. MODE_TERTIARY leaves it unchanged, so the same
     * track plays again, and it also overrides shuffle. MODE_SECONDARY wraps from the end to 0.
     * Otherwise it can run one past the end, which makes onCompletion stop.
     */
    public void advanceIndex() {
        if (AppSettings.instance.getRepeat() != MediaLibrary.MODE_TERTIARY) {
            if (AppSettings.instance.isShuffle() == MediaLibrary.FLAG_ENABLED) {
                PlaybackFragment.queueIndex = FormatUtils.randomIndex(PlaybackFragment.queue.size());
            } else if (AppSettings.instance.getRepeat() == MediaLibrary.MODE_SECONDARY) {
                PlaybackFragment.queueIndex ++;
                if (PlaybackFragment.queueIndex == PlaybackFragment.queue.size()) {
                    PlaybackFragment.queueIndex = 0;
                }
            } else {
                PlaybackFragment.queueIndex ++;
            }
        }
    }

    /**
     * Throws if queueIndex is outside the playlist; callers check the range first.
     */
    public Track getCurrentSong() {
        return PlaybackFragment.queue.get(PlaybackFragment.queueIndex);
    }

    /**
     * Shared across calls, so one failed title-plus-artist search affects only the next search.
     */
    private boolean useCombinedQuery = true;

    /**
     * action only picks the broadcast sent after a result arrives: 3 sends next, 4 sends previous,
     * 7 sends complete, and 1 sends nothing.
     */
    private void loadAndPlay(final Track track, final int action) {
        // The first try searches title plus artist. If that finds nothing, useCombinedQuery is set
        // false, so the next call searches by title alone and sets the flag back to true. The
        // title-only search runs once, only after a failed title-plus-artist search.
        final boolean combined = useCombinedQuery;
        String query = track.getSongTitle() + " " + track.getArtist();
        if (useCombinedQuery == false) {
            query = track.getSongTitle();
            useCombinedQuery = true;
        }

        ApiManager.searchSoundcloud(getApplicationContext(), query, new ResponseCallback() {
            @Override
            public void onStringResult(String response) {
                // An answer for a track that is no longer the current one is dropped, so a lookup
                // still in flight after a skip neither plays nor changes the new track.
                if (track != getCurrentSong()) return;
                // Only the first search result is used; its uri, image and length are copied onto
                // the queue entry before startPlayback prepares it.
                ArrayList<Track> results = ResponseParser.parseSoundCloudTracks(response);
                if (results.size() > 0) {
                    getCurrentSong().setUri(results.get(0).getUri());
                    getCurrentSong().setImageUrl(results.get(0).getImageUrl());
                    getCurrentSong().setDurationSeconds(results.get(0).getDurationSeconds());
                } else if (combined) {
                    useCombinedQuery = false;
                    loadAndPlay(getCurrentSong(), 1);
                }
                // Runs whether or not a result was found; without one, the track is prepared from
                // the uri it already had.
                startPlayback(false);
                switch (action) {
                case 3:
                    broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_NEXT");
                    break;
                case 4:
                    broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_PREV");
                    break;
                case 7:
                    broadcastStatus("com.alroza.musicvideoapp.broadcast.DATA_SONG_COMPLETE");
                    break;
                }
                // Refreshes a stored favorite with the new uri and artwork; tracks not already
                // stored are not added.
                if (FavoriteStore.getInstance(getApplicationContext()).contains(getCurrentSong())) {
                    FavoriteStore.getInstance(getApplicationContext()).update(getCurrentSong());
                }
            }

            // The search failed. The message names the track only when no failure has been counted
            // since the last successful start, and then playback skips through retryOrSkip.
            @Override
            public void onIntResult(int value) {
                if (track != getCurrentSong()) return;
                if (retryCount == 0) {
                	 ToastUtils.showCustomToast(getApplicationContext(), getString(R.string.e1vm_a3pj9e14ugdik_7rsxxp8frwe3c_d43ery3g, track.getSongTitle()));
                }
                retryOrSkip();
            }
        });
    }

    /**
     * retryCount is shared with the -1004 path and is reset only when configurePlayback() starts
     * playback. Once it reaches AppConfig.playRetryLimit, failures only show a message, so a run
     * of bad tracks ends without looping forever.
     */
    private void retryOrSkip() {
        // With a limit of 3, the first two failures in a row skip to the next track, and the third
        // only shows the message, so playback stops there.
        retryCount ++;
        if (retryCount < AppConfig.playRetryLimit) {
            playNext();
        } else {
        	ToastUtils.showCustomToast(getApplicationContext(), getString(R.string.ioogka3w87gk_jsh54ejp5njznqpv5soufzd8wh6_));
        }
    }
}
