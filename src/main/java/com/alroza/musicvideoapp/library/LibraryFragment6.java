/*
 * Shows one library list whose kind is an integer type passed through newInstance: types 7, 12 and
 * 14 read favorite, saved or downloaded tracks from the local Database into listView, while types
 * 11 and 13 page remote results into loadMoreListView. After the view is built, onViewCreated
 * resets the static paging state, then setupAdapters binds both adapters, starts a LoadTask whose
 * callback fills tracks, and registers a broadcast receiver that reloads on each update. A row's
 * action button sets selectedIndex, actionSource and selectedYoutubeItem, which the options menu
 * callbacks then read to favorite, queue, follow the channel, share or delete. Several fields are
 * static, so their values are shared by every instance of this fragment.
 */
package com.alroza.musicvideoapp.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.UiLifecycleHelper;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.YPGod;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list kind comes from libraryType, and most handlers below branch on it: 7, 12 and 14 are
 * local lists, 11 and 13 are paged remote lists.
 */
public class LibraryFragment6 extends MusicListFragment implements
		OnClickListener, OnItemSelectedListener {
	public static int pageIndex;
	/**
	 * Reset to "0" by resetPaging; sent in the screen Bundle and used as the playlist id when
	 * deleteFromPlaylist runs.
	 */
	public static String EMPTY_PAGE_TOKEN = "0";
	public static String headerTitle = AppConfig.appDisplayName;
	public static String searchText = "";
	private LoadTask loadTask;
	/**
	 * Starts at 3 and becomes 5 in resetPaging; onFinish only shows remote types when it is 5, and
	 * it is sent as "type_playlist".
	 */
	public static int listMode = 3;
	/**
	 * Static, so an instance created later overwrites the type seen by any earlier instance.
	 */
	public static int libraryType = 7;

	private ActionBar supportActionBar;
	private ListView listView;
	private LoadMoreListView loadMoreListView;
	private TextView emptyView;
	/**
	 * Backs listView for the local types; applySortOrder can replace this reference, so adapters
	 * get it again through setItems.
	 */
	private ArrayList<TrackRecord> tracks = new ArrayList<>();
	/**
	 * Backs loadMoreListView for types 11 and 13; it only grows as pages arrive.
	 */
	private ArrayList<TrackRecord> moreTracks = new ArrayList<>();
	private SongListAdapter moreAdapter = null;
	private SongListAdapter trackAdapter = null;
	/**
	 * Code for where the selected row came from, set in actionClickListener and read by
	 * confirmCallback to choose the delete call.
	 */
	public int actionSource = 3;
	/**
	 * Number of remote items already held, handed to the fetch calls for the next page.
	 */
	int loadedCount = 0;
	int pageSize = AppConfig.searchPageSize;
	boolean loading = false;

	private DisplayAdsReceiver updateReceiver;
	/**
	 * Used as a set of video ids already added to moreTracks; the values are empty strings.
	 */
	private HashMap<String, String> seenIds = new HashMap<>();

	TextView headerLabel;
	TextView countLabel;
	LinearLayout clearLayout;

	// Waits briefly, then requests the next page for the current library type.
	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {
					// An interrupt is swallowed and the load still goes ahead.
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException ie) {
				}
				// Only types 11 and 13 fetch; for other types the task does nothing but still
				// refresh moreAdapter. With 40 items held, loadedCount becomes 40 for the request.
				if (libraryType == 11) {
					loadedCount = moreTracks.size();
					fetchPlaylistItemsPage();
				} else if (libraryType == 13) {
					loadedCount = moreTracks.size();
					fetchMoreTracks();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once the background step returns.
			moreAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Tells loadMoreListView the load ended so it can ask for another page later.
			loadMoreListView.onLoadMoreComplete();
		}
	}

	public static LibraryFragment6 newInstance(int typeLib) {
		LibraryFragment6 fragment = new LibraryFragment6();
		Bundle args = new Bundle();
		// Read back under the same key in onCreate.
		args.putInt("typeLibSelected", typeLib);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Falls back to 11 when the key is missing; assigns the shared static field.
			libraryType = args.getInt("typeLibSelected", 11);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the fragment visible before the UiLifecycleHelper saves its state into outState.
		setUserVisibleHint(true);
		facebookHelper.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedState) {
		super.onCreateView(inflater, container, savedState);
		headerTitle = hostActivity.getString(R.string.mihxe_yq0px4_wz7knpxhila7kjrqdpukk_v6xiot);
		// A new helper is made for each view and fed the saved state straight away.
		facebookHelper = new UiLifecycleHelper(hostActivity,
				facebookSessionCallback);
		facebookHelper.onCreate(savedState);

		// Kept in an inherited field for use outside this method.
		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.so920r6ws1lzq3deqvf9q0rod7phy62dc2xjt4zmm,
				container, false);
		emptyView = (TextView) rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		emptyView.setText(hostActivity.getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));

		headerLabel = (TextView) rootView.findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		clearLayout = (LinearLayout) rootView.findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		clearLayout.setOnClickListener(clearClickListener);
		countLabel = (TextView) rootView.findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);

		listView = (ListView) rootView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		listView.setOnItemClickListener(itemClickListener);
		listView.setFastScrollEnabled(true);
		// Adding listContainer as a header shifts listView positions by one, which
		// itemClickListener undoes.
		listView.addHeaderView(listContainer);
		headerLayout.setVisibility(View.VISIBLE);
		songCountText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		infoText.setText(hostActivity.getString(R.string.cm_7l5sb93ajrmhcxez3a37lhlo8l6nt9ygcngi8f));
		// Tapping the header opens the same clear-all confirmation as clearLayout.
		headerLayout.setOnClickListener(clearClickListener);

		sortSpinner.setOnItemSelectedListener(this);
		// Restores the saved sort; onItemSelected compares with the stored value, so restoring the
		// same position does not sort again.
		sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortFavoriteVideo());

		loadMoreListView = (LoadMoreListView) rootView
				.findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		loadMoreListView.setOnItemClickListener(itemClickListener);
		loadMoreListView.setFastScrollEnabled(true);
		loadMoreListView.setOnLoadMoreListener(loadMoreListener);

		// listView starts visible; showList later picks the list for the type.
		listView.setVisibility(View.VISIBLE);
		loadMoreListView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {
		super.onViewCreated(view, savedState);
		// resetPaging must run first so listMode is already 5 when the first load reaches
		// onFinish.
		resetPaging();
		setupAdapters();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void resetPaging() {
		fetchActionBar();
		pageIndex = 0;
		EMPTY_PAGE_TOKEN = "0";
		// 5 is the value onFinish requires before showing results for the remote types.
		listMode = 5;
	}

	// ===============================================================================
	// SORT SPINNER HANDLER
	// ===============================================================================
	@Override
	public void onItemSelected(AdapterView<?> parent, View itemSelected,
			int selectedItemPosition, long selectedId) {
		// Acts only on a real change: e.g. stored 0, chosen 2 saves 2, re-sorts and pushes the new
		// list to the adapter.
		if (AppSettings.getInstance(hostActivity).getSortFavoriteVideo() != selectedItemPosition) {
			AppSettings.getInstance(hostActivity).setSortFavoriteVideo(selectedItemPosition);
			applySortOrder(selectedItemPosition);
			// applySortOrder may swap in a new list, so the adapter must be handed the current
			// reference.
			trackAdapter.setItems(tracks);
			trackAdapter.notifyDataSetChanged();
		}
	}

	private void applySortOrder(int selectedItemPosition) {
		// The inherited sort returns the list that replaces tracks.
		tracks = sortYoutubeItems(tracks, selectedItemPosition);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	private void fetchActionBar() {
		supportActionBar = getSherlockActivity().getSupportActionBar();
	}

	private OnClickListener emptyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private void setupAdapters() {
		// Both adapters start on the current list objects; later setItems calls point trackAdapter
		// at replacements.
		trackAdapter = new SongListAdapter(hostActivity, tracks, null,
				actionClickListener, libraryType);
		listView.setAdapter(trackAdapter);

		moreAdapter = new SongListAdapter(hostActivity, moreTracks, null,
				actionClickListener, libraryType);
		loadMoreListView.setAdapter(moreAdapter);

		// The first load starts before the receiver is registered.
		reloadTracks();

		// Each matching broadcast re-reads the list through a fresh LoadTask.
		updateReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				reloadTracks();
			}
		});

		if (hostActivity != null) {
			try {
				// If registering throws, the fallback unregisters this receiver and registers it
				// once more.
				hostActivity.registerReceiver(updateReceiver, new IntentFilter(
						"com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE_YOUTUBE"));
			} catch (Exception e) {
				// retry after unregistering a receiver that may still be registered
				try {
					hostActivity.unregisterReceiver(updateReceiver);
					hostActivity.registerReceiver(updateReceiver,
							new IntentFilter(
									"com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_FAVORITE_YOUTUBE"));
				} catch (Exception ex) {
					// If the retry also throws, the failure is only reported with a toast.
					ToastUtils.showCustomToast(hostActivity, "UnregisterReceiver fail");
				}
			}
		}
	}

	private void reloadTracks() {
		// A new LoadTask is needed per load, because an AsyncTask instance can be executed only
		// once.
		loadTask = new LoadTask(loadCallback);
		loadTask.execute(new String[] {});
	}

	private LoadCallback loadCallback = new LoadCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoad() {
			// Types 11 and 13 leave tracks as it is; their data arrives through LoadMoreTask.
			switch (libraryType) {
			case 7:
				tracks = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getFavoriteTracks();
				break;
			case 12:
				tracks = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getSavedTracks();
				break;
			case 14:
				tracks = (ArrayList<TrackRecord>) Database.getInstance(hostActivity).getDownloadedTracks();
				break;
			}
		}

		@Override
		public void onFinish() {
			// Hidden at the start of every finish, whatever the outcome.
			clearLayout.setVisibility(View.GONE);
			if (libraryType == 7
					|| libraryType == 14
					|| libraryType == 12) {
				showList(false);
				if (tracks.size() > 0) {
					// Sorting happens before the count and summary are read, using the saved
					// spinner position.
					applySortOrder(AppSettings.getInstance(hostActivity).getSortFavoriteVideo());
					int count = tracks.size();
					updateYoutubeSummary(listView, tracks);

					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					clearLayout.setVisibility(View.GONE);

					// Title for type 7; types 14 and 12 swap in their own.
					String title = hostActivity.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm);
					if (libraryType == 14) {
						title = hostActivity.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
					} else if (libraryType == 12) {
						title = hostActivity.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
					}
					headerLabel.setText(title);
					// Shows the formatted count in parentheses, e.g. 5 tracks gives "(" +
					// formatCount(5) + ")".
					countLabel.setText("(" + FormatUtils.formatCount(count) + ")");
					trackAdapter.setItems(tracks);
					trackAdapter.notifyDataSetChanged();
				} else {
					emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					clearLayout.setVisibility(View.GONE);
				}
			} else {
				// Remote types are shown only after resetPaging has set listMode to 5; type 0 is
				// skipped.
				if (libraryType != 0
						&& listMode == 5) {
					showList(false);
					if (tracks.size() > 0) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						trackAdapter.setItems(tracks);
						trackAdapter.notifyDataSetChanged();
					} else {
						emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	private ArrayList<Playlist> entries = new ArrayList<>();
	private VideoAdapter entryAdapter = null;

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// In listView position - 1 removes the header row, and the header itself opens nothing;
			// loadMoreListView has no header. The tapped list becomes the play queue, and the
			// Bundle carries the index of the tapped track.
			int index = parent == listView ? position - 1 : position;
			if (index < 0)
				return;
			// createLibraryBundle is inherited; the index sent is the row inside the list that was
			// tapped.
			Bundle bundle = createLibraryBundle(libraryType, headerTitle,
					EMPTY_PAGE_TOKEN, index);
			bundle.putInt("type_playlist", listMode);
			// YPGod.videoItems is static, so the queue is shared with the screen opened next and
			// refilled on each tap.
			YPGod.videoItems.clear();
			for (TrackRecord item : parent == listView ? tracks : moreTracks) {
				YPGod.videoItems.add(item);
			}
			openScreen(hostActivity, YPGod.class, bundle);
		}
	};

	private OnClickListener clearClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// For types other than 7, 12 and 14 the dialog opens with empty title and message.
			String title = "";
			String message = "";
			switch (libraryType) {
			case 7:
				title = getString(R.string.hh2y1wcvl1hl3qe0gs36l99habhg26kylllsmo6ms);
				message = getString(R.string.uyqf4r_6mwr3fb736mwr3sj3os27kf9gpxb7qct1i);
				break;
			case 12:
				title = getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi);
				message = getString(R.string.ao0_r6frtopkxz63fvp6cq4v6grnquxydgmhc8tpm);
				break;
			case 14:
				title = getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij);
				message = getString(R.string.pju3dhhzghcqbc_lytt65yi8uyz6usgj7cqpe32ej);
				break;
			}
			DialogManager.showConfirm(hostActivity,
					title,
					message,
					true,
					clearDialogListener);
		}
	};

	private DialogInterface.OnClickListener clearDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Stays -1 for other types, which leads to the failure toast. The codes match those
			// used elsewhere: 7 clears list type 1, 12 clears 3, 14 clears 0.
			long result = -1;
			switch (libraryType) {
			case 7:
				result = Database.getInstance(hostActivity).clearTracks(1);
				break;
			case 12:
				result = Database.getInstance(hostActivity).clearTracks(3);
				break;
			case 14:
				result = Database.getInstance(hostActivity).clearTracks(0);
				break;
			}
			if (result > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.dw9f9yo6v2r_4k5iv7liymip32cchqpp6bmdppbzt);

				// On success the header counters and duration are zeroed and tracks is emptied in
				// place, so trackAdapter sees no rows.
				countLabel.setText("(" + FormatUtils.formatCount(0) + ")");
				songCountText.setText(FormatUtils.formatCount(0));
				durationText.setText(FormatUtils.formatDuration(0));
				tracks.clear();
				trackAdapter.setItems(tracks);
				trackAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.nxdajcrqhujhkaq29rmtzd3p3vak90owu_n3ccewd);
			}
		}
	};

	private OnClickListener actionClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is comma separated with the row index in its second field; a tag such as
			// "a,4" gives index 4.
			final String[] parts = ((String) view.getTag()).split(",");
			selectedIndex = Integer.valueOf(parts[1]);
			// confirmCallback only acts when listType is 2.
			listType = 2;
			// Types 11 and 13 pick from moreTracks, the local types from tracks. Source codes: 11
			// and 13 give 3, 7 gives 0, 12 gives 6, 2 gives 5, 14 gives 1; any other type keeps
			// the previous item and source.
			switch (libraryType) {
			case 11:
				actionSource = 3;
				selectedYoutubeItem = moreTracks.get(selectedIndex);
				break;
			case 13:
				actionSource = 3;
				selectedYoutubeItem = moreTracks.get(selectedIndex);
				break;
			case 7:
				actionSource = 0;
				selectedYoutubeItem = tracks.get(selectedIndex);
				break;
			case 12:
				actionSource = 6;
				selectedYoutubeItem = tracks.get(selectedIndex);
				break;
			case 2:
				actionSource = 5;
				selectedYoutubeItem = tracks.get(selectedIndex);
				break;
			case 14:
				actionSource = 1;
				selectedYoutubeItem = tracks.get(selectedIndex);
				break;
			}
			DialogManager.showOptionsDialogC(hostActivity,
					selectedYoutubeItem.getTitle(),
					actionSource,
					menuCallback);
		}
	};

	@Override
	protected void addYoutubeItemToFavorites() {
		if (selectedYoutubeItem != null) {
			// List type 1 is the same code clearTracks and deleteTrack use for the favorites list.
			selectedYoutubeItem.setListType(1);
			long rowId = Database
					.getInstance(hostActivity).insertTrack(selectedYoutubeItem);
			// An insert result of -1 counts as failure.
			if (rowId != -1) {
				ToastUtils.showCustomToastResource(hostActivity,
						R.string.w3oxv2kj4j509h_ptycbetpcaj7jeahe83itc4mrk);
			} else {
				ToastUtils.showCustomToastResource(hostActivity,
						R.string.xdsagu6i278ho0bt8eaty9nfusi9w26223u2w0_lv);
			}
		}
		DialogManager.dismissOptions();
	}

	@Override
	protected void addYoutubeItemToLibrary() {
		if (selectedYoutubeItem != null) {
			// List type 3 is the code cleared for type 12 and deleted for source 6.
			selectedYoutubeItem.setListType(3);
			long rowId = Database
					.getInstance(hostActivity).insertTrack(selectedYoutubeItem);
			if (rowId != -1) {
				ToastUtils.showCustomToastResource(hostActivity,
						R.string.yr9mhp_8x8bu30x88zbjqpnxb2a4vdtdjnbo266kp);
			} else {
				ToastUtils.showCustomToastResource(hostActivity,
						R.string.xp_hncgz0sr6ph_owuuolz1aikufyvb45239cxh9f);
			}
		}
		DialogManager.dismissOptions();
	}

	@Override
	protected void followYoutubeChannel() {
		// Uses the channel id when present; an empty id falls back to the item's channel URL.
		String channelLink = AppConfig.channelIdPrefix + selectedYoutubeItem.getChannelId();
		if (selectedYoutubeItem.getChannelId().equalsIgnoreCase("")) {
			channelLink = selectedYoutubeItem.getChannelUrl();
		}
		ApiManager.fetchYoutubeUser(hostActivity, new ResponseCallback() {
			@Override
			public void onStringResult(String rawResponse) {
				MediaItem uploader = ResponseParser.parseChannelEntry(rawResponse);
				// An empty parsed id means no channel was found, so nothing is saved and no toast
				// shows.
				if (!uploader.getId().equalsIgnoreCase("")) {
					// Stored with type 0 before insert.
					uploader.setType(0);
					long rowId = Database.getInstance(
							hostActivity)
							.insertMediaItem(uploader);
					ToastUtils.showToastByCondition(
							hostActivity,
							rowId,
							hostActivity.getString(R.string.b0581s_8ylyygokptbnee7vc_htisk_467t35lfax),
							hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
				}
			}

			@Override
			public void onIntResult(int errorCode) {
				ToastUtils.showNoOpToast(hostActivity,
						hostActivity.getString(R.string.eao_oh1t1k_3jbpugi4pq06e8jorxqoya0rbu0gad));
			}
		}, channelLink);
		// The options dialog is dismissed as soon as the request is issued.
		DialogManager.dismissOptions();
	}

	@Override
	protected void showTrackRemoveDialog(BooleanCallback confirmCallback) {
		DialogManager.showToggleDialog(hostActivity,
				getString(R.string.tt6fzdzqohkqf3em4go0_8spix2gnl06rj5_enssr),
				getString(R.string.namfd78dcjj5xdq36mx9ujpvt5grw81wg5cbr49qf),
				confirmCallback);
	}

	/**
	 * Deletes the selected row after the remove dialog answers; the delete call depends on
	 * actionSource.
	 */
	protected BooleanCallback confirmCallback = new BooleanCallback() {
		@Override
		public void onToggled(boolean assent) {
			long rowId = -1;
			if (listType == 2) {
				if (actionSource == 2) {
					rowId = Database.getInstance(hostActivity)
							.deleteFromPlaylist(EMPTY_PAGE_TOKEN, selectedYoutubeItem.getId());
					if (rowId > -1)
						tracks.remove(selectedIndex);
					trackAdapter.setItems(tracks);
					trackAdapter.notifyDataSetChanged();
				} else if (actionSource == 0
						|| actionSource == 1
						|| actionSource == 6) {
					// Source 0 deletes list type 1, source 1 list type 0, source 6 list type 3,
					// matching the codes used by clearTracks.
					if (actionSource == 0) {
						rowId = Database.getInstance(hostActivity)
								.deleteTrack(selectedYoutubeItem.getId(), 1);
					} else if (actionSource == 1) {
						rowId = Database.getInstance(hostActivity)
								.deleteTrack(selectedYoutubeItem.getId(), 0);
					} else {
						rowId = Database.getInstance(hostActivity)
								.deleteTrack(selectedYoutubeItem.getId(), 3);
					}
					// The row is removed from the screen only when the database delete did not
					// fail. selectedIndex must still point into tracks.
					if (rowId > -1)
						tracks.remove(selectedIndex);
					trackAdapter.setItems(tracks);
					trackAdapter.notifyDataSetChanged();
					// The count label is refreshed from the list size after removal.
					countLabel.setText("(" + FormatUtils.formatCount(tracks.size()) + ")");
				}
			}
			// rowId stays -1 when listType is not 2 or the source is 3 or 5; for example a type 13
			// row sets source 3, so the failure message shows.
			if (rowId > -1) {
				ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
				DialogManager.dismissAlertDialog();
			} else {
				ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
			}
			DialogManager.dismissOptions();
		}
	};

	/**
	 * Maps options-menu choices: favorite adds list type 1, add-to-queue adds list type 3, play
	 * follows the uploader's channel, delete asks first through confirmCallback.
	 */
	private ItemMenuListener menuCallback = new ItemMenuListener() {
		@Override
		public void onFavorite() {
			addYoutubeItemToFavorites();
		}

		@Override
		public void onAddToQueue() {
			addYoutubeItemToLibrary();
		}

		@Override
		public void onPlay() {
			followYoutubeChannel();
		}

		@Override
		public void onInfo() {
			DialogManager.dismissOptions();
		}

		@Override
		public void onDelete() {
			showTrackRemoveDialog(confirmCallback);
		}

		@Override
		public void onAddToPlaylist() {
			startPlaylistLoad();
		}

		@Override
		public void onShare() {
			// The share link is built from the selected item's id.
			String shareUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
			showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), shareUrl);
			DialogManager.dismissOptions();
		}
	};

	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// A fresh task is started for each load-more request.
			new LoadMoreTask().execute();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// setupAdapters registers a receiver for each view, so each view's goes with it.
		if (hostActivity != null && updateReceiver != null) {
			hostActivity.unregisterReceiver(updateReceiver);
		}
		super.onDestroyView();
	}

	protected Bundle savedState = null;
	protected boolean keepState = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	Database database3 = null;

	private void fetchPlaylistItemsPage() {
		// The page is chosen from loadedCount; results pass into moreTracks through the seenIds
		// filter below.
		ApiManager.fetchMostPopular(hostActivity, loadedCount,
				new ResponseCallback() {
					@Override
					public void onStringResult(String data) {
						// Shown on every successful page.
						ToastUtils.showCustomToastResource(hostActivity,
								R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
						for (TrackRecord item : ResponseParser.parseUploadedVideoFeed(data)) {
							// Blank titles and ids already seen are skipped: a page with ids a, b,
							// c where b was seen adds only a and c.
							if (!item.getTitle().trim().equals("")
									&& !seenIds.containsKey(item.getId())) {
								moreTracks.add(item);
								seenIds.put(item.getId(), "");
							}
						}
						showList(false);
						updateMoreList();
						moreAdapter.notifyDataSetChanged();

						// Ends the load-more state so the list can ask for the next page.
						loadMoreListView.onLoadMoreComplete();
					}

					@Override
					public void onIntResult(int errorCode) {
						// On error the list view state is still refreshed, so an empty list shows
						// the empty text.
						updateMoreList();
						ToastUtils.showCustomToastResource(hostActivity,
								R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
						loadMoreListView.onLoadMoreComplete();
					}
				});
	}

	private void fetchMoreTracks() {
		// Same flow as fetchPlaylistItemsPage but for type 13, with the same deduplication by id.
		ApiManager.fetchMostPopularThisWeek(hostActivity, loadedCount,
				new ResponseCallback() {
					@Override
					public void onStringResult(String data) {
						ToastUtils.showCustomToastResource(hostActivity,
								R.string.wg5aauv0k33mhzjsj1mgx_m45pqvhabkp43o2qn_l);
						for (TrackRecord item : ResponseParser.parseUploadedVideoFeed(data)) {
							if (!item.getTitle().trim().equals("")
									&& !seenIds.containsKey(item.getId())) {
								moreTracks.add(item);
								seenIds.put(item.getId(), "");
							}
						}
						showList(false);
						updateMoreList();
						moreAdapter.notifyDataSetChanged();

						loadMoreListView.onLoadMoreComplete();
					}

					@Override
					public void onIntResult(int errorCode) {
						updateMoreList();
						ToastUtils.showCustomToastResource(hostActivity,
								R.string.iuperwexlmmttlsq8ls9pbzbn_5t6qzyv8z_6mqua);
						loadMoreListView.onLoadMoreComplete();
					}
				});
	}

	private void updateMoreList() {
		if (moreTracks.size() > 0) {
			emptyView.setVisibility(View.GONE);
			loadMoreListView.setVisibility(View.VISIBLE);
			if (libraryType == 11
					|| libraryType == 13) {
				// For the remote types the static YPGod queues mirror moreTracks and the seen ids
				// after each page.
				YPGod.moreQueue.clear();
				YPGod.moreQueueIds.clear();
				for (TrackRecord item : moreTracks) {
					YPGod.moreQueue.add(item);
				}
				// A copy, so later additions to seenIds do not reach YPGod.moreQueueIds.
				YPGod.moreQueueIds = new HashMap<>(seenIds);
			}
		} else {
			// With no items the list stays visible and shows emptyView through setEmptyView.
			loadMoreListView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.istx5ostz4akxjjhf200q8ghfdddfumn27zdnzpkr));
			loadMoreListView.setEmptyView(emptyView);
		}
	}

	private void showList(boolean by_youtube) {
		// Both lists are hidden first; types 11 and 13 show loadMoreListView, types 7, 14, 12 and
		// 6 show listView, and any other type leaves both hidden.
		hideLists();
		if (libraryType == 11
				|| libraryType == 13) {
			loadMoreListView.setVisibility(View.VISIBLE);
		} else if (libraryType == 7
				|| libraryType == 14
				|| libraryType == 12
				|| libraryType == 6) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLists() {
		listView.setVisibility(View.GONE);
		loadMoreListView.setVisibility(View.GONE);
	}
}
