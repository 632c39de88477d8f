/*
 * Shows one library category, chosen by the integer libraryType, in one of two lists. Types 7, 12
 * and 14 are read from the Database through a LoadTask into items and shown in listView, with a
 * sort spinner and count header. Types 11 and 13 fetch pages through ApiManager into remoteItems,
 * drop duplicates through addedKeys, and show them in loadMoreListView. A row tap copies the
 * tapped list into YPGod.videoItems and opens YPGod. A row menu sets selectedIndex,
 * selectedYoutubeItem and menuType, which the dialog callbacks then act on. A broadcast receiver
 * registered in setupAdapters reruns the load.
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
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.YPGod;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class LibraryFragment7 extends MusicListFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Holds the database rows for types 7, 12 and 14. Each load and each sort assigns a new list
	 * here, so itemAdapter must be given it again with setItems after every replacement.
	 */
	private ArrayList<TrackRecord> items = new ArrayList<TrackRecord>();
	/**
	 * Only grows: each fetched page is appended and nothing here clears it. Its size becomes the
	 * offset of the next remote request.
	 */
	private ArrayList<TrackRecord> remoteItems = new ArrayList<TrackRecord>();
	/**
	 * These statics are shared by every instance of the fragment and keep their values between
	 * instances, so a new fragment's onCreate or resetListState overwrites them for all.
	 */
	public static String filterKey = "0";
	public static String playlistId = AppConfig.appDisplayName;
	/**
	 * Stays 14 until onCreate reads the argument. If arguments exist but lack the key, 11 is used.
	 */
	public static int libraryType = 14;
	public static int listMode = 3;
	public static int pageOffset = 0;
	public static String lastQuery = "";
	private SongListAdapter youtubeAdapter = null;
	private SongListAdapter itemAdapter = null;

	/**
	 * Set by itemMenuListener for each library type and read by confirmCallback, so the numbers
	 * must agree between the two.
	 */
	public int menuType = 3;

	// youtube api
	int youtubeCount = 0;
	int pageLimit = AppConfig.searchPageSize;
	boolean loadingFlag = false;
	private ActionBar supportActionBar;
	private DisplayAdsReceiver updateReceiver;
	private LoadTask loadTask;
	TextView headerLabel, countView;
	LinearLayout clearLayout;
	private TextView emptyView;
	private ListView listView;
	private LoadMoreListView loadMoreListView;
	
	/**
	 * Song ids already appended to remoteItems. Only the keys matter, since each value is an empty
	 * string. refreshLists copies the map into YPGod.moreQueueIds.
	 */
	private HashMap<String, String> addedKeys = new HashMap<String, String>();
	protected Bundle savedBundle = null;
	protected boolean firstLoad = true;
	private ArrayList<Playlist> playlists = new ArrayList<Playlist>();
	private VideoAdapter videoAdapter = null;
	Database database = null;

	/**
	 * Stores the type under "typeLibSelected", the key onCreate reads back.
	 */
	public static LibraryFragment7 newInstance(int type) {
		LibraryFragment7 fragment = new LibraryFragment7();
		Bundle args = new Bundle();
		args.putInt("typeLibSelected", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments the static libraryType keeps whatever an earlier instance left in
			// it.
			libraryType = bundle.getInt("typeLibSelected", 11);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    setUserVisibleHint(true);
	    // facebookHelper is created in onCreateView, so this call and the one in onActivityResult
	    // depend on the view having been created first.
	    facebookHelper.onSaveInstanceState(outState);
	    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The shared static playlistId is overwritten from a resource each time a view is created.
		playlistId = hostActivity.getString(R.string.rku6x7cnknep7deckxdkyvn6c3kauc0n8_6x2kerx);
		
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);
		this.inflater = inflater;
		
		View view = inflater.inflate(R.layout.z5o7fndyclf4me8w80dkxo6n5h7t7r_wtz7ct260e, container, false);

		emptyView = (TextView) view.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		emptyView.setText(hostActivity.getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
		headerLabel = (TextView) view.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearLayout = (LinearLayout) view.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearLayout.setOnClickListener(clearClickListener);
		
		countView = (TextView) view.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		listView = (ListView) view.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		listView.setOnItemClickListener(itemClickListener);
		listView.setFastScrollEnabled(true);
		listView.addHeaderView(listContainer);

		songCountText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		infoText.setText(hostActivity.getString(R.string.cm_7l5sb93ajrmhcxez3a37lhlo8l6nt9ygcngi8f));
		// The header and clearLayout share clearClickListener, so tapping either one asks to clear
		// the current category.
		headerLayout.setOnClickListener(clearClickListener);
		
		sortSpinner.setOnItemSelectedListener(this);
		// Restores the stored sort index. If the spinner reports this selection, onItemSelected
		// finds the stored value equal to the position and does nothing.
		sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortCachedSong());

		// load more
		loadMoreListView = (LoadMoreListView) view.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		loadMoreListView.setOnItemClickListener(itemClickListener);
		loadMoreListView.setFastScrollEnabled(true);
		loadMoreListView.setOnLoadMoreListener(loadMoreListener);

		return view;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// The static paging state is reset before setupAdapters starts the first load, because
		// onFinish reads listMode.
		resetListState();
		setupAdapters();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}

	/**
	 * These fields are static, so the reset also applies to any other live instance. listMode 5
	 * enables the last branch of onFinish, which handles types other than 7, 11, 12, 13 and 14.
	 */
	private void resetListState() {
		fetchActionBar();
		pageOffset = 0;
		filterKey = "0";
		listMode = 5;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Acts only when the position differs from the stored one. For example, with 0 stored and
		// the user picking 2, the setting becomes 2, items is resorted and the adapter is
		// refreshed.
		if (AppSettings.getInstance(hostActivity).getSortCachedSong() != position) {
			AppSettings.getInstance(hostActivity).setSortCachedSong(position);
			updateSortOrder(position);
			itemAdapter.setItems(items);
			itemAdapter.notifyDataSetChanged();
		}
	}

	private void updateSortOrder(int position) {
		// sortYoutubeItems returns a list that replaces items. The adapter still holds the old
		// reference until a caller passes the new one through setItems.
		items = sortYoutubeItems(items, position);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

	}

	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}

	/**
	 * Builds one adapter per backing list, starts the first load, and then registers a receiver
	 * whose every broadcast starts another load.
	 */
	private void setupAdapters() {

		itemAdapter = new SongListAdapter(hostActivity, items, null, itemMenuListener, libraryType);
		listView.setAdapter(itemAdapter);

		youtubeAdapter = new SongListAdapter(hostActivity, remoteItems, null, itemMenuListener, libraryType);
		loadMoreListView.setAdapter(youtubeAdapter);

		startLoad();
		updateReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {

			@Override
			public void onDisplayAds(String value) {
				Logger.log("update queue");
				startLoad();
			}
		});
		if (hostActivity != null) {
			try {
				// If registering throws, the receiver is unregistered and registered once more. A
				// second failure only shows a toast.
				hostActivity.registerReceiver(updateReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_HISTORY_YOUTUBE"));
			} catch (Exception e) {
				try {
					hostActivity.unregisterReceiver(updateReceiver);
					hostActivity.registerReceiver(updateReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_HISTORY_YOUTUBE"));
				} catch (Exception e2) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
	}

	private void startLoad() {
		// Each call builds a fresh LoadTask on the shared taskCallback and replaces the reference
		// held in loadTask.
		loadTask = new LoadTask(taskCallback);
		loadTask.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The receiver is registered in onViewCreated, so it is released with the view and no
		// reload is triggered while the view is gone.
		if (hostActivity != null && updateReceiver != null) {
			hostActivity.unregisterReceiver(updateReceiver);
		}
		super.onDestroyView();

	}

	// android click listeners

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	/**
	 * Load data.
	 */
	private LoadCallback taskCallback = new LoadCallback() {

		@Override
		public void onStart() {

		}

		@Override
		public void onLoad() {
			// Types 7, 12 and 14 map to favorite, saved and downloaded tracks. Any other type
			// leaves items as it was.
			switch (libraryType) {
				case 7:
					// create arraylist from db
					items = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getFavoriteTracks();
					break;
				case 12:
					items = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getSavedTracks();
					break;
				case 14:
					items = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getDownloadedTracks();
					break;
				default:
					break;
			}
		}

		@Override
		public void onFinish() {
			clearLayout.setVisibility(View.GONE);
			if (libraryType == 11 || libraryType == 13) {
				showList(false);
				// The request offset is the number of items already held. It is 0 on the first
				// load, and it would be 25 after a reload broadcast if 25 items were already
				// present.
				youtubeCount = remoteItems.size();
				emptyView.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyView.setVisibility(View.VISIBLE);
				if(libraryType == 11) fetchPlaylistItemsPage();
				else if(libraryType == 13) fetchVideos();
			}
			else if (libraryType == 7 || libraryType == 14 || libraryType == 12) {
				showList(false);
				if (items.size() > 0) {
					// Each database load returns a new unsorted list, so the stored sort is
					// applied again before the list reaches the adapter.
					updateSortOrder(AppSettings.getInstance(hostActivity).getSortCachedSong());
					updateYoutubeSummary(listView, items);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					clearLayout.setVisibility(View.GONE);
					// This is the title for type 7; types 14 and 12 replace it below.
					String titleText = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					if (libraryType == 14) {
						titleText = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					}
					else if (libraryType == 12) {
						titleText = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					}
					headerLabel.setText(titleText);
					countView.setText("("+FormatUtils.formatCount(items.size())+")");
					songCountText.setText( FormatUtils.formatCount(items.size()));
					itemAdapter.setItems(items);
					itemAdapter.notifyDataSetChanged();
				}
				else {
					emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					clearLayout.setVisibility(View.GONE);
				}
			}
			else if (libraryType != 0) {
				// Here items holds whatever was last loaded, because onLoad queries nothing for
				// these types. showList hides both lists for them unless the type is 6.
				if (listMode == 5) {
					showList(false);
					if (items.size() > 0) {
						updateYoutubeSummary(listView, items);
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						itemAdapter.setItems(items);
						itemAdapter.notifyDataSetChanged();
					}
					else {
						emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}

			}
		}
	};

	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// listView has listContainer added as a header view, so its positions are shifted by
			// one; decrementing maps the click back to an index into items, and a click on the
			// header itself opens nothing. loadMoreListView has no header.
			if (parent == listView)
				position--;
			if (position < 0)
				return;
			// The bundle gets the already adjusted position, and "type_playlist" carries the
			// current static listMode.
			Bundle bundle = createLibraryBundle(libraryType, playlistId, filterKey, position);
			bundle.putInt("type_playlist", listMode);
			// The shared player queue is rebuilt from the whole tapped list, in its current sort
			// order, so the index passed in the bundle lines up with the queue entry that gets
			// opened.
			YPGod.videoItems.clear();
			for (TrackRecord track : parent == listView ? items : remoteItems) {
				YPGod.videoItems.add(track);
			}
			// YPGod reads the rebuilt videoItems together with the bundle passed here.
			openScreen(hostActivity, YPGod.class, bundle);
		}
	};

	private View.OnClickListener itemMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The row tag is comma separated with the index in its second field. For example,
			// "x,4" selects row 4 of items for local types, or of remoteItems for 11 and 13.
			String[] tagParts = ((String) view.getTag()).split(",");
			selectedIndex = Integer.valueOf(tagParts[1]);
			// listType 2 is the only value confirmCallback acts on.
			listType = 2;

			// Types without a case keep the menuType and selectedYoutubeItem from the previous
			// selection.
			switch (libraryType) {
				case 2:
					menuType = 5;
					selectedYoutubeItem = items.get(selectedIndex);
					break;
				case 7:
					menuType = 0;
					selectedYoutubeItem = items.get(selectedIndex);
					break;
				case 12:
					menuType = 6;
					selectedYoutubeItem = items.get(selectedIndex);
					break;
				case 14:
					menuType = 1;
					selectedYoutubeItem = items.get(selectedIndex);
					break;
				case 11:
					menuType = 3;
					selectedYoutubeItem = remoteItems.get(selectedIndex);
					break;
				case 13:
					menuType = 3;
					selectedYoutubeItem = remoteItems.get(selectedIndex);
					break;
				default:
					break;
			}

			DialogManager.showOptionsDialogC(hostActivity, selectedYoutubeItem.getSongTitle(), menuType, itemMenuCallback);

		}
	};
	/**
	 * Maps each dialog action to an operation on selectedYoutubeItem. For example, onPlay runs
	 * followYoutubeChannel, and onAddToQueue stores the item with kind 3.
	 */
	private ItemMenuListener itemMenuCallback = new ItemMenuListener() {
		
		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
			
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
		public void onShare() {
			// The shared link is built only from the selected song id.
			String shareUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), shareUrl);
			DialogManager.dismissOptions();
			
		}
		
		@Override
		public void onDelete() {
			showTrackRemoveDialog(confirmCallback);
			
		}
		
		@Override
		public void onAddToQueue() {
			addYoutubeItemToLibrary();
			
		}
		
		@Override
		public void onFavorite() {
			addYoutubeItemToFavorites();
			
		}
	
	};
	
	/**
	 * result stays -1 unless a database branch runs, so any menuType outside 0, 1, 2 and 6 ends
	 * with the failure toast.
	 */
	protected BooleanCallback confirmCallback = new BooleanCallback() {
    	
    	@Override
		public void onToggled(boolean toggled) {
    		long result = -1;
    		if(listType == 2) {
    			if(menuType == 2) { //delete from playlist
    				// Removes the song from the playlist identified by the static filterKey.
    				result = Database.getInstance(hostActivity).deleteFromPlaylist(filterKey, selectedYoutubeItem.getSongId());
    				if (result > -1)
    					items.remove(selectedIndex);
    				itemAdapter.setItems(items);
    				itemAdapter.notifyDataSetChanged();
    			}
    			else if(menuType == 0 || menuType == 1 || menuType == 6) {
    				// Each menu type moves the track to a different category (0 to 1, 1 to 0, 6 to
    				// 3); the row is then dropped from the visible list unless the database call
    				// failed.
    				result = menuType == 0 ? Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 1) : 
    					menuType == 1 ? Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 0) : 
    						Database.getInstance(hostActivity).deleteTrack(selectedYoutubeItem.getSongId(), 3);
					if (result > -1)
						items.remove(selectedIndex);
					// The adapter is refreshed even when nothing was removed. Only countView is
					// updated here; songCountText and durationText keep their earlier values.
					itemAdapter.setItems(items);
					itemAdapter.notifyDataSetChanged();
					countView.setText("("+FormatUtils.formatCount(items.size())+")");
    			}
    			
    		}
    		
    		// On success the alert is dismissed as well. The options dialog is dismissed in both
    		// cases.
    		if(result > -1) {
    			ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
    			DialogManager.dismissAlertDialog();
    		}
    		else ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
    		DialogManager.dismissOptions();		
		}
    };
    
    private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Load the next page in the background to not hold the ui thread
			new LoadMoreTask().execute();
		}
	};
	
	/**
	 * Waits briefly and then requests the next page for types 11 and 13. Both fetch callbacks call
	 * onLoadMoreComplete on success and failure, and onCancelled does the same, so the footer
	 * always gets reset.
	 */
	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				try {
					// The short pause before requesting the next page comes from
					// AppConfig.loadMoreDelayMs.
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {
					// Ignore
				}
				if(libraryType == 11) {
					// The offset is recounted just before the request. With 20 items shown, the
					// next page starts at 20.
					youtubeCount = remoteItems.size();
					fetchPlaylistItemsPage();
				}
				else if(libraryType == 13) {
					youtubeCount = remoteItems.size();
					fetchVideos();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// We need notify the adapter that the data have been changed
			youtubeAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Notify the loading more operation has finished
			loadMoreListView.onLoadMoreComplete();
		}
	}
	
	/**
	 * Picks the title and message for the current type. For any other type, both are empty
	 * strings.
	 */
	private View.OnClickListener clearClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String titleText = "";
			String messageText = "";
			switch(libraryType) {
				case 7:
					titleText = getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					messageText = getString(R.string.yu_ft1uwtj3e4w00kytb70w9aykhygfulkjsdphg6);
					break;
				case 12:
					titleText = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					messageText = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
					break;
				case 14:
					titleText = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					messageText = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
					break;
				default:
					break;
			}
			
			DialogManager.showConfirm(hostActivity, titleText, messageText, true, clearConfirmListener);
			
		}
	};
	
	/**
	 * The chosen button is not checked. The kinds cleared here (7→1, 12→3, 14→0) match the kinds
	 * removed in confirmCallback and the kinds set by the add methods. Other types leave rowId at
	 * -1 and show the failure toast.
	 */
	private DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			long rowId = -1;
			switch(libraryType) {
				case 7:
					rowId = Database.getInstance(hostActivity).clearTracks(1);
					break;
				case 12:
					rowId = Database.getInstance(hostActivity).clearTracks(3);
					break;
				case 14:
					rowId = Database.getInstance(hostActivity).clearTracks(0);
					break;
			}
			if(rowId > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
				// Counters are reset to zero, and items is cleared in place, so the adapter
				// receives the same list object.
				countView.setText("("+FormatUtils.formatCount(0)+")");
				songCountText.setText(FormatUtils.formatCount(0));
				durationText.setText(FormatUtils.formatDuration(0));
				items.clear();
				itemAdapter.setItems(items);
				itemAdapter.notifyDataSetChanged();
				
			}
			else ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			
			
		}
	};
	
	/**
	 * selectedYoutubeItem is the same object held in items or remoteItems, so setKind also changes
	 * that list entry. insertTrack returning -1 means failure. The options dialog closes even when
	 * nothing was selected.
	 */
	@Override
	protected void addYoutubeItemToFavorites() {
		if (selectedYoutubeItem != null) {
			selectedYoutubeItem.setKind(1);
			if (Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
			}
			else ToastUtils.showCustomToastResource(hostActivity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
		}
		DialogManager.dismissOptions();
	}
	
	@Override
	protected void addYoutubeItemToLibrary() {
		if (selectedYoutubeItem != null) {
			// Kind 3 is the kind that clearing type 12 removes.
			selectedYoutubeItem.setKind(3);
			if (Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			}
			else ToastUtils.showCustomToastResource(hostActivity, R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
		}
		DialogManager.dismissOptions();
	}
	
	@Override
	protected void followYoutubeChannel() {
		// The channel id is the prefix plus the item's playlist id. When that id is empty, the
		// item's subtitle is used as is.
		String itemPlaylistId = selectedYoutubeItem.getPlaylistId();
		String channelId = AppConfig.channelIdPrefix + itemPlaylistId;
		if (itemPlaylistId.equalsIgnoreCase("")) {
			channelId = selectedYoutubeItem.getSubtitle();
		}
		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {

			@Override
			public void onStringResult(String result) {
				MediaItem channelEntry = ResponseParser.parseChannelEntry(result);
				// The entry is stored, with type 0, only when the parsed video id is not empty.
				// showToastByCondition then picks the message from rowId.
				if (!channelEntry.getVideoId().equalsIgnoreCase("")) {
					channelEntry.setType(0);
					long rowId = Database.getInstance(hostActivity).insertMediaItem(channelEntry);
					ToastUtils.showToastByCondition(hostActivity, rowId, hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax),
							hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
				
			}

			@Override
			public void onIntResult(int result) {
				ToastUtils.showNoOpToast(hostActivity, hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				
			}
		}, channelId);
		// The options dialog closes right after the request is issued, without waiting for the
		// response.
		DialogManager.dismissOptions();
	}
	
	@Override
	protected void showTrackRemoveDialog(BooleanCallback callback) {
		DialogManager.showToggleDialog(hostActivity, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), callback);
	}
	
	/**
	 * Requests a page starting at youtubeCount. It appends only items with a non-blank title and
	 * an id not yet in addedKeys. For example, if a page returns A and B and A came earlier, only
	 * B is added. Both outcomes call onLoadMoreComplete.
	 */
	private void fetchPlaylistItemsPage() {

			ApiManager.fetchMostPopular(hostActivity, youtubeCount, new ResponseCallback() {
						@Override
						public void onStringResult(String response) {
							ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
							ArrayList<TrackRecord> pageItems = ResponseParser.parseUploadedVideoFeed(response);
							for (TrackRecord item : pageItems) {
								if (!item.getSongTitle().trim().equals("") && !addedKeys.containsKey(item.getSongId())) {
									remoteItems.add(item);
									addedKeys.put(item.getSongId(), "");
								}
							}
							showList(false);
							refreshLists();
							youtubeAdapter.notifyDataSetChanged();
							loadMoreListView.onLoadMoreComplete();
						}
						
						@Override
						public void onIntResult(int result) {
							refreshLists();
							ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
							loadMoreListView.onLoadMoreComplete();
						}
					});
		
	}
	
	/**
	 * Handles the response the same way as fetchPlaylistItemsPage, with a different request, and
	 * shares addedKeys for deduplication.
	 */
	private void fetchVideos() {
		ApiManager.fetchMostPopularThisWeek(hostActivity, youtubeCount, new ResponseCallback() {
			@Override
			public void onStringResult(String response) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				ArrayList<TrackRecord> pageItems = ResponseParser.parseUploadedVideoFeed(response);
				for (TrackRecord item : pageItems) {
					if (!item.getSongTitle().trim().equals("") && !addedKeys.containsKey(item.getSongId())) {
						remoteItems.add(item);
						addedKeys.put(item.getSongId(), "");
					}
				}
				showList(false);
				refreshLists();
				youtubeAdapter.notifyDataSetChanged();
				loadMoreListView.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int result) {
				refreshLists();
				ToastUtils.showNoOpToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
				loadMoreListView.onLoadMoreComplete();

			}
		});
	}
	
	/**
	 * When remoteItems has entries for types 11 and 13, the player's moreQueue is rebuilt in the
	 * same order. When it is empty, emptyView becomes the list's empty view.
	 */
	private void refreshLists() {
		if (remoteItems.size() > 0) {
			emptyView.setVisibility(View.GONE);
			loadMoreListView.setVisibility(View.VISIBLE);
			
			if (libraryType == 11 || libraryType == 13) {
				YPGod.moreQueue.clear();
				YPGod.moreQueueIds.clear();
				for (TrackRecord channelItem : remoteItems) {
					YPGod.moreQueue.add(channelItem);
				}
				// A new map is built, so later additions to addedKeys reach YPGod only at the next
				// refresh.
				YPGod.moreQueueIds = new HashMap<String, String>(addedKeys);
			}
			songCountText.setText(FormatUtils.formatCount(remoteItems.size()));
		}
		else {
			loadMoreListView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
			loadMoreListView.setEmptyView(emptyView);
		}
	}
	

	/**
	 * Hides both lists and then shows the one for the current type. Type 6 also uses listView, and
	 * any other type leaves both hidden.
	 */
	private void showList(boolean createNew) {
		hideLists();
		if (libraryType == 11 || libraryType == 13) {
			loadMoreListView.setVisibility(View.VISIBLE);
		}
		else if (libraryType == 7 || libraryType == 14 || libraryType == 12 || libraryType == 6) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLists() {
		listView.setVisibility(View.GONE);
		loadMoreListView.setVisibility(View.GONE);
	}
}
