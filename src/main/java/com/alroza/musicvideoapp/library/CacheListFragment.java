/*
 * Shows one song list whose contents depend on a library type number taken from the fragment
 * arguments. Each load runs a LoadTask whose callback first reads songs from Database into
 * searchSongs or cachedItems, then in onFinish picks which of two lists to show: resultList for
 * searchSongs, or loadMoreList, with a header, for cachedItems. Types 20, 21 and 25 can instead
 * fetch a top-songs feed through ApiManager, and type 20 stores it per country before reloading.
 * Row overflow buttons set focusedSong and selectedIndex, which the options-menu listener then
 * acts on. While the view exists, a broadcast receiver reloads the list on each cache-update
 * action.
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
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.facebook.UiLifecycleHelper;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.database2.Config;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.gui.adapter.HistoryAdapter;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheListFragment extends MusicListFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Static, so one value is shared by every instance; it is passed as the filter argument on
	 * each playSongsFromIndex call.
	 */
	public static String defaultFilter = "0";
	public static String cachedTitle = AppConfig.appDisplayName;
	/**
	 * Chooses the Database query in loadCallback.onLoad, the branch in onFinish, and which list
	 * row clicks and menu actions read from.
	 */
	public int libraryType = 27;
	/**
	 * Static and shared across instances; resetListState sets it to 5 before the first load, and
	 * onFinish fills resultList for the other types only when it is 5.
	 */
	public static int viewMode = 3;
	public static int pageIndex = 0;
	
	public static String searchText = "";
	
	TextView headerLabel;
	TextView countText;
	LinearLayout clearLayout;
	private TextView emptyText;
	private ListView resultList;
	private LoadMoreListView loadMoreList;
	private LoadTask dataLoader;
	private DisplayAdsReceiver cacheReceiver;
	private ActionBar supportActionBar;
	private LoadTask clearLoader;
	
	/**
	 * Backing list for resultList, filled for types 22, 23, 7, 14 and 12.
	 */
	private ArrayList<Track> searchSongs = new ArrayList<Track>();
	/**
	 * Backing list for loadMoreList, filled for types 20 and 27 from Database and for 20, 21 and
	 * 25 from the feed; it is reassigned in several places, so the adapter is given it again
	 * before each notify.
	 */
	private ArrayList<Track> cachedItems = new ArrayList<Track>();
	private ArrayList<Playlist> cachedPlaylists = new ArrayList<Playlist>();
	
	private SongAdapter cacheAdapter = null;
	private SongAdapter resultAdapter = null;
	
	/**
	 * Passed to DialogManager.showSongOptions; it becomes 1 on the first overflow tap in type 27
	 * and nothing here sets it back.
	 */
	public int menuType = 3;

	/**
	 * Size of cachedItems recorded after a load; for type 20 a value of 0 means no stored tracks
	 * for the country, which triggers a network fetch.
	 */
	int itemCount = 0;
	int pageSize = AppConfig.pageSize;
	
	boolean loading = false;
	
	/**
	 * Song ids already appended by appendFeedSongs; nothing in this class clears it, so an id seen
	 * once is skipped on every later fetch for the fragment's lifetime.
	 */
	private HashMap<String, String> seenIds = new HashMap<String, String>();
	
	protected Bundle savedState = null;
	protected boolean restorable = true;
	
	private ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
	private HistoryAdapter mediaAdapter = null;
	Database database = null;
	
	// Loads the list for the current library type in the background
	private LoadCallback loadCallback = new LoadCallback() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoad() {
			// Types 21 and 25 have no case, so cachedItems keeps its contents and onFinish fetches
			// the feed for them; type 20 reads only tracks stored for the current country code.
			switch (libraryType) {
			case 20: {
				String countryCode = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				cachedItems = Database.getInstance(hostActivity).loadTracksByCountry(countryCode);
				break;
			}
			case 22:
				searchSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
				break;
			case 23:
				searchSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
				break;
			case 27:
				cachedItems = Database.getInstance(hostActivity).getCachedSongs();
				break;
			// 7, 14 and 12 list the stored songs of the kinds their clear action empties.
			case 7:
				searchSongs = Database.getInstance(hostActivity).getSongsByKind(1);
				break;
			case 14:
				searchSongs = Database.getInstance(hostActivity).getSongsByKind(0);
				break;
			case 12:
				searchSongs = Database.getInstance(hostActivity).getSongsByKind(3);
				break;
			default:
				break;
			}
		}

		@Override
		public void onFinish() {
			// Hidden first; only the 7, 14 and 12 branch shows it again, and only when that list
			// is non-empty.
			clearLayout.setVisibility(View.GONE);
			
			// Types 20, 21, 25 and 27 take the cachedItems path in the last branch; 7, 14 and 12
			// get a titled, counted list; any other non-zero type fills resultList only in
			// viewMode 5. For example, type 22 with viewMode 5 and 40 songs shows resultList with
			// 40 rows, while type 0 shows nothing new.
			if (libraryType != 20 && libraryType != 21 && libraryType != 25 && libraryType != 27) {
				if (libraryType != 7 && libraryType != 14 && libraryType != 12) {
					if (libraryType != 0 && viewMode == 5) {
						// setLoading hides resultList, so it must run before the visibility calls
						// below that show resultList again.
						setLoading(false);
						
						if (searchSongs.size() > 0) {
							emptyText.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
							resultAdapter.setItems(searchSongs);
							resultAdapter.notifyDataSetChanged();
						} else {
							emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
							emptyText.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
						}
					}
				} else {
					setLoading(false);
					
					if (searchSongs.size() > 0) {
						emptyText.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						clearLayout.setVisibility(View.VISIBLE);
						
						// This title is kept for type 7 and replaced for 14 and 12.
						String title = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
						if (libraryType == 14) {
							title = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
						} else if (libraryType == 12) {
							title = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
						}
						
						headerLabel.setText(title);
						// The count of searchSongs is formatted by FormatUtils and wrapped in
						// parentheses.
						countText.setText("(" + FormatUtils.formatCount(searchSongs.size()) + ")");
						resultAdapter.setItems(searchSongs);
						resultAdapter.notifyDataSetChanged();
					} else {
						emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
						emptyText.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
						clearLayout.setVisibility(View.GONE);
					}
				}
			} else {
				setLoading(false);
				itemCount = cachedItems.size();
				
				// The empty text is shown up front; refreshList hides it again when cachedItems
				// has any songs.
				emptyText.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyText.setVisibility(View.VISIBLE);
				
				if (libraryType == 27) {
					setLoading(false);
					refreshList();
					cacheAdapter.setItems(cachedItems);
					cacheAdapter.notifyDataSetChanged();
				} else if (libraryType == 20) {
					// When no tracks are stored for the country, fetchAndAppend downloads the
					// feed, stores it and reloads cachedItems; otherwise the stored list is sorted
					// and shown.
					if (itemCount == 0) {
						fetchAndAppend();
					} else {
						setLoading(false);
						refreshList();
						cacheAdapter.setItems(cachedItems);
						cacheAdapter.notifyDataSetChanged();
					}
				} else if (libraryType == 21) {
					// Types 21 and 25 fetch the feed on every load and append only titled songs
					// whose ids are not yet in seenIds.
					appendFeedSongs();
				} else if (libraryType == 25) {
					appendFeedSongs();
				}
			}
		}
	};
	
	private View.OnClickListener noopClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}

	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (parent == resultList) {
				// resultList has no header, so its positions index searchSongs directly.
				playSongsFromIndex(searchSongs, position, libraryType, cachedTitle, defaultFilter, false);
			} else if (position == 0) {
				playSongsFromIndex(cachedItems, position, libraryType, cachedTitle, defaultFilter, true);
			} else {
				playSongsFromIndex(cachedItems, position - 1, libraryType, cachedTitle, defaultFilter, false);
			}

		}
	};
	
	private View.OnClickListener overflowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// the tag holds "<...>,<index>"
			String[] tagItems = ((String) v.getTag()).split(",");
			// The second comma-separated field becomes selectedIndex, which onPlay reuses later to
			// start playback at the same row.
			selectedIndex = Integer.valueOf(tagItems[1]);
			listType = 1;
			
			switch (libraryType) {
			case 27:
				// Type 27 always reads cachedItems and switches the menu to type 1.
				menuType = 1;
				focusedSong = cachedItems.get(selectedIndex);
				break;

			default:
				// Types 20, 21 and 25 list cachedItems like 27; the others list searchSongs.
				focusedSong = (libraryType == 20 || libraryType == 21 || libraryType == 25 ? cachedItems : searchSongs).get(selectedIndex);
				break;
			}
			
			// Records which list the focused song came from for the inherited menu actions.
			sourceType = libraryType;
			
			DialogManager.showSongOptions(hostActivity, focusedSong, menuType, songMenuListener);
		}

	};
	
	private SongMenuListener songMenuListener = new SongMenuListener() {

		@Override
		public void onAddToQueue() {
			CacheListFragment.this.appendSongToQueue(CacheListFragment.this.focusedSong);
		}

		@Override
		public void onFavorite() {
			CacheListFragment.this.saveSongToFavorites(CacheListFragment.this.focusedSong);
		}

		@Override
		public void onRename() {
			// The rename entry of the song menu removes focusedSong from favorites.
			CacheListFragment.this.removeSongFromFavorites(CacheListFragment.this.focusedSong);
		}

		@Override
		public void onGoToArtist() {
			// The static sectionTitle is formatted with the song title before the artist screen
			// opens.
			CacheListFragment.sectionTitle = hostActivity
					.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf,
							CacheListFragment.this.focusedSong.getTitle());
			
			CacheListFragment.this.openSongArtistScreen();
		}

		@Override
		public void onGoToAlbum() {
			CacheListFragment.sectionTitle = hostActivity
					.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3,
							CacheListFragment.this.focusedSong.getTitle());
			CacheListFragment.this.openSongDetailScreen();
		}

		@Override
		public void onPlayNext() {
		}

		@Override
		public void onAddToPlaylist() {
			CacheListFragment.this.startPlaylistLoad();
		}

		@Override
		public void onPlay() {
			// The options menu closes and the static autoPlay flag is set before playback starts,
			// so the playback screen starts playing at once.
			DialogManager.dismissOptions();
			
			PlaybackFragment.autoPlay = true;
			
			// The row's list: cachedItems for types 20, 21, 25 and 27, else searchSongs.
			CacheListFragment.this.playSongsFromIndex(libraryType == 20 || libraryType == 21
					|| libraryType == 25 || libraryType == 27 ? cachedItems : searchSongs,
					selectedIndex,
					libraryType, cachedTitle,
					defaultFilter, false);
		}

		@Override
		public void onDelete() {
			// Only asks for confirmation; deleteConfirmListener performs the deletion.
			CacheListFragment.this.showDialogWithCancel(
					CacheListFragment.this.deleteConfirmListener,
					CacheListFragment.this
							.getString(R.string.vt_eng_9q14c1poydi1fbud8xlhjogocu22rnxxow),
					CacheListFragment.this.getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw));
		}

		@Override
		public void onDownload() {
			downloadSong(CacheListFragment.this.hostActivity, CacheListFragment.this.focusedSong);
		}

		@Override
		public void onShare() {
			// Opens the same screen as onGoToArtist but leaves sectionTitle as it was.
			CacheListFragment.this.openSongArtistScreen();
		}

		@Override
		public void onInfo() {
			CacheListFragment.this.showSongDetails();
		}

		@Override
		public void onEdit() {
			DialogManager.dismissOptions();
			CacheListFragment.this.setAsRingtone(CacheListFragment.this.focusedSong);
		}

	};
	
	private ItemMenuListener youtubeItemMenuListener = new ItemMenuListener() {

		@Override
		public void onFavorite() {
			CacheListFragment.this.addYoutubeItemToFavorites();
		}

		@Override
		public void onAddToQueue() {
			CacheListFragment.this.addYoutubeItemToLibrary();
		}

		@Override
		public void onPlay() {
			CacheListFragment.this.followYoutubeChannel();
		}

		@Override
		public void onInfo() {
			CacheListFragment.this.finishSongAction(CacheListFragment.this.focusedSong);
		}

		@Override
		public void onDelete() {
			CacheListFragment.this.showTrackRemoveDialog(CacheListFragment.this.deleteConfirmListener);
		}

		@Override
		public void onAddToPlaylist() {
			CacheListFragment.this.appendSongToQueue(CacheListFragment.this.focusedSong);
		}

		@Override
		public void onShare() {
			// The shared link is the watch URL built from selectedYoutubeItem's id, not from
			// focusedSong.
			String shareUrl = ApiUrls.getWatchUrl(CacheListFragment.this.selectedYoutubeItem.getId());
			CacheListFragment.this.showShareChooser(
					CacheListFragment.this.getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g),
					shareUrl);
			DialogManager.dismissOptions();
		}

	};
	
	protected BooleanCallback deleteConfirmListener = new BooleanCallback() {

		@Override
		public void onToggled(boolean toggled) {
			// Deletes focusedSong whenever this callback fires, whatever toggled holds, then
			// closes the options menu and the alert.
			CacheListFragment.this.deleteSong(CacheListFragment.this.focusedSong);
			DialogManager.dismissOptions();
			DialogManager.dismissAlertDialog();
		}

	};
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// A new CacheLoadTask starts on every load-more event; only types 11 and 13 fetch
			// anything in it.
			new CacheLoadTask().execute();
		}

	};
	
	private View.OnClickListener clearAllClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Used by both clearLayout and the header layout; the clear starts only after the
			// confirm dialog calls clearConfirmListener.
			String title = getString(R.string.m9vkytyo4s_esfug301qslvwcixc97cuzci1uqlny);
			String message = getString(R.string.w6co5_spt2ix0y3980fzovhwsxp6xrsxrd7omf_fs);

			DialogManager.showConfirm(hostActivity, title, message, true, clearConfirmListener);
		}

	};
	
	private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			startClearCache();
		}

	};
	
	private LoadCallback clearCallback = new LoadCallback() {

		@Override
		public void onStart() {
			// A loading dialog covers the clear and is dismissed at the end of onFinish.
			DialogManager.showLoading(hostActivity);
		}

		@Override
		public void onLoad() {
			// Every cached song's cache state is reset to 0 and written back in one batch. The
			// list is cleared on the UI thread afterwards, in onFinish, so the adapter never
			// sees it change from the background thread.
			for (Track song : cachedItems) {
				song.setCacheState(0);
			}
			
			Database.getInstance(hostActivity).updateSongs(cachedItems);
		}

		@Override
		public void onFinish() {
			// The summary labels are set to zero because the list is about to be emptied.
			songCountText.setText(FormatUtils.formatCount(0));
			durationText.setText(FormatUtils.formatDuration(0));
			
			// cachedItems is emptied in place and handed to the adapter again before the notify.
			cachedItems.clear();
			cacheAdapter.setItems(cachedItems);
			cacheAdapter.notifyDataSetChanged();
			
			ToastUtils.showCustomToastResource(hostActivity,
					R.string.v6by5wm250fuj23nui8e03yppwl39fm6y1gqihdn4);
			DialogManager.dismissLoading();
		}
	};
	
	/**
	 * The type is stored under the key that onCreate reads back.
	 */
	public static CacheListFragment newInstance(int type) {
		CacheListFragment fragment = new CacheListFragment();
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
	    	// libraryType defaults to 27 when the key is absent.
	    	libraryType = args.getInt("typeLibSelected", 27);
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The views used below but not declared here, such as listContainer, songCountText,
		// durationText, headerLayout, infoText and sortSpinner, are used only after this super
		// call.
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The helper also receives onResume and onActivityResult from this fragment's own
		// callbacks.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);

		this.inflater = inflater;
		
		View rootView = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);

		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		
		headerLabel = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		
		clearLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearLayout.setOnClickListener(clearAllClickListener);
		clearLayout.setVisibility(View.GONE);
		
		countText = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

		resultList = (ListView) rootView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		resultList.setOnItemClickListener(itemClickListener);
		
		loadMoreList = (LoadMoreListView) rootView
				.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		
		loadMoreList.setOnItemClickListener(itemClickListener);
		loadMoreList.setOnLoadMoreListener(loadMoreListener);

		loadMoreList.setFastScrollEnabled(true);
		// The header is added here, before setupAdapters sets the adapter in onViewCreated, which
		// older ListView versions require; it also shifts loadMoreList positions by one.
		loadMoreList.addHeaderView(listContainer);
		songCountText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		
		infoText.setText(hostActivity
				.getString(R.string.cm_7l5sb93ajrmhcxez3a37lhlo8l6nt9ygcngi8f));
		headerLayout.setOnClickListener(clearAllClickListener);
		
		sortSpinner.setOnItemSelectedListener(this);
		// Restores the stored sort position; onItemSelected returns early when the selection
		// equals the stored value, so this does not re-sort.
		sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortCachedSong());
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// resetListState must run first, because setupAdapters starts the load and onFinish reads
		// viewMode.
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
		
		// These fields are static and shared by all instances, so each new view resets them.
		pageIndex = 0;
		defaultFilter = "0";
		viewMode = 5;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// If the stored sort is 2 and the user picks 2, nothing changes; picking 1 stores 1 and
		// sorts cachedItems by it.
		if (AppSettings.getInstance(hostActivity).getSortCachedSong() == position) {
			return;
		}
		
		AppSettings.getInstance(hostActivity).setSortCachedSong(position);
		reorderItems(position);
		
		// sortSongs may return a new list, so the adapter is given cachedItems again before it is
		// notified.
		cacheAdapter.setItems(cachedItems);
		cacheAdapter.notifyDataSetChanged();
	}
	
	private void reorderItems(int sortOrder) {
		cachedItems = sortSongs(cachedItems, sortOrder);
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

	private void setupAdapters() {
		// The static cachedTitle becomes the title passed along with every playback started from
		// this screen.
		cachedTitle = hostActivity.getString(R.string.cached);

		// Each adapter is built around the list object as it is now; since both lists are
		// reassigned later, every update calls setItems before notifyDataSetChanged.
		resultAdapter = new SongAdapter(hostActivity, searchSongs, null, overflowClickListener, libraryType);
		resultList.setAdapter(resultAdapter);
		
		cacheAdapter = new SongAdapter(hostActivity, cachedItems, null, overflowClickListener, libraryType);
		loadMoreList.setAdapter(cacheAdapter);
		
		// The first load starts before the receiver is registered; afterwards each cache-update
		// broadcast runs startLoad again.
		startLoad();
		
		cacheReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
			
			@Override
			public void onDisplayAds(String value) {
				startLoad();
			}

		});
		
		if (hostActivity != null) {
			// If registration throws, the receiver is unregistered and registered once more; a
			// second failure only shows a toast.
			try {
				hostActivity.registerReceiver(cacheReceiver, 
						new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
			} catch (Exception e2) {
				try {
					hostActivity.unregisterReceiver(cacheReceiver);
					hostActivity.registerReceiver(cacheReceiver, 
							new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
				} catch (Exception e3) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
		
	}
	
	private void startLoad() {
		// Each call creates a fresh task; any earlier task in dataLoader is not cancelled.
		dataLoader = new LoadTask(loadCallback);

		dataLoader.execute();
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
		if (hostActivity != null 
				&& cacheReceiver != null) {
			// The receiver is registered in onViewCreated, so it is unregistered with the view;
			// the next view registers its own.
			hostActivity.unregisterReceiver(cacheReceiver);
		}
		
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
	
	@Override
	protected void addYoutubeItemToFavorites() {
		DialogManager.dismissOptions();
	}
	
	@Override
	protected void addYoutubeItemToLibrary() {
		DialogManager.dismissOptions();
	}
	
	@Override
	protected void followYoutubeChannel() {
		// The link is the channel-id prefix plus the id; with an empty id it falls back to the
		// item's channel URL.
		String channelId = selectedYoutubeItem.getChannelId();
		String link = AppConfig.channelIdPrefix + channelId;
		
		if (channelId.equalsIgnoreCase("")) {
			link = selectedYoutubeItem.getChannelUrl();
		}
		
		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
			
			@Override
			public void onStringResult(String json) {
				MediaItem channelItem = ResponseParser.parseChannelEntry(json);
				// A parsed item with an empty id is skipped with no message; otherwise it is
				// stored as type 0 and the toast depends on the insert result.
				if (!channelItem.getId().equalsIgnoreCase("")) {
					channelItem.setType(0);
					
					long inserted = Database.getInstance(hostActivity).insertMediaItem(channelItem);
					
					ToastUtils.showToastByCondition(hostActivity, inserted, hostActivity
							.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), 
							hostActivity
							.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}

			@Override
			public void onIntResult(int status) {
				ToastUtils.showNoOpToast(hostActivity, 
						hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
			}
		}, link);

		DialogManager.dismissOptions();
	}

	@Override
	protected void showTrackRemoveDialog(BooleanCallback confirmListener) {
		DialogManager.showToggleDialog(hostActivity, 
				getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), 
				getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), confirmListener);
	}
	
	private void fetchAndAppend() {
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {
			
			@Override
			public void onStringResult(String json) {
				ToastUtils.showCustomLongToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
		
				// Each feed song gets a CacheEntry with its feed position and the country, while
				// only songs whose ids are not already stored are saved. With feed A, B, C where B
				// is stored, the entries are A at 0, B at 1 and C at 2, and only A and C are
				// saved.
				ArrayList<Track> feedSongs = ResponseParser.parseItunesFeedWithLabel(json, 1, Config.defaultLabel);
				
				ArrayList<CacheEntry> playlistItems = new ArrayList<CacheEntry>();
				ArrayList<Track> uniqueSongs = new ArrayList<Track>();
				
				HashMap<String, String> uniqueSongIds = 
						Database.getInstance(hostActivity).getSongIdMap();
				
				String countryCode = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				
				for (int i = 0; i < feedSongs.size(); i++) {
					Track song = feedSongs.get(i);
					if (!uniqueSongIds.containsKey(song.getId())) {
						uniqueSongs.add(song);
					}
					
					playlistItems.add(new CacheEntry(song.getId(), i, countryCode));
				}
				
				setLoading(false);
				
				// The country's old entries are cleared before the new ones are inserted, so the
				// stored ranking for the country holds only this feed.
				Database.getInstance(hostActivity).clearRegionSongs(countryCode);
				Database.getInstance(hostActivity).insertCacheEntries(playlistItems);
				Database.getInstance(hostActivity).saveTracks(uniqueSongs);
				
				cachedItems = Database.getInstance(hostActivity).loadTracksByCountry(countryCode);
				// Sorts and sums the reloaded list, so refreshList may replace it before setItems.
				refreshList();
		
				cacheAdapter.setItems(cachedItems);
				cacheAdapter.notifyDataSetChanged();
				loadMoreList.onLoadMoreComplete();
			}
			
			@Override
			public void onIntResult(int errorCode) {
				// On failure the current list is still refreshed and the load-more footer is
				// released.
				refreshList();
				ToastUtils.showCustomLongToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});
	
	}
	
	private void appendFeedSongs() {

		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {

			@Override
			public void onStringResult(String json) {
				ToastUtils.showCustomLongToastResource(
						hostActivity,
						R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

				ArrayList<Track> feedSongs = ResponseParser
						.parseItunesFeed(json, 1);

				for (Track song : feedSongs) {

					// Titles that are blank after trimming are dropped before the duplicate check,
					// so their ids never enter seenIds.
					if (song.getTitle().trim().equals("")) {
						// skip songs without a title
						continue;
					}

					if (!seenIds.containsKey(song.getId())) {
						cachedItems.add(song);
						seenIds.put(song.getId(), "");
					}
				}

				setLoading(false);
				refreshList();

				// refreshList may have replaced cachedItems with a sorted copy.
				cacheAdapter.setItems(cachedItems);
				cacheAdapter.notifyDataSetChanged();
				
				loadMoreList.onLoadMoreComplete();

			}

			@Override
			public void onIntResult(int errorCode) {
				refreshList();
				ToastUtils.showCustomLongToastResource(
						hostActivity,
						R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});

	}
	
	private void refreshList() {
		
		// A non-empty list is sorted by the stored order, its summary is updated and the empty
		// text is hidden; an empty list keeps loadMoreList visible with emptyText as its empty
		// view and hides the header container.
		if (cachedItems.size() > 0) {
			reorderItems(AppSettings.getInstance(hostActivity).getSortCachedSong());
			updateSongSummary(loadMoreList, cachedItems);
			
			emptyText.setVisibility(View.GONE);

			loadMoreList.setVisibility(View.VISIBLE);
			
		} else {
			loadMoreList.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			
			loadMoreList.setEmptyView(emptyText);
			listContainer.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Shows loadMoreList and hides resultList; callers that show resultList set its visibility
	 * after this call, as onFinish does.
	 */
	private void setLoading(boolean loading) {
		loadMoreList.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
	}
	
	private void startClearCache() {
		
		// Each clear runs in a new task built on clearCallback.
		clearLoader = new LoadTask(clearCallback);

		clearLoader.execute();
	}
	
	private class CacheLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Cancellation is checked only before the delay; a task cancelled during the sleep
			// still goes on to fetch.
			if (isCancelled()) {
				return null;
			}

			try {
				// Waits loadMoreDelayMs before fetching; an interrupt ends the wait early and the
				// fetch still follows.
				Thread.sleep(AppConfig.loadMoreDelayMs);
			} catch (InterruptedException e) {
			}

			if (libraryType == 11) {
				// itemCount records the list size before the fetch. fetchAndAppend replaces
				// cachedItems wholesale, while appendFeedSongs appends to the existing list.
				itemCount = cachedItems.size();
				fetchAndAppend();
			} else if (libraryType == 13) {
				itemCount = cachedItems.size();
				appendFeedSongs();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs for every type, including those for which doInBackground fetched nothing.
			cacheAdapter.notifyDataSetChanged();

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Ends the list's load-more state, since onPostExecute is not called for a cancelled
			// task.
			loadMoreList.onLoadMoreComplete();
		}

	}
	
}
