/*
 * Shows either the watch history, read from the local Database, or pages of channel results
 * fetched through ApiManager, chosen by the static libraryType (18 selects history). Static fields
 * hold the type, the selected title and the page index, so they are shared across every instance
 * and survive this fragment. A LoadTask runs once per process-wide flag in HomeTabsFragment2: its
 * callback fills the history list or requests the first result page. Further pages arrive through
 * the list's load-more listener, with offset advanced by pageSize per response and seenIds
 * dropping duplicate ids. A per-row options dialog shares, saves, adds or removes the item
 * recorded in newPlaylist, and a UiLifecycleHelper receives the fragment's lifecycle calls.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.UiLifecycleHelper;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.MediaScanCallback;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment2;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.MYDetailGod;
import com.alroza.musicvideoapp.gui.adapter.HistoryAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackListFragment extends MusicListFragment implements View.OnClickListener {

    /**
     * Static, so every instance reads and writes the same values. libraryType is overwritten by
     * onCreate from the arguments and by the row clicks (18 or 15), and it decides which list
     * loads and which one onResume refreshes.
     */
    public static String   selectedUrl = AppConfig.appDisplayName;
    public static int libraryType = 15;
    public static int         pageIndex    = 0;
    public static String   selectedTitle = "";

    LinearLayout clearAllLayout;
    TextView     countLabel;
    TextView headerTitle;

    private ListView          mediaListView;
    private LoadMoreListView  resultListView;
    private TextView          emptyText;

    private LoadTask loadTask;

    private ActionBar supportActionBar;

    private HistoryAdapter mediaAdapter      = null;
    private HistoryAdapter resultAdapter = null;
    private ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
    private ArrayList<MediaItem> resultItems   = new ArrayList<MediaItem>();

    /**
     * Set from the first field of an action button's tag and used to pick between mediaItems (18)
     * and resultItems.
     */
    public int itemType = 3;

    /**
     * Sent with each request and advanced by pageSize after each successful response, for example
     * 0, then 25, then 50 with a pageSize of 25.
     */
    int offset = 0;
    int pageSize = AppConfig.searchPageSize;

    boolean loadingFlag = false;

    /**
     * Only the keys matter, and each is an item id already added to resultItems. The values are
     * always empty strings.
     */
    private HashMap<String, String> seenIds = new HashMap<String, String>();

    protected Bundle savedState = null;
    protected boolean autoRefresh = true;

    Database dbHelper = null;

    /**
     * onStart shows the loading dialog, onLoad reads history only for type 18, and onFinish either
     * shows that history or sets placeholder text and requests the first result page.
     */
    private LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onStart() {
            Logger.debug(logTag, "start scan media");
            DialogManager.showLoading(hostActivity);
        }

        @Override
        public void onLoad() {
            if (TrackListFragment.libraryType == 18) {
                // The cast assumes getHistory returns an ArrayList; any other List type would
                // throw ClassCastException.
                mediaItems = (ArrayList<MediaItem>) Database.getInstance(hostActivity).getHistory();
            }
        }

        @Override
        public void onFinish() {
            // Hidden first; updateMediaState shows it again only when the history is not empty.
            clearAllLayout.setVisibility(View.GONE);
            if (TrackListFragment.libraryType == 18) {
                mediaAdapter.setItems(mediaItems);
                mediaAdapter.notifyDataSetChanged();

                updateMediaState();
            }
            else {
                emptyText.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
                emptyText.setVisibility(View.VISIBLE);

                // The libraryType value is passed as fetchPage's type argument, and the request is
                // sent with it as the type.
                fetchPage(TrackListFragment.libraryType); // load browse
            }
            // Called once fetchPage returns; the result items themselves are added in fetchPage's
            // response callback.
            DialogManager.dismissLoading();
        }
    };

    public static TrackListFragment newInstance(int type) {
        // The type travels in the arguments and is copied into the static libraryType by onCreate.
        TrackListFragment f = new TrackListFragment();

        Bundle args = new Bundle();
        args.putInt("typeLibSelected", type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 17 when the key is missing. With no arguments at all, libraryType
            // keeps whatever value an earlier instance left.
            TrackListFragment.libraryType = bundle.getInt("typeLibSelected", 17);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        setUserVisibleHint(true);
        // facebookHelper is created in onCreateView, so this call and the ones in onPause,
        // onResume and onActivityResult need the view to have been created first.
        facebookHelper.onSaveInstanceState(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reset from a string resource every time a view is created, which discards the title
        // stored by an earlier row click.
        TrackListFragment.selectedUrl = hostActivity.getString(R.string.gqpzzoiqep5x252z37s946ucfnhhypxy4bykka9q6);
        facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
        facebookHelper.onCreate(savedInstanceState);

        // Inflate the layout for this fragment
        this.inflater = inflater;

        View rootView = inflater.inflate (
                R.layout.eok9ns90pg11lq0u97y28ehyukmvdzebenlqkv0rw, container, false);

        emptyText = (TextView) rootView.findViewById (R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

        mediaListView  = (ListView)	 rootView.findViewById (R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx);
        mediaListView.setOnItemClickListener(mediaItemClickListener);

        resultListView = (LoadMoreListView) rootView.findViewById(R.id.zte8r_850ta2v9bgs13w7a0nbllwpjntmeubedw21);
        resultListView.setOnItemClickListener(resultItemClickListener);
        // Each load-more request starts a LoadMoreTask, which ends in fetchPage.
        resultListView.setOnLoadMoreListener(loadMoreListener);
        resultListView.setFastScrollEnabled(true);

        headerTitle = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);

        clearAllLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
        clearAllLayout.setOnClickListener(clearAllClickListener);

        countLabel = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initState must run first so pageIndex is back at 0 before any load starts.
        initState();
        setUpAdaptersAndLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
    }

    private void initState() {
        fetchActionBar();

        TrackListFragment.pageIndex = 0;
    }

    private void fetchActionBar() {
        supportActionBar = getSherlockActivity().getSupportActionBar();
    }

    private void setUpAdaptersAndLoad() {
        // Both adapters share one action listener; their last arguments, 18 and 15, are the values
        // that listener compares itemType against.
        mediaAdapter = new HistoryAdapter(hostActivity, mediaItems, null, resultActionClickListener, 18);
        mediaListView.setAdapter(mediaAdapter);

        resultAdapter = new HistoryAdapter(hostActivity, resultItems, null, resultActionClickListener, 15);
        resultListView.setAdapter(resultAdapter);

        // run the initial load only once
        if (HomeTabsFragment2.trackListLoaded == false) {
            startLoad();

            HomeTabsFragment2.trackListLoaded = true;
        }
    }

    private void startLoad() {
        loadTask = new LoadTask(loadCallback);
        loadTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();

        facebookHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row clicks set libraryType before opening a detail screen, so on return the list
        // refreshed here is the one last tapped.
        if (TrackListFragment.libraryType != 18) {
            resultAdapter.setItems(resultItems);
            resultAdapter.notifyDataSetChanged();
        }
        else {
            mediaAdapter.setItems(mediaItems);
            mediaAdapter.notifyDataSetChanged();
        }

        facebookHelper.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private AdapterView.OnItemClickListener mediaItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // mediaListView has no header, so position indexes mediaItems directly.
            MediaItem media = mediaItems.get(position);
            TrackListFragment.libraryType = 18;
            TrackListFragment.selectedUrl = media.getTitle();

            // Recorded in the inherited libraryId before the bundle is built from it.
            libraryId = media.getLibraryId();

            Bundle fragInfo = createLibraryBundle(
                    TrackListFragment.libraryType,
                    TrackListFragment.selectedUrl,
                    libraryId,
                    position
            );
            openScreen(hostActivity, MYDetailGod.class, fragInfo);
        }
    };

    private AdapterView.OnItemClickListener resultItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MediaItem media = resultItems.get(position);
            TrackListFragment.libraryType = 15;
            TrackListFragment.selectedUrl = media.getTitle();

            libraryId = media.getLibraryId();

            Bundle fragInfo = createLibraryBundle(
                    TrackListFragment.libraryType,
                    TrackListFragment.selectedUrl,
                    libraryId,
                    position
            );

            openScreen(hostActivity, MYDetailGod.class, fragInfo);
        }
    };

    private View.OnClickListener resultActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View actionView) {
            // The tag is expected to be a comma-separated string whose first field is the row's
            // list type (18 for mediaListView, 15 for resultListView) and whose second field is
            // the row index. A tag without a comma throws here.
            String[] rowInfo = ((String) actionView.getTag()).split(",");

            selectedIndex = Integer.valueOf(rowInfo[1]);
            itemType = Integer.valueOf(rowInfo[0]);
            // Example: a tag of "15,3" gives itemType 15 and selects resultItems.get(3).
            newPlaylist = (itemType == 18 ? mediaItems : resultItems).get(selectedIndex);

            DialogManager.showSimpleOptions(hostActivity, newPlaylist.getTitle(), itemType, resultActionCallback);
        }
    };

    /**
     * Maps the options dialog's choices onto the MediaScanCallback methods: onScanStart opens the
     * playlist menu, onLoadItems shares the channel URL, onScanStop asks to remove the item, and
     * onRetry saves it as a playlist.
     */
    private MediaScanCallback resultActionCallback = new MediaScanCallback() {
        @Override
        public void onScanStart() {
            showPlaylistMenu(newPlaylist);
        }

        @Override
        public void onLoadItems() {
            String url = ApiUrls.getChannelUrl(newPlaylist.getChannelId());
            showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), url);

            DialogManager.dismissOptions();
        }

        @Override
        public void onScanStop() {
            showTrackRemoveDialog(deleteConfirmCallback);
        }

        @Override
        public void onRetry() {
            saveNewPlaylist();
        }
    };

    /**
     * Deletes by newPlaylist's id and, only when the delete succeeds, drops that item's row from
     * mediaItems.
     */
    protected BooleanCallback deleteConfirmCallback = new BooleanCallback() {
        @Override
        public void onToggled(boolean result) {
            // result is not checked, so the removal is attempted whatever the dialog reports; a
            // returned value above -1 is treated as success.
            long rowId = Database.getInstance(hostActivity).removeFromHistory(newPlaylist.getId());

            if (rowId > -1) {
                // remove(Object) matches through MediaItem.equals, and it changes nothing when
                // newPlaylist is not in mediaItems.
                mediaItems.remove(newPlaylist);
                mediaAdapter.setItems(mediaItems);
                mediaAdapter.notifyDataSetChanged();
                ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
                DialogManager.dismissAlertDialog();
            }
            else {
                ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
            }
            // The options dialog closes in both cases, but the alert dialog closes only after a
            // successful delete.
            DialogManager.dismissOptions();
        }
    };

    private View.OnClickListener clearAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String title = "";
            String body = "";
            // Only type 18 fills the texts; any other type shows the confirm dialog with empty
            // title and body.
            switch (libraryType) {
                case 18:
                    title = getString(R.string.fbz7hj2gd0ia5bli3wsyrvenl50f2_08fatc2wqui);
                    body = getString(R.string.mevhzclkt7fkzrgrujy1dhx13_il1x86r2azeo8d8);
                    break;
            }

            DialogManager.showConfirm(hostActivity, title, body, true, clearAllConfirmListener);
        }
    };

    private DialogInterface.OnClickListener clearAllConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            long result = -1;
            // For any type other than 18, result stays -1 and the failure toast is shown.
            switch (libraryType) {
                case 18:
                    result = Database.getInstance(hostActivity).clearHistory();
                    break;
            }
            if (result > -1) {
                ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
                // The label shows zero and the list empties, but clearAllLayout stays visible
                // until updateMediaState next runs.
                countLabel.setText("(" + FormatUtils.formatCount(0) + ")");
                mediaItems.clear();
                mediaAdapter.setItems(mediaItems);
                mediaAdapter.notifyDataSetChanged();

            }
            else {
                ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
            }
        }
    };

    private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            new LoadMoreTask().execute();
        }
    };

    /**
     * Waits loadMoreDelayMs in the background before fetching. fetchPage only queues a request, so
     * onPostExecute refreshes before the new items arrive. The response callback handles the real
     * refresh.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts skips both the delay and the fetch.
            if (!isCancelled()) {
                try {
                    // An interruption is ignored, and the fetch below still runs.
                    Thread.sleep(AppConfig.loadMoreDelayMs);
                } catch (InterruptedException e) {
                }
                fetchPage(TrackListFragment.libraryType);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This refresh runs as soon as fetchPage returns; the new rows are added in
            // fetchPage's response callback.
            resultAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        /**
         * Without this call the list would keep its load-more state after a cancel.
         */
        @Override
        protected void onCancelled() {
            // This will notify the widget that the data load has been completed or
            // canceled.
            resultListView.onLoadMoreComplete();
        }
    }

    /**
     * Only ever incremented, so the retry limit counts across every request this instance makes,
     * not per request.
     */
    private int failureCount = 0;
    private void fetchPage(int type) {
        // Sends the given type and the current offset; both results come back through the
        // anonymous ResponseCallback.
        ApiManager.fetchMusicianChannels(hostActivity, type, offset, new ResponseCallback() {
            @Override
            public void onStringResult(String result) {
                List<MediaItem> videoItems = null;

                // Shown for every successful response, before the parse.
                ToastUtils.showCustomToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
                videoItems = ResponseParser.parseChannelFeed(result);
                for (MediaItem mediaItem: videoItems) {
                    // Items with blank titles are dropped and are not recorded in seenIds.
                    if (mediaItem.getTitle().trim().equals("")) {
                        continue;
                    }

                    if (!TrackListFragment.this.seenIds.containsKey(mediaItem.getId())) {
                        resultItems.add(mediaItem);
                        TrackListFragment.this.seenIds.put(mediaItem.getId(), "");
                    }
                }
                // The offset moves by a full page even when fewer items were kept. Example: a page
                // yielding 10 new items still moves offset from 0 to 25 when pageSize is 25.
                offset += pageSize;

                showResultList(false);
                updateResultState();

                resultAdapter.notifyDataSetChanged();
                resultListView.onLoadMoreComplete();
            }

            @Override
            public void onIntResult(int result) {
                // Example: with retryAttempts at 2, two 400 responses each store US as the support
                // country and refetch at the same offset; a third 400 falls to the else branch.
                if (failureCount < AppConfig.retryAttempts && result == 400) { // try again with the US region
                    ++failureCount;

                    ToastUtils.showCustomToastResource(hostActivity, R.string.oqqemi9or3hmvcm4mowmq55jnur1khqgu7re9brhk);

                    CountryInfo country = new CountryInfo("US", "United States", "English", "", true);
                    AppSettings.getInstance(hostActivity).setYoutubeSupportCountry(country);

                    TrackListFragment.this.fetchPage(TrackListFragment.libraryType);
                }
                else {
                    // Other status codes, or a 400 once the retries are spent, show the empty
                    // state and an error toast and end the load-more state.
                    updateResultState();
                    ToastUtils.showCustomToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);

                    resultListView.onLoadMoreComplete();
                }


            }
        });
    }

    /**
     * The result list is always made visible; when it is empty, emptyText becomes its empty view.
     */
    private void updateResultState() {
        if (resultItems.size() > 0) {
            emptyText.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        }
        else {
            resultListView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
            resultListView.setEmptyView(emptyText);
        }
    }

    // show the history list and its item count
    private void updateMediaState() {
        // allow to clear all history
        if (mediaItems.size() > 0) {
            emptyText.setVisibility(View.GONE);
            clearAllLayout.setVisibility(View.VISIBLE);
            mediaListView.setVisibility(View.VISIBLE);
            countLabel.setText("(" + FormatUtils.formatCount(mediaItems.size()) + ")");
        }
        else {
            clearAllLayout.setVisibility(View.GONE);

            mediaListView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
            mediaListView.setEmptyView(emptyText);
        }
    }

    // result layout
    private void showResultList(boolean clearSearch) {
        // clearSearch is not read; the method only makes the result list visible.
        resultListView.setVisibility(View.VISIBLE);
    }

}
