/*
 * Shows a fixed list of genres built from string-array resources and turns taps into navigation. A
 * background LoadTask runs once, guarded by a static flag in HomeTabsFragment; its onFinish fills
 * genres from three resource arrays and hands the list to the adapter. A row tap opens the AGod
 * screen with a bundle describing the genre, and a row's action button opens an options dialog
 * whose callbacks reuse the libraryId and subType set by that button. A separate chain, driven by
 * fetchNextRunnable through a GatedHandler, walks pendingGenres one genre at a time, looks up
 * artwork and stores it in the database.
 */
package com.alroza.musicvideoapp.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alroza.musicvideoapp.GatedHandler;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.store.AGod;
import com.alroza.musicvideoapp.gui.adapter.ArtistListAdapter;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;

import java.util.ArrayList;
import java.util.List;

public class GenreFragment extends MusicListFragment {
	
	private ListView listView;

	private LoadTask loadTask;

	private ArtistListAdapter genreAdapter = null;

	private List<String> playlistNames = new ArrayList<String>();

	private ArrayList<Genre> playlists = new ArrayList<Genre>();
	private ArrayList<Genre> genres = new ArrayList<Genre>();
	/**
	 * State of the artwork chain: fetchAlbumArt reads pendingGenres at pendingGenreIndex, and each
	 * callback advances the index before scheduling the next step.
	 */
	private ArrayList<Genre> pendingGenres = new ArrayList<Genre>();
	private int pendingGenreIndex = 0;
	/**
	 * Three arrays read in parallel by index i in onFinish, so genres_id and genres_album must
	 * each hold at least as many entries as genres.
	 */
	private String[] genreIds, genreNames, genreAlbums;

	
	/**
	 * Static, so every instance shares it; it starts as the app's display name and is overwritten
	 * with the tapped genre's name on each row tap.
	 */
	public static String selectedGenreName = AppConfig.appDisplayName;

	private LoadCallback loadCallback = new LoadCallback() {
		
		@Override
		public void onStart() {
		
			
		}
		
		@Override
		public void onLoad() {
		
			
		}
		
		@Override
		public void onFinish() {
			genreNames = getResources().getStringArray(R.array.genres);
	        // Rebuilds only while genres holds fewer entries than the name array, so a later
	        // finish leaves a full list untouched; with 20 names and an empty list, all 20 genres
	        // are built in resource order.
	        if (genres.size() < genreNames.length) {
	        	genres.clear();
				genreIds = getResources().getStringArray(R.array.genres_id);
		        genreAlbums = getResources().getStringArray(R.array.genres_album);
				for (int i = 0; i < genreNames.length; i++) {
					Genre genre = new Genre(genreIds[i], genreNames[i], genreAlbums[i]);
					genres.add(genre);
				}
				// The adapter was built on this same list in onCreateView, so setItems plus
				// notifyDataSetChanged is what makes the new rows show.
				genreAdapter.setItems(genres);
				genreAdapter.notifyDataSetChanged();
	        }
		}
	};

	private OnClickListener emptyClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			
		}
	};

	

	private ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This list has no header view, so position indexes genres directly.
			Genre genre = genres.get(position);
			String countryCode = AppSettings.getInstance(hostActivity).getCountryYoutubeSupport().getCode();
			selectedGenreName = genre.getName();
			libraryId = genre.getId();
			// The bundle carries the genre name, its id and the tapped position; the playlist kind
			// and the country code from settings are added below for the AGod screen.
			Bundle args = createLibraryBundle(33, selectedGenreName, libraryId, position);
	        args.putInt("type_playlist", playlistKind);
	        args.putString("type_id_nation", countryCode);
			openScreen(hostActivity, AGod.class, args);
		}
	};

	private OnClickListener itemActionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row view's tag holds an Integer index into genres; a missing or non-Integer
			// tag fails the cast here.
			selectedIndex = (Integer) v.getTag();
			channelFilter = genres.get(selectedIndex);
			
			libraryId = channelFilter.getId();
			// subType is both the dialog's option set and the value onShare later passes to
			// openSongList, so it must be set before the dialog opens.
			subType = 4;

			DialogManager.showOptionsDialogA(hostActivity, channelFilter.getName(), subType, itemActionCallback);
		}
	};

	private ItemActionListener itemActionCallback = new ItemActionListener() {

		@Override
		public void onPlay() {
			openLibraryPlaylist();
		}

		@Override
		public void onShare() {
			// Opens the song list for the genre chosen through the action button, using the
			// libraryId and subType stored there.
			openSongList(subType, channelFilter.getName(), libraryId);
		}

		@Override
		public void onDelete() {
			

		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onInfo() {

		}

		@Override
		public void onFavorite() {
		}

		@Override
		public void onEdit() {
			
		}

		@Override
		public void onDownload() {

		}

		@Override
		public void onAddToQueue() {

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
	};


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		this.inflater = inflater;

		View rootView = inflater.inflate(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f, container, false);
		
		this.listView = (ListView) rootView.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		this.listView.setFastScrollEnabled(true);
		this.listView.setOnItemClickListener(this.itemClickListener);
		// Adapter and fragment share the genres list; rows use emptyClickListener for the main
		// click and itemActionClickListener for the action button.
		this.genreAdapter = new ArtistListAdapter(hostActivity, genres, emptyClickListener, itemActionClickListener, null, true);
		this.listView.setAdapter(genreAdapter);

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The flag is static and set right after the first load, so only the first view created
		// while it is false triggers startLoad; later views keep whatever genres already holds.
		if (!HomeTabsFragment.searchOpened) {
			this.startLoad();
			HomeTabsFragment.searchOpened = true;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void startLoad() {
		loadTask = new LoadTask(loadCallback);
		loadTask.execute();
	}

	/**
	 * Fetches artwork for one pending genre. Both callbacks advance pendingGenreIndex before posting
	 * fetchNextRunnable, so a failed genre is skipped and never retried.
	 */
	private void fetchAlbumArt(int startIndex) {
		final Genre genre = pendingGenres.get(startIndex);
		final String genreId = genre.getId();
		ApiManager.fetchTopGenreSongs(hostActivity, genreId, new ResponseCallback() {

			@Override
			public void onStringResult(String result) {
				pendingGenreIndex++;
				// Only the first parsed track supplies the artwork; when the result parses to
				// nothing, the genre is neither changed nor saved.
				ArrayList<Track> imageList = ResponseParser.parseItunesFeedWithLabel(result, 4, genreId);
				if (imageList.size() > 0) {
					String imageUrl = imageList.get(0).getAlbumArt();
					genre.setImageUrl(imageUrl);
					Database.getInstance(hostActivity).saveGenre(genre);
				}
				// The next step runs only if the handler accepts the post, so disabling the
				// handler halts the chain between genres.
				handler.postIfEnabled(fetchNextRunnable, AppConfig.nextGenreDelayMs);
			}

			public void onIntResult(int errorCode) {
				pendingGenreIndex++;
				handler.postIfEnabled(fetchNextRunnable, AppConfig.genreErrorDelayMs);
			}
		});
	}

	private GatedHandler handler = new GatedHandler();
	
	/**
	 * Walks pendingGenres one item at a time until pendingGenreIndex reaches its size, then removes
	 * any queued copy of itself. With an empty list it stops at once.
	 */
	private Runnable fetchNextRunnable = new Runnable() {

		@Override
		public void run() {
			// Example: with three pending genres, indexes 0, 1 and 2 are fetched, one per posted
			// run, and the fourth run sees index 3 and stops.
			if (pendingGenres.size() > 0 && pendingGenreIndex < pendingGenres.size()) {
				fetchAlbumArt(pendingGenreIndex);
			} else {
				stopArtFetch();
				if (pendingGenres.size() > 0) {
				}
			}
		}
	};
	
	/**
	 * Removes a queued fetchNextRunnable so no further genre is requested; the request already
	 * sent still reaches its callback.
	 */
	private void stopArtFetch() {
		if (handler != null) {
			handler.removeCallbacks(fetchNextRunnable);
		}
	}
}
