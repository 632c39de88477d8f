/*
 * Fragment that reads a type and a value from its arguments, picks one of three ApiManager
 * requests by type, parses the response with the matching ResponseParser method into a shared
 * album list, and shows it through PlaylistAdapter. A failed request only shows a toast and leaves
 * the list as it was. Tapping a row opens DetailGod with a bundle built from the type and the
 * tapped album.
 */
package com.alroza.musicvideoapp.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.gui.adapter.PlaylistAdapter;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.store.DetailGod;

import java.util.ArrayList;

/**
 * The Albums tab of the artist screen: the albums of the artist named by "valueLibSelected", for
 * type 34 the top albums of that genre, or for type 38 the albums found for that search term.
 * A row opens the album's songs in DetailGod under this tab's type (32, 34, 36 or 38).
 */
public class AlbumsFragment extends MusicListFragment {

	/**
	 * Defaults to 36, which takes the album lookup branch, until onCreateView reads the arguments.
	 */
	private int libType = 36;
	private String libValue = "";
	private ArrayList<Album> albums = new ArrayList<Album>();
	private PlaylistAdapter adapter;
	private TextView emptyText;

	public static AlbumsFragment newInstance(int typeLibSelected, String valueLibSelected) {
		AlbumsFragment fragment = new AlbumsFragment();
		Bundle args = new Bundle();
		args.putInt("typeLibSelected", typeLibSelected);
		args.putString("valueLibSelected", valueLibSelected);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		libType = getArguments().getInt("typeLibSelected", 36);
		// May be null when the argument is missing; it is passed as is to the request and the
		// parser.
		libValue = getArguments().getString("valueLibSelected");
		View rootView = inflater.inflate(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f, container, false);
		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		ListView listView = (ListView) rootView.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		// The adapter holds this same albums list, so the callback's clear, addAll and
		// notifyDataSetChanged update the rows in place.
		adapter = new PlaylistAdapter(hostActivity, albums, null, null, libType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(albumClickListener);
		loadAlbums();
		return rootView;
	}

	private void loadAlbums() {
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void onStringResult(String result) {
				albums.clear();
				// Types 34 and 38 each have their own parser; every other type uses
				// parseCollections with libValue as an extra argument.
				albums.addAll(libType == 34 ? ResponseParser.parseItunesPlaylists(result)
						: libType == 38 ? ResponseParser.parseAlbumList(result)
						: ResponseParser.parseCollections(result, libValue));
				// The empty text appears only when a response parses to no albums.
				emptyText.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onIntResult(int result) {
				ToastUtils.showNoOpToastResource(hostActivity, R.string.sfrs4tpc2me7uy3_sbl32tuflnrlu9fejzs1daqfq);
			}
		};
		// The request must match the parser chosen in onStringResult: 34 goes to the top albums by
		// genre, 38 to the search with true passed, and any other type to the album lookup.
		if (libType == 34)
			ApiManager.fetchTopAlbumsByGenre(hostActivity, libValue, callback);
		else if (libType == 38)
			ApiManager.searchItunes(hostActivity, libValue, true, callback);
		else
			ApiManager.lookupAlbums(hostActivity, libValue, callback);
	}

	private AdapterView.OnItemClickListener albumClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes albums directly, which holds because this list has no header views.
			Album album = albums.get(position);
			openScreen(hostActivity, DetailGod.class, createLibraryBundle(libType, album.getName(), album.getId(), position));
		}
	};
}
