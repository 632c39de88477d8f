/*
 * Shows one song list chosen by the list type argument: the country chart (type 20) or locally
 * stored songs of one kind (types 22, 23, 7, 14 and 12), with the chart fetched from the server
 * when needed. After the view is built, initStateAndReceivers resets the shared static state and
 * registers two broadcast receivers, then setUpAdaptersAndLoad binds one adapter per list and
 * starts a LoadTask, but only while HomeTabsFragment.songsLoaded is false. The task's onLoad reads
 * the database into songs or cachedSongs, and its onFinish chooses which view is visible and may
 * start a remote fetch whose result is stored and then read back. A row's action button records
 * focusedSong, selectedIndex and itemType, which the options menu callbacks and deleteListener
 * read later, so that button must be tapped before those callbacks run.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.store.YPGod;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.database2.Config;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields such as hostActivity, focusedSong, selectedIndex, listType, facebookHelper and
 * sectionTitle are not declared here, so they come from MusicListFragment; the listeners below
 * share them through that state.
 */
public class SongListFragment extends MusicListFragment implements OnClickListener,OnNavigationListener {

	/**
	 * These fields are static, so every instance of this fragment shares the filter, title, view
	 * mode, page and search text. The list type is each instance's own.
	 */
	public static String currentFilter = "0";
	/**
	 * Replaced in setUpAdaptersAndLoad by a string built with the country name, and passed as the
	 * title whenever playback starts from this list.
	 */
	public static String headerTitle = AppConfig.appDisplayName;

	/**
	 * Defaults to 20 and is replaced in onCreate from the arguments; onLoad, onFinish, the row
	 * listener and the clear actions all switch on it.
	 */
	public int libType = 20;
	/**
	 * initStateAndReceivers sets this to 5 on each view creation, which the last branch of
	 * onFinish checks.
	 */
	public static int viewMode = 3;
	public static int pageIndex = 0;

	public static String searchQuery = "";

	/**
	 * The clear-all header (title, count and tappable layout) is only made visible for list types
	 * 7, 14 and 12 when their list is not empty.
	 */
	TextView clearAllTitle;
	TextView countView;
	LinearLayout clearAllLayout;

	private TextView emptyText;

	/**
	 * The plain list shows cachedSongs through cacheAdapter, while the load-more list shows songs
	 * through listAdapter.
	 */
	private ListView songListView;
	private LoadMoreListView loadMoreView;
	private LoadTask scanTask;
	private DisplayAdsReceiver nationReceiver;		//updateUI if new rank is update
	private DisplayAdsReceiver cacheReceiver;			//is receive broadcast if cache count is update
	
	/**
	 * Filled in onCreateOptionsMenu from resources; genreNames is indexed by the spinner position
	 * in onNavigationItemSelected.
	 */
	private String[] genreNames;
	private String[] genreIds;
	
	/**
	 * onLoad assigns new list objects to these fields instead of filling them, so each adapter has
	 * to be handed the new list with setItems before it shows the change.
	 */
	private ArrayList<Track> cachedSongs = new ArrayList<Track>();
	private ArrayList<Track> songs = new ArrayList<Track>();
	private ArrayList<Album> albums = new ArrayList<Album>();
	
	private SongAdapter listAdapter = null;
	private SongAdapter cacheAdapter = null;
	
	private ActionBar supportActionBar;


	
	/**
	 * Chosen per row in songActionClickListener: 3 for rows from songs, and 0, 1 or 6 for the
	 * stored kinds. onPlay uses it to choose the list, and deleteListener uses it to choose the
	 * queue to delete from.
	 */
	public int itemType = 3;
	
	
	/**
	 * Holds the size of songs at the end of a scan; a value of 0 makes type 20 fetch the chart
	 * from the server.
	 */
	int songCount = 0;
	int pageSize = AppConfig.pageSize;
	boolean loading = false;
	private AdView adView;
	
	/**
	 * Holds the song ids already added by loadMoreRemote, so a later page does not add them twice;
	 * the values are empty strings and only the keys matter.
	 */
	private HashMap<String,String> seenIds = new HashMap<String,String>();
	protected Bundle savedState = null;
	protected boolean restoreEnabled = true;

	private	ArrayList<Playlist> videos  = new ArrayList<Playlist>();
	private VideoAdapter videoAdapter = null;
	Database dbHelper = null;

	/**
	 * Shows the banner only after an ad has loaded and hides it on failure, so a failed request
	 * leaves no empty space.
	 */
	AdListener adListener = new AdListener(){
		@Override
		public void onAdLoaded() {
			adView.setVisibility(View.VISIBLE);
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			adView.setVisibility(View.GONE);
		}
	};
	
	/**
	 * The list type passed here decides which data onLoad fetches and which branch
	 * onFinish takes: 20 is the country chart, 22 and 23 are cached songs, 7, 14 and 12 the
	 * stored songs of kinds 1, 0 and 3.
	 */
	public static SongListFragment newInstance(int type) {
		SongListFragment f = new SongListFragment();
		Bundle args = new Bundle();
		// onCreate reads this key back; without it the type stays 20.
		args.putInt("typeLibSelected", type);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
        Bundle args = getArguments();
        if (args != null) {
        	// Without the key the list type falls back to 20.
        	libType = args.getInt("typeLibSelected",20);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A new Facebook helper is built for each view; onActivityResult and onResume pass their
		// events on to it.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);
		
		// The inflated layout is wrapped in a FrameLayout that fills the parent, and the wrapper
		// is what gets returned.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(layoutParams);
		
        // Stored in an inherited field for later inflation by superclass code.
        this.inflater = inflater; 
		View view = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);
		emptyText = (TextView) view.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		clearAllTitle = (TextView) view.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearAllLayout = (LinearLayout)view.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearAllLayout.setOnClickListener(clearClickListener);
		countView = (TextView)view.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		songListView = (ListView)view.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		// Both lists share one item listener, and the listener uses the parent view to tell them
		// apart.
		songListView.setOnItemClickListener(itemClickListener);
		loadMoreView = (LoadMoreListView)view.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		loadMoreView.setOnItemClickListener(itemClickListener);
		// Reaching the end of the load-more list runs a LoadMoreTask through loadMoreListener.
		loadMoreView.setOnLoadMoreListener(loadMoreListener);
		loadMoreView.setFastScrollEnabled(true);
		adView = (AdView) view.findViewById(R.id.eoh093hfejpcma55v4zplwnoji9ivghbcdn2xgco5);
        layout.addView(view);

		return layout;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// State and receivers come first, because setUpAdaptersAndLoad may start a scan whose
		// onFinish reads viewMode.
		initStateAndReceivers();
		setUpAdaptersAndLoad();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Facebook helper with the dialog callback, so a share dialog
		// started from this screen can finish.
		facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}

	/**
	 * Resets the shared page, filter and view mode on every view creation, and builds the
	 * receivers on the first; viewMode 5 is what lets onFinish reach its last branch for list
	 * types not handled earlier.
	 */
	private void initStateAndReceivers() {
		fetchActionBar();
		pageIndex = 0;
		currentFilter = "0";
		viewMode = 5;
		// The receivers reach the lists through the fields, so the pair registered for the first
		// view serves every later one until onDestroy.
		if (cacheReceiver != null) return;
		
		// On the cache update broadcast, re-applies the current songs list to listAdapter and
		// redraws it, without reading the database.
		cacheReceiver = new DisplayAdsReceiver(new DisplayAdsListener(){
			@Override
			public void onDisplayAds(String source) {
				listAdapter.setItems(songs);
				listAdapter.notifyDataSetChanged();
			}
			});
		// On the nation song update broadcast, runs a full scan again, so onLoad and onFinish
		// reload the list from the database.
		nationReceiver = new DisplayAdsReceiver(new DisplayAdsListener(){
			@Override
			public void onDisplayAds(String source) {
				startScan();
			}
			});
		// No receiver is registered without a host activity. If registering throws, both receivers
		// are unregistered and registered again, and if that also fails only a toast is shown.
		if(hostActivity!=null){
			try{
				hostActivity.registerReceiver(nationReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG"));
				hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
			} catch (Exception e) {
				// Receivers may already be registered: re-register them
				try{
					hostActivity.unregisterReceiver(nationReceiver);
					hostActivity.unregisterReceiver(cacheReceiver);
					hostActivity.registerReceiver(nationReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG"));
					hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
					
				}catch(Exception e2){
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
	}
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		// The spinner adapter is built from the same R.array.genres resource, so spinner positions
		// line up with genreNames.
		genreNames = getResources().getStringArray(R.array.genres);
		genreIds = getResources().getStringArray(R.array.genres_id);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getSherlockActivity().getSupportActionBar().getThemedContext(), R.array.genres,R.layout.sherlock_spinner_item);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item); 
		// Switches the action bar to list navigation, with this fragment receiving the selections.
		getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSherlockActivity().getSupportActionBar().setListNavigationCallbacks (adapter, this); 
    }
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Only shows the genre name at the selected position; a position outside genreNames would
		// throw.
		ToastUtils.showCustomToast(hostActivity, "Selected: " + genreNames[itemPosition]);
		return true;
	}
	
	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}
	
	private void setUpAdaptersAndLoad() {
		// The country's display name goes into the header string; onLoad and fetchChart use the
		// country code instead.
		String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getName();
		headerTitle = hostActivity.getString(R.string.dltncrg0w4wb641fo8s9k_cuahn0e9ssznsnsjzdl, country);
		// Each adapter starts with the list object held at this moment, so a later replacement of
		// the list in onLoad needs setItems.
		cacheAdapter = new SongAdapter(hostActivity,cachedSongs,null,songActionClickListener,libType);
		songListView.setAdapter(cacheAdapter);
		listAdapter = new SongAdapter(hostActivity,songs,null,songActionClickListener,libType);
		loadMoreView.setAdapter(listAdapter);
		// The flag is static and set right after the first scan, so later views skip the scan, and
		// the lists are then reloaded only through the nation broadcast.
		if(!HomeTabsFragment.songsLoaded){
			startScan();
			HomeTabsFragment.songsLoaded = true;
		}
	}

	private void startScan() {
		// Each scan builds a new LoadTask around the shared scanListener.
		scanTask = new LoadTask(scanListener);
		scanTask.execute();
	}
	private LoadCallback scanListener = new LoadCallback(){

		@Override
		public void onStart() {
			Logger.log(logTag, "start scan media");
		}

		// Runs in the LoadTask, so it only fills the lists; views are changed in onFinish.
		// Type 20 also sets playlistType to 30.
		@Override
		public void onLoad() {
			// Types with no case here, such as 21 and 25, leave both lists as they were. Types 22
			// and 23 read the same cached songs.
			switch(libType){
			case 20:
				playlistType  = 30;
				String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
				songs = Database.getInstance(hostActivity).loadTracksByCountry(country);
				break;
			case 22:
				cachedSongs = Database.getInstance(hostActivity).getCachedSongs();
				break;
			case 23:
				cachedSongs = Database.getInstance(hostActivity).getCachedSongs();
				break;
			case 7:
				cachedSongs = Database.getInstance(hostActivity).getSongsByKind(1);
				break;
			case 14:
				cachedSongs = Database.getInstance(hostActivity).getSongsByKind(0);
				break;
			case 12:
				cachedSongs = Database.getInstance(hostActivity).getSongsByKind(3);
				break;
			}
		}

		@Override
		public void onFinish() {
			// The clear-all header starts hidden; only the stored-kind branch with a non-empty
			// list shows it again.
			clearAllLayout.setVisibility(View.GONE);
			// Types 20, 21 and 25 use the songs list. The empty text is shown first and is hidden
			// later by updateListVisibility once songs has items.
			if(libType == 20||libType == 21||libType == 25){
				showLoadMoreList(false);
				songCount = songs.size();
				emptyText.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyText.setVisibility(View.VISIBLE);
				if(libType == 20){
					// Fetch the chart from the server when nothing is stored or a refresh is due
					if(songCount == 0||FormatUtils.isChartOutdated(hostActivity)){
						fetchChart();
						
					} else {
						// A stored chart that is still current is shown straight away, without a
						// network call.
						showLoadMoreList(false);
						updateListVisibility();
						listAdapter.setItems(songs);
						listAdapter.notifyDataSetChanged();
					}
				} else if(libType == 21){
					loadMoreRemote();
				}
			} else if(libType == 7||libType == 14||libType == 12){
				showLoadMoreList(false);
				if(cachedSongs.size() > 0){
					emptyText.setVisibility(View.GONE);
					songListView.setVisibility(View.VISIBLE);
					clearAllLayout.setVisibility(View.VISIBLE);
					
					String title = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					if(libType == 14){
						title = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					} else if(libType == 12){
						title = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					}
					clearAllTitle.setText(title);
					// The count is shown in parentheses; with 5 stored songs it reads "(" +
					// formatCount(5) + ")".
					countView.setText("("+FormatUtils.formatCount(cachedSongs.size())+")");
					cacheAdapter.setItems(cachedSongs);
					cacheAdapter.notifyDataSetChanged();
				} else{
					emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
					emptyText.setVisibility(View.VISIBLE);
					songListView.setVisibility(View.GONE);
					clearAllLayout.setVisibility(View.GONE);
				}
			} else if(libType != 0&&viewMode == 5){
				showLoadMoreList(false);
				if(cachedSongs.size() > 0){
					emptyText.setVisibility(View.GONE);
					songListView.setVisibility(View.VISIBLE);
					
					cacheAdapter.setItems(cachedSongs);
					cacheAdapter.notifyDataSetChanged();
				} else{
					emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
					emptyText.setVisibility(View.VISIBLE);
					songListView.setVisibility(View.GONE);
					
				}
			}
		}
	};
	
	@Override 
	public void onPause() { 
		super.onPause(); 
		// adView is only set in onCreateView, so each ad call is guarded against null.
		if (adView != null) {
 		   adView.pause();
 		}
	} 
	@Override 
	public void onResume() { 
		super.onResume(); 
		if (adView != null) {
			adView.resume();
		}
		facebookHelper.onResume();
	} 

	@Override
	public void onDestroy() {
		// Ads are destroyed and both receivers unregistered before super.onDestroy. Each step is
		// skipped when the host activity or that receiver is missing.
		if (adView != null) {
      	  adView.destroy();
	    }
		if(hostActivity!=null&&cacheReceiver!=null){hostActivity.unregisterReceiver(cacheReceiver);};
		if(hostActivity!=null&&nationReceiver!=null){hostActivity.unregisterReceiver(nationReceiver);};
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// No view id has a case here, so clicks routed to this listener do nothing.
		switch(v.getId()){
		default:break; 
		} 
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) { 
			// Both lists share this listener, so the position indexes the list that was tapped.
			playSongsFromIndex(parent == songListView ? cachedSongs : songs, pos, libType,headerTitle,currentFilter,false);
		}
	};
	private OnClickListener songActionClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The tag must hold at least two comma-separated parts, with an integer second part: a
			// tag such as "x,4" selects row 4. Any other tag makes split or valueOf throw.
			String tag = (String) v.getTag();
			String[] parts = tag.split(",");
			selectedIndex = Integer.valueOf(parts[1]);
			// deleteListener only acts when listType is 1, so this value is what lets a later
			// delete run.
			listType = 1;
			
			// Types 20 and 21 pick from songs, 22, 23, 7, 14 and 12 from cachedSongs. The item type
			// set here is what deleteListener later uses to choose the queue to delete from.
			switch(libType){
			case 20:
				itemType = 3;
				focusedSong = songs.get(selectedIndex);
				// subType is set only for chart rows; the other types leave its value as it was.
				subType = 20;
				break;
			case 21:
				itemType = 3;
				focusedSong = songs.get(selectedIndex);
				break;
			case 7:
			case 22:
				itemType = 0;
				focusedSong = cachedSongs.get(selectedIndex);
				break;
			case 14:
			case 23:
				itemType = 1;
				focusedSong = cachedSongs.get(selectedIndex);
				break;
			case 12:
				itemType = 6;
				focusedSong = cachedSongs.get(selectedIndex);
				break;
			}
			// The list type is recorded as the source before the options dialog opens, and its
			// choice arrives in songActionListener.
			sourceType = libType;
			DialogManager.showSongOptions(hostActivity, focusedSong,itemType,songActionListener);
		}
	};
	private SongMenuListener songActionListener = new SongMenuListener(){

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}
		@Override
		public void onFavorite() {
			saveSongToFavorites(focusedSong);
		}
		@Override
		public void onShare() {
			shareSong(focusedSong);
		}
		@Override
		public void onEdit() {
			// The edit entry here starts playback of focusedSong right away.
			playSongNow(focusedSong);
		}
		@Override
		public void onPlayNext() {
			insertSongAfterCurrent(focusedSong);
		}
		@Override
		public void onAddToQueue() {
			appendSongToQueue(focusedSong);
		}
		@Override
		public void onGoToAlbum() {
			loadSongAlbum(focusedSong);
		}
		@Override
		public void onDelete() {
			showTrackRemoveDialog(deleteListener);
		}
		@Override
		public void onInfo() {
			// sectionTitle is set first, with the song title in the format string, so it is in
			// place when the detail screen opens.
			sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3,focusedSong.getTitle());
			openSongDetailScreen();
		}
		@Override
		public void onGoToArtist() {
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf,focusedSong.getTitle());
			openSongArtistScreen();
		}
		@Override
		public void onPlay() {
			DialogManager.dismissOptions();
			PlaybackFragment.openPlayerScreen = true;
			// Setting the flag before starting playback tells PlaybackFragment that playback
			// begins from the chosen row, in the list it came from.
			playSongsFromIndex(itemType == 3 ? songs : cachedSongs, selectedIndex, libType,headerTitle,currentFilter,false);
		}
		@Override
		public void onRename() {
			// The options dialog is closed before the song menu opens.
			DialogManager.dismissOptions();
			openSongMenu(focusedSong);
		}
		@Override
		public void onDownload() {}
	};
	/**
	 * Handles menu choices for the selected YouTube item. Play opens the artist screen,
	 * add-to-queue shares focusedSong, and delete goes through the same deleteListener as song
	 * rows.
	 */
	private ItemMenuListener itemMenuListener = new ItemMenuListener(){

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
			shareSong(focusedSong);
		}
		@Override
		public void onDelete() {
			showTrackRemoveDialog(deleteListener);
		}
		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}
		@Override
		public void onShare() {
			// The share text is the watch URL built from the selected item's id, and the options
			// dialog is closed after the chooser is shown.
			String url = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), url);
			DialogManager.dismissOptions();
		}
	};
	private OnClickListener clearClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Only types 7, 14 and 12 show the header that carries this listener; for any other
			// type the title and message stay empty.
			String title = "";
			String message = "";
			switch(libType){
			case 7:
				title = getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
				message = getString(R.string.yu_ft1uwtj3e4w00kytb70w9aykhygfulkjsdphg6);
				break;
			case 14:
				title = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
				message = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
				break;
			case 12:
				title = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
				message = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
				break;
			}
			DialogManager.showConfirm(hostActivity,title,message,true,clearConfirmListener);
		}
		
	};
	private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The kind mapping matches onLoad: 7 clears kind 1, 14 clears kind 0 and 12 clears
			// kind 3. Any other type leaves -1, which leads to the failure toast.
			long result = -1;
			switch(libType){
			case 7:
				result = Database.getInstance(hostActivity).clearTracksByKind(1);
				break;
			case 14:
				result = Database.getInstance(hostActivity).clearTracksByKind(0);
				break;
			case 12:
				result = Database.getInstance(hostActivity).clearTracksByKind(3);
				break;
			}
			// On success the list is emptied in memory and the count set to zero, without reading
			// the database again.
			if(result > -1){
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
				countView.setText("("+FormatUtils.formatCount(0)+")");
				cachedSongs.clear();
				cacheAdapter.setItems(cachedSongs);
				cacheAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			}
		}

	};
	private OnClickListener emptyClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			
		}
	};


	
	private void fetchChart() {
		// Final so the response callbacks can use it; the stored chart rows are keyed by this
		// code.
		final String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback(){
			@Override
			public void onStringResult(String result) {
				ToastUtils.showCustomLongToastResource(hostActivity,(R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l));
				// The parsed list keeps server order, and that order becomes each entry's chart
				// position.
				ArrayList<Track> remoteSongs = ResponseParser.parseItunesFeedWithLabel(result,1,Config.chartType);
				ArrayList<CacheEntry> chartEntries = new ArrayList<CacheEntry>();
				ArrayList<Track> cacheList = new ArrayList<Track>();
				// Example: remote songs A, B and C where B is already stored gives cacheList A and
				// C, and chart entries (A,0), (B,1) and (C,2) for this country. Only new tracks
				// are saved, but every position is recorded.
				HashMap<String,String> localSongIdsMap = Database.getInstance(hostActivity).getSongIdMap();
				for(int i=0;i<remoteSongs.size();i++){
					Track nationSong = remoteSongs.get(i);
					if(!localSongIdsMap.containsKey(nationSong.getSongId())){
						cacheList.add(nationSong);
					}
					chartEntries.add(new CacheEntry(nationSong.getSongId(),i,country));
				}
				showLoadMoreList(false);
				updateListVisibility();
				// The old chart for this country is cleared before the new entries are inserted,
				// so positions never mix two downloads. loadStoredChart then reads the list back
				// from the database rather than using remoteSongs, so what is shown matches what
				// was stored.
				Database.getInstance(hostActivity).clearRegionSongs(country);
				Database.getInstance(hostActivity).insertCacheEntries(chartEntries);
				Database.getInstance(hostActivity).saveTracks(cacheList);
				loadStoredChart(country);
				// The update time is saved only on success, so a failed fetch keeps the previous
				// time for the next outdated check.
				FormatUtils.saveChartUpdateTime(hostActivity);
			}
			@Override
			public void onIntResult(int code) {
				// On failure the chart already stored for the country is shown instead.
				ToastUtils.showCustomLongToastResource(hostActivity,(R.string.rlw2b8yuxnzcuq3e2569ts8chwfspwshsmwrk4v5n));
				loadStoredChart(country);
			}
		});
		
	}
	private void loadStoredChart(String country) {
		// Replaces songs with the stored chart. An empty result goes to the empty-state path,
		// which does not call onLoadMoreComplete.
		songs = Database.getInstance(hostActivity).loadTracksByCountry(country);
		if(songs.size() == 0){
			updateListVisibility();
		} else {
			listAdapter.setItems(songs);
			listAdapter.notifyDataSetChanged();
			loadMoreView.onLoadMoreComplete();
		}
	}
	private void loadMoreRemote() {
		ApiManager.fetchTopSongs(hostActivity, new ResponseCallback(){
			@Override
			public void onStringResult(String result) {
				ToastUtils.showCustomLongToastResource(hostActivity,(R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l));
				// This local list has the same name as the field, hence the
				// SongListFragment.this.songs qualifier below.
				ArrayList<Track> songs = ResponseParser.parseItunesFeed(result,1);
				for(Track song:songs){
					// Songs with a blank title are dropped, and so are ids already in seenIds.
					// Example: a page with ids X and Y where X was added before appends only Y.
					if(!song.getTitle().trim().equals("")){
						if(!seenIds.containsKey(song.getSongId())){
							SongListFragment.this.songs.add(song);
							seenIds.put(song.getSongId(),"");
						}
					}
				}
				showLoadMoreList(false);
				updateListVisibility();
				listAdapter.notifyDataSetChanged();
				loadMoreView.onLoadMoreComplete();
			}
			@Override
			public void onIntResult(int code) {
				// On failure the footer is still completed, so the load-more list can ask again.
				updateListVisibility();
				ToastUtils.showCustomLongToastResource(hostActivity,(R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua));
				loadMoreView.onLoadMoreComplete();
			}
		});
		
	}
	
	private void updateListVisibility() {
		if(songs.size() > 0){
			emptyText.setVisibility(View.GONE);
			loadMoreView.setVisibility(View.VISIBLE);
			// For types 20 and 21 the shared queue is cleared, and its id map is replaced by a new
			// map built from seenIds, so later additions to seenIds do not reach it.
			if(libType == 20||libType == 21){
				YPGod.moreQueue.clear();
				YPGod.moreQueueIds.clear();
				for(Track song:songs){
				}
				YPGod.moreQueueIds = new HashMap<String,String>(seenIds);
			}
		} else{
			// With no songs, the empty text becomes the load-more list's empty view, so the list
			// shows it itself.
			loadMoreView.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			loadMoreView.setEmptyView(emptyText);
		}
		
	}
	/**
	 * Only runs when listType is 1. Item type 2 removes the song from the playlist named by
	 * currentFilter. Types 0, 1 and 6 remove it from queues 1, 0 and 3, using the same mapping as
	 * the clear action. The local row at selectedIndex is dropped whatever the database result.
	 */
	protected BooleanCallback deleteListener = new BooleanCallback(){

		@Override
		public void onToggled(boolean succeed) { 
			long result = -1;
			if(listType == 1) {
				if(itemType == 2){
					result = Database.getInstance(hostActivity).deleteFromPlaylist(currentFilter, focusedSong.getSongId());
					cachedSongs.remove(selectedIndex);
					cacheAdapter.setItems(cachedSongs);
					cacheAdapter.notifyDataSetChanged();
				} else if(itemType == 0||itemType == 1||itemType == 6){
					if(itemType == 0){
						result = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 1);
					} else if(itemType == 1){
						result = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 0);
					} else {
						result = Database.getInstance(hostActivity).deleteTracksByKind(focusedSong.getSongId(), 3);
					}
					cachedSongs.remove(selectedIndex);
					cacheAdapter.setItems(cachedSongs);
					cacheAdapter.notifyDataSetChanged();
					// The count is updated only for the stored-kind queues; the playlist branch
					// leaves it as it was.
					countView.setText("("+FormatUtils.formatCount(cachedSongs.size())+")");
				}
			} 
			// On success the alert dialog is also dismissed; the options dialog is dismissed in
			// every case.
			if(result  > -1){
				ToastUtils.showCustomToastResource(hostActivity,R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				DialogManager.dismissAlertDialog();
			} else {
				ToastUtils.showCustomToastResource(hostActivity,R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9); 
			}
			DialogManager.dismissOptions();
		}
	};
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener(){
		@Override
		public void onLoadMore() { 
			// Each request to load more starts a new task.
			new LoadMoreTask().execute();
		}
	};
	@Override
	protected void addYoutubeItemToFavorites() {
		DialogManager.dismissOptions();
	}
	@Override
	protected void showTrackRemoveDialog(BooleanCallback listener) {
		// Shows a confirmation with a title and a message; the given listener receives the user's
		// answer, and here that listener is deleteListener.
		DialogManager.showToggleDialog(hostActivity, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t),getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), listener);	
	}
	
	/**
	 * Waits AppConfig.loadMoreDelayMs before loading. Type 11 refetches the chart and type 13 loads
	 * another remote page; other types only refresh the adapter in onPostExecute.
	 */
	private class LoadMoreTask  extends AsyncTask<Void,Integer,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it starts skips both the delay and the load.
			if(!isCancelled()){
				try {
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {
				}
				if(libType == 11){
					songCount = songs.size();
					fetchChart();
				} else if(libType == 13){
					songCount = songs.size();
					loadMoreRemote();
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs after the background step and redraws the load-more list from listAdapter's
			// current items.
			listAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
		@Override
		protected void onCancelled(){
			// A cancelled task still completes the load-more footer, so the list can ask to load
			// again.
			loadMoreView.onLoadMoreComplete();
		}
	}
	/**
	 * The argument does not change anything: the method always shows the load-more list and hides
	 * the plain list.
	 */
	private void showLoadMoreList(boolean loading){
		loadMoreView.setVisibility(View.VISIBLE);
		songListView.setVisibility(View.GONE);
	}
}
