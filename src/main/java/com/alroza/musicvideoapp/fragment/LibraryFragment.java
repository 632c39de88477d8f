/*
 * Shows the user's library as two lists: a plain song list and a load-more video list. A
 * background load task fills both whenever the view is created and again on every song-status
 * broadcast. The library type comes from the fragment arguments and, like the paging values, is
 * kept in public static fields; onViewCreated resets the paging before the lists are built. Option
 * actions store the selected item in the database under different kinds for favorites, the queue
 * and followed channels, and report the outcome with a toast. A banner ad loads after the lists
 * are set up.
 */
package com.alroza.musicvideoapp.fragment;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;

public class LibraryFragment extends
		MusicListFragment implements View.OnClickListener {

	private TextView emptyText;
	private ListView songListView;
	private LoadMoreListView videoListView;
	TextView libraryTitleView;
	TextView emptyView;
	LinearLayout libraryHeaderLayout;
	AdListener adListener;

	private ArrayList<TrackRecord> songItems;
	private ArrayList<TrackRecord> videoItems;

	private SongListAdapter songAdapter;
	private SongListAdapter videoAdapter;
	/**
	 * Public statics shared by all instances. resetPaging overwrites the offset, sort key and page
	 * size on every view creation, so the page size of 3 set here becomes 5 before the first load.
	 */
	public static String defaultSortKey = "0";
	public static String appTitle = "TopMusicTube";
	public static int libraryType = 0;
	public static int pageSize = 3;
	public static int pageOffset = 0;
	private LoadTask feedTask;
	public static String searchQuery = "";

	private PlaybackReceiver playbackReceiver;
	private ActionBar supportActionBar;
	private AdView adView;
	private LoadCallback feedCallback;
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnClickListener itemActionListener;
	private LoadMoreListView.OnLoadMoreListener loadMoreListener;
	private View.OnClickListener headerClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Falls back to 11 only when arguments exist but lack the key; with no arguments at
			// all, the previous static value stays.
			libraryType = args.getInt("typeLibSelected", 11);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The Facebook helper is created here, before any view exists, so that onActivityResult
		// and onResume can forward to it.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);

		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm, container, false);

		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

		libraryTitleView = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		libraryHeaderLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		// The listener fields are handed to the views as they stand at this moment; assigning a
		// field later does not reach the view.
		libraryHeaderLayout.setOnClickListener(headerClickListener);
		
		emptyView = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		songListView = (ListView) rootView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		songListView.setOnItemClickListener(itemClickListener);

		// Both lists share one item-click listener, but only the video list pages with load-more.
		videoListView = (LoadMoreListView) rootView.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		videoListView.setOnItemClickListener(itemClickListener);
		videoListView.setOnLoadMoreListener(loadMoreListener);

		adView = (AdView) rootView.findViewById(R.id.eoh093hfejpcma55v4zplwnoji9ivghbcdn2xgco5);
		
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paging is reset first so the load started in setUpLists sees offset 0, sort key "0" and
		// page size 5.
		resetPaging();
		
		setUpLists();
		loadAd();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are forwarded to the Facebook helper so that facebookDialogCallback
		// receives their outcome.
		facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}
	
	private void resetPaging() {
		// The action bar is fetched from the host Sherlock activity again on every view creation.
		fetchActionBar();
		
		pageOffset = 0;
		defaultSortKey = "0";
		pageSize = 5;
	}
	
	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}

	private void setUpLists() {
		
		// display the list
		songAdapter = new SongListAdapter(hostActivity, songItems, null, itemActionListener, libraryType);
		songListView.setAdapter(songAdapter);

		videoAdapter = new SongListAdapter(hostActivity, videoItems, null, itemActionListener, libraryType);
		videoListView.setAdapter(videoAdapter);
		
		// Loading starts before the receiver is registered, so the first fill does not depend on
		// any broadcast.
		loadItems();
		
		// Any song-status broadcast, whatever its value, reloads both lists.
		playbackReceiver = new PlaybackReceiver(new DisplayAdsListener() {

            @Override
            public void onDisplayAds(String value) {
            	Logger.debug("update queue");
            	loadItems();
            }

        });
		
		if (hostActivity != null) {
			// If registering throws, the code tries one unregister-and-register retry; if that
			// also fails, the user sees a toast instead of a crash.
			try {
				hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
			} catch (Exception e) {
				try {
					hostActivity.unregisterReceiver(playbackReceiver);
					hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
				} catch (Exception e1) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
        }
		
	}

	private void loadItems() {
		// A new task object is built for every load, and it reports through feedCallback.
		feedTask = new LoadTask(feedCallback);
		feedTask.execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The ad view is paused here and destroyed in onDestroy, and both calls are skipped when
		// it is null.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		facebookHelper.onResume();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	private void loadAd() {
		// get ads from server and display
		if (AdManager.getInstance(hostActivity).isAdsEnabled()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(adListener);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		// The receiver registered in onViewCreated goes with its view; a new view registers a new
		// one.
		if (hostActivity != null) {
			if (playbackReceiver != null) {
				hostActivity.unregisterReceiver(playbackReceiver);	
			}
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	
	@Override
	protected void addYoutubeItemToFavorites() {
		// Add to favorites
		if (selectedYoutubeItem != null) {
			// Kind 1 marks the stored track for favorites, while addYoutubeItemToLibrary uses kind
			// 3 for the queue.
			selectedYoutubeItem.setKind(1);

			// An id of -1 is treated as a failed insert and shows the other toast.
			long itemId = Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem);
			if (itemId != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
			}
		}
		// The options dialog closes even when no item was selected.
		DialogManager.dismissOptions();
	}

	@Override
	protected void addYoutubeItemToLibrary() {
		// Add to queue
		if (selectedYoutubeItem != null) {
			selectedYoutubeItem.setKind(3);

			long itemId = Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem);
			if (itemId != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
			}
		}
		DialogManager.dismissOptions();
	}

	@Override
	protected void followYoutubeChannel() {
		// Unlike the two methods above, this reads the selected item without a null check, so a
		// selection must exist.
		String playlistId = selectedYoutubeItem.getPlaylistId();
		String channelId = AppConfig.channelIdPrefix + playlistId;

		// When the playlist id is empty, the item's subtitle replaces the prefixed id as the
		// channel id.
		if (playlistId.equalsIgnoreCase("")) {
			channelId = selectedYoutubeItem.getSubtitle();
		} 

		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String result) {
				MediaItem channel = ResponseParser.parseChannelEntry(result);

				// A parsed channel with an empty id is dropped without a message; otherwise it is
				// stored as kind 0 and the toast is chosen from the returned id.
				if (!channel.getId().equalsIgnoreCase("")) {
					channel.setKind(0);
					long itemId = Database.getInstance(hostActivity).insertMediaItem(channel);
					ToastUtils.showToastByCondition(hostActivity, itemId, 
							hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), 
							hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}

			@Override
			public void onIntResult(int result) {
				// A failed lookup shows the second of the two messages used in the success branch.
				ToastUtils.showNoOpToast(hostActivity, hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
			}
		}, channelId);

		// The dialog is dismissed right away, before the asynchronous lookup answers.
		DialogManager.dismissOptions();
	}

	@Override
	protected void showTrackRemoveDialog(BooleanCallback callback) {
		// The caller's callback is passed to the dialog unchanged; this method only supplies the
		// dialog's two texts.
		DialogManager.showToggleDialog(hostActivity, 
                getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), 
                getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw),
                callback);
	}

}
