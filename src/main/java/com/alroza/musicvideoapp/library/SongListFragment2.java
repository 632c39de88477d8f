/*
 * Lists every song in the local database, sorted by the saved sort mode, and handles play,
 * options, delete and favourite actions on them. LoadTask reads the songs in the background and
 * onFinish refreshes the empty state, sort order and adapter; a broadcast receiver registered per
 * view repeats that load when the cache action arrives. Row tags carry indexes into songs, which
 * set selectedIndex and focusedSong for the options callbacks that follow. A batched artwork pass,
 * resolveSongAt driven by fetchArtRunnable, fills the static albumArtMap by song id and, once
 * every song has an entry, writes the art back and replaces the stored tracks.
 */
package com.alroza.musicvideoapp.library;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.alroza.musicvideoapp.GatedHandler;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.callback.SimpleCallback;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AnalyticsTracker;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.store.MPGod;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class SongListFragment2 extends MusicListFragment implements OnItemSelectedListener {
	private ArrayList<Track> songs = new ArrayList<Track>();
	private ArrayList<Track> filteredSongs = new ArrayList<Track>();
	private ListView songListView;
	private TextView emptyText;
	private LoadTask loadTask;

	private SongAdapter songAdapter = null;

	private GatedHandler handler = new GatedHandler();
	
	private DisplayAdsReceiver cacheReceiver;

	LoadCallback loadCallback = new LoadCallback() {

		@Override
		public void onStart() {

		}

		@Override
		public void onLoad() {
			// Runs in LoadTask's background step; songs is replaced by a new list, so onFinish
			// must pass it to the adapter again.
			songs = (ArrayList<Track>) Database.getInstance(hostActivity).getAllSongs();
		}

		@Override
		public void onFinish() {
			// The message is set and shown first; updateEmptyState then hides it when songs were
			// found, or replaces its text and makes it the list's empty view when none were.
			emptyText.setText(hostActivity.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
			emptyText.setVisibility(View.VISIBLE);
			playlistType = 0;
			updateEmptyState();
			songAdapter.setItems(songs);
			songAdapter.notifyDataSetChanged();
		}
	};

	private OnClickListener songMenuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// This button's tag is an Integer row index, sent to MPGod as a string under
			// value_lib_selected.
			int dataPosition = (Integer) v.getTag();
			Bundle args = new Bundle();
			args.putInt("type_lib", 0);
			args.putString("value_lib_selected", String.valueOf(dataPosition));
			openScreen(hostActivity, MPGod.class, args);
		}

	};

	private ListView.OnItemClickListener songItemClickListener = new ListView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PlaybackFragment.openPlayerScreen = false;
			// the list header takes position 0
			playSongsFromIndex(songs, position - 1,
					0, libraryTitle, libraryId, false);
		}
	};

	private OnClickListener songTagClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// This tag is a comma-separated string whose second part is the row index, e.g. "x,3"
			// gives selectedIndex 3; a tag without a comma fails at parts[1].
			String tag = (String) v.getTag();
			String[] parts = tag.split(",");
			selectedIndex = Integer.valueOf(parts[1]);
			focusedSong = songs.get(selectedIndex);
			
			{
				libraryName = getString(R.string.d9mdx04a6jjchyaegtiqwg5281e3u16hfu8yfwg0v);
				subType = 0;
				listType = 0;
				sourceType = 0;
				DialogManager.showOptionsDialogA(hostActivity, focusedSong.getSongTitle(), subType, itemActionListener);
			}
		}
	};
	
	private ItemActionListener itemActionListener = new ItemActionListener() {

		@Override
		public void onPlay() {
			DialogManager.dismissOptions();
			PlaybackFragment.openPlayerScreen = true;
			// selectedIndex comes from the row tag and already indexes songs, so unlike a list tap
			// it is not shifted for the header.
			playSongsFromIndex(songs, selectedIndex, 0, libraryTitle, libraryId, false);
		}

		@Override
		public void onShare() {

		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
			
		}

		@Override
		public void onInfo() {
			showSongDetails();
		}
		
		@Override
		public void onDownload() {

		}

		@Override
		public void onDelete() {
			showDialogWithCancel(removeCallback, getString(R.string.ie2v3nzd5agfhxnutk5dlybsdzxwv8pa1_2hb3g6t), getString(R.string.f_cpzqglwwkobbpi1mg7z04nhf99588msq5h82mgw));
			
		}

		@Override
		public void onAddToQueue() {
			
		}

		@Override
		public void onEdit() {
			DialogManager.dismissOptions();
			openSongMenu(focusedSong);
		}

		@Override
		public void onOpenDetailScreen() {
			sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
			openSongDetailScreen();
		}

		@Override
		public void onGoToArtist() {
			sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
			openSongArtistScreen();
		}

		@Override
		public void onFavorite() {
			saveSongToFavorites(focusedSong);
		}

	};
	
	private OnClickListener allSongsClickListenerView = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectedIndex = (Integer) v.getTag();
			pendingSong = songs.get(selectedIndex);
			libraryName = "All songs";
			openLibraryPlaylistAtSelected();
		}
	};

	protected SimpleCallback deleteCallback = new SimpleCallback() {

		@Override
		public void onDone() {
			// The returned count picks which of the two toasts shows; only when it is above zero
			// is the in-memory row changed, by resetting its modified date to 0.
			int playCount = Database.getInstance(hostActivity).resetSongPoint(focusedSong.getSongId());
			ToastUtils.showToastByCondition(hostActivity, playCount,
					hostActivity.getString(R.string.u4r9bvwqa39u0j6xg81kyjzdx9n1rb9sccnghjan7),
					hostActivity.getString(R.string.e2rq4c3flsb3iuqxvun2b5qu1_1aaeep1ptb7e4in));
			if (playCount > 0) {
				songs.get(selectedIndex).setDateModified(0L);
				songAdapter.setItems(songs);
				songAdapter.notifyDataSetChanged();
				DialogManager.dismissOptions();
			}
			DialogManager.dismissAlertDialog();
		}
	};

	protected BooleanCallback removeCallback = new BooleanCallback() {

		@Override
		public void onToggled(boolean success) {

			if (success) {
				MediaLibrary.deleteSong(hostActivity, focusedSong);
				Database.getInstance(hostActivity).saveTrack(focusedSong);
			}
			
			// Called only on confirm (Cancel just closes the dialog); success is the dialog's
			// check box, which also deletes the file. The track leaves the library either way;
			// removeSongById returning -1 means failure, and only then is the in-memory row kept.
			long result = Database.getInstance(hostActivity).removeSongById(focusedSong.getSongId());
			// Removes by index, so selectedIndex must still point at focusedSong; later rows shift
			// down by one.
			if (result > -1) {
				songs.remove(selectedIndex);
				songAdapter.setItems(songs);
				songAdapter.notifyDataSetChanged();
			}
			
			if (result > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}

			DialogManager.dismissAlertDialog();
			DialogManager.dismissOptions();
		}
	};
	
	/**
	 * Static, so artwork resolved by one instance is seen by any other; keys are song ids and
	 * values are art URLs.
	 */
	public static HashMap<String, String> albumArtMap = new HashMap<String, String>();
	
	private int failCount = 0;
	
	private Runnable fetchArtRunnable = new Runnable() {

		@Override
		public void run() {
			// Resumes one index before the map size: with a step of 10, the first batch covers 0
			// to 9, the map reaches 10, and the next batch starts at 9. Song 9 only overwrites its
			// key, so 9 new songs raise the size to 19, which equals 9 + 10 and triggers the
			// following batch.
			if (albumArtMap.size() > 0) {
	 			resolveSongAt(albumArtMap.size() - 1, AppConfig.artBatchSize);
 			} else {
 	 			resolveSongAt(0, AppConfig.artBatchSize);
 			}
			Logger.log("Get Album Art", "--------------Num song: " + String.valueOf(albumArtMap.size() - 1));
		}
	};
	
	public static int artRequestCount = 0;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		this.inflater = inflater;

		View rootView = inflater.inflate(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f, container, false);

		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

		songListView = (ListView) rootView.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		songListView.setFastScrollEnabled(true);
		songListView.setOnItemClickListener(songItemClickListener);

		// The header is added before setAdapter, which older ListView releases require; it shifts
		// every data row down by one position.
		songListView.addHeaderView(listContainer, null, true);
		
		headerLayout.setVisibility(View.GONE);
		songCountText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.VISIBLE);
		sortSpinner.setOnItemSelectedListener(this);
		// Selecting the saved sort here gives no re-sort, since onItemSelected acts only when the
		// position differs from the stored value.
		sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortSong());
		
		songAdapter = new SongAdapter(hostActivity, songs, songMenuClickListener, songTagClickListener, 0, false);

		songListView.setAdapter(songAdapter);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		startLoad();
		
		cacheReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {

			@Override
			public void onDisplayAds(String msg) {
				
				startLoad();
			}
		});
		
		if (hostActivity != null) {
			try {
				// If registration throws, the receiver is unregistered and registered once more; a
				// second failure only shows a toast and leaves it unregistered.
				hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
			} catch (Exception e) {
				try {
					hostActivity.unregisterReceiver(cacheReceiver);
					hostActivity.registerReceiver(cacheReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
				} catch (Exception e2) {
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
		
		AnalyticsTracker.getInstance(hostActivity);
		AnalyticsTracker.trackScreen("All songs Screen");
	}

	private void startLoad() {
		
		loadTask = new LoadTask(loadCallback);
		loadTask.execute();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
	public void onDestroyView() {
		// Each view registers its own receiver in onViewCreated, so it is unregistered with that
		// view. Unregisters only when a receiver was created, since unregistering one that was
		// never registered throws.
		if (hostActivity != null && cacheReceiver != null) {
			hostActivity.unregisterReceiver(cacheReceiver);
		}
		super.onDestroyView();
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A change is saved to settings before the list is re-sorted, so a reload sorts the same
		// way through updateEmptyState.
		if (AppSettings.getInstance(hostActivity).getSortSong() != position) {
			AppSettings.getInstance(hostActivity).setSortSong(position);
			reorderSongs(position);
			songAdapter.setItems(songs);
			songAdapter.notifyDataSetChanged();
		}
	}

	private void reorderSongs(int sortMode) {
		// songs is replaced by the sorted list, so the adapter must be given it again, as the
		// callers do.
		songs = sortSongs(songs, sortMode);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void updateEmptyState() {
		if (songs.size() > 0) {
			// Sorting happens here on every load, because onLoad fills songs from the database in
			// stored order.
			reorderSongs(AppSettings.getInstance(hostActivity).getSortSong());
			updateSongSummary(songListView, songs);
			
			emptyText.setVisibility(View.GONE);
			songListView.setVisibility(View.VISIBLE);
		} else {
			songListView.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			songListView.setEmptyView(emptyText);
			// With no songs the header container is hidden and emptyText becomes the list's empty
			// view.
			listContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests artwork for songs[numSong, numSong+step) while more songs remain past that range,
	 * otherwise for every song from numSong to the end. A full batch posts the next one; the last
	 * batch writes everything through saveAlbumArt.
	 */
	public void resolveSongAt(final int numSong, final int step) {
		// A full batch needs songs beyond numSong+step; with 25 songs and a step of 10, starts 0
		// and 9 take this branch, while start 18 falls to the tail branch and covers 18 to 24.
		if (songs.size() > (numSong + step)) {
			for (int i = numSong; i < numSong + step; i++) {
				final Track track = songs.get(i);
				ApiManager.searchItunesTopMatch(hostActivity, track.getSongTitle() + " " + track.getArtist(), new ResponseCallback() {
					
					public void onStringResult(String result) {
						String artUrl = ResponseParser.parseArtworkUrl(result);
						albumArtMap.put(track.getSongId(), artUrl);
						// Only the reply that brings the map to numSong+step entries posts the
						// next batch, so replies can arrive in any order.
						if (albumArtMap.size() == numSong + step) {
							handler.postIfEnabled(fetchArtRunnable, AppConfig.lookupDelayMs);
						}
					}

					@Override
					public void onIntResult(int errorCode) {
						Logger.log("Get Album Art", "--------------fail response: ");
						failCount++;
						// failCount counts every failed request across all batches; until it
						// reaches retryAttempts each failure reposts fetchArtRunnable after 7000
						// ms, which repeats the current batch, and after that the art gathered so
						// far is saved.
						if (failCount < AppConfig.retryAttempts) {
							handler.postIfEnabled(fetchArtRunnable, 7000L);
						} else {
							saveAlbumArt();
						}
					}
				});
			}
		} else {
			// Returns without any request when numSong is at or past the end of songs.
			if (numSong < songs.size()) {
				for (int i = numSong; i < songs.size(); i++) {
					final Track track = songs.get(i);
					ApiManager.searchItunesTopMatch(hostActivity, track.getSongTitle() + " " + track.getArtist(), new ResponseCallback() {

						@Override
						public void onStringResult(String result) {
							String artUrl = ResponseParser.parseArtworkUrl(result);
							albumArtMap.put(track.getSongId(), artUrl);
							// Completion is judged by map size against the song count, so songs
							// sharing one id leave the size short and saveAlbumArt is not called
							// from here.
							if (albumArtMap.size() == songs.size()) {
								saveAlbumArt();
							}
						}

						@Override
						public void onIntResult(int errorCode) {
							// A failed song keeps the art it has but still counts, so the batch
							// completes.
							albumArtMap.put(track.getSongId(), track.getAlbumArt());
							if (albumArtMap.size() == songs.size()) {
								saveAlbumArt();
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * Copies the resolved art onto every track, then replaces the stored tracks with songs; tracks
	 * with no map entry get a null album art. Clearing the map and failCount afterwards lets a later
	 * pass start from index 0.
	 */
	public void saveAlbumArt() {
		try {
			// Cancels any queued batch first so no lookup is scheduled after the stored songs are
			// replaced.
			cancelArtFetch();
			for (Track track : songs) {
				String artUrl = albumArtMap.get(track.getSongId());
				track.setAlbumArt(artUrl);
			}
			
			Database.getInstance(hostActivity).clearSongs();
			Database.getInstance(hostActivity).insertSongs(songs);
			songAdapter.setItems(songs);
			songAdapter.notifyDataSetChanged();
			
			// Any exception before this point is swallowed, leaving the map and failCount as they
			// were.
			albumArtMap.clear();
			failCount = 0;
		} catch (Exception e) {
			
		}
	}

	private void cancelArtFetch() {
		if (handler != null) {
			handler.removeCallbacks(fetchArtRunnable);
		}
	}
}
