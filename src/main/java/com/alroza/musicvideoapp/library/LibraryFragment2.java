/*
 * Shows a library screen holding either the locally stored history (list type 18) or, for any
 * other type, a paged list of channels fetched from the server, and lets the user open, share,
 * remove or clear entries. Once the view exists, setupAdapters attaches adapters to both lists and
 * starts a LoadTask whose loadCallback reads history in the background, then either fills the
 * primary list or asks ApiManager for the first remote page. Later pages come from LoadMoreTask
 * when the load-more list asks for them, using the current list size as the offset, and seenIds
 * filters out repeats. A broadcast receiver registered with each view reruns the load. The static
 * currentListType, shared by every instance, picks which list most steps work on.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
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
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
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
import com.alroza.musicvideoapp.fragment.LibraryFragment;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.MYDetailGod;
import com.alroza.musicvideoapp.gui.adapter.HistoryAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LibraryFragment2 extends MusicListFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Static, so one value is shared by every instance of this fragment; item clicks store the
     * tapped entry's title here before opening the detail screen.
     */
    public static String selectedItemId = AppConfig.appDisplayName;
    /**
     * Static list type read throughout: 18 selects the history list and its database load, and any
     * other value selects the remote paged list. onCreate and each item click overwrite it for
     * every instance.
     */
    public static int currentListType = 18;
    /**
     * Reset to 0 by resetListState each time a view is created.
     */
    public static int pageOffset = 0;
    public static String pendingKey = "";

    TextView headerLabel, countLabel;
    LinearLayout clearLayout;

    private TextView emptyTextView;
    private ListView primaryListView;
    private LoadMoreListView secondaryListView;
    private LoadTask fetchTask;
    private DisplayAdsReceiver updateReceiver;
    private ActionBar supportActionBar;

    private HistoryAdapter primaryAdapter = null;
    private HistoryAdapter secondaryAdapter = null;

    private ArrayList<MediaItem> primaryItems = new ArrayList<>();
    private ArrayList<MediaItem> secondaryItems = new ArrayList<>();

    /**
     * Passed to the options dialog; itemActionClickListener sets it to 18 for history rows and 15
     * for remote rows.
     */
    public int currentType = 3;
    /**
     * loadedCount is the offset handed to fetchPage. LoadMoreTask sets it to the current remote
     * list size, so with 20 rows shown the next request starts at 20.
     */
    int loadedCount = 0, pageSize = AppConfig.searchPageSize;
    boolean isLoading = false;
    /**
     * Used as a set of item ids already added to the remote list; every value stored is an empty
     * string.
     */
    private HashMap<String, String> seenIds = new HashMap<>();

    protected Bundle savedState = null;
    protected boolean retainState = true;
    /**
     * The entry the options dialog acts on; the share, remove and playlist actions all read it.
     */
    protected MediaItem selectedItem = new MediaItem();

    Database itemStore = null;

    /**
     * The type is kept in the arguments so it survives recreation. onCreate copies it into
     * currentListType, with a default of 8 when the key is absent.
     */
    public static LibraryFragment2 newInstance(int type) {
        LibraryFragment2 fragment = new LibraryFragment2();
        Bundle args = new Bundle();
        args.putInt("typeLibSelected", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            currentListType = args.getInt(
                    "typeLibSelected",
                    8);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
        facebookHelper.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The helper is forwarded the later lifecycle calls (save state, activity result, pause,
        // resume, destroy), so it is created here, before any of them run.
        facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
        facebookHelper.onCreate(savedInstanceState);

        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.xpyp6tn6hunai_woi4095r61hp88n7xhdip99s455, container, false);

        emptyTextView = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

        primaryListView = (ListView) rootView.findViewById(R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx);
        primaryListView.setOnItemClickListener(primaryItemClickListener);
        primaryListView.setFastScrollEnabled(true);
        // The shared header view takes position 0 of this list, which is why
        // primaryItemClickListener subtracts one from each tapped position.
        primaryListView.addHeaderView(listContainer);

        // The header shows the song count, hides the duration, and when tapped opens the same
        // clear confirmation as clearLayout.
        songCountText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        infoText.setText(hostActivity.getString(R.string.cm_7l5sb93ajrmhcxez3a37lhlo8l6nt9ygcngi8f));
        headerLayout.setOnClickListener(clearClickListener);

        sortSpinner.setOnItemSelectedListener(this);
        // Restoring the saved sort position does not re-sort, because onItemSelected acts only
        // when the position differs from the stored one.
        sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortFavoriteArtist());

        secondaryListView = (LoadMoreListView) rootView.findViewById(R.id.zte8r_850ta2v9bgs13w7a0nbllwpjntmeubedw21);
        secondaryListView.setOnItemClickListener(secondaryItemClickListener);
        secondaryListView.setOnLoadMoreListener(loadMoreListener);
        secondaryListView.setFastScrollEnabled(true);

        headerLabel = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
        clearLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
        clearLayout.setOnClickListener(clearClickListener);
        countLabel = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // resetListState runs before setupAdapters starts the first load, so pageOffset is already
        // 0 and the action bar fetched when loading begins.
        resetListState();
        setupAdapters();
    }

    private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Each load-more request starts its own LoadMoreTask.
            new LoadMoreTask().execute();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data,
                facebookDialogCallback);
    }

    private void resetListState() {
        fetchActionBar();
        pageOffset = 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with stored order 1 the user picks 2, so 2 is saved, primaryItems is re-sorted
        // and the adapter redrawn. Picking 1 again, or the initial setSelection, changes nothing.
        if (AppSettings.getInstance(hostActivity).getSortFavoriteArtist() != position) {
            AppSettings.getInstance(hostActivity).setSortFavoriteArtist(position);
            reorderItems(position);
            primaryAdapter.setItems(primaryItems);
            primaryAdapter.notifyDataSetChanged();
        }
    }

    private void reorderItems(int sortOrder) {
        // sortPlaylists returns a list that replaces the field, so the adapter must be handed
        // primaryItems again afterward, as both callers do.
        primaryItems = sortPlaylists(primaryItems, sortOrder);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    private void fetchActionBar() {
        supportActionBar = getSherlockActivity().getSupportActionBar();
    }

    /**
     * Adapters must exist before the first load starts, because onFinish and onResume update
     * them without null checks.
     */
    private void setupAdapters() {
        primaryAdapter = new HistoryAdapter(hostActivity, primaryItems, null,
                itemActionClickListener, 18);
        primaryListView.setAdapter(primaryAdapter);

        secondaryAdapter = new HistoryAdapter(hostActivity, secondaryItems, null,
                itemActionClickListener, 15);
        secondaryListView.setAdapter(secondaryAdapter);

        // The first load starts before the receiver is registered, and every matching broadcast
        // later starts another full load.
        startLoad();

        updateReceiver = new DisplayAdsReceiver(
                new DisplayAdsListener() {
                    @Override
                    public void onDisplayAds(String value) {
                        startLoad();
                    }
                });
        if (hostActivity != null) {
            try {
                // If registering throws, the receiver is unregistered and registered once more. A
                // second failure only shows a toast and leaves the screen without broadcast-driven
                // reloads.
                hostActivity.registerReceiver(updateReceiver,
                        new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FOLLOWING"));
            } catch (Exception e) {
                // the receiver may still be registered; re-register it once
                try {
                    hostActivity.unregisterReceiver(updateReceiver);
                    hostActivity.registerReceiver(updateReceiver,
                            new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FOLLOWING"));
                } catch (Exception e2) {
                    ToastUtils.showCustomToast(hostActivity,
                            "UnregisterReceiver fail");
                }
            }
        }
    }

    private void startLoad() {
        // Each call creates and runs a new LoadTask reporting to loadCallback; fetchTask keeps
        // only the latest one.
        fetchTask = new LoadTask(loadCallback);
        fetchTask.execute(new String[] {});
    }

    private LoadCallback loadCallback = new LoadCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoad() {
            if (currentListType == 18) {
                // This runs off the main thread and replaces the primaryItems reference. The
                // adapter is handed the new list only later, in onFinish.
                primaryItems = (ArrayList<MediaItem>) Database.getInstance(hostActivity).getHistory();
            }
        }

        @Override
        public void onFinish() {
            // Runs after onLoad. The clear row is hidden and primaryItems is re-sorted by the
            // stored order whatever the list type.
            clearLayout.setVisibility(View.GONE);
            reorderItems(AppSettings.getInstance(hostActivity).getSortFavoriteArtist());

            if (currentListType == 18) {
                primaryAdapter.setItems(primaryItems);
                primaryAdapter.notifyDataSetChanged();
                updatePrimaryEmptyState();
            } else {
                // For remote types the empty view shows a string while the first page is requested
                // at offset loadedCount, which stays 0 until LoadMoreTask has run.
                emptyTextView.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
                emptyTextView.setVisibility(View.VISIBLE);
                fetchPage(currentListType);
            }
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapters are created in onViewCreated, which comes before onResume. The active adapter
        // is handed its current list again here, including a list replaced by a background load or
        // a sort.
        if (currentListType != 18) {
            secondaryAdapter.setItems(secondaryItems);
            secondaryAdapter.notifyDataSetChanged();
        } else {
            primaryAdapter.setItems(primaryItems);
            primaryAdapter.notifyDataSetChanged();
        }
        facebookHelper.onResume();
    }

    @Override
    public void onDestroy() {
        facebookHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered with each view, so it is unregistered with that view; a view
        // created again registers a new one.
        if (hostActivity != null && updateReceiver != null) {
            hostActivity.unregisterReceiver(updateReceiver);
        }
        super.onDestroyView();
    }

    private View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only list type 18 sets a title and message; for any other type the confirmation
            // opens with both empty, and clearConfirmListener then reports failure because nothing
            // is cleared.
            String title = "", message = "";
            switch (currentListType) {
                case 18:
                    title = getString(R.string.fbz7hj2gd0ia5bli3wsyrvenl50f2_08fatc2wqui);
                    message = getString(R.string.mevhzclkt7fkzrgrujy1dhx13_il1x86r2azeo8d8);
                    break;
            }
            DialogManager.showConfirm(hostActivity, title, message, true,
                    clearConfirmListener);
        }

    };

    private View.OnClickListener itemActionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // the tag holds comma-separated values, the second one being the row index
            String data = (String) v.getTag();
            // Example: a tag like "0,4" gives selectedIndex 4. A tag with fewer than two fields
            // throws ArrayIndexOutOfBoundsException, and a non-numeric second field throws
            // NumberFormatException.
            String[] tokens = data.split(",");
            selectedIndex = Integer.valueOf(tokens[1]);
            // The index is looked up in whichever list the static currentListType names, so the
            // tag must hold an index into that list.
            if (currentListType == 18) {
                currentType = 18;
                selectedItem = primaryItems.get(selectedIndex);
            } else {
                currentType = 15;
                selectedItem = secondaryItems.get(selectedIndex);
            }
            DialogManager.showSimpleOptions(hostActivity, selectedItem.getTitle(),
                    currentType, actionCallback);
        }

    };

    private MediaScanCallback actionCallback = new MediaScanCallback() {

        @Override
        public void onScanStart() {
            showPlaylistMenu(selectedItem);
        }

        @Override
        public void onLoadItems() {
            // Shares the channel URL built from the selected entry's channel id, then closes the
            // options dialog.
            String url = ApiUrls.getChannelUrl(selectedItem.getChannelId());
            showShareChooser(
                    getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g),
                    url);
            DialogManager.dismissOptions();
        }

        @Override
        public void onScanStop() {
            // Removal goes through a confirmation that calls deleteCallback.
            showTrackRemoveDialog(deleteCallback);
        }

        @Override
        public void onRetry() {
            saveNewPlaylist();
        }

    };

    private AdapterView.OnItemClickListener primaryItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
            // the list has a header view at position 0, which opens nothing
            if (pos == 0)
                return;
            // Example: a tap at list position 3 opens primaryItems index 2, because the header
            // sits at position 0.
            int selectedIndex = pos - 1;
            MediaItem item = primaryItems.get(selectedIndex);
            // Setting the static type here changes it for every instance and for later loads, not
            // only for the detail screen.
            currentListType = 18;
            selectedItemId = item.getTitle();
            libraryId = item.getLibraryId();
            Bundle bundle = createLibraryBundle(currentListType, selectedItemId,
                    libraryId, selectedIndex);
            openScreen(hostActivity, MYDetailGod.class, bundle);
        }

    };

    private AdapterView.OnItemClickListener secondaryItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
            // The remote list has no header, so the tapped position is used directly as the index.
            MediaItem item = secondaryItems.get(pos);
            currentListType = 15;
            selectedItemId = item.getTitle();
            libraryId = item.getLibraryId();
            Bundle bundle = createLibraryBundle(currentListType, selectedItemId,
                    libraryId, pos);
            openScreen(hostActivity, MYDetailGod.class, bundle);
        }

    };

    protected BooleanCallback deleteCallback = new BooleanCallback() {

        @Override
        public void onToggled(boolean toggled) {
            // Uses selectedItem and selectedIndex, both set by itemActionClickListener; a result
            // of -1 is treated as failure.
            long row = Database.getInstance(hostActivity)
                    .removeFromHistory(selectedItem.getId());
            // Removes by selectedIndex, which itemActionClickListener sets from the row tag, and
            // only when the database delete did not fail, so the screen keeps what storage keeps.
            if (row > -1)
                primaryItems.remove(selectedIndex);
            // The adapter is refreshed and the options dialog closed in both outcomes; the alert
            // is dismissed only on success.
            primaryAdapter.setItems(primaryItems);
            primaryAdapter.notifyDataSetChanged();
            if (row > -1) {
                ToastUtils.showCustomToastResource(hostActivity,
                        R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
                DialogManager.dismissAlertDialog();
            } else {
                ToastUtils.showCustomToastResource(
                        hostActivity,
                        R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
            }
            DialogManager.dismissOptions();
        }

    };

    private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // row stays -1 for any list type other than 18, so those types always take the failure
            // branch.
            long row = -1;
            switch (currentListType) {

                case 18:
                    row = Database.getInstance(hostActivity).clearHistory();
                    break;
            }
            if (row > -1) {
                ToastUtils.showCustomToastResource(hostActivity,
                        R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);

                // On success both the row label and the header count drop to zero, and the same
                // list object is emptied and handed back to the adapter.
                countLabel.setText("(" + FormatUtils.formatCount(0)
                        + ")");
                songCountText.setText(FormatUtils.formatCount(0));

                primaryItems.clear();
                primaryAdapter.setItems(primaryItems);
                primaryAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showCustomToastResource(hostActivity,
                        R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
            }
        }
    };

    /**
     * Fetches one page for the load-more list after a fixed delay, then redraws the secondary
     * adapter in onPostExecute; fetchPage's own callbacks also redraw it when a response arrives.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... unused) {
            if (!isCancelled()) {
                try {
                    // Waits AppConfig.loadMoreDelayMs before fetching. An interrupt only shortens the
                    // wait, and the fetch still goes ahead.
                    Thread.sleep(AppConfig.loadMoreDelayMs);
                } catch (InterruptedException e) {
                }
                // The offset is the number of rows already held: with 40 rows the request starts
                // at 40. Rows dropped as duplicates or untitled are not counted.
                loadedCount = secondaryItems.size();
                fetchPage(currentListType);
            }
            return (null);
        }

        @Override
        protected void onPostExecute(Void unused) {
            secondaryAdapter.notifyDataSetChanged();
            super.onPostExecute(unused);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips fetchPage, whose callbacks would otherwise call
            // onLoadMoreComplete, so it is called here instead.
            secondaryListView.onLoadMoreComplete();
        }

    }

    /**
     * Requests one page of the given type starting at loadedCount. Success appends new rows and
     * shows the active list. Both success and error update the empty state and call
     * onLoadMoreComplete.
     */
    private void fetchPage(int type) {
        ApiManager.fetchMusicianChannels(hostActivity,
                type, loadedCount, new ResponseCallback() {

                    @Override
                    public void onStringResult(String response) {
                        ToastUtils.showNoOpToastResource(hostActivity,
                                R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
                        // add only titled items that are not listed yet
                        for (MediaItem item : ResponseParser.parseChannelFeed(response)) {
                            // Example: a page with ids A, B and C, where A is already in seenIds
                            // and C has a blank title, adds only B.
                            if (!item.getTitle().trim()
                                    .equals("")
                                    && !seenIds.containsKey(item.getId())) {
                                secondaryItems.add(item);
                                seenIds.put(item.getId(), "");
                            }
                        }
                        showActiveList(false);
                        updateSecondaryEmptyState();
                        secondaryAdapter.notifyDataSetChanged();
                        secondaryListView.onLoadMoreComplete();
                    }

                    @Override
                    public void onIntResult(int errorCode) {
                        updateSecondaryEmptyState();
                        ToastUtils.showNoOpToastResource(hostActivity,
                                R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
                        secondaryListView.onLoadMoreComplete();
                    }

                });
    }

    private void updateSecondaryEmptyState() {
        // When empty, the list stays visible and gets emptyTextView as its empty view, so the
        // ListView shows that text while its adapter has no rows.
        if (secondaryItems.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            secondaryListView.setVisibility(View.VISIBLE);
        } else {
            secondaryListView.setVisibility(View.VISIBLE);
            emptyTextView
                    .setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
            secondaryListView.setEmptyView(emptyTextView);
        }
    }

    private void updatePrimaryEmptyState() {
        // clearLayout is hidden in both branches, and the list stays visible either way.
        if (primaryItems.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);
            primaryListView.setVisibility(View.VISIBLE);

            // Shows the history size in parentheses in countLabel and as plain text in the
            // header's songCountText.
            countLabel.setText("(" + FormatUtils.formatCount(primaryItems.size())
                    + ")");
            songCountText.setText(FormatUtils.formatCount(primaryItems.size()));
        } else {
            clearLayout.setVisibility(View.GONE);
            primaryListView.setVisibility(View.VISIBLE);
            emptyTextView
                    .setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
            primaryListView.setEmptyView(emptyTextView);
        }
    }

    private void showActiveList(boolean remove) {
        // Both lists are hidden first, so afterward only the one matching currentListType is
        // visible.
        hideLists();
        if (currentListType == 18) {
            primaryListView.setVisibility(View.VISIBLE);
        } else {
            secondaryListView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLists() {
        primaryListView.setVisibility(View.GONE);
        secondaryListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
