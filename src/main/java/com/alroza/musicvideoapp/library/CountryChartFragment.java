/*
 * Shows the device's music genres in a sortable list whose header carries a count of them. Each
 * view creation starts a LoadTask whose callback fills items from MediaLibrary and then sorts them
 * by the stored genre sort order before handing them to the adapter. The sort spinner re-sorts the
 * same list and stores the new order. Row taps open a DetailGod screen for the genre. The per-row
 * buttons first record the chosen genre in inherited fields (selectedIndex, channelFilter,
 * libraryId), and the options dialog and delete callback later act on those fields, so they must
 * be set before either runs.
 */
package com.alroza.musicvideoapp.library;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.gui.adapter.ArtistListAdapter;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryChartFragment extends MusicListFragment implements AdapterView.OnItemSelectedListener {

    private List<String>  regionNames = new ArrayList<String>();

    private LoadTask loadTask;
    private ListView listView;

    /**
     * Replaced wholesale by the load callback and by sorting, so every change must be followed by
     * itemAdapter.setItems(items), or the adapter keeps showing the old list.
     */
    private ArrayList<Genre> items = new ArrayList<Genre>();
    private ArtistListAdapter itemAdapter = null;

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is discarded; only the layout inflated below is returned as this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        View rootView = inflater.inflate (
                R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f, container, false);

        listView = (ListView)	rootView.findViewById (R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(itemClickListener);

        // Adding the header shifts every adapter position by one, which is why itemClickListener
        // reads rows through listView.getAdapter() and not through items. On older Android
        // releases a header has to be added before setAdapter, so this call must stay above it.
        listView.addHeaderView(listContainer, null, true);
        
        // store list customization
        headerLayout.setVisibility(View.GONE);
        songCountText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        headerText.setVisibility(View.VISIBLE);

        sortSpinner.setOnItemSelectedListener(this);
        // Restoring the stored order can fire onItemSelected, which re-sorts only when the
        // position differs from the stored value, so this restore does not trigger a second sort.
        sortSpinner.setSelection(AppSettings.getInstance(hostActivity).getSortGenre());

        // Built on the still-empty items list; the rows appear when the load callback calls
        // setItems.
        itemAdapter = new ArtistListAdapter(hostActivity, items, noopClickListener, itemActionClickListener, itemInfoClickListener, false);
        listView.setAdapter(itemAdapter);

		return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts a fresh load, so returning to this fragment re-reads the genres.
        startLoad();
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
		// A new task is created on every call; the earlier reference is simply overwritten.
		loadTask = new LoadTask(loadCallback);
		loadTask.execute();
    }
    
    
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
				// Reads through getAdapter rather than items, because position counts the header
				// row. The header itself maps to no Genre, so tapping it opens nothing.
				Genre genre = (Genre) listView.getAdapter().getItem(position);
				if (genre == null)
					return;

                Bundle extras = new Bundle();
                // The same value 4 is used as subType, sourceType and playlistType elsewhere in
                // this class.
                extras.putInt("type_lib", 4);
                extras.putString("value_lib_selected", genre.getId());
                extras.putString("value_name_lib", genre.getName());

                openScreen(hostActivity, DetailGod.class, extras);
        }
	};

    private View.OnClickListener itemActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is an Integer index into items itself, with no header offset, because the
            // adapter is built directly on items.
            selectedIndex = (Integer) v.getTag();
            channelFilter = items.get(selectedIndex);
            libraryId = channelFilter.getId();
            subType = 4;
            sourceType = 4;
            // The dialog reports the user's choice through itemActionCallback, which reads the
            // fields set just above.
            DialogManager.showOptionsDialogA(hostActivity, channelFilter.getName(), subType, itemActionCallback);
        }
    };

    private ItemActionListener itemActionCallback = new ItemActionListener() {
        @Override public void onInfo() {}

        @Override public void onDownload() {}

        @Override public void onPlay() {
            openLibraryPlaylist();
        }

        @Override public void onShare() {
            // Opens the song list of the genre recorded in channelFilter and libraryId.
            openSongList(subType, channelFilter.getName(), libraryId);
        }

        @Override public void onDelete() {
            showDialogWithCancel(deleteCallback,
                            getString(R.string.f9_cyyd_2e4019z387x4x0pqkdip3wteh2i1_1ycm),
                            getString(R.string.yh4lsw6twui2u2p9614dtvp5ncdvwh8enh7bq9m1v));
        }

        @Override public void onAddToPlaylist() {
            startPlaylistLoad();
        }

        @Override public void onAddToQueue() {}

        @Override public void onFavorite() {}

        @Override public void onEdit() {}

        @Override
        public void onGoToArtist() {
            // Builds the title from the inherited focusedSong, not from the genre in
            // channelFilter.
            sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getSongTitle());
            openSongArtistScreen();
        }

        @Override
        public void onOpenDetailScreen() {
            sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getSongTitle());
            openSongDetailScreen();
        }
    };

    private View.OnClickListener noopClickListener = new View.OnClickListener() {
        public void onClick(View view) {}
    };

    private View.OnClickListener itemInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View infoView) {
            selectedIndex = (Integer) infoView.getTag();

            channelFilter = items.get(selectedIndex);
            libraryId = channelFilter.getId();
            libraryName = channelFilter.getName();

            openLibraryPlaylist();
        }
    };

    /**
     * Deletes the recorded genre. When result is true, every song of the genre is first removed
     * from both MediaLibrary and the app Database. The genre delete that follows runs for both
     * true and false results.
     */
    protected BooleanCallback deleteCallback = new BooleanCallback() {
        @Override
        public void onToggled(boolean result) {
            if (result == true) {
                // getId() returns a String, so Long.valueOf parses it; an id that is not a whole
                // number throws NumberFormatException here.
                List<Track> songs = MediaLibrary.getSongsOfGenre(hostActivity, Long.valueOf(channelFilter.getId()));

                long dbResult = 0;
                for (Track song: songs) {
                    dbResult = -1;
                    dbResult = MediaLibrary.deleteSong(hostActivity, song);
                    Database.getInstance(hostActivity).deleteSong(song);
                }
            }

            long nameResult = -1;
            nameResult = MediaLibrary.deleteGenre(hostActivity, channelFilter);
            // A result above -1 counts as success. The row is removed by selectedIndex, so that
            // index must still point at the same genre as when the button was tapped.
            if (nameResult > -1) {
                items.remove(selectedIndex);
                itemAdapter.setItems(items);
                itemAdapter.notifyDataSetChanged();
                ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
            }
            else {
                ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
            }

            DialogManager.dismissAlertDialog();
            DialogManager.dismissOptions();
        }
    };

	/**
	 * onLoad reloads the genres, and onFinish publishes them sorted by the stored order and sets
	 * the count text, for example 12 genres yield FormatUtils.formatCount(12).
	 */
	private LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onStart() {}

        @Override
        public void onLoad() {
            items = MediaLibrary.getGenres(hostActivity);
        }

        @Override
        public void onFinish() {
            playlistType = 4;
            items = sortChannels(items, AppSettings.getInstance(hostActivity).getSortGenre());
            itemAdapter.setItems(items);

            itemAdapter.notifyDataSetChanged();
            songCountText.setText(FormatUtils.formatCount(items.size()));
        }
    };


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with order 1 stored, picking position 2 stores 2 and re-sorts by 2; picking 1
        // again changes nothing.
        if (AppSettings.getInstance(hostActivity).getSortGenre() != position) {
            AppSettings.getInstance(hostActivity).setSortGenre(position);
            items = sortChannels(items, position);
            itemAdapter.setItems(items);
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }
}
