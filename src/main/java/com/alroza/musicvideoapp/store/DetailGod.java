/*
 * Hosts a list fragment that shows the tracks behind one library entry chosen on an earlier
 * screen, picking by a numeric library type between a local song list and a paged video list. On
 * view creation the fragment copies the intent extras into static fields shared by all instances
 * and builds one adapter per list. It then starts a LoadTask whose callback queries the database
 * and either shows the result or, for several video types with an empty result, requests data over
 * the network. Row and action bar menus store the focused track, its index and a mode in inherited
 * fields that later callbacks such as deleteListener read. Two broadcast receivers registered in
 * setupViews and removed in onDestroy refresh the playback controls and the video list.
 */
package com.alroza.musicvideoapp.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.callback.MediaOptionsCallback;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.AnalyticsTracker;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.FlurryConfig;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity whose only work is to attach a DetailListFragment to the content area and report the
 * screen to analytics; all list behaviour lives in the nested fragment.
 */
public class DetailGod extends SongsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The existing fragment is looked up first because after a configuration change the
        // fragment manager restores the earlier one, and adding another would put two fragments
        // into android.R.id.content.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new DetailListFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }

        // getInstance is called before the static trackScreen call and its result is not kept, so
        // it runs only for its effect on the tracker.
        AnalyticsTracker.getInstance(activity);
        AnalyticsTracker.trackScreen("Detail Screen");

    }

    /**
     * Loads and shows one library selection. The lifecycle order matters: onCreate reads the
     * fragment argument, onCreateView builds both lists, onViewCreated reads the intent extras,
     * sets up the adapters and starts loading, and onDestroy unregisters the receivers. Which list
     * is shown depends on libraryType: a fixed set of types uses videoListView and videos, and
     * every other type uses songListView and songs.
     */
    public static class DetailListFragment extends MusicListFragment
            implements View.OnClickListener, AdapterView.OnItemSelectedListener,
            ActionBar.OnNavigationListener {

        /**
         * These fields are static, so they are shared by every instance of the fragment. Each new
         * detail screen overwrites them from its intent extras in readLaunchExtras.
         */
        public static String selectedValue = "0";

        /**
         * Title shown in the action bar and passed to playback. It starts as the app display name
         * and is replaced by the value_name_lib extra and by setActionBarTitle.
         */
        public static String selectedLibraryName = AppConfig.appDisplayName;

        /**
         * Type of library selected
         */
        public static int libraryType = 0;

        /**
         * Read from the type_playlist extra. In onFinish, a value of 5 stops the song list from
         * being refreshed in the general song branch.
         */
        public static int selectedPlaylistType = 3;

        /**
         * Set back to 0 in readLaunchExtras whenever the launch intent carries extras.
         */
        public static int libraryFlag = 0;

        /**
         * Country id for loading videos
         */
        public static String nationId = "us";

        /**
         * Search keyword
         */
        public static String searchKeyword = "";

        /**
         * These views fill the count header, which onFinish shows only for types 7, 12 and 14.
         */
        TextView headerTitle, countText;

        /**
         * A click opens a confirm dialog whose positive action clears the stored tracks for the
         * current type; see emptyViewClickListener and dialogClickListener.
         */
        LinearLayout countHeader;

        /**
         * One empty-state label is shared by both lists; its text is set for each case before it
         * is shown.
         */
        private TextView emptyText;

        /**
         * Used for the song types. Position 0 is the header added in onCreateView, so click
         * positions are shifted by one.
         */
        private ListView songListView;

        /**
         * Paged list for the video types. Its load-more callback starts a LoadMoreTask, and each
         * network callback calls onLoadMoreComplete so the footer resets.
         */
        private LoadMoreListView videoListView;

        /**
         * Drives the loadListener callbacks; startLoadTask replaces it with a new task on each
         * call.
         */
        private LoadTask loadTask;

        /**
         * Receives playback status broadcasts and passes the state string to applyPlaybackState.
         */
        private PlaybackReceiver mediaReceiver;

        /**
         * Receives cache-update broadcasts and binds the adapter to the current videos list again.
         */
        private DisplayAdsReceiver cacheReceiver;

        /**
         * Null until fetchActionBar runs. readLaunchExtras and setActionBarTitle both call
         * setTitle on it.
         */
        private ActionBar hostActionBar;

        /**
         * Hidden when a stop state arrives through mediaReceiver.
         */
        private LinearLayout playingLayout;

        /**
         * Paused in onPause and destroyed in onDestroy. loadAd hides it when ads are disabled.
         */
        private AdView adView;

        /**
         * Made visible when an ad loads and hidden when it fails, through adListener.
         */
        private RelativeLayout adContainer;

        /**
         * Labels for action bar navigation; onNavigationItemSelected indexes this array by the
         * chosen position.
         */
        private String[] navigationItems;

        /**
         * Backing list for songListView. Loads and sorting replace it as a whole, so after each
         * replacement the adapter gets the new list through setItems.
         */
        private ArrayList<Track> songs = new ArrayList<Track>();

        /**
         * Backing list for videoListView. fetchNetworkVideos and fetchNetworkVideosAlt append to
         * it, while the other loaders replace it.
         */
        private ArrayList<Track> videos = new ArrayList<Track>();

        /**
         * videoAdapter is the SongAdapter bound to videoListView, and songAdapter is the one bound
         * to songListView.
         */
        private SongAdapter videoAdapter = null, songAdapter = null;

        /**
         * Chosen in videoItemMoreListener from libraryType and passed to showSongOptions.
         * deleteListener removes a video only when it is 2, which only type 30 sets.
         */
        public int menuMode = 3;

        /**
         * totalCount is set to the current video count before each page fetch and in the video
         * branch of onFinish. defaultCount holds the configured page size.
         */
        int totalCount = 0, defaultCount = AppConfig.pageSize;

        boolean loading = false;

        /**
         * Used as a set of song ids already appended by the paging fetches; only the keys matter
         * and every value is an empty string. A fetched track whose id is already present is
         * skipped, so repeated pages do not add duplicate rows.
         */
        private HashMap<String, String> addedIds = new HashMap<String, String>();

        /**
         * Intent extras of the host activity, cached by readLaunchExtras. When they are null, the
         * static fields keep the values left by the previous detail screen.
         */
        protected Bundle arguments = null;

        protected boolean firstLoad = true;

        private ArrayList<Playlist> playlists = new ArrayList<Playlist>();

        private VideoAdapter videoListAdapter = null;

        Database playlistRef = null;

        /**
         * libraryType first comes from the typeLibSelected fragment argument, with 20 when the key
         * is missing. readLaunchExtras later overwrites it from the activity intent when extras
         * exist.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle bundle = getArguments();
            if (bundle != null) {
                libraryType = bundle.getInt("typeLibSelected", 20);
            }

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        /**
         * Builds both lists around the inherited listContainer header; refreshList later shows
         * only one of them. Because the header sits at position 0, the item click listeners
         * subtract one from the position. The sort spinner's listener is attached before its saved
         * selection is restored from AppSettings.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            // The helper gets savedInstanceState so its session state survives recreation;
            // onActivityResult later forwards results to it.
            facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
            facebookHelper.onCreate(savedInstanceState);

            this.inflater = inflater;
            View view = inflater.inflate(
                    R.layout.gmlmkt4ohtmi_0ss6spvlv8yyguk0pdjb5whkibuu, container, false);
            // The action bar is shown explicitly before setupActionBar configures it.
            getSherlockActivity().getSupportActionBar().show();
            setupActionBar();

            emptyText = (TextView) view.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
            headerTitle = (TextView) view.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
            countHeader = (LinearLayout) view.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
            countHeader.setOnClickListener(emptyViewClickListener);
            countText = (TextView) view.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

            songListView = (ListView) view.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
            songListView.setOnItemClickListener(songItemClickListener);
            songListView.setFastScrollEnabled(true);
            // Header views are added here, before setupViews calls setAdapter, because older
            // platform versions reject addHeaderView after an adapter is set.
            songListView.addHeaderView(listContainer, null, true);
            // Inside the shared header, the header layout is hidden while the song count, duration
            // and header text are shown; refreshList later fills songCountText.
            headerLayout.setVisibility(View.GONE);
            songCountText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
            sortSpinner.setOnItemSelectedListener(this);
            // Restoring the saved sort index can fire onItemSelected. That handler re-sorts only
            // when the index differs from the stored one, so restoring the same index does
            // nothing.
            sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortSong());

            videoListView = (LoadMoreListView) view.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
            videoListView.setOnItemClickListener(videoItemClickListener);
            videoListView.setOnLoadMoreListener(loadMoreListener);
            videoListView.setFastScrollEnabled(true);
            videoListView.addHeaderView(listContainer);

            playingLayout = (LinearLayout) view.findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);

            adView = (AdView) view.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx);

            adContainer = (RelativeLayout) view.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh);

            return view;
        }

        /**
         * readLaunchExtras must run before setupViews: setupViews uses hostActionBar and the
         * static selection fields, and it starts the load that reads libraryType and
         * selectedValue.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            readLaunchExtras();
            setHasOptionsMenu(true);
            setupViews();
            loadAd();
        }

        /**
         * Results are passed on to facebookHelper so sharing dialogs opened from this fragment get
         * their outcome through facebookDialogCallback.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            facebookHelper.onActivityResult(requestCode, resultCode, data,
                    facebookDialogCallback);
        }

        //------------------------- Load Data ---------------------------------

        private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... params) {
                return loadMoreInBackground(params);
            }

            @Override
            protected void onPostExecute(Void result) {
                onLoadFinished(result);
            }

            /**
             * Waits AppConfig.loadMoreDelayMs. For type 11 or 13 it then stores the current video
             * count in totalCount and starts the matching fetch, which appends new tracks to
             * videos. For any other type nothing is fetched. A cancelled task skips both the wait
             * and the fetch.
             */
            protected Void loadMoreInBackground(Void... params) {
                if (!isCancelled()) {
                    try {
                        // The wait runs on the worker thread; an interruption only ends it early.
                        Thread.sleep(AppConfig.loadMoreDelayMs);
                    } catch (InterruptedException ex) {
                    }

                    if (libraryType == 11) {
                        totalCount = videos.size();
                        fetchNetworkVideos();
                    } else if (libraryType == 13) {
                        totalCount = videos.size();
                        fetchNetworkVideosAlt();
                    }
                }
                return null;
            }

            /**
             * Runs on the main thread after doInBackground and tells the video adapter to redraw
             * whatever the fetch has added to videos so far.
             */
            protected void onLoadFinished(Void result) {
                videoAdapter.notifyDataSetChanged();

                super.onPostExecute(result);
            }

            /**
             * Resets the load-more footer when the task is cancelled so the list can ask for
             * another page.
             */
            @Override
            protected void onCancelled() {
                videoListView.onLoadMoreComplete();
            }
        }

        /**
         * Fetches the action bar and copies the launch extras into
         * the shared static fields.
         */
        private void readLaunchExtras() {

            fetchActionBar();

            // The extras come from the activity intent, not the fragment arguments. A key missing
            // from the bundle yields null for the string fields and 0 for the int fields.
            arguments = this.getActivity().getIntent().getExtras();
            if (arguments != null) {
                libraryFlag = 0;
                selectedLibraryName = arguments.getString("value_name_lib");
                libraryType = arguments.getInt("type_lib");
                selectedValue = arguments.getString("value_lib_selected");
                selectedPlaylistType = arguments.getInt("type_playlist");
                nationId = arguments.getString("type_id_nation");
            }

            // hostActionBar is assigned in fetchActionBar above; calling setTitle before that
            // call would throw.
            hostActionBar.setTitle(selectedLibraryName);
        }

        /**
         * position is the chosen sort index. Re-sorting happens only when it differs from the stored
         * preference, which is updated first. Both lists are sorted even though only one is
         * visible.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            if (AppSettings.getInstance(this.hostActivity).getSortSong() != position) {
                AppSettings.getInstance(this.hostActivity).setSortSong(position);

                // sortSongs returns the list that is stored back into each field, so each adapter
                // is given it through setItems before notifying, not just notified.
                songs = sortSongs(songs, position);
                videos = sortSongs(videos, position);

                songAdapter.setItems(songs);
                videoAdapter.setItems(videos);
                songAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
        }

        /**
         * Inflates menu_detail. The menu appears because onViewCreated calls
         * setHasOptionsMenu(true).
         */
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_detail, menu);
        }

        /**
         * Home finishes the host activity, the more item opens media options handled by
         * menuListener, and the sleep item opens the timer dialog. The handled items return false,
         * and any other item goes to the superclass.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    this.hostActivity.finish();
                    break;
                case R.id.actionMoreMenu:
                    DialogManager.showMediaOptions(this.hostActivity, selectedLibraryName, libraryType,
                            menuListener);
                    return false;
                case R.id.actionSleepTime:
                    showSleepTimerDialog();
                    return false;
                default:
                    return super.onOptionsItemSelected(item);
            }
            return false;
        }

        /**
         * Shows the chosen navigation label in a toast; itemPosition indexes navigationItems
         * directly.
         */
        @Override
        public boolean onNavigationItemSelected(int itemPosition, long itemId) {
            ToastUtils.showCustomToast(this.hostActivity, "Selected: " + navigationItems[itemPosition]);

            return true;
        }

        //------------------------- Core Method ---------------------------------

        private void fetchActionBar() {
            // Stores the support action bar of the host activity so readLaunchExtras and
            // setActionBarTitle can set its title.
            hostActionBar = getSherlockActivity().getSupportActionBar();
        }

        /**
         * Binds each adapter to its list, starts the load, then creates and registers both
         * receivers. The adapters are built before startLoadTask so the load callbacks find them
         * set.
         */
        private void setupViews() {
            setActionBarTitle(selectedLibraryName);
            songAdapter = new SongAdapter(this.hostActivity,
                    songs, null, songItemMoreListener, libraryType);
            songListView.setAdapter(songAdapter);
            videoAdapter = new SongAdapter(this.hostActivity,
                    videos, null, videoItemMoreListener, libraryType);
            videoListView.setAdapter(videoAdapter);

            startLoadTask();

            // DisplayAdsListener serves here as a plain string callback: the receiver hands over a
            // state string that applyPlaybackState compares with a stop action.
            mediaReceiver = new PlaybackReceiver(new DisplayAdsListener() {
                @Override
                public void onDisplayAds(String state) {
                    applyPlaybackState(state);
                }
            });

            // On a cache update the adapter gets the current videos reference again, because the
            // loaders may have replaced the list object.
            cacheReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
                @Override
                public void onDisplayAds(String state) {
                    videoAdapter.setItems(videos);
                    videoAdapter.notifyDataSetChanged();
                }
            });

            // Both receivers are registered on the host activity, so onDestroy unregisters them
            // from that same activity.
            if (this.hostActivity != null) {
                try {
                    this.hostActivity.registerReceiver(mediaReceiver, new IntentFilter(
                            "com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
                    this.hostActivity.registerReceiver(cacheReceiver, new IntentFilter(
                            "com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
                } catch (Exception ex) {
                    // If either registration throws, both receivers are unregistered and
                    // registered again. A failure in this second attempt only shows a toast.
                    try {
                        this.hostActivity.unregisterReceiver(mediaReceiver);
                        this.hostActivity.registerReceiver(mediaReceiver, new IntentFilter(
                                "com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));

                        this.hostActivity.unregisterReceiver(cacheReceiver);
                        this.hostActivity.registerReceiver(cacheReceiver, new IntentFilter(
                                "com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
                    } catch (Exception e) {
                        ToastUtils.showCustomToast(this.hostActivity, "UnregisterReceiver fail");
                    }
                }
            }
        }

        /**
         * Refreshes the playback controls on every broadcast, and hides the now-playing bar only
         * for the stop state.
         */
        private void applyPlaybackState(String state) {
            MusicPlayerService.updateFragmentControls(this);

            if (state.equals("com.alroza.musicvideoapp.broadcast.DATA_SONG_STOP")) {
                playingLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps the static name, the action bar title and the inherited section title in step.
         * hostActionBar must already be set.
         */
        private void setActionBarTitle(String title) {
            selectedLibraryName = title;
            hostActionBar.setTitle(title);
            setSectionTitle(selectedLibraryName);
        }

        /**
         * The task goes through the loadListener phases: start shows a loading dialog,
         * onLoad queries by libraryType, and finish picks the list to show.
         */
        private void startLoadTask() {
            // A new LoadTask is made on each call because one AsyncTask instance can be executed
            // only once.
            loadTask = new LoadTask(loadListener);
            loadTask.execute(new String[0]);
            // The playback controls are refreshed right away, without waiting for the load to
            // finish.
            MusicPlayerService.updateFragmentControls(this);
        }

        /**
         * Pauses the ad while the fragment is not in the foreground; onResume requests a new one.
         */
        @Override
        public void onPause() {
            super.onPause();
            if (adView != null) {
                adView.pause();
            }
        }

        /**
         * A new ad request is made on every resume, in addition to the one made in onViewCreated.
         */
        @Override
        public void onResume() {
            super.onResume();
            MusicPlayerService.updateFragmentControls(this);
            loadAd();
        }

        /**
         * Releases the ad view and unregisters both receivers before the superclass teardown. The
         * null checks cover a fragment destroyed before setupViews ran.
         */
        @Override
        public void onDestroy() {
            if (adView != null) {
                adView.destroy();
            }

            if (this.hostActivity != null && mediaReceiver != null) {
                this.hostActivity.unregisterReceiver(mediaReceiver);
            }

            if (this.hostActivity != null && cacheReceiver != null) {
                this.hostActivity.unregisterReceiver(cacheReceiver);
            }

            super.onDestroy();
        }

        /**
         * Requests an ad only when AdManager reports that ads are enabled, and hides the ad view
         * otherwise. The attached listener shows or hides adContainer depending on the outcome.
         */
        private void loadAd() {
            if (AdManager.getInstance(this.hostActivity).isAdsEnabled()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(adListener);
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        /**
         * No view id is handled; the switch has only a default branch.
         */
        @Override
        public void onClick(View v) {


            switch (v.getId()) {

                default:
                    break;
            }
        }

        /**
         * Both the done and the cancelled outcome only close the options dialog.
         */
        protected void onMenuActionDone() {
            DialogManager.dismissOptions();
        }

        protected void onMenuActionCancelled() {
            DialogManager.dismissOptions();
        }

        /**
         * Fetches info of the selected YouTube item and stores it in the database
         */
        @Override
        protected void followYoutubeChannel() {
            // An empty source id means the item's own source URL is requested. Otherwise the id is
            // appended to AppConfig.channelIdPrefix, so a source id abc requests channelIdPrefix
            // followed by abc.
            String sourceId = selectedYoutubeItem.getSourceId();
            String infoUrl = AppConfig.channelIdPrefix + sourceId;
            String requestUrl = sourceId.equalsIgnoreCase("") ? selectedYoutubeItem.getSourceUrl() : infoUrl;
            ApiManager.fetchYoutubeUser(this.hostActivity, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    // When the parser returns an empty id, nothing is stored and no toast is
                    // shown.
                    MediaItem item = ResponseParser.parseChannelEntry(result);
                    if (!item.getId().equalsIgnoreCase("")) {
                        // Type 0 is set before the insert. The returned rowId then makes
                        // showToastByCondition pick between the success and the failure string.
                        item.setType(0);
                        long rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).insertMediaItem(item);
                        ToastUtils.showToastByCondition(DetailGod.DetailListFragment.this.hostActivity, rowId,
                                DetailGod.DetailListFragment.this.hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax),
                                DetailGod.DetailListFragment.this.hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
                    }
                }

                @Override
                public void onIntResult(int errorCode) {
                    ToastUtils.showNoOpToast(DetailGod.DetailListFragment.this.hostActivity,
                            DetailGod.DetailListFragment.this.hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
                }

            }, requestUrl);
            // The options dialog is closed as soon as the request call returns.
            DialogManager.dismissOptions();
        }

        /**
         * The user's answer goes to callback. videoMoreListener passes deleteListener, which for
         * song lists uses the answer to decide whether the media file is deleted too.
         */
        @Override
        protected void showTrackRemoveDialog(BooleanCallback callback) {
            DialogManager.showToggleDialog(this.hostActivity,
                    getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t),
                    getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), callback);
        }

        //------------------------- Call Back Methods ---------------------------------

        /**
         * Click listener that does nothing
         */
        private View.OnClickListener emptyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        };

        /**
         * Listener when user click on a song item
         */
        private AdapterView.OnItemClickListener songItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This flag is cleared here, and the more-menu play actions set it to true.
                PlaybackFragment.openPlayerScreen = false;
                // The list header takes position 0, so position - 1 is the index in songs.
                // Clicking position 3 starts playback at songs.get(2).
                playSongsFromIndex(songs, position - 1, libraryType, selectedLibraryName, selectedValue, false);
            }
        };

        /**
         * Listener when user click on a video item
         */
        private AdapterView.OnItemClickListener videoItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header shift as for songs. libraryType is passed as the source type, and
                // openPlayerScreen is left as it was.
                playSongsFromIndex(videos, position - 1, libraryType, selectedLibraryName, selectedValue, false);
            }
        };

        /**
         * Callback when user click on the more icon of a song item
         */
        private View.OnClickListener songItemMoreListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row's tag holds comma-separated values, and the second one is the item
                // index. A tag such as x,4 gives selectedIndex 4, with no header shift because the
                // index comes from the tag.
                String tag = (String) view.getTag();
                String[] positions = tag.split(",");
                selectedIndex = Integer.valueOf(positions[1]);

                // The chosen song and the zeroed type fields are kept in inherited fields because
                // songMoreClickListener and deleteListener read them later. listType 0 sends a
                // later delete to the song branch.
                focusedSong = songs.get(selectedIndex);
                libraryName = getString(R.string.d9mdx04a6jjchyaegtiqwg5281e3u16hfu8yfwg0v);
                subType = 0;
                listType = 0;
                sourceType = 0;
                DialogManager.showOptionsDialogA(DetailGod.DetailListFragment.this.hostActivity,
                        focusedSong.getSongTitle(), subType, songMoreClickListener);
            }

        };

        /**
         * Handles the options chosen for a song item
         */
        private ItemActionListener songMoreClickListener = new ItemActionListener() {

            @Override
            public void onInfo() {
                FlurryConfig.logEvent("view info more action");
                showSongDetails();
            }

            @Override
            public void onDownload() {

            }

            // Plays from selectedIndex with source type 0. There is no header shift, since the
            // index came from the row tag.
            @Override
            public void onPlay() {
                FlurryConfig.logEvent("play video more action");
                PlaybackFragment.openPlayerScreen = true;
                playSongsFromIndex(songs, selectedIndex, 0, selectedLibraryName, selectedValue, false);
            }

            @Override
            public void onShare() {

            }

            // The confirmation goes to deleteListener, which with listType 0 removes the song from
            // songs.
            @Override
            public void onDelete() {
                FlurryConfig.logEvent("delete more action");
                showDialogWithCancel(deleteListener,
                        getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t),
                        getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw));
            }

            @Override
            public void onAddToPlaylist() {
                FlurryConfig.logEvent("add playlist more action");
                DetailGod.DetailListFragment.this.startPlaylistLoad();
            }

            @Override
            public void onAddToQueue() {

            }

            @Override
            public void onFavorite() {
                saveSongToFavorites(focusedSong);
            }

            // The options dialog is closed before the song menu opens.
            @Override
            public void onEdit() {
                DialogManager.dismissOptions();
                openSongMenu(focusedSong);
            }

            @Override
            public void onGoToArtist() {
                // sectionTitle is formatted with the song title before the artist screen opens.
                sectionTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
                openSongArtistScreen();
            }

            @Override
            public void onOpenDetailScreen() {
                sectionTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
                openSongDetailScreen();
            }

        };

        /**
         * Callback when user click on the more icon of a video item
         */
        private View.OnClickListener videoItemMoreListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same tag format as for song rows: the second comma-separated value becomes
                // selectedIndex.
                String tag = (String) view.getTag();
                String[] positions = tag.split(",");
                selectedIndex = Integer.valueOf(positions[1]);

                // listType 1 sends a later delete through the video branch of deleteListener.
                listType = 1;
                // menuMode and the source list depend on libraryType. Types 22 and 23 read songs
                // with modes 0 and 1, type 30 reads videos with mode 2, and types 20, 21, 33 and
                // any other type read videos with mode 3. For example, type 30 with a tag ending
                // in 5 focuses videos.get(5) and lets a later delete remove it from the playlist.
                switch (libraryType) {
                    case 20: {
                        menuMode = 3;
                        focusedSong = videos.get(selectedIndex);
                        break;
                    }
                    case 21: {
                        menuMode = 3;
                        focusedSong = videos.get(selectedIndex);
                        break;
                    }
                    case 22: {
                        menuMode = 0;
                        focusedSong = songs.get(selectedIndex);
                        break;
                    }
                    case 23: {
                        menuMode = 1;
                        focusedSong = songs.get(selectedIndex);
                        break;
                    }
                    case 30: {
                        menuMode = 2;
                        focusedSong = videos.get(selectedIndex);
                        break;
                    }
                    case 33: {
                        menuMode = 3;
                        focusedSong = videos.get(selectedIndex);
                        break;
                    }
                    default: {
                        menuMode = 3;
                        focusedSong = videos.get(selectedIndex);
                        break;
                    }
                }

                // sourceType is set to libraryType so the inherited actions started from this menu
                // receive the current type.
                sourceType = libraryType;
                DialogManager.showSongOptions(DetailGod.DetailListFragment.this.hostActivity,
                        focusedSong, menuMode, videoMoreListener);
            }

        };

        /**
         * Handles the options chosen for a video item
         */
        private SongMenuListener videoMoreListener = new SongMenuListener() {

            @Override
            public void onAddToPlaylist() {
                DetailGod.DetailListFragment.this.startPlaylistLoad();
            }

            @Override
            public void onFavorite() {
                saveSongToFavorites(focusedSong);
            }

            @Override
            public void onGoToAlbum() {
                loadSongAlbum(focusedSong);
            }

            @Override
            public void onGoToArtist() {
                sectionTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
                openSongArtistScreen();
            }

            @Override
            public void onInfo() {
                sectionTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
                openSongDetailScreen();
            }

            @Override
            public void onDownload() {

            }

            @Override
            public void onShare() {
                shareSong(focusedSong);
            }

            // Unlike the song menu, play here keeps libraryType as the source type and closes the
            // options dialog first.
            @Override
            public void onPlay() {
                DialogManager.dismissOptions();
                PlaybackFragment.openPlayerScreen = true;
                playSongsFromIndex(videos, selectedIndex, libraryType, selectedLibraryName, selectedValue, false);
            }

            // The confirmation goes through showTrackRemoveDialog and ends in deleteListener.
            @Override
            public void onDelete() {
                showTrackRemoveDialog(deleteListener);
            }

            @Override
            public void onAddToQueue() {
                appendSongToQueue(focusedSong);
            }

            @Override
            public void onPlayNext() {
                insertSongAfterCurrent(focusedSong);
            }

            // onEdit plays the song at once, while onRename closes the dialog and opens the song
            // menu.
            @Override
            public void onEdit() {
                playSongNow(focusedSong);
            }

            @Override
            public void onRename() {
                DialogManager.dismissOptions();
                openSongMenu(focusedSong);
            }

        };

        /**
         * Handles the options of the action bar more menu
         */
        private MediaOptionsCallback menuListener = new MediaOptionsCallback() {

            // Adds the whole current selection: sourceType and pageToken carry the type and the id
            // to the inherited playlist loader.
            @Override
            public void onAddToPlaylist() {
                sourceType = libraryType;
                pageToken = selectedValue;
                startPlaylistLoad();
            }

            @Override
            public void onRenameFolder() {
                showFolderRenameInput(true);
            }

            @Override
            public void onFollowArtist() {
                loadArtistAlbums(selectedArtist);
            }

            @Override
            public void onDelete() {
                confirmFolderDelete(true);
            }

            // Type 30 plays a folder, and every other type plays by id. The title and id come from
            // selectedArtist only when it has a non-empty id.
            @Override
            public void onPlay() {
                sourceType = libraryType;
                if (libraryType != 30) {
                    sectionTitle = selectedLibraryName;
                    // When the artist id is empty, selectedValue and the library name stay as the
                    // id and the title.
                    if (selectedArtist.getId().length() > 0) {
                        selectedValue = selectedArtist.getId();
                        sectionTitle = selectedArtist.getName();
                    }
                    playPlaylistSongs(selectedValue);
                } else {
                    sectionTitle = selectedFolder.getName();
                    selectedValue = selectedFolder.getId();
                    playFolderSongs(selectedFolder);
                }
            }

            // For types other than 30, a non-empty image URL on selectedArtist picks the artist
            // dialog, and otherwise the playlist rename dialog for selectedValue opens. Type 30
            // adds the selected folder instead.
            @Override
            public void onFavorite() {
                if (libraryType != 30) {
                    if (selectedArtist.getImageUrl().length() > 0) {
                        showArtistAddDialog(selectedArtist);
                    } else {
                        showPlaylistRenameDialog(selectedValue);
                    }
                } else {
                    showFolderAddDialog(selectedFolder);
                }
            }

            // Shares a watch URL built from the selected item's video id, then closes the options
            // dialog.
            @Override
            public void onShare() {
                String linkUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getVideoId());
                showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), linkUrl);
                DialogManager.dismissOptions();
            }

            // The boolean separates adding to the end of the queue (false) from playing next
            // (true).
            @Override
            public void onAddToQueue() {
                addArtistSongs(selectedArtist, false);
            }

            @Override
            public void onPlayNext() {
                addArtistSongs(selectedArtist, true);
            }

            @Override
            public void onGoToArtist() {
                openArtistScreen(selectedArtist);
            }

            @Override
            public void onRename() {
                DialogManager.dismissOptions();
            }

        };

        /**
         * Deletes the selected track after the user confirmed it
         */
        protected BooleanCallback deleteListener = new BooleanCallback() {

            // For video lists, only menuMode 2 deletes: the track leaves playlist selectedValue
            // and the videos list. For song lists, the media file is deleted only when status is
            // true, and the database row is deleted either way. Type 2 also removes the playlist
            // entry. In every song case the row leaves songs. rowId stays -1 when nothing was
            // deleted, which picks the failure toast.
            @Override
            public void onToggled(boolean status) {
                long rowId = -1;
                if (listType == 1) {
                    if (menuMode == 2) {
                        rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).deleteFromPlaylist(selectedValue, focusedSong.getSongId());
                        videos.remove(selectedIndex);
                        videoAdapter.setItems(videos);
                        videoAdapter.notifyDataSetChanged();
                    }
                } else if (listType == 0) {
                    if (status) {
                        MediaLibrary.deleteSong(DetailGod.DetailListFragment.this.hostActivity, focusedSong);
                    }
                    rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).deleteSong(focusedSong);
                    if (libraryType == 2) {
                        rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).deleteFromPlaylist(selectedValue, focusedSong.getSongId());
                        songs.remove(selectedIndex);
                        songAdapter.setItems(songs);
                        songAdapter.notifyDataSetChanged();
                    } else {
                        songs.remove(selectedIndex);
                        songAdapter.setItems(songs);
                        songAdapter.notifyDataSetChanged();
                    }
                }

                // Any rowId of 0 or more counts as success. For type 2 only the playlist removal
                // result is checked, because it overwrites the first rowId.
                if (rowId > -1) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
                } else {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
                }
                // Both the confirmation dialog and the options dialog are closed whatever the
                // outcome.
                DialogManager.dismissAlertDialog();
                DialogManager.dismissOptions();
            }

        };

        /**
         * Loadmore listener
         */
        private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A new task is made for each request because an AsyncTask runs only once.
                new LoadMoreTask().execute(new Void[0]);
            }
        };

        /**
         * Makes adContainer visible or hides it depending on the load outcome; loadAd attaches it.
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

        /**
         * The callback after we fetched new data from database
         */
        private LoadCallback loadListener = new LoadCallback() {

            // Shows a loading dialog that onFinish dismisses at its end.
            @Override
            public void onStart() {
                Logger.debug(logTag, "start scan media");
                DialogManager.showLoading(DetailGod.DetailListFragment.this.hostActivity);
            }

            // Picks the query by libraryType. Types 1 to 5 fill songs, and types 20, 25, 30 to 34
            // and 36 fill videos. Any other type leaves both lists as they were, so onFinish sees
            // the earlier or empty lists.
            @Override
            public void onLoad() {

                switch (libraryType) {

                    case 1: {
                        songs = (ArrayList) Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongsByArtist(selectedValue);
                        break;
                    }

                    case 2: {
                        songs = (ArrayList) Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getPlaylistSongs(selectedValue);
                        break;
                    }

                    case 3: {
                        songs = (ArrayList) Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongsByAlbum(selectedValue);
                        break;
                    }

                    case 4: {
                        // selectedValue must parse as a long here; otherwise Long.valueOf throws
                        // NumberFormatException.
                        songs = MediaLibrary.getSongsOfGenre(DetailGod.DetailListFragment.this.hostActivity, Long.valueOf(selectedValue));
                        break;
                    }

                    case 5: {
                        // Search uses the static searchKeyword rather than selectedValue.
                        songs = (ArrayList) Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).searchSongs(searchKeyword);
                        break;
                    }

                    case 20: {
                        // Type 20 reads by level 1; when that yields nothing, onFinish falls back
                        // to fetchNetworkVideos.
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getVideosByLevelLike(1);
                        break;
                    }

                    case 25: {
                        // Types 25 and 36 run the same query with kind 2, and type 32 uses kind 6.
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongsByKindAndAlbum(2, selectedValue);
                        break;
                    }

                    case 30: {
                        videos = (ArrayList) Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getVideosByChannel(selectedValue);
                        break;
                    }

                    case 31: {
                        // Type 31 queries by artist with kind 6, while type 32 queries by album
                        // with the same kind.
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getVideosByKindAndArtist(6, selectedValue);
                        break;
                    }

                    case 32: {
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongsByKindAndAlbum(6, selectedValue);
                        break;
                    }

                    case 33: {
                        // Type 33 reads cached videos keyed by the current country setting and the
                        // album id. This is the same key loadAlbumSongs writes.
                        String country = AppSettings.getInstance(DetailGod.DetailListFragment.this.hostActivity).getCountryYoutubeSupport().getCountryCode();
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).queryTracks(country, selectedValue);
                        break;
                    }

                    case 34: {
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getVideosByAlbum(selectedValue);
                        break;
                    }

                    case 36: {
                        videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongsByKindAndAlbum(2, selectedValue);
                        break;
                    }

                    default:
                        break;
                }
            }

            // Has three branches. The video types, the same set refreshList tests, go to the video
            // list and may start a network load when the database gave nothing. Types 7, 12 and 14
            // show songs with the count header. All other types show songs unless
            // selectedPlaylistType is 5. The loading dialog is dismissed at the end in every
            // branch, even while a network request is still pending.
            @Override
            public void onFinish() {
                // The count header starts hidden, and only the 7, 12 and 14 branch shows it.
                countHeader.setVisibility(View.GONE);
                if (libraryType != 20 && libraryType != 33 && libraryType != 34 && libraryType != 25
                        && libraryType != 28 && libraryType != 29 && libraryType != 31
                        && libraryType != 32 && libraryType != 35 && libraryType != 36
                        && libraryType != 30 && libraryType != 38) {

                    if (libraryType != 7 && libraryType != 14 && libraryType != 12) {
                        if (selectedPlaylistType != 5) {
                            refreshList(false);
                            // An empty result hides the list and shows the empty text instead.
                            if (songs.size() > 0) {
                                updateSongSummary(songListView, songs);
                                emptyText.setVisibility(View.GONE);
                                songListView.setVisibility(View.VISIBLE);
                                songAdapter.setItems(songs);
                                songAdapter.notifyDataSetChanged();
                            } else {
                                emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
                                emptyText.setVisibility(View.VISIBLE);
                                songListView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        refreshList(false);
                        if (songs.size() > 0) {
                            updateSongSummary(songListView, songs);
                            emptyText.setVisibility(View.GONE);
                            songListView.setVisibility(View.VISIBLE);
                            countHeader.setVisibility(View.VISIBLE);
                            String countTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
                            // Type 7 keeps the default title set just above, while 14 and 12
                            // replace it.
                            if (libraryType == 14) {
                                countTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
                            } else if (libraryType == 12) {
                                countTitle = DetailGod.DetailListFragment.this.hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
                            }
                            headerTitle.setText(countTitle);
                            // The count is formatted by FormatUtils.formatCount and wrapped in
                            // parentheses.
                            countText.setText("(" + FormatUtils.formatCount(songs.size()) + ")");
                            songAdapter.setItems(songs);
                            songAdapter.notifyDataSetChanged();
                        } else {
                            emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
                            emptyText.setVisibility(View.VISIBLE);
                            songListView.setVisibility(View.GONE);
                            countHeader.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // totalCount is reset to the loaded size before any fetch. The empty text is
                    // set and shown first, and updateVideoList hides it once videos exist.
                    totalCount = videos.size();
                    emptyText.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
                    emptyText.setVisibility(View.VISIBLE);
                    // For types 20, 25, 33, 34, 31 and 32, an empty database result starts a
                    // network load, and a non-empty one is shown at once. Type 28 always loads
                    // remotely with info type 4 and shuffle on. Types 29, 36 and 38 load remotely
                    // with shuffle off. Type 30 is shown straight from the database.
                    if (libraryType == 20) {
                        if (videos.size() == 0) {
                            // fetchNetworkVideos appends to videos and records ids in addedIds, so
                            // later pages skip duplicates.
                            fetchNetworkVideos();
                        } else {
                            refreshList(false);
                            updateVideoList();
                            videoAdapter.setItems(videos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else if (libraryType == 25) {
                        if (videos.size() == 0) {
                            // nationId comes from the type_id_nation extra.
                            loadRemoteVideos(selectedValue, nationId);
                        } else {
                            refreshList(false);
                            updateVideoList();
                            videoAdapter.setItems(videos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else if (libraryType == 33) {
                        if (videos.size() == 0) {
                            // loadAlbumSongs writes the same country and album key that the type
                            // 33 query reads, and reads through it again afterwards.
                            loadAlbumSongs(selectedValue);
                        } else {
                            refreshList(false);
                            updateVideoList();
                            videoAdapter.setItems(videos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else if (libraryType == 34) {
                        if (videos.size() == 0) {
                            // With shuffle true, a failed request also lets loadFromDatabase fall
                            // back to the album query.
                            loadRemoteList(selectedValue, 7, true);
                        } else {
                            refreshList(false);
                            updateVideoList();
                            videoAdapter.setItems(videos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else if (libraryType == 28) {
                        loadRemoteList(selectedValue, 4, true);
                    } else if (libraryType != 29 && libraryType != 36 && libraryType != 38) {
                        if (libraryType == 31) {
                            if (videos.size() == 0) {
                                // With shuffle false, a failed request for type 31 loads nothing
                                // from the database, because loadFromDatabase acts only when
                                // shuffle is true.
                                loadRemoteList(selectedValue, 6, false);
                            } else {
                                refreshList(false);
                                updateVideoList();
                                videoAdapter.setItems(videos);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else if (libraryType == 32) {
                            if (videos.size() == 0) {
                                loadRemoteList(selectedValue, 6, true);
                            } else {
                                refreshList(false);
                                updateVideoList();
                                videoAdapter.setItems(videos);
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else if (libraryType == 30) {
                            refreshList(false);
                            updateVideoList();
                            videoAdapter.setItems(videos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        loadRemoteList(selectedValue, 4, false);
                    }
                }

                DialogManager.dismissLoading();
            }

        };

        /**
         * Opens a confirm dialog whose title and message match the count header's type; for any
         * other type both stay empty strings. dialogClickListener handles the dialog's button.
         */
        private View.OnClickListener emptyViewClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = "", message = "";
                switch (libraryType) {
                    case 7: {
                        title = getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
                        message = getString(R.string.yu_ft1uwtj3e4w00kytb70w9aykhygfulkjsdphg6);
                        break;
                    }
                    case 12: {
                        title = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
                        message = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
                        break;
                    }
                    case 14: {
                        title = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
                        message = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
                        break;
                    }
                    default:
                        break;
                }

                DialogManager.showConfirm(DetailGod.DetailListFragment.this.hostActivity,
                        title, message, true, dialogClickListener);
            }
        };

        /**
         * Clears the stored tracks of one kind per type: 7 clears kind 1, 12 clears kind 3 and 14
         * clears kind 0. Any other type sets rowId to -1, which shows the failure toast.
         */
        private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                long rowId;
                switch (libraryType) {
                    case 7: {
                        rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).clearTracksByKind(1);
                        break;
                    }
                    case 12: {
                        rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).clearTracksByKind(3);
                        break;
                    }
                    case 14: {
                        rowId = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).clearTracksByKind(0);
                        break;
                    }
                    default:
                        rowId = -1;
                        break;
                }

                if (rowId > -1) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);

                    // On success the header shows a count of zero, and songs is cleared in place
                    // and handed back to the adapter.
                    countText.setText("(" + FormatUtils.formatCount(0) + ")");
                    songs.clear();
                    songAdapter.setItems(songs);
                    songAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
                }

            }
        };

        //------------------------- Update Events ---------------------------------

        /**
         * Fetches videos from the network, adds the new ones and stores them in the database
         */
        private void fetchNetworkVideos() {
            ApiManager.fetchTopSongs(this.hostActivity, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

                    // This local list hides the field of the same name, so the field is reached
                    // through DetailListFragment.this.
                    ArrayList<Track> videos = ResponseParser.parseItunesFeed(result, 1);
                    for (Track item : videos) {
                        // Tracks with blank titles or with ids already in addedIds are skipped.
                        // For example, a page of 10 where 3 ids were seen before and 1 other has a
                        // blank title adds 6.
                        if (!item.getSongTitle().trim().equals("") && !addedIds.containsKey(item.getSongId())) {
                            DetailGod.DetailListFragment.this.videos.add(item);
                            addedIds.put(item.getSongId(), "");
                        }
                    }

                    // refreshList re-sorts videos by the saved sort order before the list is
                    // stored and drawn.
                    refreshList(false);
                    updateVideoList();

                    // The whole accumulated list is saved, not only the tracks added by this page.
                    Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).saveTracks(DetailGod.DetailListFragment.this.videos);

                    videoAdapter.notifyDataSetChanged();
                    // Completing the load-more state lets the list ask for the next page.
                    videoListView.onLoadMoreComplete();
                }

                @Override
                public void onIntResult(int errorCode) {
                    // On failure the current list or the empty text is shown, and the footer is
                    // reset.
                    updateVideoList();

                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
                    videoListView.onLoadMoreComplete();
                }

            });

        }

        /**
         * Fetches videos from the network and adds the new ones to the list
         */
        private void fetchNetworkVideosAlt() {
            ApiManager.fetchTopSongs(this.hostActivity, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

                    // Same merge and dedupe through addedIds as fetchNetworkVideos, but nothing is
                    // written to the database.
                    ArrayList<Track> videos = ResponseParser.parseItunesFeed(result, 1);
                    for (Track item : videos) {
                        if (!item.getSongTitle().trim().equals("") && !addedIds.containsKey(item.getSongId())) {
                            DetailGod.DetailListFragment.this.videos.add(item);
                            addedIds.put(item.getSongId(), "");
                        }
                    }

                    refreshList(false);
                    updateVideoList();

                    videoAdapter.notifyDataSetChanged();
                    videoListView.onLoadMoreComplete();
                }

                @Override
                public void onIntResult(int errorCode) {
                    updateVideoList();

                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
                    videoListView.onLoadMoreComplete();
                }

            });

        }

        /**
         * Fetches the videos of a section for a country and stores them in the database
         */
        private void loadRemoteVideos(final String userId, final String countryCode) {
            ApiManager.lookupSongs(this.hostActivity, userId, countryCode, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

                    // Replaces videos instead of appending, so addedIds plays no part here.
                    videos = ResponseParser.parseItunesTracks(result, userId);

                    refreshList(false);
                    updateVideoList();

                    Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).saveTracks(videos);

                    // setItems is needed because videos now refers to a new list.
                    videoAdapter.setItems(videos);
                    videoAdapter.notifyDataSetChanged();
                    videoListView.onLoadMoreComplete();
                }

                @Override
                public void onIntResult(int errorCode) {
                    updateVideoList();

                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
                    videoListView.onLoadMoreComplete();
                }

            });

        }

        /**
         * Fetches the songs of an album, caches their order for the current country
         * and reloads the list from the database
         */
        private void loadAlbumSongs(final String albumId) {
            ApiManager.fetchTopSongsByGenre(this.hostActivity, albumId, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

                    // Each fetched track gets a cache entry with its feed position i, the current
                    // country and the album id, which keeps the order per country and album. Only
                    // tracks whose ids are not in getSongIdMap are saved as new rows. For example,
                    // a feed of 3 whose second id is already stored writes 3 cache entries (0, 1,
                    // 2) and saves 2 tracks.
                    ArrayList<Track> fetched = ResponseParser.parseItunesFeedWithLabel(result, 1, albumId);
                    ArrayList<CacheEntry> items = new ArrayList<CacheEntry>();
                    ArrayList<Track> available = new ArrayList<Track>();
                    HashMap<String, String> cachedSongs = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSongIdMap();
                    String targetCountry = AppSettings.getInstance(DetailGod.DetailListFragment.this.hostActivity).getCountryYoutubeSupport().getCountryCode();
                    for (int i = 0; i < fetched.size(); i++) {
                        Track track = fetched.get(i);
                        if (!cachedSongs.containsKey(track.getSongId())) {
                            available.add(track);
                        }
                        items.add(new CacheEntry(track.getSongId(), i, targetCountry, albumId));
                    }

                    // These calls work on the earlier videos; the list is replaced only by the
                    // query further down.
                    refreshList(false);
                    updateVideoList();

                    // Old entries for this country and album are deleted before the new ones are
                    // inserted, so a shorter feed leaves no stale positions behind.
                    Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).deleteCacheEntries(targetCountry, albumId);
                    Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).insertCacheEntries(items);

                    // The tracks are saved before the read below, which fetches videos by the same
                    // country and album key.
                    Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).saveTracks(available);

                    videos = Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).queryTracks(
                            targetCountry, albumId);

                    videoAdapter.setItems(videos);
                    videoAdapter.notifyDataSetChanged();
                    videoListView.onLoadMoreComplete();
                }

                @Override
                public void onIntResult(int errorCode) {
                    updateVideoList();

                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
                    videoListView.onLoadMoreComplete();
                }

            });

        }

        /**
         * Fetches a remote list; falls back to the database when the request fails
         */
        private void loadRemoteList(final String userId, final int infoType, final boolean shuffle) {
            ApiManager.lookupRecentSongs(this.hostActivity, userId, new ResponseCallback() {

                @Override
                public void onStringResult(String result) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

                    // infoType and shuffle go to the parser. Only types 31, 32 and 34 also persist
                    // the parsed list.
                    videos = ResponseParser.parseItunesAlbumTracks(result, userId, infoType, shuffle);

                    refreshList(false);
                    updateVideoList();

                    if (libraryType == 31
                            || libraryType == 32
                            || libraryType == 34) {
                        Database.getInstance(DetailGod.DetailListFragment.this.hostActivity).saveTracks(videos);
                    }

                    videoAdapter.setItems(videos);
                    videoAdapter.notifyDataSetChanged();
                    videoListView.onLoadMoreComplete();
                }

                @Override
                public void onIntResult(int errorCode) {
                    ToastUtils.showCustomToastResource(DetailGod.DetailListFragment.this.hostActivity,
                            R.string.sfrs4tpc2me7uy3_sbl32tuflnrlu9fejzs1daqfq);

                    // On failure the database is tried instead; with shuffle false,
                    // loadFromDatabase does nothing.
                    loadFromDatabase(userId, infoType, shuffle);
                }

            });

        }

        /**
         * Falls back to the album query for albumId only when shuffle is true. An empty result
         * leaves the empty text to updateVideoList.
         */
        private void loadFromDatabase(final String albumId, final int infoType, final boolean shuffle) {
            if (shuffle) {
                videos = Database.getInstance(this.hostActivity).getVideosByAlbum(albumId);
                if (videos.size() > 0) {
                    refreshList(false);
                    updateVideoList();

                    videoAdapter.setItems(videos);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    updateVideoList();
                }

                // The footer is reset whether or not the database had videos.
                videoListView.onLoadMoreComplete();
            }
        }

        /**
         * Shows the video list, or the empty text when there are no videos
         */
        private void updateVideoList() {

            // When videos exist, the summary is updated and the empty text hidden. When there are
            // none, the list stays visible and gets emptyText as its empty view.
            if (videos.size() > 0) {
                updateSongSummary(videoListView, videos);
                emptyText.setVisibility(View.GONE);
                videoListView.setVisibility(View.VISIBLE);
            } else {
                videoListView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
                videoListView.setEmptyView(emptyText);
            }

        }

        /**
         * Hides both lists. For the video types it re-sorts videos and shows videoListView;
         * otherwise it re-sorts songs and shows songListView. The shared count text shows the size
         * of the shown list. This type set must match the one in onFinish, or a type would be
         * loaded into one list and shown in the other.
         */
        private void refreshList(boolean emptyListShowed) {

            hideLists();
            if (libraryType != 20 && libraryType != 33 && libraryType != 34 && libraryType != 25
                    && libraryType != 28 && libraryType != 29 && libraryType != 31 && libraryType != 32
                    && libraryType != 35 && libraryType != 36 && libraryType != 30 && libraryType != 38) {

                songs = sortSongs(songs, AppSettings.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSortSong());
                songListView.setVisibility(View.VISIBLE);
                songCountText.setText(FormatUtils.formatCount(songs.size()));
            } else {
                videos = sortSongs(videos, AppSettings.getInstance(DetailGod.DetailListFragment.this.hostActivity).getSortSong());
                videoListView.setVisibility(View.VISIBLE);
                songCountText.setText(FormatUtils.formatCount(videos.size()));
            }
        }

        /**
         * refreshList calls this first so that exactly one list ends up visible.
         */
        private void hideLists() {
            songListView.setVisibility(View.GONE);
            videoListView.setVisibility(View.GONE);
        }

    }


}
