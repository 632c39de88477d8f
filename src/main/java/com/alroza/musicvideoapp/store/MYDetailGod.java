/*
 * Shows one library or playlist of video tracks in a host activity. Type 2 lists are read from the
 * local database, and every other type is fetched page by page from a search request. The activity
 * adds one LibraryFragment. Its start-up LoadTask finds views, copies intent extras into the
 * static lib* fields and builds the adapters, then attaches them and starts the main load.
 * Database results go to primarySongs and the plain list, while network pages go to
 * secondarySongs, deduplicated through seenIds, and the load-more list. Sorting, row option menus,
 * a playlist-update broadcast and a banner ad all act on these shared lists and selection fields,
 * and the lists are copied into YPGod's static lists before that screen opens.
 */
package com.alroza.musicvideoapp.store;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.AnalyticsTracker;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity shell; all list loading, display and menu handling lives in the nested LibraryFragment.
 */
public class MYDetailGod extends SongsActivity{
	/**
	 * The fragment is added only when the content container is empty, so a recreated activity
	 * keeps the fragment the FragmentManager restored instead of stacking a second one on top.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(android.R.id.content) == null) {
			fm.beginTransaction().add(android.R.id.content, new LibraryFragment()).commit();
		}
		AnalyticsTracker.getInstance(activity);
		AnalyticsTracker.trackScreen("Detail Screen");
	}
	
	public static class LibraryFragment extends MusicListFragment implements OnClickListener, OnItemSelectedListener{
		/**
		 * These lib* fields are static, so every instance shares them and they keep their values
		 * until fragment arguments or intent extras overwrite them.
		 */
		public static String libSelectedId = "0";
		public static String libName = "LibMusic";
		public static int libType = 2;
		public static int selectedPlaylistType = 5;	
		public static int libPosition = 0;

		private TextView emptyText;
		private ListView songListView;
		private LoadMoreListView loadMoreListView;
		private LoadTask loadTask;
		private LoadTask initialLoadTask;
		private View contentView;
		private AdView adView;
		private RelativeLayout adContainer;
		private DisplayAdsReceiver playlistReceiver;
		
		/**
		 * primarySongs backs songListView for database libraries and secondarySongs backs
		 * loadMoreListView for network libraries; sorting and loading replace these fields with
		 * new list objects.
		 */
		private ArrayList<TrackRecord> primarySongs = new ArrayList<>();
		private ArrayList<TrackRecord> secondarySongs = new ArrayList<>();
		private SongListAdapter primaryAdapter = null;
		private SongListAdapter secondaryAdapter = null;
		/**
		 * 5 for rows picked in a database library, 3 for network rows, set in rowClickListener;
		 * deleteCallback only deletes when it is 5.
		 */
		public int selectedSource = 3;
		protected Bundle intentExtras = null;	
		
		/**
		 * Offset sent with each network page request. It is reset to the current list size in
		 * loadCallback.onFinish and grows by pageSize after each page arrives, so starting empty
		 * the requests go out at 0, then pageSize, then twice pageSize.
		 */
		int loadOffset = 0;
		int pageSize = AppConfig.pageSize;
		boolean loading = false;
		/**
		 * Ids already added to secondarySongs, used to drop repeats across pages; only the keys
		 * matter, every value is an empty string.
		 */
		private HashMap<String, String> seenIds = new HashMap<String, String>();
		
		//======================================================
		// 					LIFE CYCLE METHOD
		//======================================================
		@Override
		public void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			// libType comes from the fragment arguments with a default of 2; readExtras may
			// replace it later when the activity's intent carries extras.
			Bundle bundle = getArguments();
			if(bundle != null){
				libType = bundle.getInt("typeLibSelected",2); 
			}
		}
		
		@Override
        public void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Creates the Facebook UI helper with the saved state, inflates the layout and starts
			// the scan task at once. The view fields are only filled in that task's onStart, so
			// nothing else may use them before it runs.
			super.onCreateView(inflater, container, savedInstanceState);
			setHasOptionsMenu(true);
		    facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		    facebookHelper.onCreate(savedInstanceState);
			this.inflater = inflater;
			contentView = inflater.inflate(R.layout.onplfx9b90mainp9i25iqa998uuu7o48q0kdf021s, container, false);
			startScan(contentView);
			AnalyticsTracker.getInstance(hostActivity);
			AnalyticsTracker.trackScreen("Detail Youtube Screen");
			return contentView;
		}
		
		private void startScan(View rootView){
			// The start-up task is kept in initialLoadTask; the rootView argument is not read.
			initialLoadTask = new LoadTask(scanCallback);
			initialLoadTask.execute();
		}
		
	    /**
	     * Start-up task: onLoad does nothing, so its only job is ordering the UI setup around the
	     * loading dialog.
	     */
	    private LoadCallback scanCallback = new LoadCallback() {			
			@Override
			public void onLoad() {
			}
			
			@Override
			public void onStart() {
				Logger.debug("PlayerYoutube", "start scan media");
				DialogManager.showLoading(hostActivity);
				// These touch views, so they run here on the UI thread, before the background
				// step. The order matters. Views must be found first, then the intent extras
				// replace the static lib* values, then the adapters are built. onFinish expects
				// all three to be done.
				findViews();
				readExtras();
				createAdaptersAndReceiver();
			}
			
			@Override
			public void onFinish() {
				// The adapters are built in onStart and attached here, in the post step.
				songListView.setAdapter(primaryAdapter);
				songListView.setFastScrollEnabled(true);	
				
				loadMoreListView.setAdapter(secondaryAdapter);
				loadMoreListView.setFastScrollEnabled(true);			
				
				// Action bar and title use libName as set by readExtras; the real load and the ad
				// start only after both adapters are attached, and the dialog opened in onStart is
				// closed last.
				setupActionBar();
				setSectionTitle(libName);
				startLoad();
				loadAd();
				DialogManager.dismissLoading();
			}
		};
		
		private void findViews(){
			emptyText = (TextView) contentView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
			songListView = (ListView) contentView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
			songListView.setOnItemClickListener(itemClickListener);
			// The same listContainer header is added to both lists, so in each list position 0 is
			// the header and item positions are shifted by one (see itemClickListener).
			songListView.addHeaderView(listContainer, null, true);
			
			headerLayout.setVisibility(View.GONE);
			songCountText.setVisibility(View.VISIBLE);
			durationText.setVisibility(View.VISIBLE);
			headerText.setVisibility(View.VISIBLE);
			// The listener is set before the spinner moves to the stored sort index.
			// onItemSelected ignores an index equal to the stored one, which matters because the
			// adapters are still null here.
			sortSpinner.setOnItemSelectedListener(this);
			sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortSong());
			
			loadMoreListView = (LoadMoreListView) contentView.findViewById(R.id.lz8ju1dl73zz41fjhdhwmmo4tcf4i4arllmqechya);
			loadMoreListView.setOnItemClickListener(itemClickListener);
			loadMoreListView.setOnLoadMoreListener(loadMoreListener);
			loadMoreListView.addHeaderView(listContainer, null, true);
			
			adView = (AdView) contentView.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx);
			adContainer = (RelativeLayout) contentView.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh);			
		}
		
		private void readExtras(){
			// When extras exist, every lib* field is replaced and libPosition reset to 0; a
			// missing int key reads as 0 and a missing string as null. Without extras the earlier
			// static values stay.
			intentExtras = getActivity().getIntent().getExtras();
			if(intentExtras!=null){
				libPosition = 0;
				libName = intentExtras.getString("value_name_lib");
				libType = intentExtras.getInt("type_lib");
				libSelectedId = intentExtras.getString("value_lib_selected");
				selectedPlaylistType = intentExtras.getInt("type_playlist");
			}
		}		
		
		private void createAdaptersAndReceiver(){									
			// Each adapter wraps the list object current at this moment; later code that replaces
			// primarySongs or secondarySongs hands the new object over with setItems.
			primaryAdapter = new SongListAdapter(hostActivity, primarySongs, null, rowClickListener, 2);
			secondaryAdapter = new SongListAdapter(hostActivity, secondarySongs, null, rowClickListener, 15);
			// Any broadcast on the playlist-update action reruns startLoad; the id it carries is
			// not used.
			playlistReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {	
				@Override
				public void onDisplayAds(String id) {
					startLoad();
				}
			});
			if (hostActivity != null) {
	            try {
	            	hostActivity.registerReceiver(playlistReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
	            } catch (Exception e) {
	                /*------------- MUST unregister before register Broadcast Receiver   ---------------------*/
	            	hostActivity.unregisterReceiver(playlistReceiver);
	            	hostActivity.registerReceiver(playlistReceiver,new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
	            }
	        }					
		}
		
		private void startLoad(){
			// Every call runs a fresh LoadTask with loadCallback. It is called at start-up, by the
			// playlist broadcast, and indirectly after a refresh.
			loadTask = new LoadTask(loadCallback);
			loadTask.execute();
		}
		
		private DialogInterface.OnClickListener reloadDialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reruns the load through refreshCallback; the button index is not checked.
				new LoadTask(refreshCallback).execute();
			}
		};
		
		protected LoadCallback refreshCallback = new LoadCallback() {
			@Override
			public void onStart() {
				DialogManager.showLoading(hostActivity);
			}
			
			@Override
			public void onLoad() {}
			
			@Override
			public void onFinish() {
				// The refresh task does no work of its own. It starts a fresh load with
				// loadCallback, closes its own loading dialog while the new task opens another,
				// and shows a confirmation toast.
				loadTask = new LoadTask(loadCallback);
				loadTask.execute();
				DialogManager.dismissLoading();
				ToastUtils.showCustomToastResource(hostActivity, R.string.l5yuy9fy9ixo15pqwvzpv1q70591re_9jzb0a1lcc);
			}
		};
		
		private LoadCallback loadCallback = new LoadCallback(){
			@Override
			public void onStart() {
				Logger.debug(logTag, "start scan media");
				DialogManager.showLoading(hostActivity);
			}
			
			@Override
			public void onLoad() {
				// Only type 2 reads from the local database. Every other type is filled page by
				// page from the network in onFinish.
				if(libType == 2){
					// The result is cast to ArrayList and replaces the old list object, so
					// onFinish must pass it to the adapter with setItems.
					primarySongs = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getPlaylistVideos(libSelectedId);
				}
			}
			
			@Override
			public void onFinish() {
				if(libType != 2){
					showList(false);
					// For a first load this is 0. If secondarySongs already holds pages, for
					// example after a playlist broadcast, the next request continues after them
					// instead of repeating page one.
					loadOffset = secondarySongs.size();
					// The shared YPGod.moreQueue list is emptied before network results come in. It is
					// filled again in refreshSongList.
					YPGod.moreQueue.clear();
					emptyText.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
					emptyText.setVisibility(View.VISIBLE);
					fetchPage(libSelectedId);
				}else{
					// The summary is built from the unsorted list; the sorted copy is stored back
					// in primarySongs and handed to the adapter.
					updateYoutubeSummary(songListView, primarySongs);
					primarySongs = sortYoutubeItems(primarySongs, AppSettings.getInstance(hostActivity).getSortSong());
					primaryAdapter.setItems(primarySongs);
					primaryAdapter.notifyDataSetChanged();
				} 
				DialogManager.dismissLoading();
			}			
		};
		
		private void loadAd(){
			// With ads enabled the banner is requested and adListener then shows or hides its
			// container; with ads off only the ad view is hidden.
			if(AdManager.getInstance(hostActivity).isAdsEnabled()){
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.setAdListener(adListener);
			}else{
				adView.setVisibility(View.GONE);
			}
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
		
		//======================================================
		// 					EVENTS METHOD
		//======================================================
		@Override
		public void onResume() {
			super.onResume();
			if (adView != null) { //use for adRequest ads
				adView.resume();
			}
				// For network types 15, 16, 17 and 19, each resume rebinds the adapter to the
				// current secondarySongs object and redraws it.
				if(secondaryAdapter!=null && (libType == 16 ||
						libType == 15 || libType == 17
						|| libType == 19)){
					secondaryAdapter.setItems(secondarySongs);
					secondaryAdapter.notifyDataSetChanged();
				}
			MusicPlayerService.updateFragmentControls(this);
		}
		
		@Override
		public void onPause() {
			// The ad is paused before super.onPause and resumed in onResume. The null check covers
			// a view that was never created.
			if (adView != null) { //use for adRequest ads
				adView.pause();
			}
			super.onPause();
		}
		
		@Override
		public void onDestroy() {
			if (adView != null) { //use for adRequest ads
				adView.destroy();
			}
			// This matches the registration made in createAdaptersAndReceiver, if it ran.
			if (playlistReceiver != null) {
				hostActivity.unregisterReceiver(playlistReceiver);
			}
			super.onDestroy();
		}
		
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
		}	
		
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.menu_detail, menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				case R.id.actionMoreMenu:
					break;
				case R.id.actionSleepTime:
					showSleepTimerDialog();
					break;
				case android.R.id.home:
					hostActivity.finish();
					break;
				default:
					return super.onOptionsItemSelected(item);
			}
			return false;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int index,
				long id) {
			// Acts only when the index differs from the stored sort, so reselecting the current
			// order, or the spinner's initial selection, changes nothing. Otherwise the order is
			// saved and both lists are resorted into new objects that the adapters are pointed at.
			if(AppSettings.getInstance(hostActivity).getSortSong() != index){
				AppSettings.getInstance(hostActivity).setSortSong(index);
				primarySongs = sortYoutubeItems(primarySongs,index);
				secondarySongs = sortYoutubeItems(secondarySongs,index);
				primaryAdapter.setItems(primarySongs);
				secondaryAdapter.setItems(secondarySongs);
				primaryAdapter.notifyDataSetChanged();
				secondaryAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
		@Override
		public void onClick(View v) {
		}
		
		//======================================================
		// 					LISTENER EVENTS METHOD
		//======================================================
		private OnItemClickListener itemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {	
				// Because of the header, position 1 becomes item index 0; a click on the header
				// itself gives -1.
				index--;
				Bundle args = createLibraryBundle(libType, libName, libSelectedId , index);
				args.putInt("type_playlist", selectedPlaylistType);
				// For database lists YPGod.videoItems is replaced by primarySongs in its current
				// order; network lists rely on YPGod.moreQueue filled in refreshSongList.
				if(libType == 2){
					YPGod.videoItems.clear();
					for(TrackRecord item : primarySongs){ YPGod.videoItems.add(item); }
				}
				openScreen(hostActivity, YPGod.class, args);
			}
		};
		
		private OnItemClickListener plainItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			    	Bundle args = createLibraryBundle(libType, libName, libSelectedId , index);
					args.putInt("type_playlist", selectedPlaylistType);
					openScreen(hostActivity, YPGod.class, args);				
			}
		};
		
		private void showList(boolean isGrid){
			// Only one list is visible at a time: type 2 shows the plain list and any other type
			// the load-more list. isGrid is not read.
			hideLists();
			if(libType == 2)
				songListView.setVisibility(View.VISIBLE);
			else
				loadMoreListView.setVisibility(View.VISIBLE);
		}
		
		private void hideLists(){
			songListView.setVisibility(View.GONE);
			loadMoreListView.setVisibility(View.GONE);
		}
		
		protected BooleanCallback deleteCallback = new BooleanCallback() {
			@Override
			public void onToggled(boolean confirm) {
				// deleteResult stays -1 unless the delete path below runs. In that case the failure
				// toast is shown.
				long deleteResult = -1;
				// Deletion only runs for rows picked through rowClickListener in a type 2 library,
				// which sets listType 2 and selectedSource 5; network rows have source 3 and
				// always get the failure toast.
				if(listType == 2 
						&& selectedSource == 5){
					deleteResult = Database.getInstance(hostActivity)
							.deleteFromPlaylist(libSelectedId, selectedYoutubeItem.getSongId());						
					primarySongs.remove(selectedIndex);
					primaryAdapter.setItems(primarySongs);
					primaryAdapter.notifyDataSetChanged();
				}
					
				// Any result of 0 or more counts as success and also closes the alert dialog; the
				// options dialog is closed either way.
				if(deleteResult > -1){
					ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
					DialogManager.dismissAlertDialog();
				}else{
					ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
				}
				DialogManager.dismissOptions();
			}
		};
		
		//======================================================
		// 					ROW CLICK LISTENER METHOD
		//======================================================
		
		private OnClickListener rowClickListener = new OnClickListener() {
			@Override
			public void onClick(View rowItem) {
				// The tag must hold at least two comma-separated parts; only the second is read.
				// For example, a tag ending in ",4" selects index 4 of the list that libType makes
				// active.
				String tag = (String) rowItem.getTag();
				String[] parts = tag.split(",");
				selectedIndex = Integer.valueOf(parts[1]);
				listType = 2;
				// The source value is passed to the options dialog and later decides whether
				// delete touches the database.
				if(libType == 2){
					selectedSource = 5;
					selectedYoutubeItem = primarySongs.get(selectedIndex);
				}else{
					selectedSource = 3;
					selectedYoutubeItem = secondarySongs.get(selectedIndex);
				}
				
				DialogManager.showOptionsDialogC(hostActivity, selectedYoutubeItem.getSongTitle(),
						selectedSource,itemMenuListener);
			}
		};
		
		/**
		 * Every action works on selectedYoutubeItem set by rowClickListener. onPlay calls
		 * followYoutubeChannel and onAddToQueue calls addYoutubeItemToLibrary.
		 */
		private ItemMenuListener itemMenuListener = new ItemMenuListener() {			
			@Override
			public void onAddToPlaylist() {
				startPlaylistLoad();				
			}
			
			@Override
			public void onDelete() {
				showTrackRemoveDialog(deleteCallback);
			}
			
			@Override
			public void onInfo() {
				showYoutubeItemOptions(selectedYoutubeItem);
			}
			
			@Override
			public void onPlay() {
				followYoutubeChannel();		
			}
			
			@Override
			public void onAddToQueue() {
				addYoutubeItemToLibrary();
			}
			
			@Override
			public void onFavorite() {
				addYoutubeItemToFavorites();	
			}

			@Override
			public void onShare() {
				// The shared link is built from the selected item's song id.
				String url = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());				
				showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), url);
				DialogManager.dismissOptions();	
			}
		};
		
		@Override
		protected void followYoutubeChannel(){
			String sharedUrl;
			String playListId = selectedYoutubeItem.getPlaylistId();
			String sharedPlaylistUrl = AppConfig.channelIdPrefix + playListId; 
			// With an empty playlist id the item's own video URL is used; otherwise the URL is
			// channelIdPrefix followed by that id.
			sharedUrl = playListId.equalsIgnoreCase("") ? 
						   selectedYoutubeItem.getVideoUrl() : sharedPlaylistUrl;
			
			ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
				@Override
				public void onStringResult(String result) {
					MediaItem item = ResponseParser.parseChannelEntry(result);
					// An entry whose parsed id is empty is dropped with no message. Others are
					// stored with user id 0, and the toast text is picked from the insert status.
					if(!item.getId().equalsIgnoreCase("")){
						item.setUserId(0);
						long insertStatus = Database.getInstance(hostActivity)
							.insertMediaItem(item);
						ToastUtils.showToastByCondition(hostActivity, insertStatus,
								hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax),
								hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));				
					}					
				}
				
				@Override
				public void onIntResult(int result) {
					// This path always shows the second message; the int value is not read.
					ToastUtils.showNoOpToast(hostActivity, 
							hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}, sharedUrl);
			
			// The options dialog closes right after the request is sent, without waiting for the
			// callback.
			DialogManager.dismissOptions();
		}
		
		
		/**
		 * Requests one page for channelId at the current loadOffset. Tracks with blank titles or
		 * ids already in seenIds are skipped; for example, a page with ids a, b, a on an empty
		 * list adds a and b. The offset grows by pageSize per page received, however many tracks
		 * were kept.
		 */
		private void fetchPage(String channelId) {					
			ApiManager.searchYoutube(hostActivity, 3, new ResponseCallback() {
				@Override
				public void onStringResult(String response) {
					ArrayList <TrackRecord> page = ResponseParser.parseVideoFeed(response);
					for (TrackRecord song : page) {
						if(!song.getSongTitle().trim().equals("")){
							if(!seenIds.containsKey(song.getSongId())){
								secondarySongs.add(song);
								seenIds.put(song.getSongId(), "");
							}
						}
					}
		    		loadOffset+=pageSize;
					showList(false);
					refreshSongList();
					secondaryAdapter.notifyDataSetChanged();
					loadMoreListView.onLoadMoreComplete();
				}
				
				@Override
				public void onIntResult(int result) {
					// On the int result loadOffset is left as it is, so the next load-more asks
					// for the same offset again.
					refreshSongList();
					loadMoreListView.onLoadMoreComplete();
				}
			}, channelId, loadOffset);
		}

		private void refreshSongList() {
			// A non-empty list is resorted into a new object by the stored sort, summarised and
			// shown, and the empty text is hidden.
			if (secondarySongs.size() > 0) {
				secondarySongs = sortYoutubeItems(secondarySongs, AppSettings.getInstance(hostActivity).getSortSong());
				updateYoutubeSummary(loadMoreListView, secondarySongs);
				emptyText.setVisibility(View.GONE);
				loadMoreListView.setVisibility(View.VISIBLE);
				// Only these types copy the list into YPGod.moreQueue and YPGod.moreQueueIds. Type 18 gets the copy
				// here but is not refreshed in onResume.
				if(libType == 15 
						|| libType == 16 
						|| libType == 17
						|| libType == 19
						|| libType == 18){
					YPGod.moreQueue.clear();
					for(TrackRecord item : secondarySongs){
						YPGod.moreQueue.add(item);
					}
					// moreQueueIds is a copy of seenIds, so ids added to seenIds later do not change it.
					YPGod.moreQueueIds = new HashMap<String, String>(seenIds);
				}
			} else {
				// With no tracks the empty text gets the no-results message and becomes the list's
				// empty view.
				loadMoreListView.setVisibility(View.VISIBLE);
				emptyText.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
				loadMoreListView.setEmptyView(emptyText);
			}
		}

		/**
		 * Each load-more request from the list starts a new LoadMoreTask.
		 */
		private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadMoreTask().execute();
			}
		};
		
		/**
		 * Waits AppConfig.loadMoreDelayMs on the background thread, then calls fetchPage, whose
		 * callback adds the page and ends the load-more state; onPostExecute redraws the adapter
		 * once more.
		 */
		private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
			@Override
			protected Void doInBackground(Void... params) {
				if (isCancelled()) {
					return null;
				}
				try {
					// short pause before requesting the next page
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {
				}
				fetchPage(libSelectedId);
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				secondaryAdapter.notifyDataSetChanged();				
				super.onPostExecute(v);
			}

			@Override
			protected void onCancelled() {
				loadMoreListView.onLoadMoreComplete();
			}
		}
	}
}
