/*
 * Shows either a region's stored playlists or a list of fetched songs in a load-more list, chosen
 * by a numeric library type. The type comes first from the fragment arguments and then, when
 * present, from the host activity's intent extras. After the view exists, onViewCreated sets the
 * action bar title and builds the adapters, and on the first pass (guarded by
 * HomeTabsFragment.playlistsLoaded) it starts a LoadTask. That task's scanListener reads the
 * database in onLoad and in onFinish decides whether to fetch through ApiManager. Network
 * callbacks either append deduplicated tracks to onlineSongs or store playlists by region and
 * reload them, while a registered broadcast receiver reruns the scan.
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
import android.widget.ArrayAdapter;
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
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.MediaOptionsCallback;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.gui.adapter.PlaylistAdapter;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.SongOrder;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnNavigationListener so the genre spinner installed in onCreateOptionsMenu reports
 * its selections to onNavigationItemSelected.
 */
public class LibraryFragment5 extends MusicListFragment implements View.OnClickListener, ActionBar.OnNavigationListener {
	private LoadMoreListView loadMoreList;
	TextView headerLabel, countText;
	LinearLayout clearLayout;

	private ListView songListView;
	private TextView emptyText;
	private ActionBar supportActionBar;
	private LoadTask mediaScanTask;
	private DisplayAdsReceiver changeReceiver;
	
	/**
	 * Filled in onCreateOptionsMenu; genreNames is indexed by spinner position, which lines up
	 * because the spinner adapter is built from the same R.array.genres.
	 */
	private String[] genreNames, genreIds;

	/**
	 * Static, so these values outlive any one instance; readIntentExtras, the row tap handler and
	 * onPlay all overwrite them, and libraryValue ends up holding the id of the last chosen
	 * playlist.
	 */
	public static String libraryValue = "0", selectedName = AppConfig.appDisplayName;
	/**
	 * The default 25 is replaced in onCreate and possibly again in readIntentExtras; for example
	 * newInstance(25) with no intent extras keeps 25, so the playlist adapter is used.
	 */
	public static int libraryType = 25, listMode = 3,
			selectedIndex4 = 0;
	public static String pendingTitle = "";

	/**
	 * songs backs songAdapter for types 7, 12, 14 and listMode 5, while onlineSongs backs
	 * onlineSongAdapter; scanListener.onLoad can swap either reference for a new list from the
	 * database.
	 */
	private ArrayList<Track> songs = new ArrayList<Track>(), onlineSongs = new ArrayList<Track>();
	/**
	 * Holds the Album rows for type 25; both click listeners index it by row position, and
	 * updateEmptyView checks its size for every type.
	 */
	private ArrayList<Album> playlists = new ArrayList<Album>();
	private VideoAdapter extraAdapter = null;
	private SongAdapter onlineSongAdapter = null, songAdapter = null;
	private PlaylistAdapter playlistAdapter = null;

	public int actionType = 3;
	/**
	 * totalCount is set to the current list size in onFinish and before each load-more fetch.
	 */
	int totalCount = 0, pageSize = AppConfig.pageSize;
	boolean loaded = false;
	/**
	 * Keys are song ids already appended to onlineSongs, and the values are empty strings; it
	 * stops repeated fetches from adding the same track twice.
	 */
	private HashMap<String, String> seenIds = new HashMap<String, String>();

	protected Bundle intentExtras = null;
	protected boolean autoLoad = true;
	private ArrayList<Playlist> items = new ArrayList<Playlist>();
	Database database = null;

	/**
	 * Stores the type under the key that onCreate reads back.
	 */
	public static LibraryFragment5 newInstance(int type) {
		LibraryFragment5 fragment = new LibraryFragment5();
		Bundle bundle = new Bundle();
		bundle.putInt("typeLibSelected", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			// The fallback of 20 applies only when arguments exist without the key; with no
			// arguments the static value stays whatever an earlier instance left.
			libraryType = arguments.getInt("typeLibSelected", 20);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// This helper also receives onResume and onActivityResult from this fragment, so its
		// lifecycle follows the fragment's.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);

		this.inflater = inflater;
		View layout = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);

		emptyText = (TextView) layout.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

		headerLabel = (TextView) layout.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearLayout = (LinearLayout) layout.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);

		// Tapping the clear bar opens a confirm dialog that deletes the stored tracks for the
		// current type.
		clearLayout.setOnClickListener(clearClickListener);

		countText = (TextView) layout.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		songListView = (ListView) layout.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);

		// Both lists share one tap handler, which reads the tapped item from playlists by
		// position.
		songListView.setOnItemClickListener(itemClickListener);
		loadMoreList = (LoadMoreListView) layout.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		loadMoreList.setOnItemClickListener(itemClickListener);
		// Reaching the end of this list runs a LoadMoreTask.
		loadMoreList.setOnLoadMoreListener(loadMoreListener);
		loadMoreList.setFastScrollEnabled(true);

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The order matters: readIntentExtras sets libraryType and fetches the action bar before
		// the adapter is built with libraryType and the scan starts.
		readIntentExtras();
		setupAdapters();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes results on so the Facebook dialog callback sees the outcome of any dialog it
		// started.
		facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}

	private void readIntentExtras() {
		// Extras come from the activity intent, not the fragment arguments, so when present they
		// override the type set in onCreate; per Bundle, missing int keys read as 0 and missing
		// strings as null.
		intentExtras = getActivity().getIntent().getExtras();
		if (intentExtras != null) {
			// Reset whenever extras are present.
			selectedIndex4 = 0;
			selectedName = intentExtras.getString("value_name_lib");
			libraryType = intentExtras.getInt("type_lib");
			libraryValue = intentExtras.getString("value_lib_selected");
			listMode = intentExtras.getInt("type_playlist");
		}

		// This assigns supportActionBar and must run before setTitle on the next line, or the title call
		// has no bar to use.
		fetchActionBar();
		supportActionBar.setTitle(selectedName);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Both arrays are reloaded each time the menu is created.
		genreNames = getResources().getStringArray(R.array.genres);
		genreIds = getResources().getStringArray(R.array.genres_id);
		
	    ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(getSherlockActivity().getSupportActionBar().getThemedContext(), R.array.genres, R.layout.sherlock_spinner_item);
        listAdapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
        
        // List navigation mode puts the genre spinner in the action bar, with this fragment as its
        // listener.
        getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSherlockActivity().getSupportActionBar().setListNavigationCallbacks(listAdapter, this);
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Only a toast is shown; the selection does not change what the list displays.
		ToastUtils.showCustomToast(hostActivity, "Selected: " + genreNames[itemPosition]);
        return true;
    }
	
	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}

	private void setupAdapters() {
		// Row option taps in the playlist adapter go to playlistItemActionListener.
		playlistAdapter = new PlaylistAdapter(hostActivity, playlists, null, playlistItemActionListener, libraryType);
		// The online song types list onlineSongs in the same list; type 25 lists the playlists.
		onlineSongAdapter = new SongAdapter(hostActivity, onlineSongs, null, null, libraryType);
		// For example type 20 or 21 binds onlineSongAdapter, while 25 binds playlistAdapter.
		loadMoreList.setAdapter(libraryType == 25 ? playlistAdapter : onlineSongAdapter);
		// The flag is static on HomeTabsFragment, so once an instance has scanned, later instances
		// skip the initial scan and refresh only when the broadcast arrives.
		if (!HomeTabsFragment.playlistsLoaded) {
			startScan();
			HomeTabsFragment.playlistsLoaded = true;
		}

		// The broadcast's value is ignored; any matching broadcast reruns the whole scan.
		changeReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				startScan();
			}
		});

		if (hostActivity != null) {
			try {
				// If registering throws, it unregisters and tries once more, and a second failure
				// only shows a toast.
				hostActivity.registerReceiver(changeReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG"));
			} catch (Exception e) {
				try {
					hostActivity.unregisterReceiver(changeReceiver);
					hostActivity.registerReceiver(changeReceiver,
							new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG"));
				} catch (Exception ex) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
	}

	private void startScan() {
		// A new LoadTask is created per scan; scanListener's onStart, onLoad and onFinish carry
		// out its work.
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
		// This undoes the registration made in onViewCreated for this view. Both checks are needed
		// because a failed retry leaves the receiver unregistered, and hostActivity may be gone.
		if (hostActivity != null && changeReceiver != null) {
			hostActivity.unregisterReceiver(changeReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		// Removes the album keyed by selectedArtist.getKey() from the database and closes the
		// options; the visible list is not refreshed here.
		Database.getInstance(hostActivity).removeAlbum(selectedArtist.getKey());
		DialogManager.dismissOptions();
	}

	@Override
	protected void showTrackRemoveDialog(BooleanCallback callback) {
		// The user's answer goes to the callback; playlistMenuListener passes deleteCallback here.
		DialogManager.showToggleDialog(hostActivity, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t),
				getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), callback);
	}

	private void loadOnlineSongs() {
		// Fetches, parses the feed with mode 1, keeps tracks with a non-blank title and an unseen
		// id, appends them, caches onlineSongs in the database, rebinds the adapter and ends the
		// load-more footer.
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {

			@Override
			public void onStringResult(String content) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

				ArrayList<Track> onlineTracklist = ResponseParser.parseItunesFeed(content, 1);
				for (Track track : onlineTracklist) {
					// For example a feed of A, A and one blank-titled track appends only one A.
					if (!track.getSongTitle().trim().equals("")) {
						if (!seenIds.containsKey(track.getSongId())) {
							// Appends rather than replaces, so each load-more fetch grows the same
							// list.
							onlineSongs.add(track);
							seenIds.put(track.getSongId(), "");
						}
					}
				}

				showList(false);
				updateEmptyView();

				// keep cache db
				Database.getInstance(hostActivity).saveTracks(onlineSongs);

				// invalidate view; the scan may have replaced the onlineSongs list
				onlineSongAdapter.setItems(onlineSongs);
				onlineSongAdapter.notifyDataSetChanged();
				loadMoreList.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int errorCode) {
				// On error the current list stays, and the empty view is decided from playlists as
				// usual.
				updateEmptyView();

				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});
	}

	private void loadRemoteSongs() {
		// Same parse and dedupe as loadOnlineSongs, but it neither saves tracks nor calls
		// setItems, so the additions appear only while the adapter still holds this same
		// onlineSongs object.
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback() {

			@Override
			public void onStringResult(String content) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				ArrayList<Track> onlineTracklist = ResponseParser.parseItunesFeed(content, 1);
				for (Track track : onlineTracklist) {
					if (!track.getSongTitle().trim().equals("")) {
						if (!seenIds.containsKey(track.getSongId())) {
							onlineSongs.add(track);
							seenIds.put(track.getSongId(), "");
						}
					}
				}

				showList(false);
				updateEmptyView();

				// invalidate view
				onlineSongAdapter.notifyDataSetChanged();
				loadMoreList.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int errorCode) {
				updateEmptyView();

				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreList.onLoadMoreComplete();
			}
		});
	}

	private void loadPlaylists() {
		// Captured once so both callbacks store and read playlists for the region in effect when
		// the fetch began.
		final String countryCode = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();

		// fetch content
		ApiManager.fetchTopAlbums(hostActivity, new ResponseCallback() {

			@Override
			public void onStringResult(String content) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);

				// parse content
				ArrayList<Album> newPlaylists = ResponseParser.parseItunesPlaylists(content);
				// orderedItems records every fetched playlist's position for this region, while
				// insertedPlaylists gets only ids not yet stored; for example fetched X, Y, Z with
				// Y stored gives order rows X 0, Y 1, Z 2 and inserts X and Z.
				ArrayList<SongOrder> orderedItems = new ArrayList<SongOrder>();
				ArrayList<Album> insertedPlaylists = new ArrayList<Album>();

				// find new items
				HashMap<String, String> existingIds = Database.getInstance(hostActivity).getAllAlbumIds();

				Album playlist;
				for (int i = 0; i < newPlaylists.size(); i++) {
					playlist = newPlaylists.get(i);
					if (!existingIds.containsKey(playlist.getId())) {
						insertedPlaylists.add(playlist);
					}
					orderedItems.add(new SongOrder(playlist.getId(), i, countryCode));
				}

				showList(false);
				updateEmptyView();

				// save to db
				Database.getInstance(hostActivity).clearRegionAlbums(countryCode);
				Database.getInstance(hostActivity).insertOrder(orderedItems);
				Database.getInstance(hostActivity).insertAlbums(insertedPlaylists);

				// render playlist contents
				showStoredPlaylists(countryCode);
			}

			@Override
			public void onIntResult(int errorCode) {
				// On failure it still shows whatever is stored for the region.
				ToastUtils.showNoOpToastResource(hostActivity, R.string.rlw2b8yuxnzcuq3e2569ts8chwfspwshsmwrk4v5n);
				showStoredPlaylists(countryCode);
			}
		});
	}

	private void showStoredPlaylists(String countryCode) {
		// This replaces the playlists reference, which the click listeners index into, so the
		// adapter is given the new list whether or not it is empty.
		playlists = Database.getInstance(hostActivity).getAlbumsByRegion(countryCode);
		playlistAdapter.setItems(playlists);
		playlistAdapter.notifyDataSetChanged();
		// An empty result sets up the empty view; otherwise the load-more footer is ended.
		if (playlists.size() == 0) {
			updateEmptyView();
		} else {
			loadMoreList.onLoadMoreComplete();
		}
	}

	private void updateEmptyView() {
		// Decides from playlists.size() alone; when it is zero, emptyText becomes the list's empty
		// view, which a ListView shows only while its adapter has no rows.
		if (playlists.size() > 0) {
			emptyText.setVisibility(View.GONE);
			loadMoreList.setVisibility(View.VISIBLE);
		} else {
			loadMoreList.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.mi4j_1ty4cwhk1wxq4xnep9_wy48r37c63bm2bhw9));
			loadMoreList.setEmptyView(emptyText);
		}
	}

	/**
	 * Shows the load-more list and hides songListView; onFinish re-shows songListView for types 7,
	 * 12, 14 and listMode 5 when songs exist.
	 */
	private void showList(boolean videos) {
		loadMoreList.setVisibility(View.VISIBLE);
		songListView.setVisibility(View.GONE);
	}

	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Keeps the tapped album in selectedArtist and its id in the static libraryValue, then
			// passes type, name, id, position, listMode and country to DetailGod.
			selectedArtist = playlists.get(position);
			libraryValue = selectedArtist.getId();

			String country = selectedArtist.getCountry();
			selectedName = selectedArtist.getName();

			Bundle args = createLibraryBundle(libraryType, selectedName, libraryValue, position);
			args.putInt("type_playlist", listMode);
			args.putString("type_id_nation", country);
			openScreen(hostActivity, DetailGod.class, args);
		}
	};

	private View.OnClickListener playlistItemActionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// For example a tag of the form "x,3" gives selectedIndex 3; a tag without a part
			// after a comma makes the index lookup throw.
			String optionTag = (String) v.getTag();
			// the tag carries the row position after the comma
			String[] tagParts = optionTag.split(",");
			selectedIndex = Integer.valueOf(tagParts[1]);
			// listType and sourceType set here are read later, with listType 1 being the case
			// deleteCallback acts on.
			listType = 1;
			sourceType = libraryType;

			selectedArtist = playlists.get(selectedIndex);
			DialogManager.showMediaOptions(hostActivity, selectedArtist.getName(), libraryType, songActionListener);
		}
	};

	/**
	 * Handles the options dialog for one playlist; most actions use selectedArtist from the tap,
	 * while onShare builds its link from selectedYoutubeItem.
	 */
	private MediaOptionsCallback songActionListener = new MediaOptionsCallback() {

		@Override
		public void onShare() {
			String playUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), playUrl);
			DialogManager.dismissOptions();
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onGoToArtist() {
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf,
					selectedArtist.getName());
			openArtistScreen(selectedArtist);
		}

		@Override
		public void onFavorite() {
			showArtistAddDialog(selectedArtist);
		}

		@Override
		public void onRenameFolder() {
		}

		@Override
		public void onPlayNext() {
			addArtistSongs(selectedArtist, true);
		}

		@Override
		public void onAddToQueue() {
			addArtistSongs(selectedArtist, false);
		}

		@Override
		public void onDelete() {
		}

		@Override
		public void onPlay() {
			// These fields are set before playArtistSongs so playback is labelled and sourced with
			// this playlist.
			sourceType = libraryType;
			sectionTitle = selectedArtist.getName();
			libraryValue = selectedArtist.getId();
			playArtistSongs(selectedArtist);
		}

		@Override
		public void onFollowArtist() {
			loadArtistAlbums(selectedArtist);
		}

		@Override
		public void onRename() {
			DialogManager.dismissOptions();
		}
	};

	private ItemMenuListener playlistMenuListener = new ItemMenuListener() {

		@Override
		public void onInfo() {
			openSongMenu(focusedSong);
		}

		@Override
		public void onShare() {
			String playUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), playUrl);
			DialogManager.dismissOptions();
		}

		@Override
		public void onPlay() {
			// Play from this menu goes through followYoutubeChannel, which removes the selected
			// album from the database.
			followYoutubeChannel();
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onDelete() {
			showTrackRemoveDialog(deleteCallback);
		}

		@Override
		public void onFavorite() {
			addYoutubeItemToFavorites();
		}

		@Override
		public void onAddToQueue() {
			addYoutubeItemToLibrary();
		}
	};

	/**
	 * Acts only when listType is 1: actionType 2 removes the item from playlist libraryValue, and
	 * 0, 1 and 6 delete by kind 1, 0 and 3; for example the default actionType 3 matches neither,
	 * so result stays -1 and the failure toast shows.
	 */
	protected BooleanCallback deleteCallback = new BooleanCallback() {

		@Override
		public void onToggled(boolean toggled) {
			long result = -1;
			if (listType == 1) {
				if (actionType == 2) {
					result = Database.getInstance(hostActivity).deleteFromPlaylist(libraryValue,
							selectedYoutubeItem.getId());

					// Removal uses selectedIndex, so it must still match the item's position in
					// songs.
					songs.remove(selectedIndex);
					songAdapter.setItems(songs);
					songAdapter.notifyDataSetChanged();
				} else if (actionType == 0 || actionType == 1 || actionType == 6) {
					result = (actionType == 0 ? Database.getInstance(hostActivity).deleteTracksByKind(
							selectedYoutubeItem.getId(), 1) : actionType == 1 ? Database
							.getInstance(hostActivity).deleteTracksByKind(selectedYoutubeItem.getId(),
									0) : Database.getInstance(hostActivity).deleteTracksByKind(
							selectedYoutubeItem.getId(), 3));

					songs.remove(selectedIndex);

					songAdapter.setItems(songs);
					songAdapter.notifyDataSetChanged();
					countText.setText("(" + FormatUtils.formatCount(songs.size()) + ")");
				}
			}

			if (result > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				DialogManager.dismissAlertDialog();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissOptions();
		}
	};

	private LoadCallback scanListener = new LoadCallback() {
		@Override
		public void onStart() {
			Logger.debug(logTag, "start scan media");
			DialogManager.showLoading(hostActivity);
		}

		@Override
		public void onLoad() {
			// Picks the source by type: 20 reads kind-1 songs into onlineSongs, 22 and 23 read all
			// songs into songs, and 25 reads the playlists for the current region; other types
			// leave the lists as they are.
			switch (libraryType) {
			case 20:
				onlineSongs = Database.getInstance(hostActivity).getSongsByKind(1);
				break;
			case 22:
				songs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
				break;
			case 23:
				songs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
				break;
			case 25: {
				String nationId = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				playlists = Database.getInstance(hostActivity).getAlbumsByRegion(nationId);
				break;
			}
			default:
				break;
			}
		}

		@Override
		public void onFinish() {
			clearLayout.setVisibility(View.GONE);
			// Types 20, 21 and 25 use loadMoreList; totalCount is taken from playlists here for
			// all three.
			if (libraryType == 20 || libraryType == 21 || libraryType == 25) {
				showList(false);
				totalCount = playlists.size();

				emptyText.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyText.setVisibility(View.VISIBLE);
				if (libraryType == 20) {
					// Type 20 fetches only when the database gave no songs; otherwise the stored
					// songs are bound directly.
					if (onlineSongs.size() == 0) {
						loadOnlineSongs();
					} else {
						showList(false);
						updateEmptyView();
						onlineSongAdapter.setItems(onlineSongs);
						onlineSongAdapter.notifyDataSetChanged();
					}
				} else if (libraryType == 21) {
					loadRemoteSongs();
				} else if (libraryType == 25) {
					// Type 25 refetches when nothing is stored or the device is online, so cached
					// playlists are shown as they are only when offline with stored rows.
					if (playlists.size() == 0 || FormatUtils.isOnline(hostActivity)) {
						loadPlaylists();
					} else {
						showList(false);
						updateEmptyView();
						playlistAdapter.setItems(playlists);
						playlistAdapter.notifyDataSetChanged();
					}
				}

			} else if (libraryType == 7 || libraryType == 14
					|| libraryType == 12) {
				showList(false);

				if (songs.size() > 0) {
					emptyText.setVisibility(View.GONE);

					songListView.setVisibility(View.VISIBLE);
					clearLayout.setVisibility(View.VISIBLE);

					String headerName = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					if (libraryType == 14) {
						headerName = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					} else if (libraryType == 12) {
						headerName = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					}
					
					headerLabel.setText(headerName);
					countText.setText("(" + FormatUtils.formatCount(songs.size()) + ")");
					songAdapter.setItems(songs);
					songAdapter.notifyDataSetChanged();
				} else {
					emptyText.setText(getString(R.string.mi4j_1ty4cwhk1wxq4xnep9_wy48r37c63bm2bhw9));
					emptyText.setVisibility(View.VISIBLE);
					songListView.setVisibility(View.GONE);

					clearLayout.setVisibility(View.GONE);
				}
			} else if (libraryType != 0 && listMode == 5) {
				showList(false);

				if (songs.size() > 0) {
					emptyText.setVisibility(View.GONE);
					songListView.setVisibility(View.VISIBLE);
					songAdapter.setItems(songs);
					songAdapter.notifyDataSetChanged();
				} else {
					emptyText.setText(getString(R.string.mi4j_1ty4cwhk1wxq4xnep9_wy48r37c63bm2bhw9));
					emptyText.setVisibility(View.VISIBLE);
					songListView.setVisibility(View.GONE);
				}
			}

			// Closes the loading dialog opened in onStart, whichever branch ran.
			DialogManager.dismissLoading();
		}
	};

	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			new LoadMoreTask().execute();
		}
	};

	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		protected Void loadMoreData(Void... params) {
			if (!isCancelled()) {
				try {
					// Each load-more waits AppConfig.loadMoreDelayMs before fetching. Only types 11 and
					// 13 fetch more; other types just notify the adapter.
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {
				}

				// An interrupted sleep is swallowed and the fetch still runs.
				if (libraryType == 11) {
					// Records the list size before the fetch appends to it.
					totalCount = onlineSongs.size();
					loadOnlineSongs();
				} else if (libraryType == 13) {
					totalCount = onlineSongs.size();
					loadRemoteSongs();
				}
			}
			return null;
		}

		protected void onLoadComplete(Void result) {
			// Runs after the background step; fetched tracks arrive later through the
			// ResponseCallback, which notifies the adapter itself.
			onlineSongAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadMoreData(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoadComplete(result);
		}
		
		@Override
		protected void onCancelled() {
			// A cancelled task still ends the load-more footer so the list can ask again.
			loadMoreList.onLoadMoreComplete();
		}
	}

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Titles and messages match the headers set in onFinish; other types keep empty
			// strings but the dialog is still shown.
			String title = "", message = "";
			switch (libraryType) {
			case 14:
				title = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
				message = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
				break;
			case 12:
				title = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
				message = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
				break;
			case 7:
				title = getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
				message = getString(R.string.yu_ft1uwtj3e4w00kytb70w9aykhygfulkjsdphg6);
				break;
			default:
				break;
			}
			DialogManager.showConfirm(hostActivity, title, message, true, clearConfirmListener);
		}
	};

	private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			long result = -1;
			// Maps types to stored kinds, 14 to 0, 12 to 3 and 7 to 1; any other type leaves
			// result at -1, giving the failure toast.
			switch (libraryType) {
			case 14:
				result = Database.getInstance(hostActivity).clearTracksByKind(0);
				break;
			case 12:
				result = Database.getInstance(hostActivity).clearTracksByKind(3);
				break;
			case 7:
				result = Database.getInstance(hostActivity).clearTracksByKind(1);
				break;
			default:
				break;
			}

			if (result > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);

				countText.setText("(" + FormatUtils.formatCount(0) + ")");

				// The in-memory list and count are cleared so the screen matches the emptied
				// store.
				songs.clear();
				songAdapter.setItems(songs);
				songAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			}
		}
	};
}
