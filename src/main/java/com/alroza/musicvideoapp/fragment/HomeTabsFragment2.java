/*
 * Hosts a tab strip bound to a ViewPager of chart pages, a player bar and a banner ad, and keeps
 * them in step with song-status broadcasts. onCreateView inflates and wires the views.
 * onViewCreated then does three things: on the first run only, it fetches the most-popular feed
 * and stores it as a playlist; it registers a receiver for song-status broadcasts; and it loads
 * the ad. The receiver lives from onViewCreated to onDestroyView, and the ad view is resumed,
 * paused and destroyed along with the fragment. Static flags shared by every instance are cleared
 * each time a view is created.
 */
package com.alroza.musicvideoapp.fragment;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.gui.ChartPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeTabsFragment2 extends
		MusicListFragment implements ServiceConnection {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ChartPagerAdapter pagerAdapter;

	private Drawable backgroundDrawable = null;
	private int tintColor = 0xff3f9fe0;

	private LinearLayout playerBar;
	private AdView adView;
	private RelativeLayout adContainer;

	/**
	 * Static, so it is shared by all instances and can be read from other classes; resetFlags
	 * clears it along with the four flags below on every view creation.
	 */
	public static boolean tabsInitialized = false;
	
	public static boolean feedLoaded = false;
	public static boolean adsLoaded = false;
	public static boolean scanStarted = false;
	public static boolean trackListLoaded = false;

	private PlaybackReceiver playbackReceiver;
	public static ArrayList<TrackRecord> recentSongs = new ArrayList<TrackRecord>();

	/**
	 * Shows the ad container only once an ad has actually arrived and collapses it on any load
	 * error, so a failed request leaves no empty banner space.
	 */
	AdListener adListener = new AdListener() {
	    @Override
	    public void onAdLoaded() {
	        adContainer.setVisibility(View.VISIBLE);
	    }
	    @Override
	    public void onAdFailedToLoad(int error) {
	    	adContainer.setVisibility(View.GONE);
	    }
	};
	
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// setHasOptionsMenu is what makes the host call onCreateOptionsMenu below, which installs
		// the search view.
		setHasOptionsMenu(true);
		setupActionBar();
		
		this.inflater = inflater;
		this.container = container;

		View rootView = inflater.inflate(R.layout.sdnm37ox8at7sjv1turtatflz31fpg6uxisxxpm6_, container, false);

		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.r13mti8z0t11x6o31jm6vjcfjk6ou314kgg4q6224);
		viewPager = (ViewPager) rootView.findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
		
		// The child fragment manager is used because the pager pages are fragments nested inside
		// this one; onDetach clears that manager again.
		pagerAdapter = new ChartPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Converts 4 dp to pixels for the current screen density, e.g. 8 px at a density of 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// The strip reads its tabs from the pager's adapter, so the adapter must be set first.
		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColorResource(R.color.color_tab_pager);
		
		playerBar = (LinearLayout) rootView.findViewById(R.id.v7fyqkc2ypf_dooozblfq74xq3_gd92s9jvbysdwz);
		adView = (AdView) rootView.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx);
		adContainer = (RelativeLayout) rootView.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh);
		
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
    public void onDetach() {
        super.onDetach();

        // The support Fragment keeps its child manager in a private field. Nulling that field by
        // reflection makes the fragment build a new manager the next time one is requested,
        // instead of reusing the one tied to the detached activity. If the field does not exist,
        // the lookup fails and detaching crashes with a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
	
	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Facebook's lifecycle helper is built here with the inherited session callback and is
		// given the saved state.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
		facebookHelper.onCreate(savedInstanceState);
		
		// The top-songs playlist is built only while this setting reads false. Setting it to true
		// right after the request starts keeps later view creations from fetching again, even if
		// this request fails.
		if (!AppSettings.getInstance(hostActivity).isFirstScanMusic()) {
			loadTopSongs();
			AppSettings.getInstance(hostActivity).setFirstScanMusic(true);
		}
		
		// Every song-status broadcast is routed to onSongBroadcast together with its value.
		playbackReceiver = new PlaybackReceiver(new DisplayAdsListener() {

            @Override
            public void onDisplayAds(String value) {
            	onSongBroadcast(value);
            }

        });
		
		if (hostActivity != null) {
			// If registering throws, the receiver is unregistered and registered once more; an
			// exception from that retry is not caught.
			try {
				hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
			} catch (Exception e) {
				hostActivity.unregisterReceiver(playbackReceiver);
				hostActivity.registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
			}
        }
		
		// Runs on every view creation, so the shared static flags start cleared even if an earlier
		// instance left them set.
		resetFlags();
		loadAd();
	}

	private void resetFlags() {
		tabsInitialized = false;
		
		feedLoaded = false;
		adsLoaded = false;
		scanStarted = false;
		trackListLoaded = false;
	}
	
	@Override
	public void onResume() {
		// adView is assigned only in onCreateView, so it is checked before use here, in onPause
		// and in onDestroy.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
		MusicPlayerService.updateFragmentControls(this);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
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
		// Undoes the registration made in onViewCreated, so the receiver is tied to the view's
		// lifetime rather than the fragment's.
		if (hostActivity != null) {
			if (playbackReceiver != null) {
				hostActivity.unregisterReceiver(playbackReceiver);	
			}
		}
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		SearchManager searchManager = (SearchManager) hostActivity.getSystemService(Context.SEARCH_SERVICE);

		// Create the SearchView
		searchView = new SearchView(hostActivity);
		searchView.setQueryHint(getString(R.string.l8sqp4cajho8_fqsspo5uklqnr4vrxdk7scheugxq));
		searchView.setOnQueryTextListener(searchQueryListener);
		searchView.setOnSuggestionListener(suggestionListener);

		// Get the text view inside search view
		int searchTextViewId = searchView.getContext().getResources().getIdentifier(
				hostActivity.getString(R.string.fqo_gqal7g5py1dv_9vltva80_i7u1s90tcxw0fg9), null, null);

		int searchImageId = searchView.getContext().getResources().getIdentifier(
				hostActivity.getString(R.string.h9qq67i_6o8xwk0zgqe5rc1qdzja3pzmbgz0qhxx_), null, null);

		// Change display in search text box
		TextView textView = (TextView) searchView.findViewById(searchTextViewId);
		textView.setTextColor(hostActivity.getResources().getColor(
				R.color.bg_white_light));
		textView.setHintTextColor(hostActivity.getResources().getColor(
				R.color.text_gray_light));

		// Change the icon image
		ImageView searchCloseIcon = (ImageView) searchView.findViewById(searchImageId);
		searchCloseIcon.setImageResource(R.drawable.jkrxxcyx9tryse272lnwla_cfbbdvd80hmu2bcxhd);

		// Assign this to menu
		MenuItem searchItem = menu.findItem(R.id.actionSearch);
		// The configured search view becomes the action view of the menu's search item, so that
		// item must already exist in the menu.
		searchItem.setActionView(searchView);
	}
	
	private void loadAd() {
		// With ads disabled, the ad view is hidden and no request is sent; with ads enabled, the
		// listener above decides whether the container shows.
		if (AdManager.getInstance(hostActivity).isAdsEnabled()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(adListener);
		} else {
			adView.setVisibility(View.GONE);
		}
	}
	
	private void onSongBroadcast(String value) {
		// Controls are refreshed on every broadcast; only the stop value also hides the player
		// bar, and a null value just refreshes.
		MusicPlayerService.updateFragmentControls(this);
		if (value != null) {
			if (value.equals("com.alroza.musicvideoapp.broadcast.DATA_SONG_STOP")) {
				playerBar.setVisibility(View.GONE);
				return;
			}
		}
	}
	
	/**
	 * Builds a playlist from the most-popular feed, stores it, and broadcasts a playlist update on
	 * both the success and the error path.
	 */
	private void loadTopSongs() {
		final int maxSongEachTime = AppConfig.maxConcurrentDownloads;

		// The current time in milliseconds serves as the playlist's identifier string.
		final Playlist uploadMix = new Playlist(String.valueOf(System.currentTimeMillis()), hostActivity.getString(R.string.vjagd01g37cak37hz6d5_t76v_k_12o164ku4t_8w), 
				  5, 0, 0, "");
		ApiManager.fetchMostPopular(hostActivity, 0, new ResponseCallback() {
			@Override
			public void onStringResult(String result) {
				ArrayList<TrackRecord> freeUploadedItems = ResponseParser.parseUploadedVideoFeed(result);

				// add data to playlist
				if (freeUploadedItems.size() > 0) {
					// At most four items are considered and the loop starts at index 1, so the
					// first item is always skipped. A 10-item feed gives items 1 to 3 (three
					// songs), a 2-item feed gives one song, and a 1-item feed gives none.
					int itemLimit = freeUploadedItems.size() < 4 ? freeUploadedItems.size() : 4;
                	int totalDuration = 0;

                	ArrayList<TrackRecord> queueList = new ArrayList<TrackRecord>();
					for (int i = 1; i < itemLimit; i++) {
						totalDuration = totalDuration + freeUploadedItems.get(i).getDuration();
						queueList.add(freeUploadedItems.get(i));
					}

					// Total duration is the sum of the queued items' durations and the song count
					// matches the queue size, e.g. durations 200, 180 and 240 give 620 over three
					// songs.
					uploadMix.setTotalDuration(totalDuration);	
					uploadMix.setSongCount(queueList.size());
					// a feed with a single item leaves the queue empty
					if (queueList.size() > 0) {
						uploadMix.setThumbnail(queueList.get(0).getLyrics());
					}
					
					// insert the playlist
					Database.getInstance(hostActivity).insertPlaylist(uploadMix);
                	// add items to database
					Database.getInstance(hostActivity).addRecordsToPlaylist(queueList, uploadMix);
				} else {
					// An empty feed still produces an empty playlist in the database.
					Database.getInstance(hostActivity).insertPlaylist(uploadMix);
				}

				sendPlaylistUpdateBroadcast();
            }

			@Override
            public void onIntResult(int result) { 
                // The error path also stores the empty playlist, so a failed fetch leaves the same
                // result as an empty feed.
                Database.getInstance(hostActivity).insertPlaylist(uploadMix);	
                sendPlaylistUpdateBroadcast();
            }
		});
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
	
}
