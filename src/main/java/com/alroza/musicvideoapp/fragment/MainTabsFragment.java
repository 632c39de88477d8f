/*
 * Hosts the library screen: the same tabbed layout, now-playing bar and banner ad as the home
 * tabs, but with a LibraryPagerAdapter, a search box and a refresh action in the options menu.
 * onViewCreated registers the playback receiver, clears the shared static flags, requests the ad
 * and starts a LoadTask with syncCallbacks. On the first run, that task rebuilds the local music
 * tables from a device scan, and its finish step then fetches the trending playlist. The refresh
 * action asks for confirmation and then runs a second LoadTask whose callbacks call
 * importLocalLibrary behind a loading dialog.
 */
package com.alroza.musicvideoapp.fragment;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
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
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.LibraryPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainTabsFragment extends MusicListFragment implements ServiceConnection {

    /**
     * Static fields, shared by every instance; resetFlags clears all four each time a view is
     * created. They are separate fields from the same-named flags in HomeTabsFragment.
     */
    public static boolean songsLoaded = false;
    public static boolean playlistsLoaded = false;
    public static boolean searchOpened = false;
    public static boolean adRequested = false;

    private ViewPager viewPager;
    private LibraryPagerAdapter tabAdapter;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout nowPlayingBar;
    private PlaybackReceiver playbackReceiver;
    /**
     * Assigned in onViewCreated before the sync LoadTask starts, because syncCallbacks reads it
     * during onLoad.
     */
    MediaLibrary libraryHelper;
    private AdView adView;
    private RelativeLayout adContainer;

    private Drawable backgroundDrawable = null;
    private int backgroundColor = 0xff3f9fe0;

    public MainTabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this call, onCreateOptionsMenu below would not be invoked for this fragment.
        setHasOptionsMenu(true);
        setupActionBar();
        this.inflater = inflater;
        this.container = container;
        View rootView = inflater.inflate(R.layout.sdnm37ox8at7sjv1turtatflz31fpg6uxisxxpm6_, container, false);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.r13mti8z0t11x6o31jm6vjcfjk6ou314kgg4q6224);
        viewPager = (ViewPager) rootView.findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
        // The pages are built through the child fragment manager, which onDetach clears.
        tabAdapter = new LibraryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // 4 dp in pixels, truncated by the cast; at a density of 3.0 this gives 12 px between
        // pages.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // Bound after setAdapter, because the strip reads its tabs from the pager's adapter.
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.color_tab_pager);

        nowPlayingBar = (LinearLayout) rootView.findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);
        // The null checks on adView in the lifecycle methods cover the case where this lookup
        // never ran.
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
        try {
            // Nulls the support Fragment's private child manager after detaching, so a later
            // getChildFragmentManager creates a fresh one. A missing field or denied access is
            // rethrown as a RuntimeException.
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
        //get helper
        libraryHelper = new MediaLibrary(hostActivity);

        playbackReceiver = new PlaybackReceiver(new DisplayAdsListener() {
            @Override
            public void onDisplayAds(String data) {
                onSongBroadcast(data);
            }
        });

        // If the first register throws, the code unregisters and registers once more; if that also
        // throws, a toast is shown and the receiver may stay unregistered.
        if (hostActivity != null) {
            try {
                hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
            } catch (Exception e) {
                try {
                    hostActivity.unregisterReceiver(playbackReceiver);
                    hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
                } catch (Exception ex) {
                    ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
                }
            }
        }

        resetFlags();
        loadAd();
        // Runs after libraryHelper is set and the flags are cleared; syncCallbacks does the scan
        // only on the first run.
        new LoadTask(syncCallbacks).execute();
    }

    private void resetFlags() {
        songsLoaded = false;
        playlistsLoaded = false;
        searchOpened = false;
        adRequested = false;
    }

    @Override
    public void onResume() {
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
        if (hostActivity != null && playbackReceiver != null)
            hostActivity.unregisterReceiver(playbackReceiver);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds a new SearchView each time the menu is created, sets its hint and listeners,
        // recolours its text field, replaces its close icon and installs it as the action view of
        // the search item.
        SearchManager searchManager =
                (SearchManager) hostActivity.getSystemService(Context.SEARCH_SERVICE);
        searchView = new SearchView(hostActivity);

        searchView.setQueryHint(getString(R.string.mayoayvbtx07nbv_oxyuck8jixwx6iubq3ipettv8));
        searchView.setOnQueryTextListener(playlistSearchQueryListener);
        searchView.setOnSuggestionListener(suggestionListener);

        // The identifiers are looked up by name from string resources. Those names must match
        // views inside the SearchView, because getIdentifier returns 0 for an unknown name and the
        // view found would then be null.
        int id = searchView.getContext().getResources()
                .getIdentifier(hostActivity.getString(R.string.fqo_gqal7g5py1dv_9vltva80_i7u1s90tcxw0fg9), null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(hostActivity.getResources().getColor(R.color.bg_white_light));
        textView.setHintTextColor(hostActivity.getResources().getColor(R.color.text_gray_light));

        int searchCloseButtonId = searchView.getContext().getResources()
                .getIdentifier(hostActivity.getString(R.string.h9qq67i_6o8xwk0zgqe5rc1qdzja3pzmbgz0qhxx_), null, null);
        ImageView closeIcon = (ImageView) searchView.findViewById(searchCloseButtonId);
        closeIcon.setImageResource(R.drawable.jkrxxcyx9tryse272lnwla_cfbbdvd80hmu2bcxhd);
        // The menu must already hold actionSearch and actionRefresh; the refresh item is made
        // visible here.
        MenuItem searchMenuItem = menu.findItem(R.id.actionSearch);
        searchMenuItem.setActionView(searchView);
        menu.findItem(R.id.actionRefresh).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Refresh only opens the confirm dialog and returns false, so the press is not
            // reported as consumed. Every other item goes to the parent's handler.
            case R.id.actionRefresh: {
                showRefreshDialog();
                result = false;
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Ignores which button was pressed and starts a LoadTask with playlistCallbacks each time
     * DialogManager calls it.
     */
    private DialogInterface.OnClickListener refreshDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new LoadTask(playlistCallbacks).execute();
        }
    };

    private void showRefreshDialog() {
        DialogManager.showConfirm(hostActivity,
                getString(R.string.fwmrtipcji436czy1zxszj1yqst3igmsd7wx2dxer),
                getString(R.string.nfa4741u_e9bu4xjcuujngu6sbtkwijzpgy9vw7_a),
                true, refreshDialogListener);
    }

    /**
     * onStart shows the loading dialog that onFinish dismisses, and onFinish also shows a toast;
     * onLoad runs importLocalLibrary in between.
     */
    protected LoadCallback playlistCallbacks = new LoadCallback() {

        @Override
        public void onStart() {
            DialogManager.showLoading(hostActivity);
        }

        @Override
        public void onLoad() {
            importLocalLibrary();
        }

        @Override
        public void onFinish() {
            DialogManager.dismissLoading();
            ToastUtils.showCustomToastResource(hostActivity, R.string.l5yuy9fy9ixo15pqwvzpv1q70591re_9jzb0a1lcc);
        }
    };

    private void loadAd() {
        if (AdManager.getInstance(hostActivity).isAdsEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } else adView.setVisibility(View.GONE);
    }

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
        if (data.equals("com.alroza.musicvideoapp.broadcast.DATA_SONG_STOP"))
            nowPlayingBar.setVisibility(View.GONE);
    }

    /**
     * First-run sync: onLoad rebuilds the database from the device library, and onFinish then
     * fetches the trending playlist and marks the scan as done.
     */
    private LoadCallback syncCallbacks = new LoadCallback() {

        @Override
        public void onStart() {
            DialogManager.showLoading(hostActivity);
        }

        @Override
        public void onLoad() {
            // When isFirstScanMusic reports true, onLoad does nothing, so later runs only show and
            // dismiss the loading dialog.
            if (!AppSettings.getInstance(hostActivity).isFirstScanMusic()) {
                // getAllSongs below reads back what scanAndSaveSongs wrote, so the clear and the
                // scan must come first.
                libraryHelper.clearDatabase(hostActivity);
                libraryHelper.scanAndSaveSongs(hostActivity);
                clearLocalPlaylists();

                //get allSongs
                List<Playlist> playlists = MediaLibrary.getPlaylists(hostActivity);
                ArrayList<Track> allSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
                // This sums getDurationSeconds into the playlist's duration. An
                // int total can overflow on very large libraries.
                int totalSongDuration = 0;
                for (Track track : allSongs)
                    totalSongDuration += track.getDurationSeconds();
                // The "all songs" playlist holds the count and total duration of every scanned
                // track; for example, three tracks of 180, 200 and 240 seconds give 3 and 620.
                Playlist allSongsPlaylist = new Playlist(String.valueOf(System.currentTimeMillis()),
                        getString(R.string.yto3krmp7kfu00jzb2d7zmd6qg88qfbjx70bbux81),
                        0, allSongs.size(), totalSongDuration, "");
                // Added to the device playlists so that it is saved in the same savePlaylists call
                // and also visited by the loop below.
                playlists.add(allSongsPlaylist);
                Database.getInstance(hostActivity).savePlaylists(playlists);
                //get playlist songs
                for (Playlist playlist : playlists) {
                    Logger.debug(logTag, "START INSERT SONGS TO PLAYLIST:" + playlist.getName());
                    // Each playlist id must be a numeric string for parseLong. The all-songs id
                    // meets this because it is the current time in milliseconds.
                    ArrayList<Track> playlistSongs = libraryHelper
                            .getSongsOfPlaylist(hostActivity, Long.parseLong(playlist.getId()), playlist.getType());
                    //add playlist songs to playlist table
                    Database.getInstance(hostActivity).addSongsToPlaylist(playlistSongs, playlist);
                }
                // Attaches every scanned track to the all-songs playlist after the per-playlist
                // loop.
                Database.getInstance(hostActivity).addSongsToPlaylist(allSongs, allSongsPlaylist);
            }
        }

        @Override
        public void onFinish() {
            // onLoad never sets the flag, so on the first run this check still sees false. Setting
            // it only here keeps loadTopSongs tied to the end of the first scan.
            if (!AppSettings.getInstance(hostActivity).isFirstScanMusic()) {
                loadTopSongs();
                AppSettings.getInstance(hostActivity).setFirstScanMusic(true);
            }
            DialogManager.dismissLoading();
        }
    };

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Fetches the most-popular feed, saves a trending playlist with up to three records, and
     * broadcasts a playlist update on both result paths.
     */
    private void loadTopSongs() {
        final int maxTop = AppConfig.maxConcurrentDownloads;
        final Playlist trendingSongsPlaylist = new Playlist(String.valueOf(System.currentTimeMillis()),
                hostActivity.getString(R.string.fi4xykx8djmsxj9zd4_i6uqi5p15ebeafb2kdee6z),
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
                    if (!topVideos.isEmpty())
                        trendingSongsPlaylist.setDescription(topVideos.get(0).getLyrics());

                    Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                    Database.getInstance(hostActivity).addRecordsToPlaylist(topVideos, trendingSongsPlaylist);
                    // Walks every parsed item, including index 0 and those past the kept three.
                    // Each one is placed in selectedYoutubeItem before followYoutubeChannel and
                    // addYoutubeItemToFavorites are called.
                    for (int i = 0; i < videoList.size(); i++) {
                        selectedYoutubeItem = videoList.get(i);
                        followYoutubeChannel();
                        addYoutubeItemToFavorites();
                    }
                } else {
                    Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                }
                sendPlaylistUpdateBroadcast();
            }

            @Override
            public void onIntResult(int location) {
                // On the int-result path, the empty playlist is saved and announced; the location
                // value is not used.
                Database.getInstance(hostActivity).savePlaylist(trendingSongsPlaylist);
                sendPlaylistUpdateBroadcast();
            }
        });
    }

}
