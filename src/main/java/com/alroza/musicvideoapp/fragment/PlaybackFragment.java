/*
 * Shows the player screen and keeps it in step with the static play queue. Picking a row, or
 * arriving with a position in the intent, stores the index in queueIndex and sends a PLAY action
 * intent to the service. While the fragment is resumed, a PlaybackReceiver redraws the screen on
 * every status broadcast. showState pulls the controls, time, shuffle, repeat and queue from
 * MusicPlayerService and AppSettings. The shuffle and repeat clicks only write to AppSettings.
 */
package com.alroza.musicvideoapp.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.PlaybackReceiver;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;

/**
 * The music player screen hosted by MPGod: now playing (the bar MusicPlayerService fills),
 * shuffle, repeat and download, and the play queue. Its statics are the queue the service plays.
 */
public class PlaybackFragment extends Fragment {
	public static ArrayList<Track> queue = new ArrayList<Track>();
	public static int queueIndex = 0;
	public static boolean autoPlay = false;
	public static boolean userPaused = false;
	public static boolean highlightPlaying = true;
	public static boolean openPlayerScreen = false;
	public static boolean fromFavorites = false;
	public static boolean playInOrder = true;
	public static String libraryName;
	public static int libraryType;
	public static String libraryId;

	/**
	 * Indexed by the stored repeat mode, so that mode must stay within 0..2; the repeat click
	 * cycles through these three.
	 */
	private static final String[] REPEAT_LABELS = {"Repeat off", "Repeat all", "Repeat one"};
	private static final String ACTION = "com.alroza.musicvideoapp.musicplayer.action.";

	private TextView timeText;
	private ToggleButton shuffleButton;
	private Button repeatButton;
	private ListView queueList;
	private PlaybackReceiver playbackReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.player, container, false);
		timeText = (TextView) view.findViewById(R.id.player_time);
		shuffleButton = (ToggleButton) view.findViewById(R.id.player_shuffle);
		repeatButton = (Button) view.findViewById(R.id.player_repeat);
		queueList = (ListView) view.findViewById(R.id.player_queue);
		final AppSettings settings = AppSettings.getInstance(getActivity());
		shuffleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked already reflects the click, so the value stored is the new state.
				settings.setShuffle(shuffleButton.isChecked());
			}
		});
		repeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances the mode modulo the label count: 0 goes to 1, 1 to 2, and 2 wraps to 0,
				// Repeat off.
				settings.setRepeat((settings.getRepeat() + 1) % REPEAT_LABELS.length);
				showState();
			}
		});
		view.findViewById(R.id.player_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores the click when the index falls outside the queue, as it does with an
				// empty queue.
				if (queueIndex >= 0 && queueIndex < queue.size()) {
					MusicListFragment.downloadSong(getActivity(), queue.get(queueIndex));
				}
			}
		});
		queueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				play(position);
			}
		});
		Bundle extras = getActivity().getIntent().getExtras();
		// Runs only on first creation, so recreating the fragment, for example after a rotation,
		// does not restart playback from the intent.
		if (savedInstanceState == null && extras != null) {
			// SongListFragment2's row opens the player with only a position in the local tracks.
			if (!extras.containsKey("order_song_playing")) {
				queue = new ArrayList<Track>(Database.getInstance(getActivity()).getAllSongs());
				// value_lib_selected must be a decimal string, since Integer.parseInt throws
				// otherwise; the queue is replaced before play checks its size.
				play(Integer.parseInt(extras.getString("value_lib_selected")));
			} else {
				play(extras.getInt("order_song_playing"));
			}
			openPlayerScreen = false;
		}
		return view;
	}

	/**
	 * queueIndex is set even when out of range, but the service is started only for a valid index.
	 */
	private void play(int index) {
		queueIndex = index;
		if (index >= 0 && index < queue.size()) {
			getActivity().startService(new Intent(ACTION + "PLAY"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes a new receiver on each resume, which onPause must unregister, since unregistering
		// a receiver that is not registered throws.
		playbackReceiver = new PlaybackReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				showState();
			}
		});
		getActivity().registerReceiver(playbackReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_STATUS_SONG_PLAYING"));
		// Draws once straight away instead of waiting for the next broadcast.
		showState();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(playbackReceiver);
		super.onPause();
	}

	/** Redraws now playing, the toggles and the queue with the playing row marked. */
	private void showState() {
		// The service fills the now-playing controls; the time line updates only while a service
		// instance exists.
		MusicPlayerService.updateFragmentControls(this);
		if (MusicPlayerService.instance != null) {
			timeText.setText(FormatUtils.formatDuration(MusicPlayerService.instance.getPosition())
					+ " / " + FormatUtils.formatDuration(MusicPlayerService.instance.getDuration()));
		}
		AppSettings settings = AppSettings.getInstance(getActivity());
		shuffleButton.setChecked(settings.isShuffle());
		repeatButton.setText(REPEAT_LABELS[settings.getRepeat()]);
		ArrayList<String> titles = new ArrayList<String>();
		for (Track track : queue) {
			titles.add(track.getSongTitle() + " - " + track.getArtist());
		}
		// Rebuilds the adapter on every redraw, so the list always matches the static queue.
		queueList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, titles));
		// The size check skips the mark when the index is past the end of the queue.
		if (highlightPlaying && queueIndex < titles.size()) {
			queueList.setItemChecked(queueIndex, true);
		}
	}
}
