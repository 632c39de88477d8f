/*
 * Shows two lists of media items, picked by the static libraryType: type 18 is a history list read
 * from the local Database, and any other type (15 by default) is a paged list fetched from a
 * remote API. Once the view exists, setupAdapters binds both adapters and may start a LoadTask.
 * Its scanListener either loads history or fetches the first remote page. Each scroll-triggered
 * LoadMoreTask fetches the next page at pageOffset, drops blank-titled and already seen items, and
 * appends the rest. Row taps open MYDetailGod, while a row's overflow button opens an options
 * dialog whose choices act on newPlaylist and selectedIndex. Facebook UiLifecycleHelper calls are
 * forwarded from each lifecycle method.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.MediaScanCallback;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment2;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.MYDetailGod;
import com.alroza.musicvideoapp.gui.adapter.HistoryAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class LibraryFragment3 extends MusicListFragment implements View.OnClickListener {

	/**
	 * These fields are static, so they hold one value for every instance. libraryType is written
	 * by onCreate and again by each row tap.
	 */
	public static String selectedName = AppConfig.appDisplayName;
	public static int libraryType = 15;
	public static int currentPage = 0;
	public static String selectedExtra = "";
	
	TextView headerTitle;
	TextView countLabel;
	LinearLayout clearLayout;
	
	private ListView historyList;
	private LoadMoreListView loadMoreList;
	private LoadTask scanTask;
	private ActionBar supportActionBar;
	
	private HistoryAdapter historyAdapter = null;
	private HistoryAdapter loadMoreAdapter = null;
	
	private ArrayList<MediaItem> historyItems = 
			new ArrayList<MediaItem>();
	private ArrayList<MediaItem> loadMoreItems = 
			new ArrayList<MediaItem>();
	
	private TextView emptyText;

	/**
	 * itemActionListener overwrites this with the tapped row's adapter type, and loadItems'
	 * parameter of the same name hides it.
	 */
	public int requestType = 3;
	
	/**
	 * This is the offset sent with each remote request, and it grows by pageSize after every
	 * successful page. With a pageSize of 20 the requests go out at 0, 20, 40.
	 */
	int pageOffset = 0;
	int pageSize = AppConfig.searchPageSize;

	boolean scanDone = false;
	
	/**
	 * Only the keys are used, as a set of ids already in loadMoreItems, so an id repeated on a
	 * later page is shown once.
	 */
	private HashMap<String, String> seenIds = new HashMap <String, String>();
	
	protected Bundle savedState = null;
	protected boolean firstLaunch = true;
	Database database = null;
	
	/**
	 * The type is stored under "typeLibSelected", which onCreate reads back, falling back to 15
	 * when absent.
	 */
	public static LibraryFragment3 newInstance(int libType) {
		LibraryFragment3 fragment = new LibraryFragment3();
		Bundle args = new Bundle();
		args.putInt("typeLibSelected", libType);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// This writes a static, so the most recently created instance decides the type for all
			// of them.
			libraryType = bundle.getInt("typeLibSelected", 15);
		}
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
        facebookHelper.onSaveInstanceState(outState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		selectedName = hostActivity.getString(R.string.owqj_ek216ac_ou7jrh89i61lzy4utzcpof2wlfvu);
		
		// The helper is built here, so onSaveInstanceState, onPause, onResume and onActivityResult
		// all need onCreateView to have run first.
		facebookHelper = new UiLifecycleHelper(hostActivity, facebookSessionCallback);
        facebookHelper.onCreate(savedInstanceState);
		
		this.inflater = inflater;
		
		View rootView = inflater.inflate(R.layout.eok9ns90pg11lq0u97y28ehyukmvdzebenlqkv0rw, 
				container, false);
		
		emptyText = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		
		historyList = (ListView) rootView.findViewById(R.id.mw4d10nzsb__lnxe604fcxlu0qobulcvcmo7cpmcx);
		historyList.setOnItemClickListener(historyItemListener);
		
		loadMoreList = (LoadMoreListView) rootView.findViewById(R.id.zte8r_850ta2v9bgs13w7a0nbllwpjntmeubedw21);
		loadMoreList.setOnItemClickListener(loadMoreItemListener);
		loadMoreList.setOnLoadMoreListener(loadMoreListener);
		loadMoreList.setFastScrollEnabled(true);
		
		headerTitle = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		
		clearLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearLayout.setOnClickListener(clearClickListener);
		countLabel = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// setupAdapters may start the scan, whose onFinish touches the views found in
		// onCreateView.
		initUi();
		
		setupAdapters();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
	}
	
	private void initUi() {
		fetchActionBar();
		
		currentPage = 0;
	}
	
	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();			
	}
	
	private void setupAdapters() {		
		
		// Both adapters share itemActionListener, and the trailing 18 or 15 is how that listener
		// tells which list a row belongs to.
		historyAdapter = new HistoryAdapter(hostActivity,
				historyItems, null, itemActionListener, 
				18);
		historyList.setAdapter(historyAdapter);	
		
		loadMoreAdapter = new HistoryAdapter(hostActivity,
				loadMoreItems, null, itemActionListener, 
				15);
		loadMoreList.setAdapter(loadMoreAdapter);
		
		// the media scan runs only once
		if (!HomeTabsFragment2.scanStarted) {
			startScan();
			// The flag lives on HomeTabsFragment2, so later instances of this fragment skip the
			// scan as well.
			HomeTabsFragment2.scanStarted = true;
		}
	}
	
	private void startScan() {
		scanTask = new LoadTask(scanListener);
		scanTask.execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		facebookHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Only the list matching libraryType is rebound, and rebinding is needed because
		// scanListener.onLoad may have replaced the historyItems reference.
		if (libraryType != 18) {
			loadMoreAdapter.setItems(loadMoreItems);
			loadMoreAdapter.notifyDataSetChanged();
		} else {
			historyAdapter.setItems(historyItems);
			historyAdapter.notifyDataSetChanged();
		}
		
		facebookHelper.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override 
	public void onClick(View clickedView) {

		switch (clickedView.getId()) {
			
			default: // Do nothing

		}
	}
	
	/**
	 * This only forwards to tryUntilFoundProperCountry, which does the request and handles both
	 * outcomes.
	 */
	private void loadItems(int requestType) {
		tryUntilFoundProperCountry(requestType);
	}

	/********** START TASKS ******************/
	
	private void updateLoadMoreVisibility() {
		// When the list is empty, emptyText becomes the ListView's empty view, so the list itself
		// stays visible while the text stands in for rows.
		if (loadMoreItems.size() > 0) {
			emptyText.setVisibility(View.GONE);
			loadMoreList.setVisibility(View.VISIBLE);
		} else {
			loadMoreList.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
			loadMoreList.setEmptyView(emptyText);
		}
	}
	
	private void updateHistoryVisibility() {
		// The clear control is shown only while there is history to clear, and the label shows the
		// count wrapped in parentheses.
		if (historyItems.size() > 0) {
			emptyText.setVisibility(View.GONE);
			clearLayout.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.VISIBLE);
			countLabel.setText("(" + FormatUtils.formatCount(historyItems.size()) + ")");
		} else {
			clearLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
			historyList.setEmptyView(emptyText);
		}
	}
	
	private void showLoadMoreList(boolean isEmpty) {
			loadMoreList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs one page fetch on a background thread after a short pause of AppConfig.loadMoreDelayMs. The
	 * pause happens only if the task was not cancelled before starting.
	 */
	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			
			if (!isCancelled()) {
				
				try {
					// An interruption is swallowed, and the fetch still runs afterwards.
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {}
				
				LibraryFragment3.this.loadItems(libraryType);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The fetch result arrives later through ResponseCallback, which notifies the adapter
			// again itself.
			loadMoreAdapter.notifyDataSetChanged();

			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled () {
			// The fetch callbacks also call onLoadMoreComplete; when cancelled it is called here
			// because no fetch ran.
			loadMoreList.onLoadMoreComplete();
		}
	}
	/**** END TASKS ***************/
	
	/**** START CALLBACKS *****************/

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String title = "";
			String msg = "";
			
			// Only type 18 fills in the texts, so any other type shows the confirm dialog with
			// empty title and message.
			switch (libraryType) {
			case 18:
				title = getString(R.string.fbz7hj2gd0ia5bli3wsyrvenl50f2_08fatc2wqui);
				msg = getString(R.string.mevhzclkt7fkzrgrujy1dhx13_il1x86r2azeo8d8);
				break;
			}
			
			DialogManager.showConfirm(hostActivity, title, msg, true,  clearDialogListener);
		}
	};

	private DialogInterface.OnClickListener clearDialogListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// -1 is the failure sentinel, so any result of 0 or more counts as success, including
			// an already empty history.
			long deletedLines = -1;
			switch (libraryType) {
			case 18:
				deletedLines = Database.getInstance(hostActivity).clearHistory();
				break;
			}
			if (deletedLines > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);
				countLabel.setText("(" + FormatUtils.formatCount(0) + ")");
				// The list is cleared in place, so the adapter keeps the same list object.
				historyItems.clear();
				historyAdapter.setItems(historyItems);
				historyAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			}
		}
	};

	private AdapterView.OnItemClickListener historyItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// position indexes historyItems directly, which assumes the list has no header views
			// shifting positions.
			MediaItem item = historyItems.get(position);
			
			// Sets the static type to history before building the bundle for the detail screen.
			libraryType = 18;
			selectedName = item.getTitle();
			libraryId = item.getLibraryId();
				
			Bundle bundle = createLibraryBundle(libraryType, selectedName, libraryId, position);
			
			openScreen(hostActivity, MYDetailGod.class, bundle);
			 
		}
	};
    
    private AdapterView.OnItemClickListener loadMoreItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			MediaItem item = loadMoreItems.get(position);
			
			// Paged rows always open as type 15, and this changes the static libraryType for the
			// whole fragment.
			libraryType = 15;
			selectedName = item.getTitle();
			libraryId = item.getLibraryId();
				
			Bundle bundle = createLibraryBundle(libraryType, selectedName, libraryId, position);
			
			openScreen(hostActivity, MYDetailGod.class, bundle);
			 
		}
	};
	
	private View.OnClickListener itemActionListener = new View.OnClickListener() {
		public void onClick(View btnPlaylistActionsMore) {

			// the tag holds comma separated values: the adapter's type (18 for the history rows, 15
			// for the paged rows) and the item position
			String[] tag = ((String) btnPlaylistActionsMore.getTag()).split(",");
			// A tag without a comma makes tag[1] throw, and a non-numeric part makes valueOf
			// throw.
			selectedIndex = Integer.valueOf(tag[1]);
			
			requestType = Integer.valueOf(tag[0]);
			// The same listener is given to both adapters, so the item comes from the list of the
			// tapped row.
			newPlaylist = (requestType == 18 ? historyItems : loadMoreItems).get(selectedIndex);
			
			// The dialog's choices call back into actionListener, which reads newPlaylist and
			// selectedIndex, so both must be set before this call.
			DialogManager.showSimpleOptions(hostActivity, newPlaylist.getTitle(), requestType, 
					actionListener);

		}

	};
	
	/**
	 * The MediaScanCallback methods serve as the options dialog's choices, and onRetry saves
	 * newPlaylist through saveNewPlaylist.
	 */
	private MediaScanCallback actionListener = new MediaScanCallback() {

		@Override
		public void onScanStart() {
			// play
			showPlaylistMenu(newPlaylist);
		}

		@Override
		public void onLoadItems() {
			// go to channel
			String url = ApiUrls.getChannelUrl(newPlaylist.getChannelId());
			// The channel URL is built from the item's channel id and offered through a share
			// chooser before the options close.
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), url);
			
			DialogManager.dismissOptions();
		}

		@Override
		public void onScanStop() {
			// remove
			showTrackRemoveDialog(removeCallback);
		}

		@Override
		public void onRetry() {
			LibraryFragment3.this.saveNewPlaylist();
		}

	};

	protected BooleanCallback removeCallback = new BooleanCallback() {
		
		@Override
		public void onToggled(boolean toggled) {
			
			// Removal is offered for the history rows only (type 18), so selectedIndex indexes
			// historyItems; the row leaves the screen only when the database delete did not fail.
			long removedRows = Database.getInstance(hostActivity).removeFromHistory(newPlaylist.getId());
			if (removedRows > -1)
				historyItems.remove(selectedIndex);
			
			// The adapter is refreshed whether or not the delete succeeded.
			historyAdapter.setItems(historyItems);
			historyAdapter.notifyDataSetChanged();
			
			if (removedRows > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				// The alert dialog closes only on success, while the options dialog closes in both
				// cases.
				DialogManager.dismissAlertDialog(); 
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			
			DialogManager.dismissOptions();
		}
	};

	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			// Every load-more event starts a new task, which waits the configured delay and then
			// requests the page at the current pageOffset.
			new LoadMoreTask().execute();
		}
	};

	/**** END CALLBACKS *******************/
	
	private int retryCount = 0;
	/**
	 * onStart shows a loading dialog, onLoad reads history, and onFinish updates the views for
	 * whichever type is active.
	 */
	private LoadCallback scanListener = new LoadCallback() {

		@Override
		public void onStart() {
			Logger.log(logTag, "start scan media");
			DialogManager.showLoading(hostActivity);
		}

		@Override
		public void onLoad() {

			// Runs off the main thread and replaces the list reference, not its contents; the
			// adapter is only told about the new list in onFinish.
			if (libraryType == 18) {
				historyItems = (ArrayList<MediaItem>) Database.getInstance(
						hostActivity).getHistory();
			}

		}

		@Override
		public void onFinish() {
			// The clear control is hidden first, and updateHistoryVisibility shows it again when
			// history is not empty.
			clearLayout.setVisibility(View.GONE);
			if (libraryType == 18) {
				historyAdapter.setItems(historyItems);
				historyAdapter.notifyDataSetChanged();
				updateHistoryVisibility();
			} else {
				// For paged types, a message stays in emptyText while the first page is requested.
				emptyText.setText(getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
				emptyText.setVisibility(View.VISIBLE);
				loadItems(libraryType);
			}

			// The loading dialog closes as soon as the remote fetch has been started, not when it
			// returns.
			DialogManager.dismissLoading();
		}

	};

	private void tryUntilFoundProperCountry(int type) {
		// pageOffset is read at call time, and only a successful result advances it.
		ApiManager.fetchMusicianChannels(hostActivity, type, pageOffset, new ResponseCallback() {

			@Override
			public void onStringResult(String result) {
				// This toast is shown for every page that loads.
				ToastUtils.showCustomToastResource(
						hostActivity,
						R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
				
				for (MediaItem item: ResponseParser.parseChannelFeed(result)) {
					// Items whose titles are blank after trimming are skipped.
					if (!item.getTitle().trim().equals("")) {
						// For example, if page one brings ids a and b and page two brings b and c,
						// only c is added from page two, giving a, b, c.
						if (!seenIds.containsKey(item.getId())) {
							loadMoreItems.add(item);	
							seenIds.put(item.getId(), "");
						}			
					}
				}
				
				// The offset advances even when every item was a duplicate or blank, so the next
				// request asks for the following page.
				pageOffset += pageSize;
					
				showLoadMoreList(false);
				
				updateLoadMoreVisibility();
				loadMoreAdapter.notifyDataSetChanged();
				loadMoreList.onLoadMoreComplete();
			}

			@Override
			public void onIntResult(int errorCode) {
				// on a 400 response retry up to three times with the US country settings
				if (retryCount < AppConfig.retryAttempts && errorCode == 400) {
					retryCount++;
					ToastUtils.showCustomToastResource(hostActivity, R.string.oqqemi9or3hmvcm4mowmq55jnur1khqgu7re9brhk);
					// The country is saved through AppSettings before the same type is requested
					// again at the unchanged pageOffset.
					CountryInfo countryInfo = new CountryInfo("US", "United States", "English", "", true);
					AppSettings.getInstance(hostActivity).setYoutubeSupportCountry(countryInfo);
					loadItems(libraryType);
				} else {
					// This branch runs for any error code other than 400, and for a 400 once the
					// retries are used up.
					updateLoadMoreVisibility();
					ToastUtils.showCustomToastResource(hostActivity, R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
					loadMoreList.onLoadMoreComplete();
				}
			}
		});
	}
	
}
