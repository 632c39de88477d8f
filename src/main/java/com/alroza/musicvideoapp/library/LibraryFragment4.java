/*
 * Shows stored tracks or search results in a fragment, picking the data source and the layout by
 * the static libraryType. onCreate copies the type from the arguments, onCreateView builds the
 * views, and onViewCreated resets the paging statics and then calls setupAdapters, which creates
 * both adapters before starting the first LoadTask. loadCallback reads the database in onLoad and
 * shows either currentItems in loadMoreList or searchResults in resultList in onFinish; when the
 * country list of type 20 is empty, it fetches a remote feed, stores it and reloads. Row taps
 * start playback, row buttons open a song options dialog whose listener acts on focusedSong, and a
 * header tap leads through a confirm dialog to clearAll, which deletes currentItems from the
 * database.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.facebook.UiLifecycleHelper;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Config;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView.OnLoadMoreListener;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that lists stored tracks or search results in one of two lists: loadMoreList for library
 * items and resultList for searches. Which data is loaded and how onFinish lays it out depends on
 * libraryType.
 */
public class LibraryFragment4 extends MusicListFragment implements OnClickListener, OnItemSelectedListener, OnNavigationListener {
	/**
	 * These statics are shared by every instance and outlive any one fragment. A later newInstance
	 * or the update broadcast overwrites libraryType for all of them.
	 */
	public static int loadState = 3;
	/**
	 * Default type 22. onLoad, onFinish, itemActionListener and LoadMoreTask all branch on this
	 * value, so changing it switches both the data that is read and the list it is shown in.
	 */
	public static int libraryType = 22;
	/**
	 * Replaced from a string resource in setupAdapters and passed to every playSongsFromIndex
	 * call.
	 */
	public static String searchQuery = AppConfig.appDisplayName;
	/**
	 * Set to "0" by resetListState and passed on to playback with the chosen list.
	 */
	public static String currentId = "0";
	public static String pendingQuery = "";
	public static int pageOffset = 0;
	
	/**
	 * Shown by the library branches of onFinish and hidden again by refreshList when there are
	 * items; refreshList also installs it as loadMoreList's empty view when currentItems is empty.
	 */
	private TextView emptyView;
	TextView headerTitle, countLabel;
	LinearLayout clearLayout;
	/**
	 * Has no header, so its positions match searchResults indices one to one.
	 */
	private ListView resultList;
	/**
	 * Carries listContainer as row 0, so its positions are one more than the currentItems index.
	 */
	private LoadMoreListView loadMoreList;
	private LoadTask loadTask;
	private LoadTask clearTask;
	private DisplayAdsReceiver updateReceiver;
	private ActionBar supportActionBar;
	private String[] genreNames, genreIds;
	
	/**
	 * onLoad assigns a new list object to this field or to currentItems, and applySortOrder also
	 * reassigns currentItems, so the display paths call setItems before notifyDataSetChanged.
	 */
	private ArrayList<Track> searchResults = new ArrayList<Track>();
	private ArrayList<Track> currentItems = new ArrayList<Track>();
	private ArrayList<Album> pendingEntries = new ArrayList<Album>();
	/**
	 * Both adapters stay null until setupAdapters runs, and onFinish, onItemSelected and the clear
	 * task dereference them without a check.
	 */
	private SongAdapter itemAdapter = null;
	private SongAdapter resultAdapter = null;
	/**
	 * Passed to showSongOptions. In this code it is only ever set to 0, by the type 22 branch of
	 * itemActionListener, and then stays 0 for this instance.
	 */
	public int menuType = 3;
	/**
	 * Taken from currentItems.size() in onFinish and LoadMoreTask. For type 20, a value of 0
	 * triggers the remote fetch.
	 */
	int currentCount = 0;
	int pageSize = AppConfig.pageSize;
	boolean isLoading = false;
	/**
	 * Holds the ids already appended by appendFeedSongs, so a repeated feed adds no duplicates.
	 * fetchMoreItems uses a local map of the same name taken from the database instead.
	 */
	private HashMap<String, String> seenIds = new HashMap<String, String>();
	protected Bundle savedState = null;
	protected boolean isVisibleState = true;
	
	private ArrayList<Playlist> historyItems = new ArrayList<Playlist>();
	private VideoAdapter historyAdapter = null;
	Database database = null;

	/**
	 * The type goes into the arguments under "typeLibSelected", and onCreate copies it into the
	 * static libraryType.
	 */
	public static LibraryFragment4 newInstance(int libType) {
		LibraryFragment4 searchFragment = new LibraryFragment4();
		Bundle args = new Bundle();
		args.putInt("typeLibSelected", libType);
		searchFragment.setArguments(args);
		return searchFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
        if(args != null) {
        	// With no arguments, libraryType keeps whatever value the last instance or broadcast
        	// left; with arguments that lack the key, it falls back to 22.
        	libraryType = args.getInt("typeLibSelected", 22);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The helper is created here and then fed by onResume and onActivityResult, so those must
		// run after this view has been created.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The inflated layout is wrapped in a FrameLayout that fills its parent, and that frame is
		// what gets returned as the fragment view.
		FrameLayout extcontainer = new FrameLayout(getActivity());
		extcontainer.setLayoutParams(params);
		this.inflater = inflater;
		View myMusicView = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);
		emptyView = (TextView)myMusicView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		headerTitle = (TextView)myMusicView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearLayout = (LinearLayout)myMusicView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearLayout.setOnClickListener(headerClickListener);
		countLabel = (TextView)myMusicView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		resultList = (ListView)myMusicView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
        resultList.setOnItemClickListener(itemClickListener);
		loadMoreList = (LoadMoreListView)myMusicView.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		loadMoreList.setOnItemClickListener(itemClickListener);
		loadMoreList.setOnLoadMoreListener(loadMoreListener);
		loadMoreList.setFastScrollEnabled(true);
		// The header is added here, before setupAdapters calls setAdapter; older ListView versions
		// reject addHeaderView once an adapter is set.
		loadMoreList.addHeaderView(listContainer);
		songCountText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		infoText.setText(hostActivity.getString(R.string.cm_7l5sb93ajrmhcxez3a37lhlo8l6nt9ygcngi8f));
		headerLayout.setOnClickListener(headerClickListener);
		sortSpinner.setOnItemSelectedListener(this);
		// The spinner starts at the stored sort order. onItemSelected ignores a position equal to
		// the stored one, so this initial selection does not sort again.
		sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortFavoriteSong());
		extcontainer.addView(myMusicView);
		return extcontainer;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Resets pageOffset and currentId and sets loadState to 5. The default branch of onFinish
        // only shows results when loadState is 5, so this must run before the first load.
        resetListState();
		setupAdapters();
	}

	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}

    /**
     * Resets the shared paging state and caches the action bar.
     */
    private void resetListState() {
        fetchActionBar();
        pageOffset = 0;
        currentId = "0";
        loadState = 5;
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// genreNames must stay aligned with the R.array.genres adapter, because
		// onNavigationItemSelected indexes it by the selected position.
		genreNames = getResources().getStringArray(R.array.genres);  
		genreIds = getResources().getStringArray(R.array.genres_id); 
		ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(getSherlockActivity().
				getSupportActionBar().getThemedContext(), R.array.genres, R.layout.sherlock_spinner_item);
		listAdapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSherlockActivity().getSupportActionBar().setListNavigationCallbacks(listAdapter, this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Acts only on a real change. For example, stored order 1 and the user picks 2: 2 is
		// saved, currentItems is re-sorted, and the adapter gets the new list.
		if(AppSettings.getInstance(hostActivity).getSortFavoriteSong() != position){
			AppSettings.getInstance(hostActivity).setSortFavoriteSong(position);
			applySortOrder(position);
			itemAdapter.setItems(currentItems);
			itemAdapter.notifyDataSetChanged();
		}
	}

	private void applySortOrder(int arrangement) {
		// sortSongs returns a list that replaces currentItems, which is why callers pass
		// currentItems to the adapter again afterwards.
		currentItems = sortSongs(currentItems, arrangement);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Only a toast with the genre name; the loaded list is not changed.
		ToastUtils.showCustomToast(hostActivity, "Selected: " + genreNames[position]);
		return true;
	}

	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}

	private void setupAdapters() {
		searchQuery = hostActivity.getString(R.string.uvs96f9axhv2vta2novbl_mpnw63t95mfqey6ry9m);
		// Both adapters capture libraryType as it is now, and the first load starts only after
		// they exist, because onFinish uses them.
		resultAdapter = new SongAdapter(hostActivity, searchResults, null, itemActionListener, libraryType);
		resultList.setAdapter(resultAdapter);
		itemAdapter = new SongAdapter(hostActivity, currentItems, null, itemActionListener, libraryType);
		loadMoreList.setAdapter(itemAdapter);
		startLoad();
		// libraryType is static, so a broadcast switches every instance to type 22 before the reload
		// runs.
		updateReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
				@Override
				public void onDisplayAds(String value) {
					libraryType = 22;
					startLoad();
				}
			});
		if (hostActivity != null)
			try {
				// If registering throws, the receiver is unregistered and registered again; if
				// that also fails, only a toast reports it.
				hostActivity.registerReceiver(updateReceiver, new IntentFilter(
						"com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE"));
			} catch (Exception ex) {
				try {
					hostActivity.unregisterReceiver(updateReceiver);
					hostActivity.registerReceiver(updateReceiver, new IntentFilter(
							"com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE"));
				} catch (Exception exs) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
	}

	private void startLoad() {
		// A fresh LoadTask is built for every load, because an AsyncTask instance can run only
		// once.
		loadTask = new LoadTask(loadCallback);
		loadTask.execute();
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
		// This pairs with the register call in setupAdapters, made for each new
		// view. It runs only when a receiver object was created.
		if (hostActivity != null) {
			if (updateReceiver != null)
				hostActivity.unregisterReceiver(updateReceiver);
		}
		super.onDestroyView();
	}

	private LoadCallback loadCallback = new LoadCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoad() {
			// Only types 20, 22, 23 and 27 read from the database. Any other type leaves
			// currentItems and searchResults as they were, and onFinish works on those.
			switch (libraryType) {
				case 20:
					// Type 20 reads the tracks stored for the country code currently in the
					// settings.
					String currentCountry = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
					currentItems = Database.getInstance(hostActivity).loadTracksByCountry(currentCountry);
					break;
				case 22:
					currentItems = Database.getInstance(hostActivity).getVideosByLevelLike(1);
					break;
				case 23:
					// Type 23 fills searchResults and not currentItems. onFinish has no case 23,
					// so it is handled by the default branch.
					searchResults = Database.getInstance(hostActivity).getAllItems();
					break;
				case 27:
					currentItems = Database.getInstance(hostActivity).getAllItems();
					break;
			}
		}

		@Override
		public void onFinish() {
			// Hidden first; only the search branch with results shows it again.
			clearLayout.setVisibility(View.GONE);
			switch (libraryType) {
				case 20:
				case 21:
				case 25:
				case 27:
				case 22:
					// setLoading ends with loadMoreList visible and resultList gone, whatever flag
					// it receives.
					setLoading(false);
					currentCount = currentItems.size();
					emptyView.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
					emptyView.setVisibility(View.VISIBLE);
					if (libraryType == 27 || libraryType == 22) {
						setLoading(false);
						refreshList();
						itemAdapter.setItems(currentItems);
						itemAdapter.notifyDataSetChanged();
					} else if (libraryType == 20) {
						// An empty country list, for example on the first run for a new country,
						// goes to the remote fetch, which stores the feed and reloads from the
						// database.
						if (currentCount == 0) {
							fetchMoreItems();
						} else {
							setLoading(false);
							refreshList();
							itemAdapter.setItems(currentItems);
							itemAdapter.notifyDataSetChanged();
						}
					} else if (libraryType == 21) {
						// onLoad reads nothing for types 21 and 25, so the feed is appended to
						// whatever currentItems already holds.
						appendFeedSongs();
					} else if (libraryType == 25) {
						appendFeedSongs();
					}	
					break;
				case 7:
				case 14:
				case 12:
					setLoading(false);
					// The search types share one layout and differ only in the header title: 14
					// and 12 have their own strings, and 7 keeps the first one.
					if (searchResults.size() > 0) {
						emptyView.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						clearLayout.setVisibility(View.VISIBLE);
						String strTitle = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
						if (libraryType == 14)
							strTitle = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
						else if (libraryType == 12)
							strTitle = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
						headerTitle.setText(strTitle);
						// The count shows in parentheses; for example, 5 results give "(" plus
						// formatCount(5) plus ")".
						countLabel.setText("(" + FormatUtils.formatCount(searchResults.size()) + ")");
						resultAdapter.setItems(searchResults);
						resultAdapter.notifyDataSetChanged();
					} else {
						emptyView.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
						emptyView.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
						clearLayout.setVisibility(View.GONE);
					}
					break;
				default:
					// loadState must be 5, which is set by resetListState. Type 0 never
					// reaches this display code.
					if (libraryType != 0 && loadState == 5) {
						setLoading(false);
						if (searchResults.size() > 0) {
							emptyView.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
							resultAdapter.setItems(searchResults);
							resultAdapter.notifyDataSetChanged();
						} else {
							emptyView.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
							emptyView.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
						}
					}
					break;
			}
		}	
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			default:
				break;
		}
	}

    private OnClickListener noopClickListener = new OnClickListener() { 
        @Override
        public void onClick(View v) { 
            //Do nothing... 
        } 
    };

	private OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// resultList has no header, so its rows map straight onto searchResults. In loadMoreList
			// row 0 is the listContainer header, and tapping it starts playback from the top of
			// currentItems. Any other row maps to index position - 1; for example, row 3 plays
			// currentItems.get(2).
			if (parent == resultList)
				playSongsFromIndex(searchResults, position, libraryType, searchQuery, currentId, false);
			else if (position == 0) {
				playSongsFromIndex(currentItems, position, libraryType, searchQuery, currentId, true);
				return;
			} else
				playSongsFromIndex(currentItems, position - 1, libraryType, searchQuery, currentId, false);
        }
    };
	
	private OnClickListener itemActionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be a String with at least two comma-separated parts, and the second
			// part is the row index. For example, a tag ending in ",4" selects index 4; anything
			// else throws here.
			String[] itemMeta = ((String)v.getTag()).split(",");
			selectedIndex = Integer.valueOf(itemMeta[1]);
			listType = 1;

			switch (libraryType) {
				// The library types list currentItems in loadMoreList, and type 22 also picks the
				// menu's layout. The search types list searchResults in resultList.
				case 22:
					menuType = 0;
					focusedSong = currentItems.get(selectedIndex);
					break;
				case 20:
				case 21:
				case 25:
				case 27:
					focusedSong = currentItems.get(selectedIndex);
					break;
				default:
					focusedSong = searchResults.get(selectedIndex);
					break;
			}
			// The list type is recorded as the source before the options dialog opens, and every
			// itemMenuListener action works on focusedSong.
			sourceType = libraryType;
			DialogManager.showSongOptions(hostActivity, focusedSong, menuType, itemMenuListener);
		}
	};

	private SongMenuListener itemMenuListener = new SongMenuListener() {
		@Override
		public void onGoToArtist() {
			// The section title is formatted with the song title before the artist screen opens.
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, 
					focusedSong.getSongTitle());
			openSongArtistScreen();
		}

		@Override
		public void onAddToQueue() {
			appendSongToQueue(focusedSong);
		}

		@Override
		public void onPlayNext() {
			insertSongAfterCurrent(focusedSong);
		}

		@Override
		public void onInfo() {
			sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, 
					focusedSong.getSongTitle());
			openSongDetailScreen();
		}

		@Override
		public void onEdit() {
			// Plays focusedSong at once.
			playSongNow(focusedSong);
		}

		@Override
		public void onDelete() {
			// Confirmation goes through deleteConfirmListener, which passes the result to
			// reloadListener.
			showSelectionDialog(deleteConfirmListener, getString(R.string.tt6fzdzqohkqf3em4go0_8spix2gnl06rj5_enssr), 
					getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw));
		}

		@Override
		public void onRename() {
			DialogManager.dismissOptions();
			openSongMenu(focusedSong);
		}

		@Override
		public void onPlay() {
			DialogManager.dismissOptions();
			// This static flag is set before playback so that the player screen opens.
			PlaybackFragment.openPlayerScreen = true;
			// Plays from the list the chosen row belongs to.
			playSongsFromIndex(searchResults.contains(focusedSong) ? searchResults : currentItems, selectedIndex,
					libraryType, searchQuery, currentId, false);
		}

		@Override
		public void onShare() {
			shareSong(focusedSong);
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onGoToAlbum() {
			loadSongAlbum(focusedSong);
		}

		@Override
		public void onFavorite() {
		}

		@Override
		public void onDownload() {
		}
	};

	/**
	 * Maps the options of the selected YouTube item: add-to-queue calls addYoutubeItemToLibrary,
	 * play follows the channel, and info and add-to-playlist both start the playlist load.
	 */
	private ItemMenuListener youtubeItemMenuListener = new ItemMenuListener() {
		@Override
		public void onFavorite() {
		}

		@Override
		public void onAddToQueue() {
			addYoutubeItemToLibrary();
		}

		@Override
		public void onPlay() {
			followYoutubeChannel();
		}

		@Override
		public void onInfo() {
			startPlaylistLoad();
		}

		@Override
		public void onDelete() {
			showConfirmDialog(deleteConfirmListener);
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onShare() {
			// The share link is built from selectedYoutubeItem's id.
			String shareUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), shareUrl);
			DialogManager.dismissOptions();
		}
	};

	private void fetchMoreItems() {
		// The whole feed is ranked by its position, but only tracks whose id is not yet in the
		// database are saved. For example, a feed of A, B, C where A is already stored saves B and
		// C and writes cache entries (A,0), (B,1), (C,2) for the current country.
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String response) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				ArrayList<Track> newEntries = ResponseParser.parseItunesFeedWithLabel(response, 
					1, Config.defaultLabel);
				ArrayList<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();
				ArrayList<Track> newItems = new ArrayList<Track>();
				HashMap<String, String> seenIds = Database.getInstance(hostActivity).getSongIdMap();
				String currentCountry = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				for (int i = 0; i < newEntries.size(); i++) {
					Track song = newEntries.get(i);
					if (!seenIds.containsKey(song.getSongId()))
						newItems.add(song);
					cacheEntries.add(new CacheEntry(song.getSongId(), i, currentCountry));
				}
				setLoading(false);
				refreshList();
				// The old region entries are cleared before the new ranking is inserted, so the
				// two rankings do not mix, and currentItems is reloaded only after both writes.
				Database.getInstance(hostActivity).clearRegionSongs(currentCountry);
				Database.getInstance(hostActivity).insertCacheEntries(cacheEntries);
				Database.getInstance(hostActivity).saveTracks(newItems);
				currentItems = Database.getInstance(hostActivity).loadTracksByCountry(currentCountry);
				itemAdapter.setItems(currentItems);
				itemAdapter.notifyDataSetChanged();
				// Called on success and on error, so the load-more state of the list always ends.
				loadMoreList.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int errorCode) {
				refreshList();
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});
	}

	private void appendFeedSongs() {
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String response) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				// Appends in place and writes nothing to the database. Songs with a blank title or
				// an id already in seenIds are skipped, so the same feed fetched twice adds
				// nothing the second time.
				ArrayList<Track> newEntries = ResponseParser.parseItunesFeed(response, 1);
				for (Track song : newEntries) {
					if (!song.getSongTitle().trim().equals("") && !seenIds.containsKey(song.getSongId())) {
						currentItems.add(song);
						seenIds.put(song.getSongId(), "");
					}
				}
				setLoading(false);
				refreshList();
				// No setItems here, because the songs were added to the list object that
				// currentItems already refers to.
				itemAdapter.notifyDataSetChanged();
				loadMoreList.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int errorCode) {
				refreshList();
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});
	}

	@Override
	protected void addYoutubeItemToLibrary() {
		DialogManager.dismissOptions();
	}

	@Override
	protected void followYoutubeChannel() {
		String channelId = selectedYoutubeItem.getChannelId();
		// The link is the channel prefix plus the channel id; an empty channel id falls back to
		// the item's plain id.
		String link = AppConfig.channelIdPrefix + channelId;
		if (channelId.equalsIgnoreCase(""))
			link = selectedYoutubeItem.getPlainId(); 
		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String response) {
				MediaItem entryItem = ResponseParser.parseChannelEntry(response);
				// Only an entry with a non-empty parsed title is stored, with sort order 0, and
				// the toast is chosen from the insert result.
				if (!entryItem.getTitle().equalsIgnoreCase("")) {
					entryItem.setSortOrder(0);
					long recordResult = Database.getInstance(hostActivity).insertMediaItem(entryItem);
					ToastUtils.showToastByCondition(hostActivity, recordResult, 
						hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), 
						hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}

			@Override
			public void onIntResult(int errorCode) {
				ToastUtils.showNoOpToast(hostActivity, hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
			}
		}, link);
		// Runs right after the request starts, without waiting for the response.
		DialogManager.dismissOptions();
	}

	@Override
	protected void showConfirmDialog(BooleanCallback confirmListener) {
		DialogManager.showToggleDialog(hostActivity, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), 
				getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), confirmListener);
	}

	private OnClickListener headerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap on the header opens a confirm dialog, and its listener starts clearAll.
			String title = getString(R.string.qxrofabiuj7ybc9_i9mus39m22ta3f0t6vrv7mqci);
			String message = getString(R.string.y7mby6nmgfp9obhgvcpmz_bg7mp12fenq8jps0lyn);
			DialogManager.showConfirm(hostActivity, title, message, true, confirmDialogListener);
		}
	};
	
	private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			clearAll();
		}
	};

	protected BooleanCallback deleteConfirmListener = new BooleanCallback() {
		@Override
		public void onToggled(boolean result) {
			// The result is forwarded to reloadListener, and then the options dialog is closed.
			reloadListener.onToggled(result);
			DialogManager.dismissOptions();
		}
	};

	private void refreshList() {
		// With items: re-sort by the stored order, update the header summary, and show the list.
		// Empty: the list stays visible with emptyView as its empty view, and the listContainer
		// header is hidden.
		if (currentItems.size() > 0) {
			applySortOrder(AppSettings.getInstance(hostActivity).getSortFavoriteSong());
			updateSongSummary(loadMoreList, currentItems);
			emptyView.setVisibility(View.GONE);
			loadMoreList.setVisibility(View.VISIBLE);
		} else {
			loadMoreList.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			loadMoreList.setEmptyView(emptyView);
			listContainer.setVisibility(View.GONE);
		}
	}

	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		 public void onLoadMore() {
			// A new LoadMoreTask is made for each request, for the same reason that startLoad
			// makes a new LoadTask.
			new LoadMoreTask().execute();
		 }
	};

	private LoadCallback clearCallback = new LoadCallback(){
			@Override
			public void onStart() {
				DialogManager.showLoading(hostActivity);
			}
			// Ratings are zeroed on the in-memory items before they are deleted. The list itself
			// is cleared only in onFinish, after the delete has run.
			@Override
			public void onLoad() {
				for (Track songItem : currentItems)
					songItem.setRating(0);
				Database.getInstance(hostActivity).deleteItems(currentItems);
			}

			@Override
			public void onFinish() {
				// The totals are reset to zero to match the cleared list.
				songCountText.setText(FormatUtils.formatCount(0));
				durationText.setText(FormatUtils.formatDuration(0));
				// The list is cleared in place, then handed to the adapter again.
				currentItems.clear();
				itemAdapter.setItems(currentItems);
				itemAdapter.notifyDataSetChanged();
				ToastUtils.showCustomToastResource(hostActivity, R.string.v6by5wm250fuj23nui8e03yppwl39fm6y1gqihdn4);
				// Closes the loading dialog that onStart opened.
				DialogManager.dismissLoading();
			}
	};

	/**
	 * Ends with resultList hidden and loadMoreList shown.
	 */
	private void setLoading(boolean isLoading) {
		hideLists();
		loadMoreList.setVisibility(View.VISIBLE);
	}
		
	private void hideLists(){
		resultList.setVisibility(View.GONE);
		loadMoreList.setVisibility(View.GONE);
	}

	private void clearAll(){
		// Builds a new task on each call, because a LoadTask can be executed only once.
		clearTask = new LoadTask(clearCallback);
		clearTask.execute();
	}
	
	/**
	 * Waits AppConfig.loadMoreDelayMs before fetching the next batch. Only types 11 and 13 fetch
	 * anything; for other types it just re-notifies the adapter.
	 */
	private class LoadMoreTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {  
					// An interrupt only shortens the wait; the fetch still runs.
					Thread.sleep(AppConfig.loadMoreDelayMs);  
				} catch (InterruptedException e){
					
				}
				// Only types 11 and 13 record the current size and start a fetch, and each fetch
				// ends the load-more state in its own callbacks.
				if (libraryType == 11) {
					currentCount = currentItems.size();
					fetchMoreItems();
				} else if (libraryType == 13) {
					currentCount = currentItems.size();
					appendFeedSongs();
				}
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, so the adapter can be notified here.
			itemAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
			
		@Override
		protected void onCancelled(){
			// Ends the load-more state of the list when the task is cancelled.
			loadMoreList.onLoadMoreComplete();
		}
			
	} 
}
