/*
 * Builds a library screen: the activity reads the launch extras into the action bar title, a
 * library name and a library type, then adds one ArtistPagerFragment to the content view unless
 * one was already restored. The fragment shows a tabbed pager built from that name and type, plus
 * a banner ad, and an options menu whose choices go through a MediaOptionsCallback to playback,
 * sharing, dialogs and database writes inherited from MusicListFragment. From onViewCreated until
 * onDestroy it listens for a song-playing broadcast to refresh player controls. On a first run it
 * seeds a favorites playlist from a fetched feed.
 */
package com.alroza.musicvideoapp.store;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.MediaOptionsCallback;
import com.alroza.musicvideoapp.config.ApiUrls;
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
import com.alroza.musicvideoapp.gui.SongsAlbumsPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AGod extends SongsActivity
{
	/**
	 * Holds the whole intent extras bundle after readExtras, or null when the launching intent
	 * carried none.
	 */
	protected Bundle extras = null;
	private String selectedLib = "";
	private String nationId = "";
	/**
	 * Stays 35 only when there are no extras; if extras exist but lack "type_lib", getInt returns
	 * 0 and replaces it.
	 */
	private int launchLibType = 35;
	
@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	// Must run before the fragment is built, because the fragment constructor takes selectedLib
	// and launchLibType as read from the extras.
	readExtras();

	FragmentManager fm = getSupportFragmentManager();
	// Looking for an existing fragment first stops a configuration change from stacking a second
	// pager over the one the FragmentManager restored.
	Fragment fragment = fm.findFragmentById(android.R.id.content);
	if (fragment == null)
	{
		// A restored fragment is rebuilt through the no-argument constructor and takes its libName
		// and libType from its saved state.
		fragment = new ArtistPagerFragment(selectedLib, launchLibType);
		fm.beginTransaction().add(android.R.id.content, fragment).commit();
	}
	
	AnalyticsTracker.getInstance(activity);
	AnalyticsTracker.trackScreen("Artist Screen");
}

private void readExtras()
{
	// Bundle.getString returns null for a missing key, so titleText, selectedLib and nationId can
	// end up null even though they start as empty strings.
	extras = activity.getIntent().getExtras();
	if (extras != null)
	{	
		titleText = extras.getString("value_name_lib");
		launchLibType = extras.getInt("type_lib");
		selectedLib = extras.getString("value_lib_selected");
		nationId = extras.getString("type_id_nation");
	}
	// The action bar is set up and titled even without extras, using whatever titleText already
	// held.
	setupActionBar();
	setActionBarTitle(titleText);
}
	
/**
 * Declared static so the framework can rebuild it without an enclosing activity instance.
 */
public static class ArtistPagerFragment extends MusicListFragment implements ServiceConnection
{
	private PlaybackReceiver songReceiver;
	private PagerSlidingTabStrip tabStrip;
	private RelativeLayout adContainer;
	private ViewPager viewPager;
	private SongsAlbumsPagerAdapter pagerAdapter;
	private Drawable background = null;
	private int tabColor = 0xff3f9fe0;
	private String libName = "";
	private int libType = 35;
	private AdView adView;
	
	/**
	 * The framework calls this when it re-creates the fragment; libName and libType then stay at
	 * their defaults until onCreate reads the saved state.
	 */
	public ArtistPagerFragment(){}

	public ArtistPagerFragment(String name, int type)
	{
		libName = name;
		libType = type;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A fragment rebuilt after rotation or process restore gets its library back from the
		// state saved below.
		if (savedInstanceState != null)
		{
			libName = savedInstanceState.getString("value_lib_selected");
			libType = savedInstanceState.getInt("type_lib");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Kept in inherited MusicListFragment fields for later use by the base class.
		this.inflater = inflater;
		this.container = container;
		View view = inflater.inflate(R.layout.sdnm37ox8at7sjv1turtatflz31fpg6uxisxxpm6_, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.r13mti8z0t11x6o31jm6vjcfjk6ou314kgg4q6224);
		viewPager = (ViewPager) view.findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
        // The child fragment manager makes this fragment own the page fragments, so they are
        // restored along with it.
        pagerAdapter = new SongsAlbumsPagerAdapter(getChildFragmentManager(), libName, libType);
        viewPager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0, with the
        // fraction dropped by the cast.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // PagerSlidingTabStrip reads the pager's adapter when bound, so the adapter must be set
        // first.
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.color_tab_pager);
        // loadAd in onResume uses adView and adContainer, so it depends on this method having run
        // first.
        adView = (AdView)view.findViewById(R.id.qg3svdglujdo656tofp65gl0b7_v912vxg88q40dx);
        adContainer = (RelativeLayout)view.findViewById(R.id.c87aj1bh79lxipd9jww1vahh_98hfsrnga2ulcizh);
        return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The same keys as the intent extras, read back in onCreate.
		outState.putString("value_lib_selected", libName);
		outState.putInt("type_lib", libType);
	}
	
	@Override
	public void onDetach()
	{
	    super.onDetach();
	    
	    try 
	    {
	        // Clears the support Fragment's private child-manager field after detach, so a later
	        // attach starts with a fresh manager. If the field is missing or access is refused,
	        // the error is rethrown unchecked.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } 
	    catch (NoSuchFieldException e) { throw new RuntimeException(e);} 
	    catch (IllegalAccessException e) {throw new RuntimeException(e);}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		// The flag is set right after the asynchronous seeding starts, so seeding runs only once
		// even if the fetch fails; the failure path still inserts an empty playlist.
		if (!AppSettings.getInstance(hostActivity).isFirstScanMusic())
		{
			seedFavoritesPlaylist();
			AppSettings.getInstance(hostActivity).setFirstScanMusic(true);
		}
		// Each song-playing broadcast re-syncs the player controls through refreshControls.
		songReceiver = new PlaybackReceiver(new DisplayAdsListener(){
			@Override
			public void onDisplayAds(String result) 
			{
				refreshControls(result);
			}
		});
    	if (hostActivity!=null)
    	{
    		try 
    		{
    	    	hostActivity.registerReceiver(
    	    			songReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
			} 
    		catch (Exception e) 
    		{
    			// If registering throws, the receiver is unregistered and registered once more; an
    			// exception from this second attempt is not caught.
    			hostActivity.unregisterReceiver(songReceiver);
    			hostActivity.registerReceiver(songReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
			}
    	}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Controls are re-synced on every resume, and a new ad request is made each time.
		MusicPlayerService.updateFragmentControls(this);
		loadAd();
	}
	
	@Override
	public void onPause()
	{
	    super.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		if (hostActivity!=null)
		{
			// Pairs with the registration in onViewCreated; it is skipped if there is no host or
			// no receiver.
			if (songReceiver!=null)
			{
				hostActivity.unregisterReceiver(songReceiver);
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		// Types 33 and 37 get no menu, so the more-options item and its actions never appear for
		// them.
		if (libType!=33&&libType!=37)
		{
			inflater.inflate(R.menu.menu_popup, menu);
			super.onCreateOptionsMenu(menu, inflater);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	            hostActivity.finish();
	            break;
	        case R.id.actionMoreMenu:
	        	DialogManager.showMediaOptions(hostActivity,libraryTitle, libType, moreMenuListener);
	        	break;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	    // Handled items return false rather than true.
	    return false;
	}
	
	private void loadAd()
	{
		if (AdManager.getInstance(hostActivity).isAdsEnabled())
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			// The listener is attached after loadAd; it shows or hides the whole container
			// depending on the load result.
			adView.loadAd(adRequest);
	    	adView.setAdListener(adListener);
	    	
		}
		else
		{
			// Only the AdView is hidden here; adContainer's visibility is left as it was.
			adView.setVisibility(View.GONE);
		}
	}
    
    AdListener adListener = new AdListener()
    {
        @Override
        public void onAdLoaded() 
        {
        	adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int error) 
        {
        	adContainer.setVisibility(View.GONE);
        }
    };
    
    /**
     * Passed to DialogManager.showMediaOptions; each handler works on libName and libType or on
     * the inherited selectedYoutubeItem.
     */
    private MediaOptionsCallback moreMenuListener = new MediaOptionsCallback()
    {
		@Override
		public void onAddToPlaylist() 
		{
			// sourceType is set before the playlist load starts, so the load sees this library's
			// type.
			sourceType = libType;
			startPlaylistLoad();
		}

		@Override
		public void onRenameFolder() 
		{
			
		}

		@Override
		public void onFollowArtist() 
		{
			if (libType!=33)
			{
				loadRemoteArtist(libName);
			}
		}

		@Override
		public void onDelete() 
		{
			showBooleanDialog(addToPlaylistCallback);
		}

		@Override
		public void onPlay() 
		{
			sourceType = libType;
			if (libType!=33)
			{
				sectionTitle = libraryTitle;
				// A non-empty song id replaces libName, and the new value persists for later
				// actions and the saved state: a library "A" becomes the song id.
				if (selectedYoutubeItem.getSongId().length()>0)
				{
					libName = selectedYoutubeItem.getSongId();
					sectionTitle = selectedYoutubeItem.getSongTitle();
				}
				playLibrarySongs(libName);
			}
		}

		@Override
		public void onFavorite() 
		{
			// A selected song opens the item dialog; with an empty id, the library itself is
			// offered for renaming.
			if (selectedYoutubeItem.getSongId().length()>0)
			{
				showYoutubeItemDialog(selectedYoutubeItem);
			}
			else
			{
				showFolderRenameDialog(libName);
			}
		}

		@Override
		public void onShare() 
		{
			// Uses the selected item's id even when it is empty.
			String watchUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());
			String infoText = getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g);
			showShareChooser(infoText, watchUrl);
			DialogManager.dismissOptions();
		}

		@Override
		public void onAddToQueue() 
		{
			
		}

		@Override
		public void onPlayNext() 
		{
			
		}

		@Override
		public void onGoToArtist() 
		{
			
		}

		@Override
		public void onRename() 
		{
			DialogManager.dismissOptions();
		}	
    };

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) 
	{
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {}
	
	private void refreshControls(String mediaId)
	{
		MusicPlayerService.updateFragmentControls(this);
	}
	
	private void seedFavoritesPlaylist()
	{
		// The id is the current time in milliseconds, so each seeding run creates a distinct
		// playlist.
		final Playlist youtubeFavorites = new Playlist(
				String.valueOf(System.currentTimeMillis()),
				hostActivity.getString(R.string.vjagd01g37cak37hz6d5_t76v_k_12o164ku4t_8w),
				5, 0, 0, "");
		
    	ApiManager.fetchMostPopular(hostActivity, 0, new ResponseCallback()
    	{
			@Override
			public void onStringResult(String result) 
			{
				ArrayList<TrackRecord> resultData;
				
				resultData = ResponseParser.parseUploadedVideoFeed(result);
				// At least two results are needed because index 0 is skipped. With 10 results,
				// numItems is 4 and items 1 to 3 are kept; with 3 results, items 1 and 2 are kept.
				if (resultData.size()>1)
				{
					int numItems = resultData.size()<4			//skips the first item, takes up to 3
							? resultData.size():4;
					ArrayList<TrackRecord> playlistItems = new ArrayList<TrackRecord>();
					int totalTime =0;
					for (int i = 1; i < numItems; i++)
					{
						totalTime +=resultData.get(i).getDuration();
						playlistItems.add( resultData.get(i) );
					}
					youtubeFavorites.setTotalDuration(totalTime);
					youtubeFavorites.setSongCount(playlistItems.size());
					// The cover path is whatever the first kept record returns from getLyrics.
					youtubeFavorites.setCoverPath(playlistItems.get(0).getLyrics());
					// The playlist row is inserted before its records are attached to it.
					Database.getInstance(hostActivity).insertPlaylist(youtubeFavorites);
					Database.getInstance(hostActivity).addRecordsToPlaylist(playlistItems, youtubeFavorites);
				}
				else
				{
					// With zero or one result, an empty playlist is still inserted.
					Database.getInstance(hostActivity).insertPlaylist(youtubeFavorites);
				}
				// Sent on every path so that playlist views can reload.
				sendPlaylistUpdateBroadcast();
			}

			@Override
			public void onIntResult(int result) 
			{
				// A failed fetch leaves an empty playlist, matching the short-result branch.
				Database.getInstance(hostActivity).insertPlaylist(youtubeFavorites);
				sendPlaylistUpdateBroadcast();
			}
		});
	}

    /**
     * Reached through the confirm dialog from onDelete. Only listType 2 inserts anything;
     * otherwise result stays -1 and the failure toast shows.
     */
    protected BooleanCallback addToPlaylistCallback = new BooleanCallback()
    {
		@Override
		public void onToggled(boolean checked) 
		{
			long result = -1;
			if (listType==2)
			{
				result = Database.getInstance(hostActivity).insertSong(selectedYoutubeItem.getSongId());
			}
			// Any returned value above -1 counts as success.
			if (result>-1)
			{
				ToastUtils.showCustomToastResource(
						hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				// The activity is finished before the dialogs are dismissed and the following
				// broadcast is sent.
				hostActivity.finish();
				DialogManager.dismissAlertDialog();
				sendFollowingUpdateBroadcast();
			}
			else
			{
				ToastUtils.showCustomToastResource(
						hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissOptions();
		}
    };

	protected void showBooleanDialog(BooleanCallback callback)
	{
		DialogManager.showCheckboxDialog(hostActivity, 
				getString(R.string.xqsghkyod4srk0_8tk7jqp7zhv5cljqduf1bxzrft),
				getString(R.string.xcvhyv8djgd64s5v2fmgpk_t3ott_pdqz11cvpu1e),
				callback);
	}
}
	
}
