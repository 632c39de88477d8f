/*
 * Shows one library list chosen by a numeric library type: either remote-backed tracks in the
 * load-more list or locally stored tracks in the plain list. The type and its value come from the
 * fragment arguments in onCreate. When the host activity's intent carries extras, those replace
 * them in onViewCreated, which then builds both adapters and runs a LoadTask; its callback reads
 * the database in onLoad and fills the views in onFinish. Remote types then fetch through
 * ApiManager, cache the results in the database and rebind the adapter. Row menus and the clear
 * header act on the list that libType selects, and a broadcast receiver rebinds the remote list
 * while the view exists.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Config;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class LibraryListFragment2 extends MusicListFragment implements View.OnClickListener, ActionBar.OnNavigationListener {
	
	/**
	 * These are static, so every instance of the fragment shares them, and a newly created
	 * instance overwrites values an earlier one is still using; onCreate and readIntentExtras both
	 * write them.
	 */
	public static String libValue = "0";
	public static String libName = AppConfig.appDisplayName;
	public static int libType = 0;
	/**
	 * Only onFinish reads this, where 5 selects the local list for types outside the remote and
	 * stored-song groups.
	 */
	public static int intentPlaylistType = 3;
	public static int selectedIndex2 = 0;
	public static String pendingValue = "";
	
	private TextView emptyText;
	private ListView localListView;
	private LoadMoreListView listView;
	
	private ActionBar supportActionBar;
	TextView clearAllTitle;
	LinearLayout clearAllLayout;
	TextView countText;
	private String[] navItems = null;
	
	private AdView adView;

	private DisplayAdsReceiver cacheReceiver;
	private LoadTask scanTask;
	
	/**
	 * localItems backs localListView and items backs the load-more listView; the load and fetch
	 * paths replace these with new lists and then pass the new list to the matching adapter
	 * through setItems, while fetchSuggestions appends to items in place.
	 */
	private ArrayList<Track> localItems = new ArrayList<Track>();
	private ArrayList<Track> items = new ArrayList<Track>();
	private ArrayList<Album> mediaItems = new ArrayList<Album>();
	private SongAdapter adapter = null;
	private SongAdapter localAdapter = null;
	
	/**
	 * Menu item kind for the focused row, set by itemTagClick from libType; onPlay and
	 * deleteListener branch on it, with 3 meaning a row from items and 0, 1 or 6 a row from
	 * localItems.
	 */
	public int itemType = 3;
	int itemCount = 0;
	int maxCount = AppConfig.pageSize;
	boolean loading = false;
	
	/**
	 * Used as a set of song ids already appended by fetchSuggestions, so a song repeated across
	 * pages is added once; the values are always empty strings.
	 */
	private HashMap<String, String> seenKeys = new HashMap<String, String>();
	
	protected Bundle extras = null;
	protected boolean keepState = true;
	
	private ArrayList<Playlist> cacheItems = new ArrayList<Playlist>();
	private VideoAdapter cacheAdapter = null;
	
	Database dbHelper = null;
	
	/**
	 * Stores the type and value under the keys onCreate reads; readIntentExtras may still replace
	 * them when the activity intent carries extras.
	 */
	public static LibraryListFragment2 newInstance(int typeLibSelected, String valueLibSelected) {
	    final LibraryListFragment2 f = new LibraryListFragment2();
	    final Bundle args = new Bundle();
	    args.putInt("typeLibSelected", typeLibSelected);
	    args.putString("valueLibSelected", valueLibSelected);
	    f.setArguments(args);
	    return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle args = getArguments();
	    if (args != null) {
	    	// A missing "typeLibSelected" argument falls back to 35, which onFinish treats as a
	    	// remote-backed list.
	    	libType = args.getInt("typeLibSelected", 35);
	    	// Null if the argument is missing, since no default is given here.
	    	libValue = args.getString("valueLibSelected");
	    }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The helper is created here, before onResume and onActivityResult forward to it, and it
		// receives the saved state.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);
		
		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);
		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		
		clearAllTitle = (TextView)rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearAllLayout = (LinearLayout)rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearAllLayout.setOnClickListener(clearClick);
		countText = (TextView)rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		
		localListView = (ListView) rootView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		localListView.setOnItemClickListener(itemClickListener);
		
		listView = (LoadMoreListView) rootView.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		listView.setOnItemClickListener(itemClickListener);
		// Reaching the end of the list starts a LoadMoreTask through loadMoreListener.
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setFastScrollEnabled(true);
		adView = (AdView) rootView.findViewById(R.id.eoh093hfejpcma55v4zplwnoji9ivghbcdn2xgco5);
		return rootView;
	}
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Extras must be read before the adapters are built, because setUpAdaptersAndLoad passes
        // libType to both adapters and the load branches on it.
        readIntentExtras();
        setUpAdaptersAndLoad();
    }
    
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	super.onActivityResult(requestCode, responseCode, intent);
    	facebookHelper.onActivityResult(requestCode, responseCode, intent, facebookDialogCallback);
    }
    
	private void readIntentExtras() {
		// getExtras is null when the intent has no extras, and then the values onCreate took from
		// the arguments stay in force.
		extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			selectedIndex2 = 0;
			libName = extras.getString("value_name_lib");
			// getInt returns 0 for a missing key, so extras without type_lib set libType to 0, and
			// type 0 also rules out the intentPlaylistType branch in onFinish.
			libType = extras.getInt("type_lib");
			libValue = extras.getString("value_lib_selected");
			intentPlaylistType = extras.getInt("type_playlist");
		}
		// Runs with or without extras, so the title shows libName, which starts as the app display
		// name.
		updateActionBarTitle();
	}
	
	@Override
	public boolean onNavigationItemSelected(final int itemPosition, long itemId) {
		// navItems must be set and must hold itemPosition before the action bar calls this; the
		// selection only shows a toast.
		ToastUtils.showCustomToast(hostActivity, "Selected: " + navItems[itemPosition]);
		return true;
	}
	
	private void updateActionBarTitle() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
		supportActionBar.setTitle(libName);
	}
	
	private View.OnClickListener noOpClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private View.OnClickListener itemTagClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row tag is a comma-separated string whose second field is the row index; for a
			// tag such as "id,4", selectedIndex becomes 4. A tag with fewer than two fields throws
			// ArrayIndexOutOfBoundsException, and a non-numeric second field throws
			// NumberFormatException.
			String tag = (String) v.getTag();
			String[] tagInfo = tag.split(",");
			selectedIndex = Integer.valueOf(tagInfo[1]);
			// listType 1 is the only value for which deleteListener deletes anything.
			listType = 1;
			// Types 22, 23, 7, 14 and 12 read from localItems and every other type reads from
			// items, so the index must refer to the list that backs the clicked row.
			switch (libType) {
				case 20:
					itemType = 3;
					focusedSong = items.get(selectedIndex);
					// subType is set only for types 20 and 31; other types leave its previous
					// value.
					subType = 20;
					break;
				case 21:
					itemType = 3;
					focusedSong = items.get(selectedIndex);
					break;
				case 7:
				case 22:
					itemType = 0;
					focusedSong = localItems.get(selectedIndex);
					break;
				case 14:
				case 23:
					itemType = 1;
					focusedSong = localItems.get(selectedIndex);
					break;
				case 12:
					itemType = 6;
					focusedSong = localItems.get(selectedIndex);
					break;
				case 31:
					itemType = 3;
					focusedSong = items.get(selectedIndex);
					subType = 31;
					break;
				default:
					itemType = 3;
					focusedSong = items.get(selectedIndex);
			}
			sourceType = libType;
			// The options dialog calls back into songMenuListener, which acts on the focusedSong
			// and selectedIndex set above.
			DialogManager.showSongOptions(hostActivity, focusedSong, itemType, songMenuListener);
		}
	};
	
    private SongMenuListener songMenuListener = new SongMenuListener() {
		
		@Override
		public void onShare() {
			shareSong(focusedSong);
		}
		
		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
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
			// The title is formatted with the song title and stored in the inherited sectionTitle
			// before the screen opens.
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
			openSongArtistScreen();
		}

		@Override
		public void onInfo() {
			sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
			openSongDetailScreen();
		}

		@Override
		public void onDownload() {
		}

		@Override
		public void onPlay() {
			DialogManager.dismissOptions();
			PlaybackFragment.openPlayerScreen = true;
			// Plays from the list the focused song came from: items for item type 3, else
			// localItems.
			playSongsFromIndex(itemType == 3 ? items : localItems, selectedIndex, libType, libName, libValue, false);
		}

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
     * Menu callbacks for a selected video item; some actions call handlers under other names: play
     * opens the artist screen and add-to-queue loads the album of focusedSong.
     */
    private ItemMenuListener itemMenuListener = new ItemMenuListener() {
		@Override
		public void onFavorite() {
			addYoutubeItemToFavorites();
		}

		@Override
		public void onInfo() {
			openSongDetailScreen();
		}

		@Override
		public void onPlay() {
			openSongArtistScreen();
		}

		@Override
		public void onAddToQueue() {
			loadSongAlbum(focusedSong);
		}

		@Override
		public void onDelete() {
			showTrackRemoveDialog(deleteListener);
		}

		@Override
		public void onShare() {
			// The link is built from the video id of selectedYoutubeItem, so that inherited field
			// must be set before this runs.
			String shareLink = ApiUrls.getWatchUrl(selectedYoutubeItem.getVideoId());
    		String shareTitle = getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g);
    		showShareChooser(shareTitle, shareLink);
    		DialogManager.dismissOptions();
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}
    	
    };

	private ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Both lists share this listener, so the position indexes the list that was clicked.
			playSongsFromIndex(parent == localListView ? localItems : items, pos, libType, libName, libValue, false);
		}
	};

	@Override
    public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		facebookHelper.onResume();
	}
	
    @Override 
    public void onPause() {  
        super.onPause();
        if (adView != null) {
        	adView.pause();
        }
    }
    
    @Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
    }

	@Override
	public void onDestroyView() {
		// Each view registers its own receiver, so it is unregistered with that view. Unregisters
		// only if a receiver was created, so a fragment whose onViewCreated never ran does not
		// call unregister with null.
		if (hostActivity != null && cacheReceiver != null) {
			hostActivity.unregisterReceiver(cacheReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * Given to the DisplayAdsReceiver registered for the cache-update action; it rebinds the
	 * adapter to whatever list items holds now, which may have been replaced since the adapter was
	 * built.
	 */
	private DisplayAdsListener adListener = new DisplayAdsListener() {
		@Override
		public void onDisplayAds(String value) {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	
	
	protected BooleanCallback deleteListener = new BooleanCallback() {
		@Override
		public void onToggled(boolean confirmed) {
			// rowId stays -1 unless listType is 1 and itemType is 0, 1, 2 or 6, so other
			// combinations always show the failure toast. Only the dialog's confirm calls this, and
			// it always passes false, so the flag is not read.
			long rowId = -1;
			if (listType == 1) {
				if (itemType == 2) {
					// Deletes by focusedSong and removes the row at selectedIndex; the row menu sets
					// both from the same entry.
					rowId = Database.getInstance(hostActivity).deleteFromPlaylist(libValue, focusedSong.getSongId());
					localItems.remove(selectedIndex);
					localAdapter.setItems(localItems);
					localAdapter.notifyDataSetChanged();
				} else if (itemType == 0 || itemType == 1 || itemType == 6) {
					// The itemType to kind mapping is 0 to 1, 1 to 0 and 6 to 3, matching the
					// kinds onLoad reads for types 7, 14 and 12. Types 22 and 23 also set itemType
					// 0 or 1 and so delete with those kinds.
					if (itemType == 0) {
						rowId = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 1);
					} else if (itemType == 1) {
						rowId = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 0);
					} else {
						rowId = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 3);
					}
					// remove(int) removes by position, so later rows shift up by one and
					// selectedIndex then points at the row that followed.
					localItems.remove(selectedIndex);
					localAdapter.setItems(localItems);
					localAdapter.notifyDataSetChanged();
					// The count header is refreshed only in this branch; the playlist branch above
					// leaves it unchanged.
					countText.setText("(" + FormatUtils.formatCount(localItems.size()) + ")");
				}
			}
			// Results of 0 or above count as success; the alert dialog is dismissed only on
			// success, while the options dialog is dismissed either way.
			if (rowId > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				DialogManager.dismissAlertDialog();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissOptions();
		}
	};

	@Override
	protected void addYoutubeItemToFavorites() {
		DialogManager.dismissOptions();
	}
	
	private View.OnClickListener clearClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Types other than 7, 12 and 14 keep empty strings; onFinish shows the clear header
			// only for those three types, and only when the list has rows.
			String title = "";
			String confirmText = "";
			switch (libType) {
				case 7:
					title = getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					confirmText = getString(R.string.yu_ft1uwtj3e4w00kytb70w9aykhygfulkjsdphg6);
					break;
				case 12:
					title = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					confirmText = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
					break;
				case 14:
					title = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					confirmText = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
					break;
			}
			// The confirm button routes to clearDialogListener, which switches on the same
			// libType.
			DialogManager.showConfirm(hostActivity, title, confirmText, true, clearDialogListener);
		}
	};
	
	private DialogInterface.OnClickListener clearDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			long rowId = -1;
			// Uses the same libType to kind mapping as onFinish's header: 7 maps to 1, 12 maps
			// to 3, 14 maps to 0. Any other type leaves rowId at -1 and reports failure.
			switch (libType) {
				case 7:
					rowId = Database.getInstance(hostActivity).clearTracksByKind(1);
					break;
				case 12:
					rowId = Database.getInstance(hostActivity).clearTracksByKind(3);
					break;
				case 14:
					rowId = Database.getInstance(hostActivity).clearTracksByKind(0);
					break;
			}
			// On success the view is emptied without a reload: the count shows zero, and
			// localItems is cleared in place before the adapter is rebound.
			if (rowId > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
				countText.setText("(" + FormatUtils.formatCount(0) + ")");
				localItems.clear();
				localAdapter.setItems(localItems);
				localAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			}
		}
	};
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// A new task is created for each event, since an AsyncTask instance can execute only
			// once.
			new LoadMoreTask().execute();
		}
	};
	
	AdListener adViewListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			// The ad is shown only after it loads and hidden when loading fails.
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			adView.setVisibility(View.GONE);
		}
	};
	
	// Waits briefly, then fetches the next page for the current library type
	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
	
		/**
		 * Cancellation is checked only before the sleep; an interrupt during the sleep is
		 * swallowed, and the fetch still runs.
		 */
		protected Void doInBackground(Void... params) {
			if (isCancelled()) return null;
			try {
				Thread.sleep(AppConfig.loadMoreDelayMs);
			} catch (InterruptedException e) {}
			// Only types 11 and 13 fetch another page, and both record the current size in
			// itemCount first; other types only wait and then notify the adapter.
			if (libType == 11) {
				itemCount = items.size();
				fetchChart();
			} else if (libType == 13) {
				itemCount = items.size();
				fetchSuggestions();
			}
			return null;
		}
	
		protected void onPostExecute(Void result) {
			// Notifies the remote adapter when the task finishes; the fetch callbacks notify it
			// again when their results are handled.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	
		protected void onCancelled() {
			listView.onLoadMoreComplete();
		}
	}
	
	private LoadCallback loadCallback = new LoadCallback() {
		@Override
		public void onStart() {
			Logger.debug(logTag, "start scan media");
			DialogManager.showLoading(hostActivity);
		}

		@Override
		public void onLoad() {
			// Runs inside LoadTask, and the fields it replaces are read by onFinish afterwards.
			// Types 22 and 23 load the same full track table and differ only in the itemType used
			// for menus. Types 7, 14 and 12 load the stored songs of kinds 1, 0 and 3, the kinds
			// their clear action empties.
			switch (libType) {
				case 20: {
					// playlistType is the inherited field, not intentPlaylistType.
					playlistType = 30;
					String code = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
					// Type 20 reads the tracks cached for the configured country code; onFinish
					// fetches the chart when this is empty.
					items = Database.getInstance(hostActivity).loadTracksByCountry(code);
					break;
				}
				case 22:
					localItems = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
					break;
				case 23:
					localItems = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
					break;
				case 7:
					localItems = Database.getInstance(hostActivity).getSongsByKind(1);
					break;
				case 14:
					localItems = Database.getInstance(hostActivity).getSongsByKind(0);
					break;
				case 12:
					localItems = Database.getInstance(hostActivity).getSongsByKind(3);
					break;
				case 31:
					// Type 31 reads kind 6 tracks stored under libValue; when there are none,
					// onFinish falls back to loadItems with type 6.
					items = Database.getInstance(hostActivity).getSongsByKindAndAlbum(6, libValue);
					break;
				case 33: {
					String code = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
					// Type 33 reads the cache rows that fetchAndCacheSongs writes for the same
					// country code and libValue.
					items = Database.getInstance(hostActivity).queryTracks(code, libValue);
					break;
				}
				default:
					break;
			}
		}

		@Override
		public void onFinish() {
			// Starts hidden; only the stored-song branch below shows it again, and only when that
			// list has rows.
			clearAllLayout.setVisibility(View.GONE);
			
			// Remote-backed lists: show cached items or fetch them when empty
			if (libType == 20 || libType == 21 || libType == 25 || libType == 35 || libType == 31 || libType == 33 || libType == 37) {
				showListView(false);
				// itemCount records the cached size, which type 20 uses to choose between fetching
				// and showing the cache.
				itemCount = items.size();
				// emptyText is shown before any fetch, so it stays visible while a request runs,
				// until updateEmptyState hides it.
				emptyText.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyText.setVisibility(View.VISIBLE);
				
				// Type 25 passes the outer test but matches none of the inner branches, so it only
				// switches to the remote list with emptyText shown.
				if (libType == 20) {
					if (itemCount == 0) {
						fetchChart();
					} else {
						showListView(false);
						updateEmptyState();
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (libType == 35) {
					if (items.size() == 0) {
						loadItems(libValue, 4, false);
					} else {
						showListView(false);
						updateEmptyState();
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (libType == 31) {
					if (items.size() == 0) {
						loadItems(libValue, 6, false);
					} else {
						showListView(false);
						updateEmptyState();
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (libType == 33) {
					// Type 33 shows the cache only when it has rows and the device is offline;
					// when online it always refetches, and an empty cache is fetched even when
					// offline.
					if (items.size() == 0 || (FormatUtils.isOnline(hostActivity))) {
						fetchAndCacheSongs(libValue);
					} else {
						showListView(false);
						updateEmptyState();
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (libType == 37) {
					if (items.size() == 0) {
						searchSongs(libValue);
					} else {
						showListView(false);
						updateEmptyState();
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (libType == 21) {
					// Type 21 always fetches and appends, since onLoad reads nothing for it.
					fetchSuggestions();
				}
			} else if (libType == 7 || libType == 14 || libType == 12) {
				showListView(false);
				if (localItems.size() > 0) {
					emptyText.setVisibility(View.GONE);
					localListView.setVisibility(View.VISIBLE);
					clearAllLayout.setVisibility(View.VISIBLE);
					// The header title defaults to the type 7 text and is swapped for types 14 and
					// 12; these are the same titles clearClick uses.
					String headerTitle = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					if (libType == 14) {
						headerTitle = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					} else if (libType == 12) {
						headerTitle = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					}
					clearAllTitle.setText(headerTitle);
	    			countText.setText("(" + FormatUtils.formatCount(localItems.size()) + ")");
					localAdapter.setItems(localItems);
					localAdapter.notifyDataSetChanged();
				} else {
					emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
					emptyText.setVisibility(View.VISIBLE);
					localListView.setVisibility(View.GONE);
					clearAllLayout.setVisibility(View.GONE);
				}
			} else if (libType != 0 && intentPlaylistType == 5) {
				showListView(false);
				if (localItems.size() > 0) {
					emptyText.setVisibility(View.GONE);
					localListView.setVisibility(View.VISIBLE);
					localAdapter.setItems(localItems);
					localAdapter.notifyDataSetChanged();
				} else {
					emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
					emptyText.setVisibility(View.VISIBLE);
					localListView.setVisibility(View.GONE);
				}
			}

			// The loading dialog from onStart is closed on every path, including types that
			// match no branch above.
			DialogManager.dismissLoading();
		}
	};
	
	private void setUpAdaptersAndLoad() {
		// Both adapters start on the current lists and receive libType, and a tag click on any row
		// goes to itemTagClick.
		adapter = new SongAdapter(hostActivity, items, null, itemTagClick, libType);
		listView.setAdapter(adapter);
		
		localAdapter = new SongAdapter(hostActivity, localItems, null, itemTagClick, libType);
		localListView.setAdapter(localAdapter);
		// The adapters must exist before the scan starts, because onFinish uses them.
		startLoad();
		cacheReceiver = new DisplayAdsReceiver(adListener);
		if (hostActivity != null) {
			try {
		    	// If registering throws, the receiver is unregistered and registered once more; a
		    	// second failure only shows a toast.
		    	hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
			} catch(Exception ex) {
		    	try {
		    		hostActivity.unregisterReceiver(cacheReceiver);
		    		hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
		    	} catch(Exception ex2) {
		    		ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
		        }
			}
		}
	}
	
	private void startLoad() {
		scanTask = new LoadTask(loadCallback);
		scanTask.execute();
	}
	
	private void loadItems(String value, int type, boolean forceChange) {
		// A string result is parsed into a new items list using value, type and forceChange; an
		// int result falls back to the database through loadLocalItems with the same arguments.
		ApiManager.lookupRecentSongs(hostActivity, value, new ResponseCallback() {
			@Override
			public void onStringResult(String results) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				items = ResponseParser.parseItunesAlbumTracks(results, value, type, forceChange);
				showListView(false);
				updateEmptyState();
				// Only type 31 saves the parsed tracks; its onLoad reads kind 6 tracks for
				// libValue, the same type and value that onFinish passes in here.
				if (libType == 31) {
					Database.getInstance(hostActivity).saveTracks(items);
				}
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int result) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.sfrs4tpc2me7uy3_sbl32tuflnrlu9fejzs1daqfq);
				loadLocalItems(value, type, forceChange);
			}
		});
	}
	
	private void loadLocalItems(String value, int type, boolean forceChange) {
		// With forceChange true nothing is loaded and onLoadMoreComplete is not called; onFinish
		// always passes false.
		if (!forceChange) {
			// value is passed as the country argument of loadTracksByCountry, so the library value
			// serves as that key here.
			items = Database.getInstance(hostActivity).loadTracksByCountry(value);
			if (items.size() > 0) {
				showListView(false);
				updateEmptyState();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			} else {
				updateEmptyState();
			}
			listView.onLoadMoreComplete();
		}
	}
	
	private void fetchAndCacheSongs(String value) {
		// Read once so that the deleted, inserted and re-read cache rows all use the same country
		// code.
		final String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
		ApiManager.fetchTopSongsByGenre(hostActivity, value, new ResponseCallback() {
			@Override
			public void onStringResult(String results) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				// This local list shadows the field; the field is replaced only by loadCachedItems
				// at the end.
				ArrayList<Track> items = ResponseParser.parseItunesFeedWithLabel(results, 1, value);
				ArrayList<CacheEntry> cache = new ArrayList<CacheEntry>();
				ArrayList<Track> saveItems = new ArrayList<Track>();
				HashMap<String, String> songIdMap = Database.getInstance(hostActivity).getSongIdMap();
				for (int i = 0; i < items.size(); i++) {
					Track item = items.get(i);
					// Only tracks whose ids are not already in the database are saved, but every
					// parsed track gets a cache entry with its position as rank; for example, the
					// third parsed track gets rank 2.
					if (!songIdMap.containsKey(item.getSongId())) {
						saveItems.add(item);
					}
					cache.add(new CacheEntry(item.getSongId(), i, country, value));
				}
				showListView(false);
				updateEmptyState();
				
				// Old entries for this country and value are deleted before the new ones are
				// inserted, so the rows read back hold only the latest ranking.
				Database.getInstance(hostActivity).deleteCacheEntries(country, value);
				Database.getInstance(hostActivity).insertCacheEntries(cache);
				Database.getInstance(hostActivity).saveTracks(saveItems);
				loadCachedItems(country, value);
			}

			@Override
			public void onIntResult(int result) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.rlw2b8yuxnzcuq3e2569ts8chwfspwshsmwrk4v5n);
				// On failure, the rows cached earlier for this country and value are shown, if
				// there are any.
				loadCachedItems(country, value);
			}
		});
	}
	
	private void loadCachedItems(String country, String queryId) {
		items = Database.getInstance(hostActivity).queryTracks(country, queryId);
		if (items.size() == 0) {
			updateEmptyState();
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
	}
	
	private void searchSongs(String query) {
		ApiManager.searchItunes(hostActivity, query, false, new ResponseCallback() {
			@Override
			public void onStringResult(String results) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				// Replaces items with the search results, so a repeated search shows only the
				// latest results.
				items = ResponseParser.parseItunesTrackList(results);
				showListView(false);
				updateEmptyState();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int result) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				updateEmptyState();
				listView.onLoadMoreComplete();
			}
		});
	}
	
	private void fetchChart() {
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String results) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				// Parsed with Config.defaultLabel; this local list shadows the field, hence the
				// qualified LibraryListFragment2.this.items below.
				ArrayList<Track> items = ResponseParser.parseItunesFeedWithLabel(results, 1, Config.defaultLabel);
				ArrayList<CacheEntry> cache = new ArrayList<CacheEntry>();
				ArrayList<Track> saveItems = new ArrayList<Track>();
				HashMap<String, String> songIdMap = Database.getInstance(hostActivity).getSongIdMap();
				String code = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				for (int i = 0; i < items.size(); i++) {
					Track item = items.get(i);
					if (!songIdMap.containsKey(item.getSongId())) {
						saveItems.add(item);
					}
					// Like fetchAndCacheSongs, but the entries are keyed by country only, with no
					// query value.
					cache.add(new CacheEntry(item.getSongId(), i, code));
				}
				showListView(false);
				updateEmptyState();
				// The country's earlier rows are cleared through clearRegionSongs before the new
				// entries are inserted and the new tracks saved.
				Database.getInstance(hostActivity).clearRegionSongs(code);
				Database.getInstance(hostActivity).insertCacheEntries(cache);
				Database.getInstance(hostActivity).saveTracks(saveItems);
				
				// The list shown is re-read by country from the database rather than taken from
				// the parsed list, so it matches what onLoad reads for type 20 on the next open.
				LibraryListFragment2.this.items = Database.getInstance(hostActivity).loadTracksByCountry(code);
				adapter.setItems(LibraryListFragment2.this.items);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int result) {
				updateEmptyState();
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				listView.onLoadMoreComplete();
			}
		});
	}
	
	private void fetchSuggestions() {
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String results) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				// Unlike fetchChart, nothing is cached: tracks with a blank title or an id already
				// in seenKeys are skipped, and the rest are appended to items in place.
				ArrayList<Track> suggestions = ResponseParser.parseItunesFeed(results, 1);
				for (Track suggestion : suggestions) {
					if (!suggestion.getSongTitle().trim().equals("") && !seenKeys.containsKey(suggestion.getSongId())) {
						items.add(suggestion);
						seenKeys.put(suggestion.getSongId(), "");
					}
				}

				showListView(false);
				updateEmptyState();
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int result) {
				updateEmptyState();
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				listView.onLoadMoreComplete();
			}
		});
	}
	
	private void updateEmptyState() {
		// With rows, the empty text is hidden. Without rows the list stays visible but gets
		// emptyText as its empty view, and the inherited listContainer is hidden.
		if (items.size() > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			listView.setEmptyView(emptyText);
			listContainer.setVisibility(View.GONE);
		}
	}
	
	private void showListView(boolean useCategory) {
		// Both lists are hidden first, then only listView is shown, so the local list never stays
		// visible after a switch to the remote list.
		hideLists();
		listView.setVisibility(View.VISIBLE);
		localListView.setVisibility(View.GONE);
	}
	
	private void hideLists() {
		localListView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
}
