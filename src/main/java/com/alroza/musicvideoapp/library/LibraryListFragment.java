/*
 * Shows a list of either artists or albums, chosen by libraryType, read from the database through
 * a LoadTask and sorted by a sort order stored in AppSettings. A spinner changes and saves that
 * order, and tapping a row opens DetailGod with the row's name. A row's play or edit button
 * records the chosen row in the shared fields selectedIndex, albumFilter and libraryId. The
 * options dialog's rename, queue and delete actions then read albumFilter, so one of those buttons
 * must run before them.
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
import com.alroza.musicvideoapp.callback.StringCallback;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.MediaLibrary;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.fragment.MusicListFragment;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.gui.adapter.LibraryAdapter;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;

public class LibraryListFragment
        extends MusicListFragment
        implements AdapterView.OnItemSelectedListener {

    /**
     * Replaced as a whole by each load and each re-sort and handed back to the adapter with
     * setItems; the Integer tags read by the play and edit listeners are indexes into this list.
     */
    private ArrayList<AlbumSummary> items = new ArrayList<>();
    private ListView listView;

    /**
     * Stays null until onCreateView, so the load callback and the sort handler both need the view
     * to exist first.
     */
    private LibraryAdapter adapter = null;
    private LoadTask loadTask;
    // DetailGod's type for a row: 1 lists artists, 3 (LibraryFragment) albums.
    protected int libraryType = 1;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f, container, false);
        listView = (ListView) rootView.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(itemClickListener);
        // The inherited listContainer becomes a selectable header, which moves every ListView
        // position down by one.
        listView.addHeaderView(listContainer, null, true);

        // Keeps the header text and the item count visible while hiding the duration and the
        // header layout; onFinish fills in the count.
        headerLayout.setVisibility(View.GONE);
        songCountText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        headerText.setVisibility(View.VISIBLE);

        sortSpinner.setOnItemSelectedListener(this);
        // If setting this selection calls onItemSelected, the position equals sortOrder(), so
        // nothing is saved or re-sorted.
        sortSpinner.setSelection(sortOrder());

        adapter = new LibraryAdapter(hostActivity, items, emptyClickListener, playClickListener, editClickListener, true);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists so onFinish can safely touch the adapter and
        // songCountText.
        startLoad();
    }

    /**
     * Builds a new task on each call, because both view creation and a rename reload the list.
     */
    private void startLoad() {
        loadTask = new LoadTask(loadCallback);
        loadTask.execute();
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The sort is saved and applied only when it differs from the stored one. For example,
        // with a stored 0 and a pick of 2 in the album library (type 3), setSortAlbum(2) is
        // stored, then items is re-sorted and pushed to the adapter.
        if (sortOrder() != position) {
            if (libraryType == 3) AppSettings.getInstance(hostActivity).setSortAlbum(position);
            else AppSettings.getInstance(hostActivity).setSortArtist(position);
            items = sortAlbums(items, position);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 3 reads the album sort key, and any other type reads the artist key.
     */
    private int sortOrder() {
        AppSettings settings = AppSettings.getInstance(hostActivity);
        return libraryType == 3 ? settings.getSortAlbum() : settings.getSortArtist();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    // Renames the album: each of its songs gets the new album name, then the list reloads.
    private void showEditDialog() {
        // The current album name comes from albumFilter, which the play or edit listener sets
        // before this dialog opens.
        DialogManager.showRenameDialog(hostActivity, albumFilter.getName(), new StringCallback() {
            @Override
            public void onResult(String name) {
                // Songs are looked up by the old name and each one is saved on its own; startLoad
                // then rebuilds the list so the renamed group shows up.
                for (Track song : Database.getInstance(hostActivity).getSongsByAlbum(albumFilter.getName())) {
                    song.setAlbum(name);
                    Database.getInstance(hostActivity).updateSong(song);
                }
                DialogManager.dismissOptions();
                startLoad();
            }
        });
    }

    private void addToQueue() {
        // The cast requires getSongsByAlbum to return an ArrayList at runtime.
        appendSongsToQueue((ArrayList<Track>) Database.getInstance(hostActivity).getSongsByAlbum(albumFilter.getName()));
        DialogManager.dismissOptions();
    }

    private LoadCallback loadCallback = new LoadCallback() {

        @Override
        public void onStart() {

        }

        // Type 3 loads albums and any other type loads artists; both results are cast to a list of
        // AlbumSummary.
        @Override
        public void onLoad() {
            // Runs off the main thread, so it only swaps the items reference; sorting and adapter
            // updates wait for onFinish on the UI thread.
            items = (ArrayList<AlbumSummary>) (libraryType == 3 ? Database.getInstance(hostActivity).getAlbums() : Database.getInstance(hostActivity).getArtists());
        }

        @Override
        public void onFinish() {
            playlistType = 1;
            // The saved order is applied on every finish, so a reload after a rename keeps the
            // user's sort.
            items = sortAlbums(items, sortOrder());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // The count is the number of artists or albums, not the number of songs.
            songCountText.setText(FormatUtils.formatCount(items.size()));
        }

    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Item is read through listView.getAdapter(), which includes the header added in
            // onCreateView, so position maps straight onto the wrapped adapter without subtracting
            // one. The header row itself has no item, so a tap on it opens nothing.
            AlbumSummary item = (AlbumSummary) listView.getAdapter().getItem(position);
            // A null item means the header row was tapped.
            if (item == null) return;
            Bundle bundle = new Bundle();
            // DetailGod is told the group kind and gets the same name under two keys.
            bundle.putInt("type_lib", libraryType);
            bundle.putString("value_lib_selected", item.getName());
            bundle.putString("value_name_lib", item.getName());
            openScreen(hostActivity, DetailGod.class, bundle);
        }

    };

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        public void onClick(View v) {

        }

    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is read as an index into items, so it only points at the right row while the
            // list is unchanged since that row was bound.
            selectedIndex = (Integer) v.getTag();
            albumFilter = items.get(selectedIndex);
            libraryId = albumFilter.getName();
            subType = 1;
            listType = 0;
            sourceType = 1;
            // The options dialog is keyed by the group name and subType 1, and its actions report
            // back through itemActionListener.
            DialogManager.showOptionsDialogA(hostActivity, libraryId, subType, itemActionListener);
        }

    };

    /**
     * Play, go to artist, share, info and download do nothing in this list.
     */
    private ItemActionListener itemActionListener = new ItemActionListener() {

        @Override
        public void onPlay() {

        }

        @Override
        public void onGoToArtist() {

        }

        @Override
        public void onEdit() {
            showEditDialog();
        }

        @Override
        public void onAddToPlaylist() {
            startPlaylistLoad();
        }

        @Override
        public void onDelete() {
            // The confirm dialog's answer goes to confirmCallback, which works on the albumFilter
            // and selectedIndex set by the play listener.
            showSelectionDialog(confirmCallback, getString(R.string.b09lrcm73cnbkk8rmulpdaespz_botdfp5hxixw5j), getString(R.string.o0_ai4690eaxl76o_me9xceh5undtjie8_9d33im2));
        }

        @Override
        public void onAddToQueue() {
            addToQueue();
        }

        @Override
        public void onShare() {

        }

        @Override
        public void onInfo() {

        }

        @Override
        public void onDownload() {

        }

        @Override
        public void onFavorite() {
            // The focused song's title is put into a string resource to form the section title
            // before the screen opens.
            sectionTitle = hostActivity.getString(R.string.ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf, focusedSong.getTitle());
            openSongArtistScreen();
        }

        @Override
        public void onOpenDetailScreen() {
            // Same pattern as onFavorite, but it leads to the song detail screen.
            sectionTitle = hostActivity.getString(R.string.sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3, focusedSong.getTitle());
            openSongDetailScreen();
        }

    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedIndex = (Integer) v.getTag();
            // Unlike the play listener, this one also sets libraryName before the rename dialog
            // opens.
            albumFilter = items.get(selectedIndex);
            libraryId = albumFilter.getName();
            libraryName = albumFilter.getName();
            showEditDialog();
        }

    };

    // When confirmed with true, the album's tracks are deleted as well before the album entry is removed.
    protected BooleanCallback confirmCallback = new BooleanCallback() {

        @Override
        public void onToggled(boolean value) {
            if (value) {
                for (Track song : Database.getInstance(hostActivity).getSongsByAlbum(albumFilter.getName())) {
                    MediaLibrary.deleteSong(hostActivity, song);
                    Database.getInstance(hostActivity).deleteSong(song);
                }
            }
            // The album entry is deleted whether the answer was true or false; only the removal of
            // its songs depends on the answer.
            long id = Database.getInstance(hostActivity).deleteAlbum(albumFilter.getName());
            // Removes the row in place instead of reloading, so items stays in its current sorted
            // order.
            items.remove(selectedIndex);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Any id of zero or more shows the success toast, and -1 shows the failure toast.
            if (id > -1) {
                ToastUtils.showCustomToastResource(hostActivity, R.string.ai1sdom14q6cgq7cyj543x_q72d7qwptj5t5dz2tu);
            } else {
                ToastUtils.showCustomToastResource(hostActivity, R.string.gmolqghvipe927a_q8gx5711ii_94kyj13zeq7jh9);
            }
            // Both the confirm dialog and the options dialog under it are closed.
            DialogManager.dismissAlertDialog();
            DialogManager.dismissOptions();
        }

    };

}
