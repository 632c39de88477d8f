package com.alroza.musicvideoapp.store;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The video screen: plays one video of a list on its watch page in a WebView, lists the others
 * below it, records each play in the history and stops on the sleep timer's broadcast.
 */
public class YPGod extends SongsActivity
{
	/** The list handed over on a row click; the screen opens at order_song_playing in it. */
	public static ArrayList<TrackRecord> videoItems = new ArrayList<TrackRecord>();
	/** The paged remote list of types 11, 13 and 15-21, with the ids it already holds. */
	public static ArrayList<TrackRecord> moreQueue = new ArrayList<TrackRecord>();
	public static HashMap<String, String> moreQueueIds = new HashMap<String, String>();
	/** Cleared whenever a new search list is handed over. */
	public static ArrayList<TrackRecord> relatedItems = new ArrayList<TrackRecord>();

	/**
	 * This screen's own copy of the rows; items and ids grow together as pages load.
	 */
	private ArrayList<TrackRecord> items;
	private HashMap<String, String> ids;
	private SongListAdapter adapter;
	private LoadMoreListView listView;
	private WebView webView;
	private TextView videoTitle;
	private DisplayAdsReceiver stopReceiver;
	private int libType;
	private int startIndex;
	private String libId;
	private String query;

@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.video_screen);
	Bundle extras = getIntent().getExtras();
	if (extras == null)
		extras = new Bundle();
	// Missing extras read as 0 or null; type 0 is neither a paged type nor a search.
	libType = extras.getInt("type_lib");
	libId = extras.getString("value_lib_selected");
	query = extras.getString("value_query_search");
	startIndex = extras.getInt("order_song_playing");
	setupActionBar();
	setActionBarTitle(extras.getString("value_name_lib"));

	// The handed-over list is taken once, so a later screen that hands none over loads its own.
	boolean paged = libType == 11 || libType == 13 || (libType >= 15 && libType <= 21);
	// moreQueue and moreQueueIds are copied but kept; only videoItems is emptied.
	items = new ArrayList<TrackRecord>(paged ? moreQueue : videoItems);
	ids = paged ? new HashMap<String, String>(moreQueueIds) : new HashMap<String, String>();
	videoItems.clear();
	// Type 5 is a search and starts from its first page; any other non-paged type with no list
	// falls back to the stored playlist of libId.
	if (items.isEmpty() && !paged && libType != 5)
		items = new ArrayList<TrackRecord>(Database.getInstance(this).getPlaylistVideos(libId));

	webView = (WebView) findViewById(R.id.video_web);
	webView.getSettings().setJavaScriptEnabled(true);
	// A plain WebViewClient keeps page navigation inside this WebView instead of handing it to a
	// browser.
	webView.setWebViewClient(new WebViewClient());
	videoTitle = (TextView) findViewById(R.id.video_title);
	findViewById(R.id.video_favorite).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			markCurrentFavorite();
		}
	});
	listView = (LoadMoreListView) findViewById(R.id.video_list);
	adapter = new SongListAdapter(this, items, null, null, libType);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			play(position);
		}
	});
	// Only paged types and searches can fetch more rows; a stored playlist shows what the database
	// returned.
	if (paged || libType == 5)
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPage();
			}
		});

	stopReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
		@Override
		public void onDisplayAds(String value) {
			// Loading a blank page stops the video that is playing.
			webView.loadUrl("about:blank");
		}
	});
	registerReceiver(stopReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP"));

	// An empty paged or search list starts playing once loadPage brings its first page.
	if (!items.isEmpty())
		play(startIndex);
	else if (paged || libType == 5)
		loadPage();
}

/** Plays the item at index (held within the list) and records the play in the history. */
private void play(int index)
{
	// Clamped, e.g. index 7 in a 5-item list plays item 4. The list must not be empty, because
	// get(0) would then throw.
	currentItem = items.get(Math.max(0, Math.min(index, items.size() - 1)));
	videoTitle.setText(currentItem.getSongTitle());
	webView.loadUrl(ApiUrls.getWatchUrl(currentItem.getSongId()));
	// This changes the record held in items itself, not a copy, and every play resets its kind to
	// 0 before it is stored.
	currentItem.setKind(0);
	Database.getInstance(this).insertTrack(currentItem);
	sendHistoryUpdate();
}

/** Appends the next page of the search or feed, skipping ids the list already holds. */
private void loadPage()
{
	ResponseCallback callback = new ResponseCallback() {
		@Override
		public void onStringResult(String result) {
			// Types 11 and 13 are parsed as the uploaded-video feed; every other type is parsed as
			// the search feed.
			ArrayList<TrackRecord> page = (libType == 11 || libType == 13)
					? ResponseParser.parseUploadedVideoFeed(result) : ResponseParser.parseVideoFeed(result);
			for (TrackRecord item : page) {
				// Rows whose id is already held are skipped, so pages that overlap don't repeat
				// rows.
				if (!ids.containsKey(item.getSongId())) {
					items.add(item);
					ids.put(item.getSongId(), "");
				}
			}
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
			// Only the first page of a list that started empty starts playback, at startIndex.
			if (currentItem == null && !items.isEmpty())
				play(startIndex);
		}

		@Override
		public void onIntResult(int result) {
			listView.onLoadMoreComplete();
		}
	};
	// items.size() is the offset of the next page; it counts only the rows that were kept.
	if (libType == 11)
		ApiManager.fetchMostPopular(this, items.size(), callback);
	else if (libType == 13)
		ApiManager.fetchMostPopularThisWeek(this, items.size(), callback);
	else
		ApiManager.searchYoutube(this, libType == 5 ? 5 : 3, callback, libType == 5 ? query : libId, items.size());
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	if (item.getItemId() == android.R.id.home)
		finish();
	return super.onOptionsItemSelected(item);
}

@Override
protected void onDestroy()
{
	// The receiver goes first so that no stop broadcast reaches the WebView after destroy.
	unregisterReceiver(stopReceiver);
	super.onDestroy();
	webView.destroy();
}

}
