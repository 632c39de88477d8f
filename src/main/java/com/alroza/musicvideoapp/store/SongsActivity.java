/*
 * Shared base screen built on an ActionBarSherlock activity, handling search, per-result actions,
 * sharing, region picking and remote app settings. Tapping a search result's more button sets
 * currentItem and opens an options menu whose actionListener saves a channel, marks a favorite or
 * history record, opens comments, shares, or starts taskListener's playlist picker. In that
 * picker, songItemClickListener uses libraryType and listType to decide which songs go into the
 * chosen playlist. loadOtherApps parses a remote app list, copies the entry with code "a3" into
 * static AppConfig flags, may prompt for an update, then filters the list. A UiLifecycleHelper
 * receives this activity's create, resume, pause, destroy, result and save-state calls. The static
 * fields are shared across instances, so a value one screen writes (searchQuery, titleText,
 * otherApps, thisApp) is what the next screen reads.
 */
package com.alroza.musicvideoapp.store;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.widget.SearchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.plus.PlusShare;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.IndexedNameCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.AppChooserAdapter;
import com.alroza.musicvideoapp.gui.SearchResultDialog;
import com.alroza.musicvideoapp.gui.SleepTimerDialog;
import com.alroza.musicvideoapp.gui.SongListDialog;
import com.alroza.musicvideoapp.gui.SuggestionAdapter;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.AppInfo;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.SearchHistory;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.Logger;
import com.alroza.musicvideoapp.util.MemoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every static field below belongs to the class, not to an instance, so it survives across screens
 * of this type within the process and is overwritten by whichever instance writes last.
 */
public class SongsActivity extends SherlockFragmentActivity {
	/**
	 * Set in onCreate to the running class's simple name and used as the log tag by the static
	 * freeMemory, so it names the most recently created instance.
	 */
	protected static String activityName = "";
	/**
	 * Replaced wholesale by loadOtherApps and then narrowed by filterOtherApps. Positions in
	 * otherAppClickListener index into this list as it stands after filtering.
	 */
	public static ArrayList<AppInfo> otherApps = new ArrayList<AppInfo>();
	/**
	 * Stays an empty AppInfo until applyRemoteSettings finds the entry whose code is "a3". Prompts
	 * built from it before that point read the empty object.
	 */
	public static AppInfo thisApp = new AppInfo();
	public static int songIndex = 0;
	/**
	 * Written by searchSongs and openSearchResult and passed on as the "value_query_search" extra
	 * by openPlaylist and searchResultClickListener.
	 */
	public static String searchQuery = "";
	/**
	 * Holds either the tapped list index as text (songClickListener) or the raw search term
	 * (openSearchResult), depending on which path wrote it last.
	 */
	private static String selectedId = "0";
	/**
	 * Updated by setActionBarTitle and passed as the library name when songClickListener opens a
	 * playlist.
	 */
	public static String titleText = AppConfig.appDisplayName;
	/**
	 * songClickListener passes this as the library type and defaultPlaylistType as "type_playlist"
	 * to openPlaylist.
	 */
	private static int defaultLibType = 5;
	private static int defaultPlaylistType = 3;
	private static int unusedCounter = 0;
	/**
	 * Self reference used as the Context for dialogs, database and toasts; assigned in onCreate
	 * and restored in onResume if it was null.
	 */
	protected SongsActivity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * songClickListener indexes this with the Integer tag of the tapped view, so every such tag
	 * must be a valid position in it.
	 */
	protected ArrayList<Track> playlistSongs = new ArrayList<Track>();
	/**
	 * Written by songClickListener and moreClickListener; openPlaylist sends it as
	 * "order_song_playing".
	 */
	protected int selectedIndex = 0;
	protected Track selectedSong = new Track();
	/**
	 * The single song added to a playlist when listType is 0 or 5, and the song refreshPlaylist
	 * shows details for.
	 */
	protected Track playingSong = new Track();
	/**
	 * playlistItem, favoriteItem, artistItem and albumItem supply the ids that
	 * songItemClickListener queries for listType 2 or 6, 1, 3 and 4 respectively.
	 */
	protected Playlist playlistItem = new Playlist();
	protected AlbumSummary favoriteItem = new AlbumSummary();
	protected AlbumSummary artistItem = new AlbumSummary();
	protected Genre albumItem = new Genre();
	/**
	 * Chooses the song source in songItemClickListener: 0 and 5 add playingSong, 1 to 4 query by
	 * album, playlist, artist or genre, and 6 takes a playlist's videos; 2 and 6 also broadcast a
	 * playlist update.
	 */
	protected int listType = 0;
	protected int lastListType = 0;
	/**
	 * The single record added to a playlist when libraryType is 1 or 2 and listType is not 6.
	 */
	protected TrackRecord historyItem = new TrackRecord();
	/**
	 * Filled by taskListener.onLoad and indexed by position in songItemClickListener, so picker
	 * rows must map one to one onto this list.
	 */
	protected ArrayList<Playlist> itemsList = new ArrayList<Playlist>();
	protected Bundle savedState = null;
	/**
	 * Values 1 and 2 make songItemClickListener add TrackRecord items and any other value adds
	 * Track items; it also chooses which playlists getPlaylists returns. moreClickListener sets it
	 * to 2.
	 */
	protected int libraryType = 0;
	protected boolean firstLoad = true;
	/**
	 * Replaced with a new task on each start; the old reference is simply dropped.
	 */
	protected LoadTask loadTask;
	/**
	 * The same list object is handed to the search dialog and read by moreClickListener and
	 * searchResultClickListener, which is why searchSongs clears it in place rather than replacing
	 * it.
	 */
	protected ArrayList<TrackRecord> searchResults = new ArrayList<TrackRecord>();
	protected AppSettings userSettings;
	protected TextView titleView;
	protected View customTitleView;
	protected SearchView searchView;
	/**
	 * Rebuilt with a fresh cursor on each loadSuggestions call.
	 */
	protected SuggestionAdapter suggestionAdapter;
	/**
	 * searchDialog and commentsDialog are kept so the previous one can be dismissed before a new
	 * one is shown, keeping at most one of each open.
	 */
	protected SearchResultDialog searchDialog;
	protected SongListDialog commentsDialog;
	/**
	 * The search result the options menu acts on, set by moreClickListener; it is the same object
	 * as the entry in searchResults, so changes to it show in that list too.
	 */
	protected TrackRecord currentItem;
	public static ActionBar actionBar;
	private boolean sharePending = false;
	private UiLifecycleHelper facebookHelper;
	private SleepTimerDialog sleepTimerDialog = null;
	/**
	 * While this is NONE, a cancelled or failed Facebook authorization shows no dialog;
	 * applyPendingShare and the error branch both reset it to NONE.
	 */
	private ShareType pendingShare = ShareType.NONE;
	public static boolean loadingFinished = false;
	public static boolean sharingEnabled = false;
	
	/**
	 * Handed to the UiLifecycleHelper in onCreate so each Session state change reaches
	 * onFacebookSessionStateChange.
	 */
	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onFacebookSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Passed with every activity result to facebookHelper, which reports a tracked share dialog's
	 * outcome here; both outcomes are only logged.
	 */
	private FacebookDialog.Callback shareCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
			Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			Log.d("HelloFacebook", "Success!");
		}
	};
	
	/**
	 * The exception test runs first, so a cancellation or authorization error with a share pending
	 * shows an alert even if the state is a token update; a token update without such an error
	 * consumes the pending share, and other states do nothing.
	 */
	private void onFacebookSessionStateChange(Session session,
			SessionState state, Exception exception) {
		if (pendingShare != ShareType.NONE &&
				(exception instanceof FacebookOperationCanceledException ||
						exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp)
			.setMessage(R.string.eel8a57_3abczu2550fr_rp74fqk3hl9zdh4l9nob)
			.setPositiveButton(R.string.dg0jih_7nfd1c0hq01tnx9p7npnr6b8mg6ivs0qay, null)
			.show();
			// Cleared so a later token update does not act on the share the user just abandoned.
			pendingShare = ShareType.NONE;
		} else 	if (state == SessionState.OPENED_TOKEN_UPDATED) {
			applyPendingShare();
		}
	}
	
	private enum ShareType {
		NONE,
		POST_PHOTO,
		POST_STATUS_UPDATE
	}	

	/**
	 * facebookHelper is created here and used by every later lifecycle method, so those methods
	 * rely on onCreate having run first.
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		// Locks the screen to portrait for this activity and everything built on it.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.activity = this;
		this.userSettings = AppSettings.getInstance(activity);
		activityName = activity.getClass().getSimpleName();
		
		// Keeps the soft keyboard hidden when the window first gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		GodInitializer.initialize();
				
		// The helper must get onCreate with the same saved state so it can restore an in-progress
		// session or pending dialog call.
		facebookHelper = new UiLifecycleHelper(this, sessionCallback);
		facebookHelper.onCreate(savedInstance);
	}
	
	/**
	 * titleView is assigned only here, so setActionBarTitle needs this method to have run first.
	 */
	protected void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		customTitleView = LayoutInflater.from(this)
				.inflate(R.layout.v3abr0ohbyfq4xwep9vuiu8xbt6iu123dttwrfnn5, null);
		titleView = (TextView) customTitleView.findViewById(R.id.q41fj6s7dmow9p930b71prdi03f5b3qanf8ghk6k5);
		// The built-in title is hidden at the line above, so the current title is copied into the
		// custom view to stay visible.
		titleView.setText(actionBar.getTitle());
		titleView.setSelected(true);
		actionBar.setCustomView(customTitleView);
		actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_tab_pager)));
	}
	
	/**
	 * Also stores the title in the static titleText, which songClickListener later passes as the
	 * library name.
	 */
	protected void setActionBarTitle(String title) {
		SongsActivity.titleText = title;
		titleView.setText(title);
	}

	@Override
	protected void onResume() {
		// Restores the self reference in case it was lost, before any resume work touches it.
		if (activity == null)
			activity = this;
		super.onResume();
		facebookHelper.onResume();
	}
	
	@Override
	protected void onPause() {
		// Runs the cache clearing and collection requests every time the screen leaves the
		// foreground, before the framework pause.
		freeMemory();
		super.onPause();
		facebookHelper.onPause();
	}

	/*
		***************************************************** Search History *****************************************************
				Function	 :	insertSearchHistory, loadSuggestions
		****************************************************************************************************************************
	*/
	
	public long insertSearchHistory(String term) {
		SearchHistory item = new SearchHistory(term, 
				String.valueOf(System.currentTimeMillis()), 0);
		return Database.getInstance(this.activity).insertSearchHistory(item);		
	}
	
	/**
	 * Builds a two-column cursor from the matching history, using the list position as the row id;
	 * for history "rock" and "rose" the rows are ("0","rock") and ("1","rose"). searchView must
	 * already be set, and the cast assumes the database returns an ArrayList.
	 */
	public void loadSuggestions(String partialTerm) {
		ArrayList<SearchHistory> searchList = (ArrayList<SearchHistory>) 
				Database.getInstance(this.activity).getSearchHistory(partialTerm);
		MatrixCursor cursor = new MatrixCursor(SuggestionAdapter.COLUMNS);
		
		for (int i=0; i < searchList.size(); i++)
			cursor.addRow(new String[] {String.valueOf(i), searchList.get(i).getKeyword()});
		
		suggestionAdapter = new SuggestionAdapter(getSupportActionBar().getThemedContext(), cursor);
		searchView.setSuggestionsAdapter(suggestionAdapter);
	}
	
	/**
	 * Packs the four extras the launched screens read; for example openSearchResult("jazz") gives
	 * type_lib 37, name and id "jazz" and order 0. The libraryType parameter hides the field of
	 * the same name.
	 */
	protected Bundle buildArgs(int libraryType, String nameLib, String idLib, int posSong) {
		Bundle bundle = new Bundle();
		bundle.putInt("type_lib", libraryType);			
		bundle.putString("value_lib_selected", idLib);
		bundle.putString("value_name_lib", nameLib);
		bundle.putInt("order_song_playing", posSong);
		return bundle;
	}

	// Loads the playlists of the current library type and shows the picker
	protected LoadCallback taskListener = new LoadCallback() {

		@Override
		public void onStart() {
			DialogManager.showLoading(activity);
		}

		@Override
		public void onLoad() {
			itemsList = (ArrayList<Playlist>) Database.getInstance(activity)
					.getPlaylists(libraryType);
		}

		@Override
		public void onFinish() {
			// Tapping an existing playlist goes to songItemClickListener; entering a new name goes
			// to saveNewItem with the chosen type index, which reloads this picker.
			DialogManager.showPlaylistPicker(activity, itemsList,
					songItemClickListener, new IndexedNameCallback() {
						
						@Override
						public void onEntry(String name, int index) {
							saveNewItem(name, index);
							
						}
					}, libraryType, "");
			// The loading dialog and the options menu are closed only once the picker is on
			// screen.
			DialogManager.dismissLoading();
			DialogManager.dismissOptions();
		}
	};

	/*
		***********************************************************************************************************************
			Function 	 :	load playlists in the background. 
								
		***********************************************************************************************************************
	*/
	
	protected void startLoading() {
		loadTask = new LoadTask(taskListener);
		loadTask.execute();
	}

	/**
	 * Sends the current selectedIndex, the playlist type and the current searchQuery to YPGod,
	 * closing the options menu first. The libraryType parameter, not the field, goes into the
	 * extras.
	 */
	protected void openPlaylist(int libraryType, String nameLib, String idLib,
			int typePlaylist) {
		DialogManager.dismissOptions();

		Bundle bundle = buildArgs(libraryType, nameLib, idLib, selectedIndex);
		bundle.putInt("type_playlist", typePlaylist);
		bundle.putString("value_query_search", searchQuery);
		this.launchActivityWithExtras(activity, YPGod.class,
				bundle);
		
	}

	/**
	 * Closes the options menu and shows details of playingSong.
	 */
	protected void refreshPlaylist() {
		DialogManager.dismissOptions();
		DialogManager.showSongInfo(activity, playingSong);
	}

	/*
		***********************************************************************************************************************
		Function 	 : 	save new item into database. 
								
		***********************************************************************************************************************
	*/
	
	protected void saveNewItem(String name, int typeIndex) {
		Playlist userPlaylist = new Playlist();
		userPlaylist.setId(String.valueOf(System.currentTimeMillis()));
		userPlaylist.setName(name);
		if (typeIndex == 0)
			userPlaylist.setType(3);
		else if (typeIndex == 1)
			userPlaylist.setType(4);

		else
			userPlaylist.setType(5);

		long itemId = Database.getInstance(activity).insertPlaylist(userPlaylist);

		// Only a successful insert reloads the picker, so the new playlist appears in it at once.
		if (itemId > -1) {
			loadTask = new LoadTask(taskListener);
			loadTask.execute();
		}

		// The insert result decides which of the two messages the toast shows.
		ToastUtils.showToastByCondition(
				activity,
				itemId,
				getString(R.string.iatyeax8_zsqm8pmhbfuo00_hzja7okm72cwwhee8),
				getString(R.string.udg8z31e8laixau9angkvx_ndxcwug740m1p970tw));
		DialogManager.dismissEditDialog();
	}

	/*
		***********************************************************************************************************************
		Function 	 :	load country list. 
								
		***********************************************************************************************************************
	*/
	
	protected ArrayList<CountryInfo> regionList = new ArrayList<CountryInfo>();

	/**
	 * The three resource arrays are parallel and must be the same length; if not, regionList is
	 * returned as it was. Otherwise it is refilled in place, with only entries whose code equals
	 * the stored country's code marked selected.
	 */
	protected ArrayList<CountryInfo> loadRegions() {
		String[] countryName = getResources().getStringArray(R.array.region_name);
		String[] countryCode = getResources().getStringArray(R.array.region_code);
		String[] countryFlag = getResources().getStringArray(R.array.region_flag);
		if ((countryName.length == countryCode.length)
				&& (countryFlag.length == countryCode.length)) {
			regionList.clear();
			String codeOfCurrentCountry = AppSettings.getInstance(activity)
					.getCountryYoutubeSupport().getCode();
			for (int i = 0; i < countryName.length; i++) {
				CountryInfo countryInfo = new CountryInfo();
				countryInfo.setName(countryName[i]);
				countryInfo.setCode(countryCode[i]);
				countryInfo.setFlag(countryFlag[i]);
				if (countryCode[i].equals(codeOfCurrentCountry)) {
					countryInfo.setSelected(true);
				}

				else{
					countryInfo.setSelected(false);
				}
				regionList.add(countryInfo);
			}
		}
		return regionList;
	}

	/**
	 * Same as loadRegions but uses the YouTube-specific arrays and stored country, and returns a
	 * new list each time; a length mismatch returns an empty list.
	 */
	protected ArrayList<CountryInfo> loadYoutubeRegions() {
		ArrayList<CountryInfo> listCountryRegion = new ArrayList<CountryInfo>();
		String[] countryName = getResources().getStringArray(
				R.array.region_name_youtube_support);
		String[] countryCode = getResources().getStringArray(
				R.array.region_code_youtube_support);
		String[] countryFlag = getResources().getStringArray(
				R.array.region_flag_youtube_support);

		if ((countryName.length == countryCode.length)
				&& (countryFlag.length == countryCode.length)) {
			listCountryRegion.clear();
			String codeOfCurrentCountry = AppSettings.getInstance(activity)
					.getYoutubeSupportCountry().getCode();
			for (int i = 0; i < countryName.length; i++) {
				CountryInfo country = new CountryInfo();
				country.setName(countryName[i]);
				country.setCode(countryCode[i]);
				country.setFlag(countryFlag[i]);
				if (countryCode[i].equals(codeOfCurrentCountry)) {
					country.setSelected(true);
				}

				else
					country.setSelected(false);
				listCountryRegion.add(country);
			}
		}
		return listCountryRegion;

	}
	/**
	 * regionClickListener indexes regionList by the tapped row's tag, so the list must stay as
	 * built here until a row is tapped.
	 */
	private void showRegionPicker(OnClickListener listener) {
		regionList = loadRegions();
		DialogManager.showItemList(activity, getString(R.string.m911swt6q5i9sgy_jf_41p0xxyxqoxopw4s5pphzm),
				regionList, listener);
	}

	/**
	 * Resets every region so exactly one can be marked after a pick.
	 */
	protected void clearRegionSelection() {
		for (CountryInfo region : regionList)
			region.setSelected(false);
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	show share dialog and post with facebook dialog. 
								
		***********************************************************************************************************************
	*/
	
	protected void shareContent(String message, String url) {
		showShareChooser(message, url);
	}

	/**
	 * message is used only as the dialog title. The dialog lists every app that handles plain-text
	 * sends, and the chosen app decides the path: a Facebook share dialog with the link, a Google+
	 * share intent, or a direct send with a subject and the URL as text.
	 */
	protected void showShareChooser(final String message, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(message);

		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		PackageManager pm = this.activity.getPackageManager();
		final List<ResolveInfo> shareApps = pm.queryIntentActivities(sendIntent, 0);

		final AppChooserAdapter chooserAdapter = new AppChooserAdapter(this.activity,
  				R.layout.n2u9hd2uxbx7m5ee864tb4tcizagmh9o2_dgk9508,
				shareApps.toArray());

		builder.setAdapter(chooserAdapter, new DialogInterface.OnClickListener() {

  				@Override
				public void onClick(DialogInterface dialog, int which) {
					ResolveInfo info = (ResolveInfo) chooserAdapter.getItem(which);
					// A substring test, so any package whose name contains "facebook" takes this
					// branch.
					if (info.activityInfo.packageName.contains("facebook")) {
						shareToFacebook(url);
					} else if (info.activityInfo.packageName
							.contains("com.google.android.apps.plus")) {
						Uri uri = Uri
								.parse(url);
						Intent shareIntent = new PlusShare.Builder(
  								SongsActivity.this.activity)
								.setType("text/plain")
								.setText(
										"Share by #"
	  									+ SongsActivity.this.activity
												.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1)
												+ " \n")
								.setContentUrl(uri).getIntent();

						// Request code 0; the result comes back through onActivityResult and is
						// passed to facebookHelper like any other.
						startActivityForResult(shareIntent, 0);

					} else {
						Intent intent = new Intent(
								android.content.Intent.ACTION_SEND);
						// Setting the class makes the intent go straight to the app picked in the
						// list instead of asking again.
						intent.setClassName(info.activityInfo.packageName,
								info.activityInfo.name);
						intent.setType("text/plain");
						intent.putExtra(
								Intent.EXTRA_SUBJECT,
								getString(
										R.string.f3ysqzyhuw5mtcm8meorvc4u16gqfvx8huxfam0q3,
  										SongsActivity.this
												.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1)));
						intent.putExtra(Intent.EXTRA_TEXT, url);
						startActivity(intent);
					}

				}
			});
		builder.create().show();
	}

	/**
	 * The pending call returned by present is tracked by the helper so onActivityResult can
	 * deliver its outcome to shareCallback.
	 */
	private void shareToFacebook(String link) {
		FacebookDialog shareDialog = buildFacebookShare(link).build();
		facebookHelper.trackPendingDialogCall(shareDialog.present());
	}

	private FacebookDialog.ShareDialogBuilder buildFacebookShare(String link) {
		return new FacebookDialog.ShareDialogBuilder(
  				this.activity).setLink(link);
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	called from onFacebookSessionStateChange. 
								
		***********************************************************************************************************************
	*/
	
	private void applyPendingShare() {
		// The pending value is read and cleared before the switch, so each pending share is
		// handled at most once.
		ShareType shareType = pendingShare;
		pendingShare = ShareType.NONE;
		switch (shareType) {
		case POST_PHOTO:
			break;
		case POST_STATUS_UPDATE:
			break;
		}
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	show progress dialog. 
								
		***********************************************************************************************************************
	*/
	
	protected void showSleepTimer() {
		// Dismisses any earlier timer dialog so only one is shown.
		if (sleepTimerDialog != null)
			sleepTimerDialog.dismiss();
		sleepTimerDialog = new SleepTimerDialog(activity);
		sleepTimerDialog.show();
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	show region picker. 
								
		***********************************************************************************************************************
	*/
	
	protected void openRegionPicker(OnClickListener listener) {
		showRegionPicker(listener);
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	show search result
								
		***********************************************************************************************************************
	*/
	
	public void searchSongs(String term) {
		searchQuery = term;
		searchResults.clear();

		showSearchDialog(term, searchResults, null, searchResultClickListener);
		insertSearchHistory(term);
	}

	/**
	 * Records the term, then opens AGod with library type 37 and the term as both name and id.
	 */
	public void openSearchResult(String term) {
		searchQuery = term;
		insertSearchHistory(term);
		selectedId = term;

		Bundle args = buildArgs(37, selectedId, selectedId, 0);

		launchActivityWithExtras(activity, AGod.class, args);
	}

	private void showSearchDialog(String term,
                                ArrayList<TrackRecord> searchResults,
                                OnClickListener listener,
                                OnItemClickListener clickListener) {
		// Keeps only one search dialog open. moreClickListener reads searchResults, the same list
		// given here.
		if (searchDialog != null)
			searchDialog.dismiss();
		searchDialog = new SearchResultDialog(activity, term, searchResults,
				clickListener, moreClickListener);
		searchDialog.show();
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	save the channel of the current item, mark it as favorite or history. 
								
		***********************************************************************************************************************
	*/
	
	protected void saveCurrentChannel() {
		String channelId = currentItem.getChannelId();
		String urlProfile = AppConfig.channelIdPrefix + channelId;
		String targetId = (channelId.equalsIgnoreCase("")) ? currentItem.getChannelUrl()
				: urlProfile;
		ApiManager.fetchYoutubeUser(activity, new ResponseCallback() {

  			@Override
			public void onStringResult(String content) {
				MediaItem entity = ResponseParser.parseChannelEntry(content);
				// An entry with an empty id is ignored without a toast; any other entry is saved
				// with type 0.
				if (!entity.getId().equalsIgnoreCase("")) {
					entity.setType(0);
					long id = Database.getInstance(activity).insertMediaItem(entity);
					ToastUtils.showToastByCondition(
							activity,
							id,
							activity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax),
							activity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}

  			@Override
			public void onIntResult(int value) {
				ToastUtils
						.showNoOpToast(
								activity,
								activity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));

			}

		}, targetId);
		DialogManager.dismissOptions();
	}

	/**
	 * Kind 1 is written onto the shared search result before inserting; success also broadcasts a
	 * favorite update. The options menu closes whatever the outcome.
	 */
	protected void markCurrentFavorite() {
		if (currentItem != null) {
			currentItem.setKind(1);
			if (Database.getInstance(activity).insertTrack(currentItem) != -1) {
				ToastUtils
						.showCustomToastResource(activity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
				sendFavoriteUpdate();
			} else
				ToastUtils
						.showCustomToastResource(activity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
		}
		DialogManager.dismissOptions();
	}

	/**
	 * Like markCurrentFavorite but with kind 3 and no broadcast after a successful insert.
	 */
	private void markCurrentHistory() {
		if (currentItem != null) {
			currentItem.setKind(3);
			if (Database.getInstance(activity).insertTrack(currentItem) != -1)
				ToastUtils
						.showCustomToastResource(activity, R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			else
				ToastUtils
						.showCustomToastResource(activity, R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
		}
		DialogManager.dismissOptions();
	}

	/**
	 * A null item or one with an empty title shows a message and leaves the options menu open.
	 */
	private void openComments(TrackRecord item) {
		if (item == null || "".equals(item.getTitle())) {
			ToastUtils
					.showCustomToastResource(activity, R.string.z3xrmvi3sltv677821i651os_x8mjh67kjftyrcp5);
		} else {
			showCommentsDialog(item);
			DialogManager.dismissOptions();
		}
	}

	private void showCommentsDialog(TrackRecord item) {
		if (commentsDialog != null)
			commentsDialog.dismiss();
		commentsDialog = new SongListDialog(activity, item);
		commentsDialog.show();
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	feedback using email address. 
								
		***********************************************************************************************************************
	*/
	
	protected void sendFeedbackEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.s_bh0r46bb5q_2fpnj4vjdmook54g7nnkzx2ok6o0) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.w7wkakn2ggsb7jo149853ephv7zo7kwdmtcwb2vwi));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail"));
		} catch (ActivityNotFoundException ex) {
			ToastUtils.showCustomToastResource(activity, R.string.un0an4o1ap41c5z1uz5o3gyeswc7h31vmgv8nudq_);
		}
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	open market only if available. 
								
		***********************************************************************************************************************
	*/
	
	protected void openMarketPage() {
		// The package id comes from a string resource; without a store app able to open market
		// links, a toast is shown instead.
		Uri appLink = Uri.parse("market://details?id=" + getString(R.string.kc5fxcm_9kggpne8oepv04aao42x_ih4fm98q4ycy));
		Intent intent = new Intent(Intent.ACTION_VIEW, appLink);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			ToastUtils.showCustomToastResource(activity, R.string.b0zy8xssw05c9f1xd_6ov29ohnrwuqx35slt51ead);
		}
	}

	protected void openMarketApp(String appLink) {
		Uri appUri = Uri.parse("market://details?id=" + appLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			ToastUtils.showCustomToastResource(activity, R.string.b0zy8xssw05c9f1xd_6ov29ohnrwuqx35slt51ead);
		}
	}

	/**
	 * The order matters: applyRemoteSettings must find thisApp before showUpdatePrompt reads it,
	 * and filterOtherApps runs last because it needs thisApp's group and code and the filter mode
	 * just set, and it removes entries from otherApps.
	 */
	protected void loadOtherApps() {
		otherApps = ResponseParser.parseOtherApps(AppSettings.getInstance(activity).getQueryServer());
		applyRemoteSettings();
		showUpdatePrompt();
		filterOtherApps();
	}

	/**
	 * Only the first entry with code "a3" is used because of the break; with no such entry,
	 * thisApp and every AppConfig value stay as they were. Each flag is true only when its value
	 * is exactly 1.
	 */
	protected void applyRemoteSettings() {
		if (otherApps.size() > 0) {
			for(int i = 0; i < otherApps.size(); i++) {
				if (otherApps.get(i).getCode().equalsIgnoreCase("a3")) {
					thisApp = otherApps.get(i);

					//load all settings for current app song
					if (thisApp.getNotificationsFlag() == 1)
						AppConfig.notificationsEnabled = true;
					else
						AppConfig.notificationsEnabled = false;					
					if (thisApp.getDebugFlag() == 1)
						AppConfig.bannerAdsEnabled = true;
					else
						AppConfig.bannerAdsEnabled = false;					
					if (thisApp.getProFlag() == 1)
						AppConfig.proUnlocked = true;
					else
						AppConfig.proUnlocked = false;					
					if (thisApp.getEqualizerFlag() == 1)
						AppConfig.equalizerEnabled = true;
					else
						AppConfig.equalizerEnabled = false;					
					if (thisApp.getAutoPlayFlag() == 1)
						AppConfig.adLimitEnabled = true;
					else
						AppConfig.adLimitEnabled = false;
					
					// Copied unconditionally; filterOtherApps may still force it to 1.
					AppConfig.otherAppsFilterMode = thisApp.getListMode();
					
					// This and the next three numeric settings replace the current value only when
					// positive, so 0 or a negative number keeps the existing value.
					if (thisApp.getPreviewLength() > 0)
						AppConfig.previewLengthMs = thisApp.getPreviewLength();
					
					if (thisApp.getRatingScale() > 0)
						AppConfig.ratingScale = thisApp.getRatingScale();
					
					if (thisApp.getMaxRetries() > 0)
						AppConfig.adShowLimit = thisApp.getMaxRetries();
					
					if (thisApp.getDefaultSortOrder() > 0)
						AppConfig.defaultSortOrder = thisApp.getDefaultSortOrder();
					
					if (thisApp.getSleepTimerFlag() == 1)
						AppConfig.updateRequired = true;
					else
						AppConfig.updateRequired = false;
					
					// An empty latest version leaves updateAvailable untouched. Otherwise the flag
					// is true whenever the text differs from the installed versionName. If the
					// lookup fails, "1.0" is compared instead. The test is for inequality, not for
					// being newer.
					if (thisApp.getLatestVersion().length() > 0) {
						String versionName = "1.0";
						try {
							PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
					        versionName = packageInfo.versionName;
					        
						} catch (Exception ex) {
							
						}
						
						if (!thisApp.getLatestVersion().equalsIgnoreCase(versionName)) {
							AppConfig.updateAvailable = true;
						} else {
							AppConfig.updateAvailable = false;
						}
					}
					
					if (thisApp.getLoginFlag() == 1)
						AppConfig.noticeEnabled = true;
					else
						AppConfig.noticeEnabled = false;
					
					// The notice package and message are replaced only by non-empty values, so an
					// empty one keeps the current value.
					if (thisApp.getNoticePackage().length() > 0)
						AppConfig.noticePackage = thisApp.getNoticePackage();
					if (thisApp.getNoticeMessage().length() > 0)
						AppConfig.noticeMessage = thisApp.getNoticeMessage();
					
					break;
				}
			}
		}
	}
	
	/**
	 * Nothing happens unless applyRemoteSettings set updateAvailable; the positive button opens
	 * the store page of thisApp's update package.
	 */
	protected void showUpdatePrompt() {
		if (AppConfig.updateAvailable) {
			// The cancel button is offered only when updateRequired is false.
			boolean showCancel = (!AppConfig.updateRequired) ? true : false;
			DialogManager.showOptionalConfirm(activity, activity.getString(R.string.ypgmmzpu249k7h7vxl_d_4gg2vz38on9iaxglq7dw), thisApp.getUpdateMessage(), showCancel, 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openMarketApp(thisApp.getUpdatePackage());
				}
			});
		}
	}
	
	/**
	 * Shown only when noticeEnabled; the positive button opens the notice package's store page, or
	 * just closes the alert when that package is empty.
	 */
	protected void showDonatePrompt() {
		if (AppConfig.noticeEnabled) {
			DialogManager.showSinglePositive(activity, activity.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1), thisApp.getNoticeMessage(), true, 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (thisApp.getNoticePackage().length() > 0)
						openMarketApp(thisApp.getNoticePackage());
					else
						DialogManager.dismissAlertDialog();
				}
			});
		}
	}
	
	/**
	 * Mode 1 keeps apps of the same group, comparing without case; mode 2 keeps apps whose code
	 * appears in thisApp's related codes; any other mode leaves the list whole, including the
	 * current app. Modes 1 and 2 both drop the current app's own code.
	 */
	protected void filterOtherApps() {
		// When equalizerEnabled is false, the filter mode is forced to 1, so only group filtering can
		// apply.
		if (!AppConfig.equalizerEnabled)
			AppConfig.otherAppsFilterMode = 1;
		if (AppConfig.otherAppsFilterMode == 1) {
			// keep the apps of the same group
			ArrayList<AppInfo> newList = new ArrayList<AppInfo>();
			for (AppInfo app : otherApps)
				if (app.getGroup().equalsIgnoreCase(thisApp.getGroup()) && !app.getCode().equalsIgnoreCase(thisApp.getCode()))
					newList.add(app);			
			otherApps = newList;
		} else if (AppConfig.otherAppsFilterMode == 2) {
			// keep the apps listed in the current app's recommendations
			String[] recommendations = thisApp.getRelatedCodes().split(";");
			// Used as a set, so repeated codes collapse; for related codes "b1;b2" only entries
			// with code b1 or b2 survive. The lookup is case-sensitive, unlike the group test in
			// mode 1.
			HashMap<String, String> recMap = new HashMap<String, String>();
			for (int i = 0; i< recommendations.length; i++)
				recMap.put(recommendations[i], recommendations[i]);
			ArrayList<AppInfo> newList = new ArrayList<AppInfo>();
			for (AppInfo app : otherApps)
				if (recMap.containsKey(app.getCode()) && !app.getCode().equalsIgnoreCase(thisApp.getCode()))
					newList.add(app);			
			otherApps = newList;
		}
	}
	
	/*
		***********************************************************************************************************************
		*Function 	 :	launch activity. 
								
		***********************************************************************************************************************
	*/
	
	public void launchActivity(Context currentContext, Class<?> launchClass) {
		startActivity(new Intent(currentContext, launchClass));
		this.overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}

	public void launchActivityWithExtras(Context currentContext,
			Class<?> launchClass, Bundle data) {
		Intent launchIntent = new Intent(currentContext, launchClass);
		launchIntent.putExtras(data);
		startActivity(launchIntent);
		this.overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}
	
	protected void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		this.overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}

	/*
		***********************************************************************************************************************
		*Function 	 :	release view. 
								
		***********************************************************************************************************************
	*/
	
	protected void releaseViews(View v) {
		if (v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				releaseViews(((ViewGroup) v).getChildAt(i));
			}
			if (!(v instanceof AdapterView<?>))
				((ViewGroup) v).removeAllViews();
		}
	}
	
	

	// Sending Broadcast to Activities
	protected void sendPlaylistUpdate() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG");
		activity.sendBroadcast(intent);
	}

	/**
	 * Receivers must register this exact action string, whose prefix differs from the other
	 * broadcasts here.
	 */
	public void sendSearchKeyUpdate() {
		Intent intent = new Intent("com.itubepro.onlinemusicplayer.broadcast.ACTION_UPDATE_KEY_SEARCH");
		activity.sendBroadcast(intent);
	}

	protected void sendFavoriteUpdate() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE_YOUTUBE");
		activity.sendBroadcast(intent);
	}

	protected void sendHistoryUpdate() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_HISTORY_YOUTUBE");
		activity.sendBroadcast(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * ***********************************************************************************************************************
	 * freeMemory releases cached objects and requests garbage collection
	 * ***********************************************************************************************************************
	 */
	public static void freeMemory() {
		Logger.d(activityName, "freeMem");
		MemoryManager manager = MemoryManager.getInstance();
		manager.collectGarbage();
		manager.clearCache();
		manager.collectGarbage();
		manager.clearCache();
		manager.collectGarbage();
		manager.clearCache();
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		Runtime.getRuntime().gc();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Views are released before memory is freed and the helper is destroyed, all before the
		// framework teardown.
		releaseViews(getWindow().getDecorView().findViewById(android.R.id.content));
		freeMemory();
		facebookHelper.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, including the Google+ share started with request code 0, is passed to
		// facebookHelper with shareCallback.
		super.onActivityResult(requestCode, resultCode, data);
		
		facebookHelper.onActivityResult(requestCode, resultCode, data, shareCallback);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
	    super.onRestoreInstanceState(savedState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Lets the helper save session and pending dialog state, restored through onCreate.
	    facebookHelper.onSaveInstanceState(outState);
	}

	/*
	 * *********************************************************************************************
	 * Function custom animation transition
	 * *********************************************************************************************
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

	}

	/*
	 * ***********************************************************************************************************************
	 * LISTENERS
	 * ***********************************************************************************************************************
	 */

	// Opens the tapped song of the current list in the player
	private OnClickListener songClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectedIndex = (Integer) v.getTag();
			selectedSong = playlistSongs.get(selectedIndex);
			selectedId = String.valueOf(selectedIndex);
			openPlaylist(defaultLibType, titleText, selectedId, defaultPlaylistType);
		}
	};

	// Adds the current songs to the playlist chosen in the picker
	protected OnItemClickListener songItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			boolean added = false;
			// position indexes itemsList as loaded by taskListener.
			Playlist targetPlaylist = itemsList.get(position);

			// Any libraryType other than 1 or 2 takes the Track path; 1 and 2 add TrackRecord
			// items instead.
			if (libraryType != 2 && libraryType != 1) {

				ArrayList<Track> songs = new ArrayList<Track>();

				// A listType with no case here leaves songs empty, and the empty list is still
				// passed to addSongsToPlaylist.
				switch (listType) {

				case 0:
					songs.add(playingSong);
					break;

				case 1:
					songs = (ArrayList<Track>) Database.getInstance(activity).getSongsByAlbum(favoriteItem.getId());
					break;

				case 2:
					songs = (ArrayList<Track>) Database.getInstance(activity).getPlaylistSongs(playlistItem.getId());
					break;

				case 3:
					songs = (ArrayList<Track>) Database.getInstance(activity).getSongsByArtist(artistItem.getId());
					break;

				case 4:
					// The genre id is parsed from text, so a non-numeric id throws
					// NumberFormatException.
					songs = MediaLibrary.getSongsOfGenre(
							activity, Long.valueOf(albumItem.getId()));
					break;

				case 5:
					songs.add(playingSong);
					break;
				}

				long addResult = Database.getInstance(activity).addSongsToPlaylist(songs, targetPlaylist);
				// Only -1 counts as failure; any other result is reported as added.
				if (addResult != -1)
					added = true;

			}

			else {

				ArrayList<TrackRecord> songs = new ArrayList<TrackRecord>();

				// listType 6 copies every video of playlistItem; anything else adds only
				// historyItem.
				if (listType == 6)
					songs = (ArrayList<TrackRecord>) Database.getInstance(activity).getPlaylistVideos(playlistItem.getId());

				else
					songs.add(historyItem);

				long addResult = Database.getInstance(activity).addRecordsToPlaylist(songs, targetPlaylist);
				if (addResult != -1)
					added = true;
			}

			if (added) {
				ToastUtils
						.showCustomToastResource(activity, R.string.lig71bxd_ds6nybeyycq78d9ko4zk696sufexnpsf);
				// Only playlist sources broadcast a change and close the filtered list, since the
				// playlist being viewed may have changed.
				if (listType == 2
						|| listType == 6) {
					sendPlaylistUpdate();
					DialogManager.dismissFilteredList();
				}
			}

			else
				ToastUtils
						.showCustomToastResource(activity, R.string.znljmplxcw1gq11dixwa5fd4hsk8668iu6oumxdly);

			// The picker closes whether or not the add succeeded.
			DialogManager.dismissPlaylistPicker();

		}

	};

	// Stores the region picked in the region list
	protected OnClickListener regionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag indexes regionList as built by showRegionPicker. Every region is cleared
			// before one is marked, the choice is saved and flagged for first display, and a
			// broadcast reports the change.
			int regionIndex = (Integer) v.getTag();
			DialogManager.dismissItemList();
			clearRegionSelection();
			regionList.get(regionIndex).setSelected(true);
			AppSettings.getInstance(activity).setYoutubeSupportCountry(
					regionList.get(regionIndex));
			AppSettings.getInstance(activity).setFirstDisplayTopYoutube(true);
			activity.sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_NATION_SONG"));
		}

	};

	// Tag is "<flag>,<index>"; opens the options menu of that search result
	private OnClickListener moreClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// For tag "0,3" the second part gives index 3; a non-string tag, a tag without a
				// comma or a bad index lands in the catch and is only logged, so no menu opens.
				String tag = (String) v.getTag();
				String[] elements = tag.split(",");

				selectedIndex = Integer.valueOf(elements[1]);

				// Setting libraryType to 2 makes a later playlist pick from this menu add
				// TrackRecord items.
				libraryType = 2;
				currentItem = searchResults.get(selectedIndex);
				DialogManager.showOptionsDialogC(activity, currentItem.getTitle(),
						3, actionListener);

			} catch (Exception e) {
				Logger.error("Error more function youtube: " + e.toString());
			}
		}
	};

	private OnItemClickListener searchResultClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			// Both static lists are cleared, then videoItems is refilled with every current
			// result, so the tapped position sent as "order_song_playing" indexes that copy.
			YPGod.relatedItems.clear();
			YPGod.videoItems.clear();
			for (TrackRecord item : searchResults)
				YPGod.videoItems.add(item);
			// Library type 5 with id "0", and playlist type 5, together with the current search
			// query.
			Bundle args = buildArgs(5,
					searchQuery, "0", position);
			args.putInt("type_playlist", 5);
			args.putString("value_query_search", searchQuery);
			launchActivityWithExtras(activity, YPGod.class, args);

		}

	};

	private ItemMenuListener actionListener = new ItemMenuListener() {

		@Override
		public void onAddToPlaylist() {
			startLoading();
		}

		@Override
		public void onPlay() {
			// Saves the channel of currentItem.
			saveCurrentChannel();
		}

		@Override
		public void onFavorite() {
			// Saves currentItem with kind 1 and broadcasts a favorite update.
			markCurrentFavorite();
		}

		@Override
		public void onAddToQueue() {
			// Saves currentItem with kind 3.
			markCurrentHistory();
		}

		@Override
		public void onInfo() {
			// Shows the comments dialog for currentItem, or a message if its title is empty.
			openComments(currentItem);
		}

		@Override
		public void onDelete() {

		}

		@Override
		public void onShare() {
			// Builds the watch URL from currentItem's video id and offers it to the share chooser.
			String url = ApiUrls.getWatchUrl(currentItem.getVideoId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), url);
			DialogManager.dismissOptions();
		}
	};
	
	protected OnItemClickListener otherAppClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// position indexes otherApps after filterOtherApps, so the shown list must be built
			// from that filtered list; the entry's URL is opened with ACTION_VIEW.
			AppInfo currentApp = otherApps.get(position);
			if (currentApp.getLinkType() == 0)
				openUrl(currentApp.getUrl());
			else
				openUrl(currentApp.getUrl());
		}
		
	};

}
