/*
 * A fragment that keeps shared selection state for the app's list screens and turns user choices
 * into database writes, queue changes, screen launches, shares and update broadcasts. Click
 * listeners first set fields such as focusedSong, selectedYoutubeItem, selectedFolder, listType
 * and sourceType. Later callbacks, such as the playlist picker, read those fields to decide what
 * to save or play. Playback takes one of two routes: it goes straight to PlaybackFragment's static
 * queue and the player service, or through a timed chain that looks up each pending song on
 * SoundCloud one at a time. Most actions end with a toast, an update broadcast and a DialogManager
 * call that closes the options menu. hostActivity is set in onCreateView, and most methods use it,
 * so they assume that method has run.
 */
package com.alroza.musicvideoapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.widget.SearchView;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.plus.PlusShare;
import com.alroza.musicvideoapp.GatedHandler;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.IndexedNameCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.SimpleCallback;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.callback.StringCallback;
import com.alroza.musicvideoapp.util.FavoriteStore;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;
import com.alroza.musicvideoapp.util.MemoryManager;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.store.AGod;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.store.GodInitializer;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.store.YPGod;
import com.alroza.musicvideoapp.gui.AppChooserAdapter;
import com.alroza.musicvideoapp.gui.ItemListDialog;
import com.alroza.musicvideoapp.gui.SearchResultDialog;
import com.alroza.musicvideoapp.gui.SleepTimerDialog;
import com.alroza.musicvideoapp.gui.SongListDialog;
import com.alroza.musicvideoapp.gui.SuggestionAdapter;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.SearchHistory;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.secret.Mp3DownloadService;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MusicListFragment extends SherlockFragment {	
	
	/**
	 * Static, so a section title set by one instance is seen by every instance. setSectionTitle
	 * and the go-to menu actions write it, and screen bundles built later read it.
	 */
	public static String sectionTitle = AppConfig.appDisplayName;
	/**
	 * These selection targets are static and are read by the confirm-dialog listeners.
	 * artistConfirmClick uses selectedArtist and playlistDialogClick uses selectedMediaItem.
	 * folderDialogClick, the playlist picker, and the delete and rename flows use selectedFolder.
	 */
	protected static Album selectedArtist = new Album();
	protected static MediaItem selectedMediaItem = new MediaItem();
	protected static Playlist selectedFolder = new Playlist();	
	
	/**
	 * A static song list shared by all instances. showPlaylistDialog replaces it with search
	 * results and showSongPopup empties it. The row listeners index into it by list position, so
	 * it must match what the shown list displays.
	 */
	public static ArrayList<Track> songList = new ArrayList<Track>();
	/**
	 * Set in onCreateView and used as the context for database access, dialogs, toasts, broadcasts
	 * and screen launches.
	 */
	public FragmentActivity hostActivity;

	public static String libraryTitle = AppConfig.appDisplayName;
	/**
	 * The task that loads playlists for the picker. startPlaylistLoad replaces it, and so does
	 * createFolder after a successful insert.
	 */
	protected LoadTask playlistLoader;
	protected AppSettings prefs;
	protected LayoutInflater inflater;
	//--------------------------------------
	protected View listContainer;
	protected ActionBar actionBar;
	protected View actionBarView;
	protected TextView actionBarTitle;
	protected ViewGroup container;
	protected SearchView searchView;
	protected TextView songCountText;
	protected TextView durationText;
	protected TextView headerText;
	protected TextView infoText;
	protected LinearLayout headerLayout;
	protected Spinner sortSpinner;
	//============Store Variables=========
	protected String logTag = getClass().getSimpleName();
	//============Types==================
	protected int listType = 0;
	/**
	 * Together with listType, these decide what the playlist picker adds. listType 0 adds local
	 * songs, chosen by sourceType. listType 1 adds songs by sourceType and subType. listType 2
	 * adds a video record. listType also picks the playlist type loaded: 5 for listType 2, 4 for
	 * listType 1, 3 otherwise.
	 */
	protected int subType = 0;
	/**
	 * With the default 20, the picker's listType 1 branch adds focusedSong on its own.
	 */
	protected int sourceType = 20;
	
	/**
	 * The last submitted query. It is rerun to refresh library results after a delete, and passed
	 * to video screens as value_query_search.
	 */
	protected String searchTerm = "";
	
	//=====================
	protected Track draftSong = new Track();
	protected Playlist draftFolder = new Playlist();
	protected AlbumSummary draftAlbum = new AlbumSummary();
	protected AlbumSummary draftCategory = new AlbumSummary();
	protected Genre draftChannel = new Genre();
	
	//=======================
	protected Track currentSong = new Track();
	/**
	 * The song picked with a popup row's more button. The popup song menu shares it, plays it, or
	 * reopens the popup for it.
	 */
	protected Track selectedSong = new Track();
	/**
	 * Only one popup list is kept; showSongPopup dismisses the old one before it creates a new
	 * one.
	 */
	private ItemListDialog songListDialog;
	protected SearchResultDialog youtubeListDialog;
	private SongListDialog songInfoDialog;
	public View rootView;
	/**
	 * Must be set before a Facebook share, because shareOnFacebook hands the pending dialog call
	 * to it.
	 */
	protected UiLifecycleHelper facebookHelper;
	protected SuggestionAdapter suggestionAdapter;
	//====================
	public TextView titleView = null;

	
	protected String pageToken = "0";
	
	
	//=====================================
	protected int selectedIndex = 0;
	/**
	 * Defaults for the type_lib and type_playlist values that openLibraryPlaylist and playSongList
	 * put in their bundles.
	 */
	protected int playlistType = 6;
	protected int playlistKind = 3;
	
	
	/**
	 * Id and name of the current library. They go into screen bundles and, when playback starts,
	 * into PlaybackFragment.
	 */
	protected String libraryId = "";
	protected String libraryName = "";
	
	protected Track pendingSong = new Track();
	
	
	//=======================================
	
	protected AlbumSummary albumFilter = new AlbumSummary();
	/**
	 * Filters the picker reads by source. sourceType 1 and 8 use albumFilter's name. sourceType 3
	 * uses categoryFilter's name as the artist. sourceType 4 parses channelFilter's id as a long
	 * and uses it as the genre id.
	 */
	protected Genre channelFilter = new Genre();
	protected AlbumSummary categoryFilter = new AlbumSummary();
	
	/**
	 * The video record chosen from the search results. The video options menu, and the picker's
	 * listType 2 branch, act on it.
	 */
	protected TrackRecord selectedYoutubeItem = new TrackRecord();
	
	/**
	 * The song chosen with a library row's detail button. The favorite, delete, info, edit and
	 * go-to actions all work on it.
	 */
	protected Track focusedSong = new Track();
	
	protected Track lastSong = new Track();
	
	/**
	 * The item that saveNewPlaylist stores as a followed entry.
	 */
	protected MediaItem newPlaylist = new MediaItem();
	/**
	 * These names are kept between showing a confirm dialog and its click handler, which passes
	 * them to playLibraryQueue as library ids.
	 */
	protected String pendingPlaylistName = "";
	protected String pendingFolderName = "";
	
	/**
	 * Only startPlaylistLoad sets this field. The picker's load step, createFolder and the
	 * sourceType 2 branch read it, so they work only after a load has started.
	 */
	protected Database database = null;

	/**
	 * The playlists shown in the picker. queueItemClickListener picks the target playlist from
	 * this list by row position.
	 */
	protected ArrayList<Playlist> folderList = new ArrayList<Playlist>();

	/**
	 * Set by showFolderRenameInput and confirmFolderDelete. When it is true, a successful rename
	 * or delete closes the host activity.
	 */
	private boolean finishOnComplete = false;

	
	/**
	 * The same list object is handed to the search result dialog, so the dialog's rows and the
	 * indexes the video listeners read stay in step.
	 */
	protected ArrayList<TrackRecord> youtubeItems = new ArrayList<TrackRecord>();
	
	/**
	 * A Facebook share waiting on a session. handleFacebookSession and clearPendingShare reset it
	 * to NONE.
	 */
	protected ShareType pendingShareType = ShareType.NONE;

	/**
	 * Passes each Facebook session change, with its state and exception, to handleFacebookSession.
	 */
	protected Session.StatusCallback facebookSessionCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			handleFacebookSession(session, state, exception);
		}
	};
	
	/**
	 * Only logs how a Facebook share dialog ended; no field changes.
	 */
	protected FacebookDialog.Callback facebookDialogCallback = new FacebookDialog.Callback() {
	    @Override
	    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
	    }

	    @Override
	    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        Log.d("HelloFacebook", "Success!");
	    }
	   
	};	
	//=========================
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
    	// The activity is captured first, because the later steps and most methods in the class
    	// use it as their context.
    	hostActivity = getActivity();
    	this.inflater = inflater;
    	prefs = AppSettings.getInstance(hostActivity);
        // Caps the MemoryManager cache before any list views are built.
        limitMemoryCache();
        listContainer = inflater.inflate(R.layout.w045c7elx04fk9dlgkyowe7tm6es4n7d2zw1_1e87, null);
        songCountText = (TextView) listContainer.findViewById(R.id.sqsjmhajb7evcilvjd20vsr5nfci5v_y4og7f2sly);
        durationText = (TextView) listContainer.findViewById(R.id.wy_qn96mbr55zdkuu7e09vdc0afrwz3uu3hx8uj2w);
        headerText = (TextView) listContainer.findViewById(R.id.c6wbbhucwxmzs32q9tttnv1vo9p436_j_xjcrggic);
        // Count and duration stay hidden until updateSongSummary or updateYoutubeSummary fills
        // them.
        songCountText.setVisibility(View.GONE);
        this.durationText.setVisibility(View.GONE);
        infoText = (TextView) listContainer.findViewById(R.id.nry5lgb371nz3o0yo7jmly1upc33ggzsdfx3bz9q2);
        headerLayout = (LinearLayout) listContainer.findViewById(R.id.eefutttjnn0w569svlnnsa_o_qoedjjtydgmlxmxw);
        sortSpinner = (Spinner) listContainer.findViewById(R.id.lw18nqqh8b_r1u56hhztyl7mbgzv3lh46y_2kjb_n);	
        // The spinner offers the sort choices from R.array.sort_song. No selection listener is
        // attached here.
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(hostActivity, R.array.sort_song,
                android.R.layout.simple_spinner_item);		
        // Specify the layout to use when the list of choices appears
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortAdapter);     
        GodInitializer.initialize();
        // Returns rootView, not the listContainer inflated above. rootView is null here unless
        // something has already assigned it.
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
	/**
	 * Needs a SherlockActivity host and a set hostActivity. It replaces the standard title with a
	 * custom view whose TextView starts with the current action bar title. setSectionTitle writes
	 * to that view later, so this method must run first.
	 */
	protected void setupActionBar() {
		actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = LayoutInflater.from(hostActivity).inflate(
				R.layout.v3abr0ohbyfq4xwep9vuiu8xbt6iu123dttwrfnn5, null);
		actionBarTitle = (TextView) actionBarView.findViewById(R.id.q41fj6s7dmow9p930b71prdi03f5b3qanf8ghk6k5);
		actionBarTitle.setText(actionBar.getTitle());
		actionBarTitle.setSelected(true);
	    actionBar.setCustomView(actionBarView);	 
	    //=======Set Background==================================
	    ColorDrawable colorDrawable = new ColorDrawable(hostActivity.getResources().getColor(R.color.color_tab_pager));
	    actionBar.setBackgroundDrawable(colorDrawable);
	}

	/**
	 * Updates both the static sectionTitle and the custom title view. actionBarTitle is only
	 * assigned in setupActionBar, so call that first.
	 */
	protected void setSectionTitle(String title){
		sectionTitle = title;
		actionBarTitle.setText(title);
	}
	
	/**
	 * The listView argument is not read. The count comes from the list size. The duration line is
	 * hidden when the summed seconds come to zero or less, so a list of tracks with no known
	 * length shows only the count.
	 */
	protected void updateSongSummary(ListView listView, ArrayList<Track> itemList){
		this.songCountText.setText(FormatUtils.formatCount(itemList.size()));
		int totalDuration = 0;
		for (Track song : itemList) {
			// A track's length in seconds is read from getDurationSeconds. For example, 180 + 240 gives
			// 420 s, which becomes 420000 ms for formatDuration.
			totalDuration = totalDuration + song.getDurationSeconds();
		}
		if(totalDuration <= 0){
			durationText.setVisibility(View.GONE);
		} else {
			this.durationText.setText(FormatUtils.formatDuration(totalDuration * 1000));
			this.durationText.setVisibility(View.VISIBLE);
		}
		
		// The container becomes visible only after both labels are set.
		listContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Works like updateSongSummary but for video records, treating getDuration as seconds. For
	 * example, records of 60 and 90 give 150, passed on as 150000 ms.
	 */
	protected void updateYoutubeSummary(ListView listView, ArrayList<TrackRecord> itemList){
		this.songCountText.setText(FormatUtils.formatCount(itemList.size()));
		int totalDuration = 0;
		for (TrackRecord song : itemList) {
			totalDuration = totalDuration + song.getDuration();
		}
		if(totalDuration <= 0){
			durationText.setVisibility(View.GONE);
		} else {
			this.durationText.setText(FormatUtils.formatDuration(totalDuration * 1000));
			this.durationText.setVisibility(View.VISIBLE);
		}
		
		listContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates the initial bundle
	 * Contains: type_lib, value_lib_selected, value_name_lib, order_song_playing
	 */
	protected Bundle createLibraryBundle(int playlistType, String libraryName, String libraryId, int selectedIndex) {
		// Each openScreen call in this class passes a bundle built here. Callers may then add
		// type_playlist, value_query_search or type_id_nation.
		Bundle extras = new Bundle();
		extras.putInt("type_lib", playlistType);  
		extras.putString("value_lib_selected", libraryId);  
		extras.putString("value_name_lib", libraryName); 
		extras.putInt("order_song_playing", selectedIndex); 
		return extras;
	}

	/**
	 * Opens a new Database for the picker, then runs the load task. Its callbacks show a loading
	 * dialog, read the playlists and then show the picker.
	 */
	protected void startPlaylistLoad() {
		database = new Database(hostActivity);
		playlistLoader = new LoadTask(playlistLoadListener);
		playlistLoader.execute();			
	}
	
	//===================================================
	/**
	 * Loads the playlists of the current list type and shows the picker
	 */
	private LoadCallback playlistLoadListener = new LoadCallback(){
		
		@Override
		public void onStart() {
			DialogManager.showLoading(hostActivity);	
		}

		@Override
		public void onLoad() {
			// Picks which playlist type is offered: listType 2 uses type 5, listType 1 uses type
			// 4, and anything else uses type 3. createFolder maps code 0, 1 and 2 onto
			// these same types.
			if (listType == 2) {
				folderList = database.getPlaylistsByType(5);
			} else if (listType == 1){
				folderList = database.getPlaylistsByType(4);
			} else {
				folderList = database.getPlaylistsByType(3);
			}
		}
	
		@Override
		public void onFinish() {
			// sourceType 50 adds a header line to the picker; every other source shows none.
			String headerText = "";
            if(sourceType == 50){
            	headerText = hostActivity.getString(R.string.hps9tgt_vjqjbu2h_69s_pabpjodjycw1z3axu7p3);
            }
			// Picker rows go to queueItemClickListener. The create entry goes to createFolder,
			// which saves the playlist and reloads so it appears.
			DialogManager.showPlaylistPicker(hostActivity, folderList, queueItemClickListener, 
					new IndexedNameCallback() {
						@Override
						public void onEntry(String name, int code) {
							createFolder(name, code);							
						}						
					}, listType, headerText);
			// The loading and options dialogs close only once the picker is shown.
			DialogManager.dismissLoading();
			DialogManager.dismissOptions();	
		}
	};
	//=====================================================
	/**
	 * Adds the current selection to the picked playlist
	 */		
	private AdapterView.OnItemClickListener queueItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
			// -1 means nothing was added. It stays -1 when no branch below matches, and
			// showSaveResult then shows the failure toast.
			long result = -1;
			// The row position must index folderList, the list the picker was built from.
			Playlist selectedQueue = folderList.get(position);
			ArrayList<Track> currentList = new ArrayList<Track>();   
			
			// Local sources. sourceType 0 adds focusedSong alone. 1, 3 and 4 add all songs of an
			// album, an artist or a genre. 2 adds the songs of selectedFolder.
			if(listType == 0){
				if(sourceType == 0){
					// The add date is stamped before saving, so sortSongs in date order lists this
					// song first.
					focusedSong.setDateAdd(String.valueOf(System.currentTimeMillis()));
					currentList.clear();						
					// An empty title adds nothing and leaves result at -1.
					if(!"".equalsIgnoreCase(focusedSong.getSongTitle())){
						currentList.add(focusedSong);
						// The song goes into the song table, unless its key is already stored,
						// before it is linked to the playlist. A negative save result ends the
						// click with the failure toast.
						long saveResult = saveNewSongs(currentList);
						if (saveResult < 0) {
							showSaveResult(saveResult);
							return;
						}
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					} 
				} else if(sourceType == 1){
					currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getSongsByAlbum(albumFilter.getName());
					if(currentList.size() > 0){
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					}
				} else if(sourceType == 3){
					currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getSongsByArtist(categoryFilter.getName());
					if(currentList.size() > 0){
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					}
				} else if(sourceType == 4){
					// Long.valueOf throws NumberFormatException when the genre id is not numeric,
					// and nothing here catches it.
					currentList = MediaLibrary.getSongsOfGenre(hostActivity, Long.valueOf(channelFilter.getId()).longValue());						
					if(currentList.size() > 0){
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					} 
				} else if(sourceType == 2){
					// Reads through the database field opened by startPlaylistLoad.
					currentList = (ArrayList<Track>) database.getPlaylistSongs(selectedFolder.getId());						
					if(currentList.size() > 0){
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					} 
				}
			}
			
			// This is a separate if, not an else-if. With listType 0 its condition is false, so
			// only one of the two blocks runs.
			if(listType == 1){
				// Sources 20, 21, 27 and 37 add focusedSong the same way sourceType 0 does above.
				if(sourceType == 20 || sourceType == 21 || sourceType == 27 || sourceType == 37){ 
					focusedSong.setDateAdd(String.valueOf(System.currentTimeMillis()));
					currentList.clear();						
					if(!"".equalsIgnoreCase(focusedSong.getSongTitle())){
						currentList.add(focusedSong);
						long saveResult = saveNewSongs(currentList);
						if (saveResult < 0) {
							showSaveResult(saveResult);
							return;
						}
						result = Database.getInstance(hostActivity).addSongsToPlaylist(currentList, selectedQueue);							
					} 
				} else if(sourceType == 8){
					ArrayList<Track> albumSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getSongsByAlbum(albumFilter.getName());
					if(albumSongs.size() > 0){
						result = Database.getInstance(hostActivity).addSongsToPlaylist(albumSongs, selectedQueue);							
					}
				} else if(sourceType == 30){	
					ArrayList<Track> folderSongs = new ArrayList<Track>();
					// subType 30 copies every song of selectedFolder. Any other subType adds only
					// focusedSong, with no title check and no prior save.
					if(subType == 30){
						folderSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getPlaylistSongs(selectedFolder.getId());		
					} else {
						folderSongs.add(focusedSong);						
					}			
					result = Database.getInstance(hostActivity).addSongsToPlaylist(folderSongs, selectedQueue);												
				}
			} else if(listType == 2){
				ArrayList<TrackRecord> currentRecords = new ArrayList<TrackRecord>();
				// The record's download path is set to the current time in ms before the record is
				// stored.
				selectedYoutubeItem.setDownloadPath(String.valueOf(System.currentTimeMillis()));

				// subType 6 copies every video of selectedFolder; otherwise only
				// selectedYoutubeItem is added.
				if(subType == 6){
					currentRecords = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getPlaylistVideos(selectedFolder.getId());		
				} else {
					currentRecords.add(selectedYoutubeItem);						
				}			
				result = Database.getInstance(hostActivity).addRecordsToPlaylist(currentRecords, selectedQueue);
			}
			showSaveResult(result);
		}
		
	};
	
	/**
	 * The rename dialog's text goes to renameFolder, which refuses an empty name.
	 */
	protected StringCallback nameInputListener = new StringCallback() {
		
		@Override
		public void onResult(String result) {
			renameFolder(result);
		}
	};
	//====================
	protected BooleanCallback confirmListener = new BooleanCallback() {
		
		// If deleteFiles is true, each song's file and database row are also deleted before the playlist
		// itself goes. If deleteFiles is false, only the playlist entries are removed.
		@Override
		public void onToggled(boolean deleteFiles) {
			if(deleteFiles) {
				long result;
				ArrayList<Track> currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getPlaylistSongs(selectedFolder.getId());
				for (Track song : currentList) {
					//remove file
				    result = MediaLibrary.deleteSong(hostActivity, song);
					//remove from DB
					result = Database.getInstance(hostActivity).deleteSong(song);
				}					
			}
			
			// Type 3 playlists are also removed through MediaLibrary, not only from the database.
			if(selectedFolder.getType() == 3){  //delete folder too
				MediaLibrary.deletePlaylist(hostActivity, selectedFolder);
			}
			long playlistResult = Database.getInstance(hostActivity).deletePlaylist(selectedFolder.getId());
			long songsResult = Database.getInstance(hostActivity).deletePlaylistSongs(selectedFolder.getId());
			// Success needs only one of the two deletes to return -1 or more.
			if(playlistResult > -1 || songsResult > -1){
				ToastUtils.showCustomToastResource(hostActivity, R.string.w2lson6limpo9ldbyf09kxdria4qrtvm1s5lvk806);
				sendPlaylistUpdateBroadcast(); 
				if (finishOnComplete) {
					hostActivity.finish();
				}
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissAlertDialog();
			DialogManager.dismissOptions();
		}
			
	};
	
	
	 /**
	  * Plays selectedArtist's queue once the confirm dialog is accepted, then asks AdManager for
	  * an interstitial.
	  */
	 protected DialogInterface.OnClickListener artistConfirmClick = new DialogInterface.OnClickListener() {
	        @Override
		 	public void onClick(DialogInterface dialog, int id) {
            playArtistQueue(selectedArtist);	
            AdManager.getInstance(hostActivity).showInterstitial(true);
        }
    };
	
    /**
     * The stored name is passed to playLibraryQueue as the library id.
     */
    protected DialogInterface.OnClickListener playlistNameClick = new DialogInterface.OnClickListener() {
        @Override
		 	public void onClick(DialogInterface dialog, int id) {
            playLibraryQueue(pendingPlaylistName);	
        }
    };

    protected DialogInterface.OnClickListener folderNameClick = new DialogInterface.OnClickListener() {
        @Override
		 	public void onClick(DialogInterface dialog, int id) {
            playLibraryQueue(pendingFolderName);	
        }
    };
    
	 protected DialogInterface.OnClickListener playlistDialogClick = new DialogInterface.OnClickListener() {
	        @Override
		 	public void onClick(DialogInterface dialog, int id) {
            playPlaylistQueue(selectedMediaItem);	
        }
   };

	 protected DialogInterface.OnClickListener folderDialogClick = new DialogInterface.OnClickListener() {
	        @Override
		 	public void onClick(DialogInterface dialog, int id) {
           playFolderQueue(selectedFolder);	
       }
  };
	//=====================	
	private ArrayList<Track> pendingSongs = new ArrayList<Track>(); //auto play queue
	/**
	 * pendingSongs is the list the lookup chain walks. pendingIndex is the next position to look
	 * up; startSongQueue resets it and each lookup callback advances it.
	 */
	private int pendingIndex = 0;

	//=========================================================
	/**
	 * Web List Listener
	 */
	private AdapterView.OnItemClickListener songListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// The popup list always plays with list type 39, and uses currentSong's title as both
			// the library name and the library id.
			setPlaybackOptions(songList, position, 39, currentSong.getSongTitle(), currentSong.getSongTitle());
			broadcastQueueUpdate("com.alroza.musicvideoapp.broadcast.DATA_UPDATE_QUEUE");	
			
			if(songListDialog != null)	{
				songListDialog.dismiss();
			}
		}
	};	
	
	private View.OnClickListener songMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view tag holds comma-separated values with the row index second. A tag such as
			// "x,4" picks songList item 4. A tag with no second value throws an
			// ArrayIndexOutOfBoundsException.
			String[] tokens = ((String)v.getTag()).split(",");
			selectedIndex = Integer.valueOf(tokens[1]);
			selectedSong = songList.get(selectedIndex);
			DialogManager.showSongOptions(hostActivity, selectedSong, 6, songMenuListener);
		}
	};	

	/**
	 * Song menu for the popup list. Most actions do nothing. Share, play and more use
	 * selectedSong.
	 */
	private SongMenuListener songMenuListener = new SongMenuListener() {		
		
		@Override
		public void onPlay() {
		}
		
		@Override
		public void onFavorite() {
		}
		
		@Override
		public void onDownload() {
		}
		
		@Override
		public void onGoToArtist() {
		}
		
		@Override
		public void onAddToQueue() {
		}
		
		@Override
		public void onPlayNext() { 
		}
		
		@Override
		public void onShare() {
			shareSong(selectedSong);
		}
		
		@Override
		public void onGoToAlbum() {
		}
		
		@Override
		public void onAddToPlaylist() {
		}
		
		@Override
		public void onInfo() {
		}
		
		@Override
		public void onDelete() { 
		}

		@Override
		public void onEdit() {
			playSongNow(selectedSong);
		}

		@Override
		public void onRename() {
			openSongMenu(selectedSong);
		}		
	};
	
	/**
	 * Posts nextSongRunnable for the song lookup chain. The only calls made on it here are
	 * postIfEnabled and removeCallbacks.
	 */
	private GatedHandler delayHandler = new GatedHandler();
	
	/**
	 * One step of the lookup chain. While pendingIndex is in range, it starts the lookup of that
	 * song, and the lookup callback posts this runnable again. Past the end, it stops the chain
	 * and, when the index equals the list size, shows the finished toast. For 3 songs, the fourth
	 * run sees index 3 and finishes.
	 */
	private Runnable nextSongRunnable = new Runnable() {
		@Override
		public void run() {
			if (pendingSongs.size() > 0 && pendingIndex < pendingSongs.size()) {
				resolveSongAt(pendingIndex, AppConfig.defaultTheme);
			} else {
				stopQueuePlayback();
				if(pendingIndex == pendingSongs.size()){
					ToastUtils.showCustomToast(hostActivity, hostActivity.getString(R.string.wirpl5uu0m72bzy3p0bo3pis3vcuoc6m8h63bsg2y));
				}
			}
		}
	};			
	
	/**
	 * Submitting runs a video search, broadcasts the new search key, and may show an interstitial.
	 * Typing only refreshes the history suggestions. Returning false on a change leaves the
	 * SearchView's own handling in place.
	 */
	SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchYoutube(query);
			sendSearchKeyUpdateBroadcast();
			AdManager.getInstance(hostActivity).showInterstitial(true);
			return true;
		}

		@Override		
		public boolean onQueryTextChange(String query) {
			showSearchSuggestions(query);
			return false;
		}
	};
	/**
	 * Same as searchQueryListener, except that a submit searches the local song library instead of
	 * videos.
	 */
	SearchView.OnQueryTextListener playlistSearchQueryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchLibrary(query);
			return true;
		}

		@Override		
		public boolean onQueryTextChange(String query) {
			showSearchSuggestions(query);
			return false;
		}
	};	
	
	SearchView.OnSuggestionListener suggestionListener = new SearchView.OnSuggestionListener() {
		@Override
		public boolean onSuggestionSelect(int position) {
			return false;
		}
		
		// Reads the suggestion text from the cursor built in showSearchSuggestions. Setting it
		// with submit true calls the active listener's onQueryTextSubmit.
		@Override
		public boolean onSuggestionClick(int position) {
			Cursor selectedCursor = (Cursor) suggestionAdapter.getItem(position);
			String selection = selectedCursor.getString(selectedCursor.getColumnIndex("suggest_text_1"));
			searchView.setQuery(selection, true);
			return true;
		}
	};
	
	//=================YouTube===================
	private View.OnClickListener youtubeMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any failure here, such as a bad tag or a stale index, is logged, and the menu is not
			// shown.
			try {
				String[] tokens = ((String)v.getTag()).split(",");
				selectedIndex = Integer.valueOf(tokens[1]);
				// listType 2 makes a later add-to-playlist load type 5 playlists and store the
				// video record.
				listType = 2;
				selectedYoutubeItem = youtubeItems.get(selectedIndex);
				DialogManager.showOptionsDialogC(hostActivity, selectedYoutubeItem.getSongTitle(), 3, playlistMenuListener);	
			} catch (Exception e) {
				Logger.error("Error more function youtube: " + e.toString());
			}
		}
	};
	
	//========================================================
	/**
	 * YouTube List Listener
	 */	
    private AdapterView.OnItemClickListener youtubeItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
    		// Related items are cleared, and the video list is refilled from youtubeItems, before
    		// the screen opens at the tapped row.
    		YPGod.relatedItems.clear();
    		YPGod.videoItems.clear();
      		for(TrackRecord record : youtubeItems){
      			YPGod.videoItems.add(record);
    		}
      		
      		// Uses type 5, the search term as the name and "0" as the library id. The tapped row
      		// becomes the starting position.
      		Bundle extras = createLibraryBundle(5, searchTerm, "0", position);
      		extras.putInt("type_playlist", 5);
      		extras.putString("value_query_search", searchTerm);
      		
    		openScreen(hostActivity, YPGod.class, extras);
		}
	};

	//===============================	
	private ItemMenuListener playlistMenuListener = new ItemMenuListener() {
		
		@Override
		public void onFavorite() {
			addYoutubeItemToFavoritesQuietly();
		}
		
		@Override
		public void onAddToQueue() {
			addYoutubeItemToLibraryQuietly();			
		}
		
		// The follow-channel menu item calls followYoutubeChannel. That method fetches the
		// channel and stores it as a followed item.
		@Override
		public void onPlay() {
			followYoutubeChannel();	
		}
		
		@Override
		public void onInfo() {
			openYoutubeItemIfValid(selectedYoutubeItem);
		}
		
		@Override
		public void onDelete() {  
		}
		
		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();	
		}		
		
		@Override
		public void onShare() {
			String watchUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), watchUrl);
			DialogManager.dismissOptions();
		}
	};
	
	//=========================================================
    /**
     * The callback for playlist list click 
     */
	private AdapterView.OnItemClickListener playlistItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {	
			//queue doesn't highlight the playing song
	        PlaybackFragment.highlightPlaying = false;  
			// The row position is shifted down by one, so tapping row 3 plays songList index 2,
			// with shuffle off.
			playSongsFromIndex(songList, position - 1, 0, libraryTitle, libraryId, false);
		}
		
	};	

	private View.OnClickListener songDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same tag format as songMoreClickListener; here the row index picks focusedSong.
			String[] tokens = ((String)v.getTag()).split(",");
			selectedIndex = Integer.valueOf(tokens[1]);
			focusedSong = songList.get(selectedIndex);
			libraryName = getString(R.string.d9mdx04a6jjchyaegtiqwg5281e3u16hfu8yfwg0v);
			// All three selectors are reset to 0, so an add-to-playlist from this menu takes the
			// picker's single-song branch.
			subType = 0;
			listType = 0;
			sourceType = 0;
			//============Show Song Options Dialog
			DialogManager.showOptionsDialogA(hostActivity, focusedSong.getSongTitle(), subType, mediaMenuListener);
		}
	};

	//===================
	private ItemActionListener mediaMenuListener = new ItemActionListener() {		
		
		@Override
		public void onInfo() {
			showSongDetails();
		}
		
		@Override
		public void onDownload() {
		}
		
		@Override
		public void onPlay() {
			DialogManager.dismissOptions();
			
			// Makes playSongsFromIndex open the player screen even when music is already playing.
			PlaybackFragment.openPlayerScreen = true;
			playSongsFromIndex(songList, selectedIndex, 0, libraryTitle, libraryId, false);
		}
		
		@Override
		public void onShare() {
		}
		
		@Override
		public void onDelete() {
			showDialogWithCancel(reloadListener, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw));
		}
		
		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}
		
		@Override
		public void onAddToQueue() {  
		}
		
		@Override
		public void onFavorite() {
			saveSongToFavorites(focusedSong);
		}
		
		@Override
		public void onEdit() {
			DialogManager.dismissOptions();
			openSongMenu(focusedSong);
		}
		
		@Override
		public void onGoToArtist() {
			// The section title is set before the screen opens, because openSongArtistScreen puts
			// it in the bundle.
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
			openSongArtistScreen();
		}
		
		@Override
		public void onOpenDetailScreen() {
			sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
			openSongDetailScreen();
		}		
	};

	protected BooleanCallback reloadListener = new BooleanCallback() {
		
		// If deleteFile is true, the song's file and library row are deleted too. The song is always
		// removed by its id, either way.
		@Override
		public void onToggled(boolean deleteFile) {  // Remove from Library	
			if(deleteFile) {
				long fileResult;
				long result;
				fileResult = MediaLibrary.deleteSong(hostActivity, focusedSong);
				//remove from DB
				result = Database.getInstance(hostActivity).deleteSong(focusedSong);
			}				
			long removeResult = Database.getInstance(hostActivity).removeSongById(focusedSong.getSongId());
										
			// A successful removal reruns the last library search, which refreshes the list.
			if(removeResult > -1){
				searchLibrary(searchTerm);
			}			
			if(removeResult > -1){
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissAlertDialog();
			DialogManager.dismissOptions();
		}
	};
	
	private SleepTimerDialog sleepTimerDialog = null;
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		// Memory is released in both onDestroyView and onDestroy.
		freeMemory();
		super.onDestroyView();
	}	
	 
	@Override
	public void onDestroy() {
		// Any exception, including one from super.onDestroy, is logged instead of thrown.
		try {
			freeMemory();
			super.onDestroy();
		} catch (Exception e) {
            Logger.error(e.toString());
        }
	}

	/**
	 * Lists every activity that accepts a plain-text SEND intent and lets the user pick one.
	 * Facebook packages go through the Facebook share dialog, and the Google+ app through a
	 * PlusShare intent. Any other app gets an explicit SEND intent with a subject line and the url
	 * as the text.
	 */
	protected void showShareChooser(String title, final String url) {

		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
		builder.setTitle(title);
		
		Intent shareIntent = new Intent("android.intent.action.SEND");  
		shareIntent.setType("text/plain");
		// The apps come from a package query rather than the system chooser, so the click handler
		// can send some packages to their own SDKs.
		List<ResolveInfo> resInfo = hostActivity.getPackageManager().queryIntentActivities(  
		                                       shareIntent, 0);
		  
		final AppChooserAdapter adapter = new AppChooserAdapter(hostActivity,
		                           R.layout.n2u9hd2uxbx7m5ee864tb4tcizagmh9o2_dgk9508, resInfo.toArray());
		  
		builder.setAdapter(adapter,  
		                   new DialogInterface.OnClickListener(){
		  
					                   @Override
					                   public void onClick(DialogInterface dialog,
					                               int item) {  
							                   ResolveInfo info = (ResolveInfo) adapter.getItem(item);
							                   String packageName=info.activityInfo.packageName;  
							                   
											// Any package whose name contains "facebook" takes
											// this path.
											if(info.activityInfo.packageName.contains("facebook")){
											    shareOnFacebook(url);
			                }
			                else if(info.activityInfo.packageName.contains("com.google.android.apps.plus")){
								Intent plusIntent = new PlusShare.Builder(hostActivity)
								    .setType("text/plain")
								    .setText("Share by #" + hostActivity.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1) + "\n")
								    .setContentUrl(Uri.parse(url))
								    .getIntent();

								startActivityForResult(plusIntent, 0);
			                }
                            else {
			                     Intent sendIntent=new Intent("android.intent.action.SEND");  
			                     // Setting the class name sends the intent straight to the chosen
			                     // app.
			                     sendIntent.setClassName(info.activityInfo.packageName,  
							                     info.activityInfo.name);  
			                     sendIntent.setType("text/plain");  
			                     sendIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.f3ysqzyhuw5mtcm8meorvc4u16gqfvx8huxfam0q3, hostActivity.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1)));  
			                     sendIntent.putExtra("android.intent.extra.TEXT", url);
			                     startActivity(sendIntent);   
			                   }
			                   }
		});
		AlertDialog dialog=builder.create();
		dialog.show();
		
	}

	/**
	 * Needs facebookHelper to be set. The share dialog is built from the url alone.
	 */
	protected void shareOnFacebook(String url) {
		FacebookDialog shareDialog = buildFacebookShare(url).build();
		facebookHelper.trackPendingDialogCall(shareDialog.present());
	}
	
	protected FacebookDialog.ShareDialogBuilder buildFacebookShare(String url) {
	      return new FacebookDialog.ShareDialogBuilder(hostActivity)
	              .setLink(url);
	}	
  
	/**
	 * A cancel or authorization failure while a share is waiting shows an alert and drops the
	 * share. A token update runs clearPendingShare instead.
	 */
	protected void handleFacebookSession(Session session, SessionState state, Exception exception) {
		if (pendingShareType != ShareType.NONE &&
				(exception instanceof FacebookOperationCanceledException ||
				exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(hostActivity).setTitle(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp)
					.setMessage(R.string.eel8a57_3abczu2550fr_rp74fqk3hl9zdh4l9nob)
					.setPositiveButton(R.string.dg0jih_7nfd1c0hq01tnx9p7npnr6b8mg6ivs0qay, null).show();
			pendingShareType = ShareType.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			clearPendingShare();
		}
	}
  
 /**
  * Reads and resets the pending type first, so a second call finds NONE. The switch has only a
  * default case, so every type returns without sharing anything.
  */
 protected void clearPendingShare() {
 	ShareType toShare = pendingShareType;
 	pendingShareType = ShareType.NONE;
  
 	switch (toShare) {
 		default:
 			return;
 	}
 }
  
	/**
	 * Shares the song's image url, or its thumbnail url when the image url is empty.
	 */
	private void showSongShareDialog(Track song) {
		String imagePath = song.getImageUrl();
		if(imagePath.length() == 0) imagePath = song.getThumbnailUrl();
		showShareChooser(getString(R.string.vtqno1b5v6z1br7hql916ai25v1jld5p4gg74ywin), imagePath);
		DialogManager.dismissOptions();	
	}

	/**
	 * With no image url, the song is first looked up on SoundCloud by "title artist". The first
	 * hit's uri, image and length are copied into the song before sharing. If nothing is found, no
	 * share dialog appears.
	 */
	protected void shareSong(final Track song) {
		if (!"".equalsIgnoreCase(song.getImageUrl())) {
			showSongShareDialog(song);
		} else {
			String searchQuery = song.getSongTitle() + " " + song.getArtist();
			ApiManager.searchSoundcloud(hostActivity, searchQuery, new ResponseCallback() {			
				@Override
				public void onStringResult(String result) {
					ArrayList<Track> searchSongs = ResponseParser.parseSoundCloudTracks(result);		
					pendingIndex++;
					if (searchSongs.size() > 0) {
						song.setUri(searchSongs.get(0).getUri());
						song.setImageUrl(searchSongs.get(0).getImageUrl());									
						song.setDurationSeconds(searchSongs.get(0).getDurationSeconds());
						showSongShareDialog(song);
					}
				}
	
				@Override
				public void onIntResult(int errorCode) {
					pendingIndex++;
				}
			});
				
		}
    
	}

	protected void showPlaylistMenu(MediaItem mediaItem){
		DialogManager.showAlbumInfo(hostActivity, mediaItem);
		DialogManager.dismissOptions();
	}
	
	protected void showConfirmDialog(BooleanCallback dialogCallback) {
		DialogManager.showToggleDialog(hostActivity, getString(R.string.b09lrcm73cnbkk8rmulpdaespz_botdfp5hxixw5j),
				getString(R.string.o0_ai4690eaxl76o_me9xceh5undtjie8_9d33im2), dialogCallback);
	}
	
	protected void showSongDetails() {
		DialogManager.dismissOptions();
		DialogManager.showSongInfo(hostActivity, focusedSong);		
	}	

	protected void shareYoutubeItem(){
		String watchUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getSongId());
		showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), watchUrl);
		DialogManager.dismissOptions();	
	}	
	
	/**
	 * Stores the record with kind 1 and sends the favorite video broadcast on success. A -1 insert
	 * shows the failure toast.
	 */
	protected void addYoutubeItemToFavorites(){
		if(selectedYoutubeItem != null){
			selectedYoutubeItem.setKind(1);
			if(Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
				sendFavoriteYoutubeUpdateBroadcast();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
			}
		}
		DialogManager.dismissOptions();
	}
	
	/**
	 * Stores a kind 3 record, stamped with the current time as its download path.
	 */
	protected void addYoutubeItemToLibrary(){
		if(selectedYoutubeItem != null){
			selectedYoutubeItem.setKind(3);
			selectedYoutubeItem.setDownloadPath(String.valueOf(System.currentTimeMillis()));
			if(Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
			}
		}
		DialogManager.dismissOptions();
	}	
	
	/**
	 * The id sent is the configured prefix plus the record's playlist id. When that playlist id is
	 * empty, the record's subtitle is sent unchanged. A parsed channel with an empty id is dropped
	 * without a toast.
	 */
	protected void followYoutubeChannel(){
		String channelId = selectedYoutubeItem.getPlaylistId();
		String prefixedId = AppConfig.channelIdPrefix + channelId;
		if(channelId.equalsIgnoreCase("")){
			prefixedId = selectedYoutubeItem.getSubtitle();
		}
		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
			
			@Override
			public void onStringResult(String result) {
				MediaItem channel = ResponseParser.parseChannelEntry(result);
				if(!channel.getChannelId().equalsIgnoreCase("")){
					channel.setType(0);
					channel.setTimestamp(String.valueOf(System.currentTimeMillis()));
					// Stored as type 0 with the current time, the same form saveNewPlaylist uses.
					long insertResult = Database.getInstance(hostActivity).insertMediaItem(channel);
					ToastUtils.showToastByCondition(hostActivity, insertResult, hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax), hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
					sendFollowingUpdateBroadcast();
				}	
				
			}
			
			@Override
			public void onIntResult(int errorCode) {
				ToastUtils.showNoOpToast(hostActivity, hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
			}
		}, prefixedId);
		// The options menu closes right away, before the lookup answers.
		DialogManager.dismissOptions();	
	}
	
	
	protected void showYoutubeItemOptions(TrackRecord trackRecord) {
		showYoutubeItemDialog(trackRecord);
		DialogManager.dismissOptions();
	}
	
	/**
	 * Keeps one info dialog open at a time by closing the previous one first.
	 */
	protected void showYoutubeItemDialog(TrackRecord trackRecord) {
		if(songInfoDialog != null)	{
			songInfoDialog.dismiss();
		}
		songInfoDialog = new SongListDialog(hostActivity, trackRecord);
		songInfoDialog.show();		
	}
	
	protected void showTrackRemoveDialog(BooleanCallback dialogCallback) {
		DialogManager.showToggleDialog(hostActivity, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t),
				getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw), dialogCallback);
	}

	/**
	 * A null record, or one with an empty title, shows an error toast instead of the dialog.
	 */
	private void openYoutubeItemIfValid(TrackRecord trackRecord) {
		if(trackRecord != null && !"".equals(trackRecord.getSongTitle())) {
			showYoutubeItemDialog(trackRecord);
			DialogManager.dismissOptions();
		} else {
			ToastUtils.showCustomToastResource(hostActivity, R.string.z3xrmvi3sltv677821i651os_x8mjh67kjftyrcp5);			
		}
		
	}
	
	/**
	 * The folder parameter is not read; the confirm dialog plays selectedFolder. While a lookup
	 * chain is running (testMode true), the call stops that chain instead of asking.
	 */
	protected void showFolderAddDialog(Playlist folder){
		if(!AppConfig.testMode){
			DialogManager.showConfirm(hostActivity, 
					hostActivity.getString(R.string.cpjacg1wu4khox3_x7hjmtirwfh42w2haha_niuqr), 
					hostActivity.getString(R.string.tsgak50tvvop73_eqyo9uoib8x5pkce96blk67067, String.valueOf(AppConfig.maxHistoryEntries)), true, folderDialogClick);  			
		} else {
			stopSongPlayback();
		}		
	}	
	
	/**
	 * Same as showFolderAddDialog, but the confirm plays selectedMediaItem.
	 */
	protected void showPlaylistAddDialog(MediaItem mediaItem){
		if(!AppConfig.testMode){
			DialogManager.showConfirm(hostActivity, 
					hostActivity.getString(R.string.mhmoctptryui5nhby202syxjrvjxd6b08ak3ivp_7), 
					hostActivity.getString(R.string.tsgak50tvvop73_eqyo9uoib8x5pkce96blk67067, String.valueOf(AppConfig.maxHistoryEntries)), true, playlistDialogClick);  			
		} else {
			stopSongPlayback();
		}		
	}

	/**
	 * Same pattern; the confirm plays selectedArtist, not the album passed in.
	 */
	protected void showArtistAddDialog(Album album){
		if(!AppConfig.testMode){
			DialogManager.showConfirm(hostActivity, 
					hostActivity.getString(R.string.eqrlvwtd_mg3u519c3gmsz9g8kwmqbr292xromihs), 
					hostActivity.getString(R.string.tsgak50tvvop73_eqyo9uoib8x5pkce96blk67067, String.valueOf(AppConfig.maxHistoryEntries)), true, artistConfirmClick);  			
		} else {
			stopSongPlayback();
		}		
	}

	/**
	 * Unlike the add dialogs, this one asks even while a lookup chain is running.
	 */
	protected void showPlaylistRenameDialog(String nameText){
		pendingPlaylistName = nameText;
		DialogManager.showConfirm(hostActivity, 
				hostActivity.getString(R.string.eqrlvwtd_mg3u519c3gmsz9g8kwmqbr292xromihs), 
				hostActivity.getString(R.string.tsgak50tvvop73_eqyo9uoib8x5pkce96blk67067, String.valueOf(AppConfig.maxHistoryEntries)), true, playlistNameClick);  			
	}	
	
	/**
	 * Stores the folder name, which confirming plays through folderNameClick.
	 */
	protected void showFolderRenameDialog(String nameText){
		pendingFolderName = nameText;
		DialogManager.showConfirm(hostActivity, 
				hostActivity.getString(R.string.eqrlvwtd_mg3u519c3gmsz9g8kwmqbr292xromihs), 
				hostActivity.getString(R.string.tsgak50tvvop73_eqyo9uoib8x5pkce96blk67067, String.valueOf(AppConfig.maxHistoryEntries)), true, folderNameClick);  			
	}

	/**
	 * Opens the video screen with playlistType and playlistKind at position 0.
	 * openLibraryPlaylistAtSelected differs only in starting at selectedIndex.
	 */
	protected void openLibraryPlaylist() { 
		DialogManager.dismissOptions();	
		Bundle extras = this.createLibraryBundle(playlistType, libraryName, libraryId, 0);
		extras.putInt("type_playlist", playlistKind);
		openScreen(hostActivity, YPGod.class, extras);
	}
	protected void openLibraryPlaylistAtSelected() { 
		DialogManager.dismissOptions();	
		Bundle extras = this.createLibraryBundle(playlistType, libraryName, libraryId, selectedIndex);
		extras.putInt("type_playlist", playlistKind);
		openScreen(hostActivity, YPGod.class, extras);
	}	
	
	/**
	 * libraryId must be a numeric genre id, because it is parsed with Long.valueOf. The genre's
	 * songs become the player queue before MPGod opens, and shuffle is set from
	 * MediaLibrary.FLAG_ENABLED.
	 */
	protected void openSongList(int listType, String libraryName, String libraryId) {
		DialogManager.dismissOptions();	
		
		Bundle extras = this.createLibraryBundle(listType, libraryName, libraryId, 0);
		AppSettings.getInstance(hostActivity).setShuffle(Boolean.valueOf(MediaLibrary.FLAG_ENABLED));
		PlaybackFragment.queue = MediaLibrary.getSongsOfGenre(hostActivity, Long.valueOf(libraryId));
		openScreen(hostActivity, MPGod.class, extras);
	}
	
	protected void showSelectionDialog(BooleanCallback dialogCallback, String titleText, String msgText) {
		DialogManager.showToggleDialog(hostActivity, titleText, msgText,
				dialogCallback);
	}
	
	protected void showDialogWithCancel(BooleanCallback dialogCallback, String titleText, String msgText) {
		DialogManager.showCheckboxDialog(hostActivity, titleText, msgText,
				dialogCallback);
	}
	
	protected void showItemDialog(SimpleCallback dialogCallback, String titleText, String msgText) {
		DialogManager.showActionDialog(hostActivity, titleText, msgText,
				dialogCallback);
	}	
	//==========================================================

	protected void updateFavoriteSong(Track song) {
		// playSongNow sends songs with duration 0 through the lookup chain. After the update, the
		// file at the song's uri is deleted.
		song.setDuration(0);
		Database.getInstance(hostActivity).updateSong(song);
		long result = MediaLibrary.deleteFile(hostActivity, song.getUri());
		ToastUtils.showToastByConditionResource(hostActivity, result, R.string.iwxwymam34sskrjf7mpxke2iurfwmsxnx_2x76_95, R.string.c8_4szbnd8ne2ve713leyr_tz1xxxgaoxvkh8ouua);
		
	    // Only a positive delete result triggers the cache broadcast.
	    if(result > 0) sendCacheUpdateBroadcast();
		DialogManager.dismissOptions();
		
	}

	//==========LIBRARY CODE==============================
	protected void showSongPopup(Track song) {
		// currentSong's title later names the popup's queue in songListItemClickListener.
		this.currentSong = song;
		if(songListDialog != null)	{
			songListDialog.dismiss();
		}
		// The shared list is emptied and handed to the new popup, so rows tapped in it index
		// songList.
		songList.clear();
		songListDialog = new ItemListDialog(hostActivity, songList, song, songListItemClickListener, songMoreClickListener, 39);
		songListDialog.show();		
		DialogManager.dismissOptions();
	}	
	
	/**
	 * Stops any running chain first, so only one lookup chain is scheduled at a time.
	 * AppConfig.testMode is true while a chain is scheduled and false once it stops. The add
	 * dialogs, playSongNow and playPlaylistQueue all check it.
	 */
	private void startQueuePlayback() {
		stopQueuePlayback();
		if(delayHandler != null){
			delayHandler.postIfEnabled(nextSongRunnable, AppConfig.lookupDelayMs);
			AppConfig.testMode = true;
		}
	}	
	
	private void stopQueuePlayback() {
		if(delayHandler != null){		
			delayHandler.removeCallbacks(nextSongRunnable);
			AppConfig.testMode = false;
		}
	}	
	
	/**
	 * Sends the playing-status action, with the given command as its value.
	 */
	private void broadcastQueueUpdate(String command) {
		Intent broadcastIntent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING");
		broadcastIntent.putExtra("com.alroza.musicvideoapp.broadcast.VALUE_STATUS_SONG_PLAYING", command);
		hostActivity.sendBroadcast(broadcastIntent);
	}	
	
	/**
	 * Calls getActivity(), so the fragment must still be attached.
	 */
	public void openScreen(Context fromScreen, Class<?> toScreen, Bundle extras) {
		Intent openActivity = new Intent(fromScreen, toScreen);
		openActivity.putExtras(extras);
		startActivity(openActivity);
		getActivity().overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}	
	
	protected void openUrl(String url) {
		Intent open = new Intent("android.intent.action.VIEW", Uri.parse(url)); 
		startActivity(open);
		getActivity().overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}		
	
	//==========================
	
	protected void saveNewPlaylist() {
		if(newPlaylist != null){
			newPlaylist.setType(0);
			newPlaylist.setTimestamp(String.valueOf(System.currentTimeMillis()));
			if(Database.getInstance(hostActivity).insertMediaItem(newPlaylist) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax);								
				sendFollowingUpdateBroadcast();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad);
			}
		}
		DialogManager.dismissOptions();
	}
	
	/**
	 * Sorts in place and returns the same list. sortType 0 orders by title, ignoring case. Any
	 * other value puts the newest dateAdd first, so "200" comes before "100". A date that cannot
	 * be parsed makes that pair compare as equal.
	 */
	protected ArrayList<Track> sortSongs(ArrayList<Track> itemList, int sortType){
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	Track p1 = (Track) o1;
			    	Track p2 = (Track) o2;
			        return p1.getSongTitle().compareToIgnoreCase(p2.getSongTitle());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1,Object o2) {
					Track p1 = (Track) o1;
					Track p2 = (Track) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getDateAdd()).compareTo(Long.valueOf(p1.getDateAdd()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}

	/**
	 * Same rules as sortSongs, with getTimestamp as the date.
	 */
	protected ArrayList<TrackRecord> sortYoutubeItems(ArrayList<TrackRecord> itemList, int sortType){
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	TrackRecord p1 = (TrackRecord) o1;
			    	TrackRecord p2 = (TrackRecord) o2;
			        return p1.getSongTitle().compareToIgnoreCase(p2.getSongTitle());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1, Object o2) {
					TrackRecord p1 = (TrackRecord) o1;
					TrackRecord p2 = (TrackRecord) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getTimestamp()).compareTo(Long.valueOf(p1.getTimestamp()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}

	/**
	 * Name order for sortType 0; newest timestamp first for any other value, as in sortSongs.
	 */
	protected ArrayList<AlbumSummary> sortAlbums(ArrayList<AlbumSummary> itemList, int sortType){
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	AlbumSummary p1 = (AlbumSummary) o1;
			    	AlbumSummary p2 = (AlbumSummary) o2;
			        return p1.getName().compareToIgnoreCase(p2.getName());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1,Object o2) {
					AlbumSummary p1 = (AlbumSummary) o1;
					AlbumSummary p2 = (AlbumSummary) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getTimestamp()).compareTo(Long.valueOf(p1.getTimestamp()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}
	
	/**
	 * Name order for 0; newest timestamp first otherwise, and an unparsable timestamp counts as
	 * equal.
	 */
	protected ArrayList<MediaItem> sortPlaylists(ArrayList<MediaItem> itemList, int sortType){  
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	MediaItem p1 = (MediaItem) o1;
			    	MediaItem p2 = (MediaItem) o2;
			        return p1.getName().compareToIgnoreCase(p2.getName());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1,Object o2) {
					MediaItem p1 = (MediaItem) o1;
					MediaItem p2 = (MediaItem) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getTimestamp()).compareTo(Long.valueOf(p1.getTimestamp()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}
	
	/**
	 * Same rules as sortAlbums.
	 */
	protected ArrayList<AlbumSummary> sortCategories(ArrayList<AlbumSummary> itemList, int sortType){
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	AlbumSummary p1 = (AlbumSummary) o1;
			    	AlbumSummary p2 = (AlbumSummary) o2;
			        return p1.getName().compareToIgnoreCase(p2.getName());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1,Object o2) {
					AlbumSummary p1 = (AlbumSummary) o1;
					AlbumSummary p2 = (AlbumSummary) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getTimestamp()).compareTo(Long.valueOf(p1.getTimestamp()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}

	/**
	 * Other sort types order by id parsed as a long, largest first. For example, ids 7 and 12 give
	 * 12 then 7.
	 */
	protected ArrayList<Genre> sortChannels(ArrayList<Genre> itemList, int sortType){
		if(sortType == 0){
			Collections.sort(itemList, new Comparator() {
			    public int compare(Object o1,Object o2) {
			    	Genre p1 = (Genre) o1;
			    	Genre p2 = (Genre) o2;
			        return p1.getName().compareToIgnoreCase(p2.getName());
			    }
			});		
		} else {
			Collections.sort(itemList, new Comparator() {
				public int compare(Object o1,Object o2) {
					Genre p1 = (Genre) o1;
					Genre p2 = (Genre) o2;
					int result = 0;
					try {
						result = Long.valueOf(p2.getId()).compareTo(Long.valueOf(p1.getId()));
					} catch (Exception e) {
					}
					return result;
				}
			});	
		}
		return itemList;
	}
	
	//==========================
	
	private void createFolder(String folderName, int code) {
		long result;
		// The new playlist's id is the current time in ms. Codes 0, 1 and 2 give types 3, 4 and 5;
		// any other code leaves the type unset.
		String folderId = String.valueOf(System.currentTimeMillis());
		Playlist playlist = new Playlist();
		playlist.setId(folderId); 
		playlist.setName(folderName); 
		
		if(code == 0) playlist.setType(3);
		else if(code == 1) playlist.setType(4);
		else if(code == 2) playlist.setType(5);

		// Needs the database field opened by startPlaylistLoad.
		result = database.insertPlaylist(playlist);
		
		// On success, the picker data is reloaded through the same listener, which shows the
		// picker again with the new playlist in it.
		if(result > -1){
			playlistLoader = new LoadTask(playlistLoadListener);
			playlistLoader.execute();			
		}
		ToastUtils.showToastByCondition(hostActivity, result, getString(R.string.iatyeax8_zsqm8pmhbfuo00_hzja7okm72cwwhee8), getString(R.string.udg8z31e8laixau9angkvx_ndxcwug740m1p970tw));
		DialogManager.dismissEditDialog();

	}

	/**
	 * Any result other than -1 counts as success and sends the playlist broadcast. The picker
	 * closes either way.
	 */
	private void showSaveResult(long result) {
		if (result != -1) {
			ToastUtils.showCustomToastResource(hostActivity, R.string.lig71bxd_ds6nybeyycq78d9ko4zk696sufexnpsf);							
			sendPlaylistUpdateBroadcast();
		} else {
			ToastUtils.showCustomToastResource(hostActivity, R.string.znljmplxcw1gq11dixwa5fd4hsk8668iu6oumxdly);
		}
		DialogManager.dismissPlaylistPicker();
	}
	
	/**
	 * Saves the songs that are not yet in the database
	 */
	private long saveNewSongs(ArrayList<Track> itemList){
		HashMap<String, String> savedKeys = Database.getInstance(hostActivity).getSongKeys();
		ArrayList<Track> newSongs = new ArrayList<Track>();
		for (Track song : itemList) {
			if (!savedKeys.containsKey(song.getSongKey())) {
				newSongs.add(song);
			}
		}
		// Returns 0 when every song is already stored, for example two known songs. Callers stop
		// only on a negative value, so they treat this as success.
		if (newSongs.isEmpty()) return 0;
		return Database.getInstance(hostActivity).insertSongs(newSongs);
	}
	
	/**
	 * finishOnComplete is set before the dialog shows, so renameFolder knows whether to close the
	 * activity.
	 */
	protected void showFolderRenameInput(boolean finishAfter) {
		finishOnComplete = finishAfter;
		DialogManager.showRenameDialog(hostActivity, selectedFolder.getName(), nameInputListener);
	}
	
	protected void confirmFolderDelete(boolean finishAfter) {
		finishOnComplete = finishAfter;
		showSelectionDialog(confirmListener, getString(R.string.ll8aj0wxgkeqfcsi74xnaelzpgcil6h7_pej0v_t9),
				getString(R.string.w0dt_9u2q9wxleohwohtn0_vw2__muaf4z6zx9puv));
	}
	
	/**
	 * An empty name only shows a toast and leaves the edit dialog open. Otherwise the edit dialog
	 * closes whether the update worked or not.
	 */
	protected void renameFolder(String folderName) {
		if (!"".equals(folderName)) {
			selectedFolder.setName(folderName);
			if (Database.getInstance(hostActivity).updatePlaylist(selectedFolder) > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.cjy8_5a3dx1nt38w9vavu1xqquf322830ouvoghbw);
				DialogManager.dismissOptions();
				sendPlaylistUpdateBroadcast();
				if (finishOnComplete) {
					hostActivity.finish();
				}
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.bgwv2i29mx4w6m2_13fl_hbca28yecn0rqbfp053y);
			}
			DialogManager.dismissEditDialog();
		} else {
			ToastUtils.showCustomToastResource(hostActivity, R.string.sr8iykt9bcdy84etvo087l8p1qt513afyl3owx4qn);
		}
	}
	
	/**
	 * If songs are queued, the new song goes right after queueIndex, so index 2 puts it at 3. If
	 * the queue is empty, the song becomes its only entry and playback starts. A null queue
	 * changes nothing, but the toast still shows.
	 */
	protected void insertSongAfterCurrent(Track song){
		if(PlaybackFragment.queue != null){
			if(PlaybackFragment.queue.size() > 0){
				PlaybackFragment.queue.add(PlaybackFragment.queueIndex + 1, song);
			} else {
				PlaybackFragment.queue.add(song);
				playQueueAt(PlaybackFragment.queue, 0);
			}
			broadcastQueueUpdate("com.alroza.musicvideoapp.broadcast.DATA_UPDATE_QUEUE");	
		}		
		ToastUtils.showCustomToastResource(hostActivity, R.string.i8lxvhxmvh4ffk10ex4hnyksdeh89v6nh4kxse6ud);		
		DialogManager.dismissOptions();	
		}

	/**
	 * The size is read before adding, so playback starts only when the queue was empty.
	 */
	protected void appendSongToQueue(Track song){
		if(PlaybackFragment.queue != null){
			int songIndex = PlaybackFragment.queue.size();
			PlaybackFragment.queue.add(song);
			if(songIndex == 0){
				playQueueAt(PlaybackFragment.queue, 0);
			}
			broadcastQueueUpdate("com.alroza.musicvideoapp.broadcast.DATA_UPDATE_QUEUE");	
		}		
		ToastUtils.showCustomToastResource(hostActivity, R.string.i8lxvhxmvh4ffk10ex4hnyksdeh89v6nh4kxse6ud);		
		DialogManager.dismissOptions();	
		}
	
	/**
	 * Same rule as appendSongToQueue for several songs: playback starts at 0 only when the queue
	 * was empty before the loop.
	 */
	protected void appendSongsToQueue(ArrayList<Track> songList){
		if(PlaybackFragment.queue != null){
			int songIndex = PlaybackFragment.queue.size();
			for(Track song : songList){
				PlaybackFragment.queue.add(song);
			}
			if(songIndex == 0){
				playQueueAt(PlaybackFragment.queue, 0);
			}
			broadcastQueueUpdate("com.alroza.musicvideoapp.broadcast.DATA_UPDATE_QUEUE");	
		}		
		ToastUtils.showCustomToastResource(hostActivity, R.string.i8lxvhxmvh4ffk10ex4hnyksdeh89v6nh4kxse6ud);		
		DialogManager.dismissOptions();	
		}
	
	/**
	 * The songs keep their order after the current one. With queueIndex 2 and songs a and b, a
	 * lands at 3 and b at 4. An empty queue takes them from index 0 and starts playing.
	 */
	protected void insertSongsAfterCurrent(ArrayList<Track> songList){
		int i = 0;
		if(PlaybackFragment.queue != null){
			int songIndex = PlaybackFragment.queue.size();
			if(PlaybackFragment.queue.size() > 0){
				for(; i < songList.size();i++){
					PlaybackFragment.queue.add(PlaybackFragment.queueIndex + i + 1, songList.get(i));
				}
			} else {
				for(int j = 0; j < songList.size();j++){
					PlaybackFragment.queue.add(j, songList.get(j));
				}

				if(songIndex == 0){
					playQueueAt(PlaybackFragment.queue, 0);
				}
			}
			broadcastQueueUpdate("com.alroza.musicvideoapp.broadcast.DATA_UPDATE_QUEUE");	
		}		
		ToastUtils.showCustomToastResource(hostActivity, R.string.i8lxvhxmvh4ffk10ex4hnyksdeh89v6nh4kxse6ud);		
		DialogManager.dismissOptions();	
		}	
	
	/**
	 * Uses the album's stored videos if there are any; otherwise they are looked up remotely by
	 * the artist's id. nextSong true inserts them after the current song; false appends them.
	 */
	protected void addArtistSongs(Album artist, boolean nextSong){
		String queueId = artist.getId();
		ArrayList<Track> currentList = Database.getInstance(hostActivity).getVideosByAlbum(queueId);
		if(currentList.size() == 0){
			searchAndQueueSongs(queueId, nextSong);
		} else {
			if(nextSong){
				insertSongsAfterCurrent(currentList);
			} else {
				appendSongsToQueue(currentList);
			}
		}
	}
	
	/**
	 * An empty playlist shows a toast and leaves the queue unchanged.
	 */
	protected void addFolderSongs(Playlist folder, boolean nextSong){
		String queueId = folder.getId();
		ArrayList<Track> currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getPlaylistSongs(queueId);
		if(currentList.size() == 0){
			ToastUtils.showCustomToastResource(hostActivity, R.string.c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);
		} else {
			if(nextSong){
				insertSongsAfterCurrent(currentList);
			} else {
				appendSongsToQueue(currentList);
			}
		}
	}	
	
	/**
	 * Looks up songs with the user's country code. An empty parse or an error shows a toast and
	 * closes the options.
	 */
	private void searchAndQueueSongs(final String queueId, final boolean nextSong){
		String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
		ApiManager.lookupSongs(hostActivity, queueId, country, new ResponseCallback() {

			@Override
			public void onStringResult(String result) {
				ArrayList<Track> songs = ResponseParser.parseItunesTracks(result, queueId);
				if(songs.size() == 0){
			    	ToastUtils.showNoOpToastResource(hostActivity, R.string.f2qjo7k9kvr98m7e1hhbx6ymm0d7qu4opt5dugmqy);
			    	DialogManager.dismissOptions();						
				} else if(nextSong){
					insertSongsAfterCurrent(songs);
				} else {
					appendSongsToQueue(songs);
				}
			}

			@Override
			public void onIntResult(int errorCode) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.zvakcdgadk_cdt1vc7h371giknb2_yvhuryma586m);
		    	DialogManager.dismissOptions();				
		    }

		});	
	}

	/**
	 * Rating 0 clears the favorite. The favorite broadcast goes out whatever the update result is.
	 */
	protected void removeSongFromFavorites(Track song) {
		song.setRating(0);
		long result = Database.getInstance(hostActivity).updateSong(song);
		sendFavoriteUpdateBroadcast();
		ToastUtils.showToastByConditionResource(hostActivity, result, R.string.aeub42ryl941l9l74zjquh763yfso2svmrtousuh3, R.string.j_czj0bnnh3mxbi76cjvwkxuux5hbj0xstwdefxod);
		DialogManager.dismissOptions();
	}	
	
	/**
	 * Playback starts at a random position among the playlist's songs.
	 */
	protected void playFolderSongs(Playlist folder){
		String queueId = folder.getId();
		ArrayList<Track> currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getPlaylistSongs(queueId);
		if(currentList.size() == 0){
			ToastUtils.showCustomToastResource(hostActivity, R.string.c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);	
		} else {
			playSongList(currentList, FormatUtils.randomIndex(currentList.size()));
		}
	}
	

	protected void playArtistSongs(Album artist){
		playPlaylistSongs(artist.getId());
	}
	
	/**
	 * Uses the album's stored kind 6 songs if there are any; otherwise searchAndPlaySongs fetches
	 * them.
	 */
	protected void playLibrarySongs(String libraryId) {
		ArrayList<Track> currentList = Database.getInstance(hostActivity).getSongsByKindAndAlbum(6, libraryId);
		if(currentList.size() == 0){ 
			searchAndPlaySongs(libraryId);
		} else {
			playSongList(currentList, FormatUtils.randomIndex(currentList.size()));
		}
	}
	
	/**
	 * Uses the album's stored videos, or a remote lookup when there are none. Either way, playback
	 * starts at a random index.
	 */
	protected void playPlaylistSongs(String librarySearchQuery) {
		ArrayList<Track> currentList = Database.getInstance(hostActivity).getVideosByAlbum(librarySearchQuery);
		if(currentList.size() == 0){ 
			fetchAndPlaySongs(librarySearchQuery);
		} else {
			playSongList(currentList, FormatUtils.randomIndex(currentList.size()));
		}
	}	
	
	/**
	 * A player that is not stopped gets the new queue through setPlaybackOptions. A stopped one is
	 * started by opening MPGod with the queue set in PlaybackFragment first. Both routes use
	 * sourceType, sectionTitle and libraryId.
	 */
	protected void playSongList(ArrayList<Track> songs, int selectedIndex) {
		if(MusicPlayerService.playerState != MusicPlayerService.PlayerState.Stopped){
			setPlaybackOptions(songs, selectedIndex, sourceType, sectionTitle, libraryId);				
		} else {
			Bundle extras = this.createLibraryBundle(sourceType, sectionTitle, libraryId, selectedIndex);
			extras.putInt("type_playlist", playlistKind);
			PlaybackFragment.queue = songs;
			openScreen(hostActivity, MPGod.class, extras);
		}
		DialogManager.dismissOptions();
	}	
	
	/**
	 * Looks up songs by the query and country code and plays them from a random index. An empty
	 * result or an error shows a toast.
	 */
	private void fetchAndPlaySongs(final String librarySearchQuery){
		String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
		ApiManager.lookupSongs(hostActivity, librarySearchQuery, country, new ResponseCallback() {

			@Override
			public void onStringResult(String result) {
				ArrayList<Track> songs = ResponseParser.parseItunesTracks(result, librarySearchQuery);
				if(songs.size() == 0){
			    	ToastUtils.showNoOpToastResource(hostActivity, R.string.f2qjo7k9kvr98m7e1hhbx6ymm0d7qu4opt5dugmqy);
			    	DialogManager.dismissOptions();
				} else {
					playSongList(songs, FormatUtils.randomIndex(songs.size()));
				}
			}

			@Override
			public void onIntResult(int errorCode) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.joyijtum5v82amq3z24v6zj17c56hn_z1my47t2ks);
		    	DialogManager.dismissOptions();
		    }

		});		
	}
	
	/**
	 * A toast shows as soon as any response arrives, before parsing. The tracks are then parsed as
	 * kind 6 and played from a random index.
	 */
	private void searchAndPlaySongs(final String libraryId){
		ApiManager.lookupRecentSongs(hostActivity, libraryId, new ResponseCallback() {
			
			@Override
			public void onStringResult(String result) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				ArrayList<Track> songs = ResponseParser.parseItunesAlbumTracks(result, libraryId, 6, false);
				if(songs.size() == 0){
			    	ToastUtils.showNoOpToastResource(hostActivity, R.string.e5h94xdceo_0a_ylw6qs0t1_69i4nj2tb84akog0m);
			    	DialogManager.dismissOptions();
				} else {
					playSongList(songs, FormatUtils.randomIndex(songs.size()));
				}
			}

			@Override
			public void onIntResult(int errorCode) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.ps5ybgwd9x2jzax3txzyp_62s0wmfpf89c9x4vnt3);
		    	DialogManager.dismissOptions();
		    }

		});	
	}	
	
	/**
	 * Unlike playFolderSongs, the songs go through the lookup chain one at a time instead of
	 * straight to the player.
	 */
	private void playFolderQueue(Playlist folder){
		String queueId = folder.getId();
		ArrayList<Track> currentList = (ArrayList<Track>) Database.getInstance(hostActivity).getPlaylistSongs(queueId);
		if(currentList.size() == 0){
			ToastUtils.showCustomToastResource(hostActivity, R.string.c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);	
		} else {
	  		AdManager.getInstance(hostActivity).showInterstitial(true);
			startSongQueue(currentList); 
		}
	}
	
	/**
	 * While a chain is running, this call stops it instead of starting another.
	 */
	private void playPlaylistQueue(MediaItem mediaItem) {
		if(!AppConfig.testMode){
			String librarySearchQuery = mediaItem.getId();
			ArrayList<Track> currentList = Database.getInstance(hostActivity).getSongsByKindAndAlbum(6, librarySearchQuery);
			if(currentList.size() == 0){ 
				fetchAndPlayPlaylist(librarySearchQuery);
			} else {
		  		AdManager.getInstance(hostActivity).showInterstitial(true);
				startSongQueue(currentList);
			}
		} else {
			stopSongPlayback();
		}
	}

	protected void openSongMenu(Track albumSong) {
		showSongPopup(albumSong);		
	}
	
	private void playArtistQueue(Album album) {
		playLibraryQueue(album.getId());
	}
	
	/**
	 * Stored videos for the id go to the lookup chain after an interstitial. If there are none,
	 * they are fetched remotely first.
	 */
	private void playLibraryQueue(String libraryId) {
		ArrayList<Track> currentList = Database.getInstance(hostActivity).getVideosByAlbum(libraryId);
		if(currentList.size() == 0){ 
			fetchAndPlayLibrary(libraryId);
		} else {
	  		AdManager.getInstance(hostActivity).showInterstitial(true);
			startSongQueue(currentList);
		}
	}
	
	/**
	 * The remote fallback of playLibraryQueue: tracks that are found go to the lookup chain.
	 */
	private void fetchAndPlayLibrary(final String libraryId){
		String country = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
		ApiManager.lookupSongs(hostActivity, libraryId, country, new ResponseCallback() {
			
			@Override
			public void onStringResult(String result) {
				ArrayList<Track> songs = ResponseParser.parseItunesTracks(result, libraryId);
				if(songs.size() == 0){
			    	ToastUtils.showNoOpToastResource(hostActivity, R.string.f2qjo7k9kvr98m7e1hhbx6ymm0d7qu4opt5dugmqy);
			    	DialogManager.dismissOptions();
				} else {
					startSongQueue(songs);
				}
			}

			@Override
			public void onIntResult(int errorCode) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.ps5ybgwd9x2jzax3txzyp_62s0wmfpf89c9x4vnt3);
		    	DialogManager.dismissOptions();
		    }

		});		
	}
	
	/**
	 * The remote fallback of playPlaylistQueue: a toast shows on any response, then kind 6 tracks
	 * go to the lookup chain.
	 */
	private void fetchAndPlayPlaylist(final String librarySearchQuery){
		ApiManager.lookupRecentSongs(hostActivity, librarySearchQuery, new ResponseCallback() {
			
			@Override
			public void onStringResult(String result) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				ArrayList<Track> songs = ResponseParser.parseItunesAlbumTracks(result, librarySearchQuery, 6, false);
				if(songs.size() == 0){
			    	ToastUtils.showNoOpToastResource(hostActivity, R.string.e5h94xdceo_0a_ylw6qs0t1_69i4nj2tb84akog0m);
			    	DialogManager.dismissOptions();
				} else {
					startSongQueue(songs);
				}
			}

			@Override
			public void onIntResult(int errorCode) {
		    	ToastUtils.showNoOpToastResource(hostActivity, R.string.ps5ybgwd9x2jzax3txzyp_62s0wmfpf89c9x4vnt3);
		    	DialogManager.dismissOptions();
		    }

		});	
	}	
	
	/**
	 * Duration 0 sends the song alone through the lookup chain; any other duration opens the popup
	 * list for it.
	 */
	protected void playSongNow(Track song) {
		if(!AppConfig.testMode){
			if(song.getDuration()==0){
				ArrayList<Track> songList = new ArrayList<Track>();
				songList.add(song);
				startSongQueue(songList);
			} else {
				showSongPopup(song);
			}
		} else {
			stopSongPlayback();
		}	
	}
	
    /**
     * Tracks with duration 1 are left out. If none remain, a toast says so and no chain starts.
     * The first step runs after AppConfig.lookupDelayMs.
     */
    private void startSongQueue(ArrayList<Track> mediaList) {
		ToastUtils.showCustomToastResource(hostActivity, R.string.qf53kxjyvzj83whmlky0_i2b48fh_8qjty5y10t6v);	
		pendingSongs.clear();
		pendingIndex = 0;
		for (Track track : mediaList) {
			if(track.getDuration() != 1)
			pendingSongs.add(track);
		}
		if(pendingSongs.size() > 0){
			startQueuePlayback();
		} else {
			ToastUtils.showNoOpToastResource(hostActivity, R.string.b2bmqk7qwmq9_twrq2g2y0en1d6jhq71_qikk6k3w);	
		}
		DialogManager.dismissOptions();
	}	
	
    /**
     * The theme argument is not read. Each string result advances pendingIndex. A hit copies uri,
     * image and length into the pending song, updates its favorite entry if one is stored, and
     * posts the next step after nextSongDelayMs.
     */
    private void resolveSongAt(int position, int currentTheme){
		final Track song = pendingSongs.get(position);
		String currentQuery = song.getSongTitle() + " " + song.getArtist();
		ApiManager.searchSoundcloud(hostActivity, currentQuery, new ResponseCallback() {			
			@Override
			public void onStringResult(String result) {
				ArrayList<Track> searchSongs = ResponseParser.parseSoundCloudTracks(result);		
				pendingIndex++;
				if (searchSongs.size() > 0) {
					song.setUri(searchSongs.get(0).getUri());
					song.setImageUrl(searchSongs.get(0).getImageUrl());									
					song.setDurationSeconds(searchSongs.get(0).getDurationSeconds());
					if(FavoriteStore.getInstance(hostActivity).contains(song)){
						FavoriteStore.getInstance(hostActivity).update(song);
					}
				}
				ToastUtils.showCustomToast(hostActivity, hostActivity.getString(R.string.dt1iu3x9mk9xbvs1080m9him2316hbka_pjh3c6ob, song.getSongTitle()));
				delayHandler.postIfEnabled(nextSongRunnable, AppConfig.nextSongDelayMs);
			}

			@Override
			public void onIntResult(int errorCode) {
				pendingIndex++;
			}
		});		
	}
    
	/**
	 * Stops the lookup chain, which also clears testMode, then closes the options.
	 */
	protected void stopSongPlayback(){
		stopQueuePlayback();
		DialogManager.dismissOptions();	
	}		

	//==========END SONG====================
	
	protected void openSongDetailScreen() {
		// Opens the detail screen with type 28, the song's file name as the id and the user's
		// country code. A null focusedSong only closes the options.
		if(focusedSong != null){
			String nation = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
			Bundle extras = this.createLibraryBundle(28, sectionTitle, focusedSong.getFileName(), selectedIndex);  
        	extras.putString("type_id_nation", nation);             		
			openScreen(hostActivity, DetailGod.class, extras);	
		}
		DialogManager.dismissOptions();
	}
	
	protected void openSongArtistScreen() {
		// Same as openSongDetailScreen, but with type 35 and the song's file path as the id,
		// opening AGod.
		if(focusedSong != null){
			String nation = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
			Bundle extras = this.createLibraryBundle(35, sectionTitle, focusedSong.getFilePath(), selectedIndex);  
        	extras.putString("type_id_nation", nation);             		
			openScreen(hostActivity, AGod.class, extras);	
		}
		DialogManager.dismissOptions();
	}	
	
	protected void openArtistScreen(Album album) {
		// Type 35 again, with the album's artist id as the id.
		if(album != null){
			String nation = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
			Bundle extras = this.createLibraryBundle(35, sectionTitle, album.getArtistId(), selectedIndex);  
        	extras.putString("type_id_nation", nation);             		
			openScreen(hostActivity, AGod.class, extras);	
		}
		DialogManager.dismissOptions();
	}	
	
	/**
	 * The song's file path is used as the artist id.
	 */
	protected void loadSongAlbum(Track albumSong) {
		loadRemoteArtist(albumSong.getFilePath());
	}
	
	protected void loadArtistAlbums(Album album) {
		loadRemoteArtist(album.getArtistId());
	}
	
	/**
	 * The looked-up artist is stored as a media item, then the following broadcast goes out. An
	 * error shows the failure toast.
	 */
	protected void loadRemoteArtist(String artistId){
		
		ApiManager.lookupAlbums(hostActivity, artistId, new ResponseCallback() {
			
			@Override
			public void onStringResult(String result) {
				MediaItem artist = ResponseParser.parseArtistInfo(result);
				long insertResult = Database.getInstance(hostActivity).insertMediaItem(artist);
				ToastUtils.showToastByConditionResource(hostActivity, insertResult, R.string.e5_jm1oc384jha2_0qhv6ru0bso01v4mzga2d7u6k, R.string.ea60new8482b0v_530w0nb4vyutmreiy9zfuwo7o5);
				DialogManager.dismissOptions();
				sendFollowingUpdateBroadcast();				
			}

			@Override
			public void onIntResult(int errorCode) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ea60new8482b0v_530w0nb4vyutmreiy9zfuwo7o5);
				DialogManager.dismissOptions();
			}
		});
	}
	
	protected void finishSongAction(Track song) {
		DialogManager.dismissOptions();
	}	

	/**
	 * Static, so any context can start the download service; the song travels as the mp3info
	 * extra.
	 */
	public static void downloadSong(Context context, Track song) {
		context.startService(new Intent(context, Mp3DownloadService.class).putExtra("mp3info", song));
	}

	/**
	 * The song's uri is read as a file path, and that file's uri becomes the default ringtone.
	 */
	protected void setAsRingtone(Track song) {
		RingtoneManager.setActualDefaultRingtoneUri(hostActivity, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(song.getUri())));
	}

	// Takes the song out of the cache list; the cache update broadcast reloads the lists.
	protected void deleteSong(Track song) {
		song.setCacheState(0);
		ArrayList<Track> changed = new ArrayList<Track>();
		changed.add(song);
		Database.getInstance(hostActivity).updateSongs(changed);
		sendCacheUpdateBroadcast();
	}
	
	protected void saveSongToFavorites(Track song){
		// The rating and add date are set before the title check. An empty title skips the save
		// and shows the failure toast, but the song object keeps the new values.
		if(song != null){
				song.setRating(1);
				song.setDateAdd(String.valueOf(System.currentTimeMillis()));
				long saveResult = -1;
				if(!"".equalsIgnoreCase(song.getSongTitle())){
					saveResult = Database.getInstance(hostActivity).saveTrack(song);						
				} 
				if(saveResult != -1) {
					ToastUtils.showCustomToastResource(hostActivity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
					sendFavoriteUpdateBroadcast();
				} else {
					ToastUtils.showCustomToastResource(hostActivity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
				}
		}	
		DialogManager.dismissOptions();	
	}
	
	/**
	 * Opens the video screen at position 0. The WithQuery variant starts at selectedIndex and also
	 * passes searchTerm.
	 */
	protected void openYoutubePlaylist(int playlistType, String libraryName, String libraryId, int playlistTypeValue) { 
		DialogManager.dismissOptions();			
		Bundle extras = createLibraryBundle(playlistType, libraryName, libraryId, 0);
		extras.putInt("type_playlist", playlistTypeValue);
		openScreen(hostActivity, YPGod.class, extras);	
	}
	

	protected void openYoutubePlaylistWithQuery(int playlistType, String libraryName, String libraryId, int playlistTypeValue) { 
		DialogManager.dismissOptions();			
		Bundle extras = createLibraryBundle(playlistType, libraryName, libraryId, selectedIndex);
		extras.putInt("type_playlist", playlistTypeValue);
		extras.putString("value_query_search", searchTerm);
		openScreen(hostActivity, YPGod.class, extras);	
	}

	/**
	 * With shuffle on, the flag is saved and a random start index replaces itemIndex. A player
	 * that is not stopped is fed the queue directly, unless openPlayerScreen asks for the player
	 * screen.
	 */
	protected void playSongsFromIndex(ArrayList<Track> itemCollection, int itemIndex,
			int libraryType, String libraryName, String libraryId, boolean shuffleMode) {
		if(shuffleMode){
			AppSettings.getInstance(hostActivity).setShuffle(Boolean.valueOf(shuffleMode));
			itemIndex = FormatUtils.randomIndex(itemCollection.size());
		}
		if(MusicPlayerService.playerState != MusicPlayerService.PlayerState.Stopped && !PlaybackFragment.openPlayerScreen){
			setPlaybackOptions(itemCollection, itemIndex, libraryType, libraryName, libraryId);				
		} else {
			startPlayerActivity(itemCollection, itemIndex, libraryType, libraryName, libraryId);
		}
	}
	
	/**
	 * Records the list's name, type and id in PlaybackFragment before playback starts.
	 */
	protected void setPlaybackOptions(ArrayList<Track> songList, int selectedIndex, int listType, String libraryTitle, String libraryId) {
		PlaybackFragment.libraryName = libraryTitle;
		PlaybackFragment.libraryType = listType;
		PlaybackFragment.libraryId = libraryId;
		playQueueAt(songList, selectedIndex);
	}	
	
	/**
	 * The queue and index are stored first; the service starts only when 0 <= index < size. For a
	 * 5-song queue, index 5 or -1 resets the index to 0 and nothing plays. A failed service start
	 * is logged and shown as a toast.
	 */
	protected void playQueueAt(ArrayList<Track> songList, int selectedIndex) {
		PlaybackFragment.queue = songList;
		PlaybackFragment.queueIndex = selectedIndex;
        if(PlaybackFragment.queueIndex < PlaybackFragment.queue.size() && PlaybackFragment.queue.size() > 0 && PlaybackFragment.queueIndex >= 0) {
     		try {
				startPlayerService();
			} catch (Exception e) {
                Logger.error(getString(R.string.w0bsxiyczswkp6q8t4p2wfetn0_n4rl8k3haxrkoz));
            	ToastUtils.showCustomToastResource(hostActivity, R.string.w0bsxiyczswkp6q8t4p2wfetn0_n4rl8k3haxrkoz);
            }

        } else {
        	PlaybackFragment.queueIndex = 0;
        }
	}
	
	/**
	 * The player screen reads its queue from PlaybackFragment, which is set here before the screen
	 * opens.
	 */
	protected void startPlayerActivity(ArrayList<Track> songList, int selectedIndex, int libraryType, String libraryName, String libraryId) {
		Bundle extras = this.createLibraryBundle(libraryType, libraryName, libraryId, selectedIndex);
		PlaybackFragment.queue = songList;
		openScreen(hostActivity, MPGod.class, extras);
	}	
	
	/**
	 * Each library search is also saved to the search history.
	 */
	public void searchLibrary(String libraryTerm) {
		this.searchTerm = libraryTerm;
		showPlaylistDialog(libraryTerm);
		saveSearchHistory(libraryTerm);
	}
	
	/**
	 * youtubeItems is emptied before it is handed to the new result dialog.
	 */
	public void searchYoutube(String queryTerm) {		
		this.searchTerm = queryTerm;
		youtubeItems.clear();
		showSongDialog(queryTerm, youtubeItems, null, youtubeItemClickListener);
		saveSearchHistory(queryTerm);
	}	
	
	/**
	 * Only one search result dialog is kept; the previous one is closed first.
	 */
	private void showSongDialog(String dialogTitle, ArrayList<TrackRecord> trackList, View.OnClickListener moreListener, AdapterView.OnItemClickListener clickListener){
		if(youtubeListDialog != null)	{
			youtubeListDialog.dismiss();
		}
		
        youtubeListDialog = new SearchResultDialog(hostActivity, dialogTitle, trackList, clickListener, youtubeMoreClickListener);
        youtubeListDialog.show();
	}
	
	/**
	 * Same as addYoutubeItemToFavorites, but sends no broadcast.
	 */
	private void addYoutubeItemToFavoritesQuietly() {
		if(selectedYoutubeItem != null){
			selectedYoutubeItem.setKind(1);
			if(Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
			}
		}
		DialogManager.dismissOptions();
	}
	
	/**
	 * Same as addYoutubeItemToLibrary, but sets no download path.
	 */
	private void addYoutubeItemToLibraryQuietly() {
		if(selectedYoutubeItem != null){
			selectedYoutubeItem.setKind(3);
			if(Database.getInstance(hostActivity).insertTrack(selectedYoutubeItem) != -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
			}
		}
		DialogManager.dismissOptions();
	}
	
	/**
	 * The static songList is replaced by the search results, which the row listeners index into.
	 */
	public void showPlaylistDialog(String query) {
		songList = (ArrayList<Track>) Database.getInstance(hostActivity).searchSongs(query);
		DialogManager.showEmptyableList(hostActivity, songList, playlistItemClickListener, songDetailClickListener, null, true);
	}
	
	/**
	 * Rebuilds the song and playlist tables from the device media library
	 */
	protected void importLocalLibrary() {
		MediaLibrary mediaLibrary = new MediaLibrary(hostActivity);
		ArrayList<Track> deviceSongs = mediaLibrary.scanSongs(hostActivity);
		ArrayList<Track> savedSongs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
		// Before the table is cleared, each device song takes the cache state and rating of the
		// stored row with the same song id. Each device song is checked against every stored song.
		for (Track song : deviceSongs) {
			for (Track savedSong : savedSongs) {
				if (song.getSongId().equals(savedSong.getSongId())) {
					song.setCacheState(savedSong.getCacheState());
					song.setRating(savedSong.getRating());
					song.setRating(savedSong.getLikeState());
					break;
				}
			}
		}
		// The song table is replaced as a whole, and only type 0 playlists are cleared. Playlists
		// of types 3, 4 and 5, made by createFolder, stay.
		Database.getInstance(hostActivity).clearSongs();
		Database.getInstance(hostActivity).insertSongs(deviceSongs);
		clearLocalPlaylists();
		List<Playlist> devicePlaylists = MediaLibrary.getPlaylists(hostActivity);
		for (Playlist playlist : devicePlaylists) {
			Database.getInstance(hostActivity).savePlaylist(playlist);
		}
		ArrayList<Track> librarySongs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
		int totalDuration = 0;
		for (Track song : librarySongs) {
			totalDuration += song.getDurationSeconds();
		}
		// Adds an "all songs" playlist that holds the total song count and total duration in
		// seconds, taken from getDurationSeconds.
		Playlist allSongs = new Playlist(String.valueOf(System.currentTimeMillis()),
				getString(R.string.yto3krmp7kfu00jzb2d7zmd6qg88qfbjx70bbux81), 0,
				librarySongs.size(), totalDuration, "");
		Database.getInstance(hostActivity).insertPlaylist(allSongs);
		Database.getInstance(hostActivity).addSongsToPlaylist(librarySongs, allSongs);
		for (Playlist playlist : devicePlaylists) {
			Logger.debug(logTag, "START INSERT SONGS TO PLAYLIST:" + playlist.getName());
			// Each device playlist's id must parse as a long to read its songs.
			ArrayList<Track> playlistSongs = mediaLibrary.getSongsOfPlaylist(hostActivity, Long.parseLong(playlist.getId()), playlist.getType());
			Database.getInstance(hostActivity).addSongsToPlaylist(playlistSongs, playlist);
		}
		// Marks the first music scan as done.
		AppSettings.getInstance(hostActivity).setFirstScanMusic(Boolean.valueOf(true));
		sendPlaylistUpdateBroadcast();
	}
	
	/**
	 * Types 3, 4 and 5 match createFolder's codes. clearLocalPlaylists removes only type 0.
	 */
	protected void clearAllPlaylists() {
		Database.getInstance(hostActivity).deletePlaylistsByType(0);
		Database.getInstance(hostActivity).deletePlaylistsByType(3);
		Database.getInstance(hostActivity).deletePlaylistsByType(4);
		Database.getInstance(hostActivity).deletePlaylistsByType(5);
	}
	
	protected void clearLocalPlaylists() {
		Database.getInstance(hostActivity).deletePlaylistsByType(0);
	}
	
	/**
	 * Starts the player service through its PLAY action name.
	 */
	private void startPlayerService() {
		hostActivity.startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PLAY"));
	}
	
	public void sendPlaylistUpdateBroadcast() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG");
		hostActivity.sendBroadcast(intent);
	}
	
	public void sendFollowingUpdateBroadcast() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FOLLOWING");
		hostActivity.sendBroadcast(intent);
	}
	
	public void sendFavoriteUpdateBroadcast() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE");
		hostActivity.sendBroadcast(intent);
	}
	
	public void sendFavoriteYoutubeUpdateBroadcast() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE_YOUTUBE");
		hostActivity.sendBroadcast(intent);
	}
	
	public void sendCacheUpdateBroadcast() {
		Intent intent = new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE");
		hostActivity.sendBroadcast(intent);
	}
	
	public void sendSearchKeyUpdateBroadcast() {
		Intent intent = new Intent("com.itubepro.onlinemusicplayer.broadcast.ACTION_UPDATE_KEY_SEARCH");
		hostActivity.sendBroadcast(intent);
	}
	
	/**
	 * Keeps one sleep timer dialog at a time by closing the previous one first.
	 */
	protected void showSleepTimerDialog() {
		if (sleepTimerDialog != null) {
			sleepTimerDialog.dismiss();
		}
		sleepTimerDialog = new SleepTimerDialog(hostActivity);
		sleepTimerDialog.show();
	}
	
	/**
	 * The entry stores the query, the current time in ms and 0, and the insert result is returned.
	 */
	public long saveSearchHistory(String query) {
		SearchHistory entry = new SearchHistory(query, String.valueOf(System.currentTimeMillis()), 0);
		return Database.getInstance(hostActivity).insertSearchHistory(entry);
	}
	
	/**
	 * Builds a cursor of matching history rows, each holding its index and its query in the
	 * adapter's columns. searchView must already be set, because the adapter is installed on it.
	 */
	public void showSearchSuggestions(String query) {
		ArrayList<SearchHistory> historyList = (ArrayList<SearchHistory>) Database.getInstance(hostActivity).getSearchHistory(query);
		MatrixCursor cursor = new MatrixCursor(SuggestionAdapter.COLUMNS);
		for (int i = 0; i < historyList.size(); i++) {
			cursor.addRow(new String[]{String.valueOf(i), historyList.get(i).getQuery()});
		}
		suggestionAdapter = new SuggestionAdapter(hostActivity, cursor);
		this.searchView.setSuggestionsAdapter(suggestionAdapter);
	}
	
	//==========Memory Functions===========
    protected void freeMemory() {
		// Runs three rounds of collect and clear on MemoryManager, then asks the runtime for
		// finalization and garbage collection.
		Logger.debug(logTag, "freeMem");
		MemoryManager memManager = MemoryManager.getInstance();
		memManager.collectGarbage();
		memManager.clearCache();		
		memManager.collectGarbage();
		memManager.clearCache();
		memManager.collectGarbage();
		memManager.clearCache();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().gc();
        System.gc();
    }	
	
    protected void limitMemoryCache() {
		MemoryManager.getInstance().setMaxCacheSize(4194304L); //4096KB
    }	    
    
    protected enum ShareType {
    	NONE, POST_PHOTO, POST_STATUS_UPDATE
    	}

}
