/*
 * Hosts a tabbed home screen: a ViewPager filled by HistoryPagerAdapter with a
 * PagerSlidingTabStrip above it, a now-playing bar and a banner ad. onCreateView builds and looks
 * up the views. onViewCreated then runs the first-run trending playlist fetch, registers a
 * PlaybackReceiver that forwards song-status broadcasts, clears the shared static flags and
 * requests the ad. Playback broadcasts and onResume both refresh the player controls through
 * MusicPlayerService, and the receiver registered in onViewCreated is unregistered in
 * onDestroyView.
 */
package com.alroza.musicvideoapp.fragment;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.gui.HistoryPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeTabsFragment extends MusicListFragment implements ServiceConnection {

    /**
     * Static fields, so their values are shared by every instance. resetFlags clears all four each
     * time a view of this fragment is created. They are separate fields from the same-named flags
     * in MainTabsFragment.
     */
    public static boolean initialLoad = false;
    public static boolean songsLoaded = false;
    public static boolean playlistsLoaded = false;
    public static boolean searchOpened = false;

    private ViewPager viewPager;
    private HistoryPagerAdapter tabAdapter;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout nowPlayingBar;
    private PlaybackReceiver playbackReceiver;
    private AdView adView;
    private RelativeLayout adContainer;

    private Drawable backgroundDrawable = null;
    private int backgroundColor = 0xff3f9fe0;

    public HomeTabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar();
        this.inflater = inflater;
        this.container = container;
        View rootView = inflater.inflate(R.layout.sdnm37ox8at7sjv1turtatflz31fpg6uxisxxpm6_, container, false);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.r13mti8z0t11x6o31jm6vjcfjk6ou314kgg4q6224);
        viewPager = (ViewPager) rootView.findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
        // The pages are built through the child fragment manager, so they are nested in this
        // fragment and follow its lifecycle; onDetach later clears that manager.
        tabAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Converts 4 dp to pixels for the current screen density, and the int cast truncates the
        // result; at a density of 2.0 this gives 8 px between pages.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // Must come after setAdapter, because the strip reads its tab count and titles from the
        // pager's adapter when it is bound.
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.color_tab_pager);

        nowPlayingBar = (LinearLayout) rootView.findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);
        // loadAd and adListener use these two views later, and the null checks in the lifecycle
        // methods cover the case where this method never ran.
        adView = (AdView) rootView.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the private mChildFragmentManager field of the support Fragment to null after
        // detaching, so a later getChildFragmentManager call builds a new manager instead of
        // reusing one tied to the old host. If the field or access is not available, the error is
        // rethrown as a RuntimeException from onDetach.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When isFirstScanMusic reports false, the trending playlist is fetched once. The flag is
        // set right after the request is issued, whether or not the response later succeeds, so
        // later view creations skip the fetch.
        if (!AppSettings.getInstance(hostActivity).isFirstScanMusic()) {
            loadTopSongs();
            AppSettings.getInstance(hostActivity).setFirstScanMusic(true);
        }
        // The receiver hands each broadcast's data string to onSongBroadcast.
        playbackReceiver = new PlaybackReceiver(new DisplayAdsListener() {
            @Override
            public void onDisplayAds(String data) {
                onSongBroadcast(data);
            }
        });
        if (hostActivity != null) {
            // If registering throws, the receiver is unregistered and registered again once, with
            // no further catch around the retry.
            try {
                hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
            } catch (Exception e) {
                hostActivity.unregisterReceiver(playbackReceiver);
                hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
            }
        }
        // The flags are cleared after the receiver is in place and before the ad request.
        resetFlags();
        loadAd();
    }

    public void resetFlags() {
        initialLoad = false;
        songsLoaded = false;
        playlistsLoaded = false;
        searchOpened = false;
    }

    @Override
    public void onResume() {
        // The ad view is resumed before super.onResume, paused before super.onPause and destroyed
        // before super.onDestroy.
        if (adView != null)
            adView.resume();
        super.onResume();
        //update fragment
        MusicPlayerService.updateFragmentControls(this);
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated, so each view creation registers the
        // receiver at most once more before it is removed.
        if (hostActivity != null && playbackReceiver != null)
            hostActivity.unregisterReceiver(playbackReceiver);
        super.onDestroyView();
    }

    private void loadAd() {
        // When ads are disabled, only adView is hidden and no request is sent. When ads are
        // enabled, adListener decides whether adContainer is shown.
        if (AdManager.getInstance(hostActivity).isAdsEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } else adView.setVisibility(View.GONE);
    }

    /**
     * Shows the ad container only after an ad has loaded and hides it on any load failure,
     * whatever the error code.
     */
    AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adContainer.setVisibility(View.GONE);
        }
    };

    private void onSongBroadcast(String data) {
        //update fragment
        MusicPlayerService.updateFragmentControls(this);
        // Controls are refreshed for every broadcast, but the now-playing bar is hidden only for
        // the song-stop value.
        if (data.equals("com.alroza.musicvideoapp.broadcast.DATA_SONG_STOP"))
            nowPlayingBar.setVisibility(View.GONE);
    }

    /**
     * Both ServiceConnection callbacks are empty, so binding events change nothing here.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Builds a trending playlist from the most-popular feed and stores it, along with its records,
     * in the Database. The success and failure callbacks both save the playlist and then broadcast
     * a playlist update.
     */
    private void loadTopSongs() {
        final int maxTop = AppConfig.maxConcurrentDownloads;
        // The playlist is created before the request, so both callbacks save the same object. Its
        // id is the current time in milliseconds as a string.
        final Playlist trendingSongsPlaylist = new Playlist(String.valueOf(System.currentTimeMillis()),
                hostActivity.getString(R.string.vjagd01g37cak37hz6d5_t76v_k_12o164ku4t_8w),
                5, 0, 0, "");
        ApiManager.fetchMostPopular(hostActivity, 0, new ResponseCallback() {
            @Override
            public void onStringResult(String response) {
                ArrayList<TrackRecord> videoList = ResponseParser.parseUploadedVideoFeed(response);
                if (videoList.size() > 0) {
                    // the first item is skipped, up to three following ones are kept
                    int limit = videoList.size() < 4 ? videoList.size() : 4;
                    ArrayList<TrackRecord> topVideos = new ArrayList<TrackRecord>();
                    int playlistDuration = 0;
                    for (int i = 1; i < limit; i++) {
                        playlistDuration += videoList.get(i).getDuration();
                        topVideos.add(videoList.get(i));
                    }
                    trendingSongsPlaylist.setDuration(playlistDuration);
                    trendingSongsPlaylist.setSongCount(topVideos.size());
                    // Guards the case where only one item was parsed; the description is taken
                    // from the lyrics of the first kept item.
                    if (!topVideos.isEmpty())
                        trendingSongsPlaylist.setDescription(topVideos.get(0).getLyrics());

                    // The playlist row is saved before its records are attached to it.
                    Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                    Database.getInstance(hostActivity).addRecordsToPlaylist(topVideos, trendingSongsPlaylist);
                } else Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                // Sent after the database writes, so receivers see the saved playlist.
                sendPlaylistUpdateBroadcast();
            }

            @Override
            public void onIntResult(int location) {
                // On the int-result path, the empty playlist is still saved and announced; the
                // location argument is not read.
                Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                sendPlaylistUpdateBroadcast();
            }
        });
    }
}
