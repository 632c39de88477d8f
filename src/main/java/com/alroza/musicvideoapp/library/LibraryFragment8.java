/*
 * Shows one library section chosen by an integer code. Sections 7, 12 and 14 are lists read from
 * the local Database, while sections 11 and 13 are paged remote feeds fetched through ApiManager.
 * onViewCreated resets shared static state and builds one SongListAdapter per list. Only while
 * HomeTabsFragment2.feedLoaded is false, it runs a LoadTask whose scanListener reads local rows
 * and then either shows them or requests the first remote page. Further remote pages come from the
 * load-more list through PageLoadTask, which appends unseen, titled items and republishes them to
 * YPGod's queue. Taps open YPGod, and each row's menu opens an options dialog whose delete and
 * clear confirmations update both the database and the local list.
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
import com.alroza.musicvideoapp.callback.ItemMenuListener;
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
import com.alroza.musicvideoapp.store.YPGod;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields such as hostActivity, facebookHelper, selectedYoutubeItem, selectedIndex, listType and
 * subType are inherited from MusicListFragment, and the listeners below share the state they
 * carry.
 */
public class LibraryFragment8 extends MusicListFragment implements View.OnClickListener {

  /**
   * These fields are static, so every instance of this fragment reads and writes the same values;
   * resetListState rewrites playlistId, listMode and loadOffset each time a view is created.
   */
  public static String playlistId = "0";
  public static String headerTitle = "TopMusicTube";
  /**
   * libraryType selects the section and is overwritten by onCreate from the arguments, so the most
   * recently created instance decides the section for all of them.
   */
  public static int libraryType = 11;
  public static int listMode = 3;
  public static int loadOffset = 0;
  public static String pendingQuery = "";

  /**
   * listView shows the local sections and loadMoreList the paged remote ones; showContent makes at
   * most one of them visible.
   */
  private ListView listView;
  private LoadMoreListView loadMoreList;
  private TextView emptyView;
  TextView headerLabel;
  LinearLayout clearLayout;
  TextView countView;

  private LoadTask mediaScanTask;
  private ActionBar supportActionBar;
  /**
   * localItems backs listView and is replaced by scanListener.onLoad; remoteItems backs
   * loadMoreList and is only appended to by the fetch callbacks.
   */
  private ArrayList<TrackRecord> localItems = new ArrayList<TrackRecord>();
  private ArrayList<TrackRecord> remoteItems = new ArrayList<TrackRecord>();
  private SongListAdapter remoteAdapter = null;
  private SongListAdapter localAdapter = null;

  /**
   * Set by itemMenuListener from libraryType and read later by removeCallback to pick which delete
   * call to make.
   */
  public int menuType = 3;
  /**
   * Offset sent with the next remote request; it advances by pageSize for each successful
   * response, not by how many items were kept.
   */
  int pageOffset = 0;
  int pageSize = AppConfig.searchPageSize;
  boolean isLoading = false;

  /**
   * Used as a set of song ids, with empty-string values, so a song returned again by a later page
   * is not added twice.
   */
  private HashMap<String, String> seenIds = new HashMap<String, String>();
  protected Bundle savedState = null;
  protected boolean retainState = true;

  private ArrayList<Playlist> tracks = new ArrayList<Playlist>();
  private VideoAdapter sectionAdapter = null;
  Database dbHelper = null;

  /**
   * Stores the section code under typeLibSelected, which onCreate reads back, so the code survives
   * the fragment being recreated from its arguments.
   */
  public static LibraryFragment8 newInstance(int section) {
    LibraryFragment8 fragment = new LibraryFragment8();

    Bundle args = new Bundle();
    args.putInt("typeLibSelected", section);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key falls back to 11, the remote feed section.
      libraryType = bundle.getInt("typeLibSelected", 11);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    setUserVisibleHint(true);
    facebookHelper.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // headerTitle is static, so this overwrite is seen by every instance and is what
    // itemClickListener passes on to the next screen.
    headerTitle = hostActivity.getString(R.string.iszoc20vwiyt8fy6fy9ykrss2cuv881tg56ifgaem);
    // onResume, onSaveInstanceState and onActivityResult all call facebookHelper, so they rely on
    // this line having run first.
    facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
    facebookHelper.onCreate(savedInstanceState);

    this.inflater = inflater;
    View layout = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);
    emptyView = (TextView) layout.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
    emptyView.setText(hostActivity.getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
    headerLabel = (TextView) layout.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
    clearLayout = (LinearLayout) layout.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
    // The clear row is shown only for a local section that has rows (see scanListener.onFinish).
    clearLayout.setOnClickListener(clearClickListener);
    countView = (TextView) layout.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

    listView = (ListView) layout.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
    // Both lists share one click listener, so a tap in either opens YPGod with the same kind of
    // bundle.
    listView.setOnItemClickListener(itemClickListener);
    loadMoreList = (LoadMoreListView) layout.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
    loadMoreList.setOnItemClickListener(itemClickListener);
    loadMoreList.setFastScrollEnabled(true);
    loadMoreList.setOnLoadMoreListener(loadMoreListener);
    return layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The statics must be reset before setupAdapters can start the scan, because onFinish reads
    // listMode.
    resetListState();
    setupAdapters();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
  }

  private void resetListState() {
    fetchActionBar();
    LibraryFragment8.loadOffset = 0;
    LibraryFragment8.playlistId = "0";
    // listMode 5 lets scanListener.onFinish fall through to its generic local branch for sections
    // other than 7, 11, 12 and 14.
    LibraryFragment8.listMode = 5;
  }

  private void fetchActionBar() {
    supportActionBar = getSherlockActivity().getSupportActionBar();
  }

  private void setupAdapters() {
    localAdapter = new SongListAdapter(hostActivity, localItems, null, itemMenuListener, libraryType);
    listView.setAdapter(localAdapter);

    remoteAdapter = new SongListAdapter(hostActivity, remoteItems, null, itemMenuListener, libraryType);
    loadMoreList.setAdapter(remoteAdapter);

    // The flag on HomeTabsFragment2 is set once the first scan has started, so later view
    // creations keep the current lists instead of reloading.
    if(!HomeTabsFragment2.feedLoaded){
      startScan();
      HomeTabsFragment2.feedLoaded = true;
    }
  }

  private void startScan() {
    mediaScanTask = new LoadTask(scanListener);
    mediaScanTask.execute();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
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

  private LoadCallback scanListener = new LoadCallback() {

    @Override
    public void onStart() {
      Logger.debug(logTag, "start scan media");
      DialogManager.showLoading(hostActivity);
    }

    @Override
    public void onLoad() {
      // Only sections 7, 12 and 14 read from the database; for any other code localItems keeps its
      // current contents.
      switch (libraryType) {
        case 7: {
          localItems = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getFavoriteTracks();
          break;
        }
        case 12: {
          localItems = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getSavedTracks();
          break;
        }
        case 14: {
          localItems = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getDownloadedTracks();
          break;
        }
      }
    }

    @Override
    public void onFinish() {
      clearLayout.setVisibility(View.GONE);
      // The offset restarts from the number of items already held, so a first run asks for offset
      // 0; the loading text stays until publishItems hides it.
      if (libraryType == 11) {
        showContent(false);
        pageOffset = remoteItems.size();
        emptyView.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
        emptyView.setVisibility(View.VISIBLE);
       fetchPlaylistItemsPage();
      } else if (libraryType == 7 || libraryType == 14 || libraryType == 12) {

        showContent(false);
        if (localItems.size() > 0) {
          emptyView.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          clearLayout.setVisibility(View.VISIBLE);
          String title = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
          if (libraryType == 14) {
            title = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
          } else if (libraryType == 12) {
            title = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
          }
          headerLabel.setText(title);
          countView.setText("(" + FormatUtils.formatCount(localItems.size()) + ")");
          localAdapter.setItems(localItems);
          localAdapter.notifyDataSetChanged();
        } else {
          emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
          emptyView.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
          clearLayout.setVisibility(View.GONE);
        }
      } else if (libraryType != 0 && listMode == 5) {
        showContent(false);
        if (localItems.size() > 0) {
          emptyView.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          localAdapter.setItems(localItems);
          localAdapter.notifyDataSetChanged();
        } else {
          emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
          emptyView.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
        }
      }
      // The loading dialog opened in onStart is closed on every branch.
      DialogManager.dismissLoading();
    }

  };

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      default:
        break;
    }
  }

  private View.OnClickListener emptyClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    }
  };

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // createLibraryBundle is inherited; the static playlistId and headerTitle travel with the
      // tapped position, and listMode is added under type_playlist.
      Bundle bundle = createLibraryBundle(libraryType, headerTitle, playlistId, position);
      bundle.putInt("type_playlist", listMode);
      openScreen(hostActivity, YPGod.class, bundle);
    }
  };

  private View.OnClickListener itemMenuListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // the tag holds comma-separated values, the second one is the item position
      String tags[] = ((String) v.getTag()).split(",");
      // Integer.valueOf throws if the second value is not a number, and the get calls below throw
      // if the position is past the end of the chosen list.
      selectedIndex = Integer.valueOf(tags[1]);
      // removeCallback deletes anything only when listType is 2.
      listType = 2;
      // Each section maps to a menu variant and to the list the position indexes: remote sections
      // 11 and 13 use remoteItems, the rest use localItems. For a code with no case, menuType and
      // selectedYoutubeItem keep their previous values.
      switch (libraryType) {
        case 2: {
          menuType = 5;
          selectedYoutubeItem = localItems.get(selectedIndex);
          break;
        }
        case 7: {
          menuType = 0;
          selectedYoutubeItem = localItems.get(selectedIndex);
          break;
        }
        case 11: {
          menuType = 3;
          selectedYoutubeItem = remoteItems.get(selectedIndex);
          break;
        }
        case 12: {
          menuType = 6;
          selectedYoutubeItem = localItems.get(selectedIndex);
          break;
        }
        case 13: {
          menuType = 3;
          selectedYoutubeItem = remoteItems.get(selectedIndex);
          break;
        }
        case 14: {
          menuType = 1;
          selectedYoutubeItem = localItems.get(selectedIndex);
          break;
        }
      }

      subType = 11;
      DialogManager.showOptionsDialogC(hostActivity, selectedYoutubeItem.getSongTitle(), menuType, menuActionListener);
    }
  };
  /**
   * Forwards each option to an inherited helper acting on selectedYoutubeItem; onDelete passes
   * removeCallback so the confirmation comes back to this class.
   */
  private ItemMenuListener menuActionListener = new ItemMenuListener() {

    @Override
    public void onFavorite() {
      LibraryFragment8.this.addYoutubeItemToFavorites();
    }

    @Override
    public void onAddToQueue() {
      LibraryFragment8.this.addYoutubeItemToLibrary();
    }

    @Override
    public void onPlay() {
      LibraryFragment8.this.followYoutubeChannel();
    }

    @Override
    public void onInfo() {
      LibraryFragment8.this.showYoutubeItemOptions(selectedYoutubeItem);
    }

    @Override
    public void onDelete() {
      LibraryFragment8.this.showTrackRemoveDialog(removeCallback);
    }

    @Override
    public void onAddToPlaylist() {
      LibraryFragment8.this.startPlaylistLoad();
    }

    @Override
    public void onShare() {
      // The shared link is the watch URL built from the selected song id, and the options dialog
      // is closed afterwards.
      String link = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());
      showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), link);
      DialogManager.dismissOptions();
    }

  };
  protected BooleanCallback removeCallback = new BooleanCallback() {

    @Override
    public void onToggled(boolean toggled) {
      // result starts at -1, the failure value, so a listType other than 2 or any menuType other
      // than 0, 1, 2 or 6 ends in the failure toast.
      long result = -1;
      if (listType == 2) {
        // menuType 2 removes the song from the playlist named by the static playlistId; none of
        // the cases in itemMenuListener sets this value.
        if (menuType == 2) {
          result = Database.getInstance(hostActivity).deleteFromPlaylist(playlistId, selectedYoutubeItem.getSongId());
          if (result > -1)
            localItems.remove(selectedIndex);
          localAdapter.setItems(localItems);
          localAdapter.notifyDataSetChanged();
        } else if (menuType == 0 || menuType == 1 || menuType == 6) {
          // The delete code follows the section: menuType 0 (section 7) uses 1, menuType 1
          // (section 14) uses 0, and menuType 6 (section 12) uses 3, the same codes
          // clearConfirmListener passes to clearTracks.
          if(menuType == 0){
            result = Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 1);
          }else if(menuType == 1){
            result = Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 0);
          }else{
            result = Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 3);
          }

          // The row leaves the list only when the database call did not fail, so the list keeps
          // what the database keeps.
          if (result > -1)
            localItems.remove(selectedIndex);
          localAdapter.setItems(localItems);
          localAdapter.notifyDataSetChanged();
          // The count label is refreshed only in this branch.
          countView.setText("(" + FormatUtils.formatCount(localItems.size()) + ")");
        }
      }

      // The alert is dismissed only on success, but the options dialog is closed either way.
      if (result > -1) {
        ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
        DialogManager.dismissAlertDialog();
      } else {
        ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
      }
      DialogManager.dismissOptions();
    }
  };

  private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
    @Override
    public void onLoadMore() {
      // Each load-more request starts a new PageLoadTask; onLoadMoreComplete, called from the
      // fetch callbacks or from onCancelled, ends the request.
      new PageLoadTask().execute();
    }
  };

  private void fetchPlaylistItemsPage() {
    ApiManager.fetchMostPopular(hostActivity, pageOffset, new ResponseCallback() {

      @Override
      public void onStringResult(String response) {
        ArrayList<TrackRecord> items = ResponseParser.parseUploadedVideoFeed(response);
        // A successful page resets retryCount, so each later 400 gets the full number of attempts
        // again.
        retryCount = 0;
        for (TrackRecord item : items) {
          // Rows with a blank title are dropped, and so are ids already in seenIds; for example, a
          // page of four where one title is only spaces and one id was seen before adds two rows.
          if (!item.getSongTitle().trim().equals("")){
            if (!seenIds.containsKey(item.getSongId())) {
              remoteItems.add(item);
              seenIds.put(item.getSongId(), "");
            }
          }
        }
        // With a page size of 20, offsets go 0, 20, 40 no matter how many rows each page actually
        // added.
        pageOffset += pageSize;
        showContent(false);
        publishItems();
        remoteAdapter.notifyDataSetChanged();
        loadMoreList.onLoadMoreComplete();
      }

      @Override
      public void onIntResult(int errorCode) {
        // on HTTP 400 fall back to the US country setting and retry a few times
        if (retryCount < AppConfig.retryAttempts && errorCode == 400) {
          retryCount += 1;
          ToastUtils.showCustomToastResource(hostActivity, R.string.oqqemi9or3hmvcm4mowmq55jnur1khqgu7re9brhk);
          // The US country is stored in AppSettings before the same pageOffset is requested again;
          // pageOffset is not advanced on an error.
          CountryInfo countryInfo = new CountryInfo("US", "United States", "English", "", true);
          AppSettings.getInstance(hostActivity).setYoutubeSupportCountry(countryInfo);
          fetchPlaylistItemsPage();
        } else  {
          // When retries are used up or the error is not 400, whatever was already loaded is
          // republished and the load-more footer is released.
          publishItems();
          ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
          loadMoreList.onLoadMoreComplete();
        }
      }

    });
  }


  /**
   * This is shared by both remote fetches, but only fetchPlaylistItemsPage counts or resets it.
   */
  private int retryCount = 0;
  private void loadAlternateItems() {
    // This is the section 13 feed. It has the same filtering and paging as fetchPlaylistItemsPage, but
    // no retry on errors.
    ApiManager.fetchMostPopularThisWeek(hostActivity, pageOffset, new ResponseCallback() {

      @Override
      public void onStringResult(String response) {
        // This toast is shown for every successful page of this feed, before parsing.
        ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
        ArrayList<TrackRecord> items = ResponseParser.parseUploadedVideoFeed(response);
        for (TrackRecord item : items) {
          if (!item.getSongTitle().trim().equals("")){
            if (!seenIds.containsKey(item.getSongId())) {
              remoteItems.add(item);
              seenIds.put(item.getSongId(), "");
            }
          }
        }
        pageOffset += pageSize;
        showContent(false);
        publishItems();
        remoteAdapter.notifyDataSetChanged();
        loadMoreList.onLoadMoreComplete();
      }

      @Override
      public void onIntResult(int errorCode) {
        // Errors in this feed never change retryCount.
        publishItems();
        ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
        loadMoreList.onLoadMoreComplete();
      }

    });

  }

  /**
   * For remote sections the global play queue is rebuilt from every item loaded so far, in list
   * order. moreQueueIds becomes a separate copy of seenIds, so later pages do not change it until
   * the next publish.
   */
  private void publishItems() {
    // With no rows yet, the list stays visible and emptyView becomes its empty view, so the list
    // itself shows the empty text.
    if (remoteItems.size() > 0) {
      emptyView.setVisibility(View.GONE);
      loadMoreList.setVisibility(View.VISIBLE);
      // Only remote sections touch YPGod's shared queue; it is cleared and refilled from all of
      // remoteItems, so republishing after each page does not duplicate earlier items.
      if (libraryType == 11 || libraryType == 13) {
        YPGod.moreQueue.clear();
        YPGod.moreQueueIds.clear();

        for (TrackRecord item : remoteItems) {
          YPGod.moreQueue.add(item);
        }

        YPGod.moreQueueIds = new HashMap<String, String>(seenIds);
      }
    } else {
      loadMoreList.setVisibility(View.VISIBLE);
      emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
      loadMoreList.setEmptyView(emptyView);
    }
  }

  private void showContent(boolean paramBoolean) {
    // Both lists are hidden first, so for a section outside these codes both end up hidden.
    hideLists();
    if (libraryType == 11 || libraryType == 13) {
      loadMoreList.setVisibility(View.VISIBLE);
    } else if (libraryType == 7 || libraryType == 14 || libraryType == 12 ||
        libraryType == 6) {
      listView.setVisibility(View.VISIBLE);
    }
  }

  private void hideLists() {
    listView.setVisibility(View.GONE);
    loadMoreList.setVisibility(View.GONE);
  }

  /**
   * Waits AppConfig.loadMoreDelayMs in the background, then starts the fetch for section 11 or 13;
   * for any other section no fetch is started.
   */
  private class PageLoadTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
      if (!isCancelled()) {
        try {
          Thread.sleep(AppConfig.loadMoreDelayMs);
        } catch (InterruptedException e) {
        }
        if (libraryType == 11) {
          fetchPlaylistItemsPage();
        } else if (libraryType == 13) {
          loadAlternateItems();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // The fetch callbacks also call notifyDataSetChanged themselves when their results arrive.
      remoteAdapter.notifyDataSetChanged();
      super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
      // A cancelled task releases the load-more footer itself, since no fetch was started to do
      // so.
      loadMoreList.onLoadMoreComplete();
    }
  }

  /**
   * Builds a confirmation for the current local section; for any other section, title and message
   * stay empty.
   */
  private View.OnClickListener clearClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      String title = "";
      String message = "";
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
      }
      DialogManager.showConfirm(hostActivity, title, message, true, clearConfirmListener);
    }
  };

  private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // The clear codes match removeCallback's deleteTrack codes: 1 for section 7, 3 for 12 and 0
      // for 14. Other sections leave result at -1 and get the failure toast.
      long result = -1;
      switch (libraryType) {
        case 7: {
          result = Database.getInstance(hostActivity).clearTracks(1);
          break;
        }
        case 12: {
          result = Database.getInstance(hostActivity).clearTracks(3);
          break;
        }
        case 14: {
          result = Database.getInstance(hostActivity).clearTracks(0);
          break;
        }
      }
      if (result > -1) {
        ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
        // On success the count and list are emptied in memory instead of being reloaded from the
        // database.
        countView.setText("(" + FormatUtils.formatCount(0) + ")");
        localItems.clear();
        localAdapter.setItems(localItems);
        localAdapter.notifyDataSetChanged();
      } else {
        ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
      }
    }
  };


}
