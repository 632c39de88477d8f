/*
 * Shows the stored playlists in three list views, split by type: type 5 goes to the "my" list,
 * type 4 to favorites and every other type to the regular list. A LoadTask driven by loadListener
 * reads all playlists from the Database in onLoad() and splits them, then onFinish() pushes the
 * three lists into their VideoAdapters. Reloads run when the view is created, when the
 * playlist-update broadcast arrives, after a playlist is created and after one is added to
 * favorites. Row taps and menu buttons first write shared inherited fields (selectedFolder,
 * libraryId, sourceType, listType and others), and the screens and dialog callbacks they open then
 * read those fields, so a menu click must come before its callback.
 */
package com.alroza.musicvideoapp.fragment;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.callback.IndexedNameCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.callback.MarkerCallback;
import com.alroza.musicvideoapp.callback.MediaOptionsCallback;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.store.DetailGod;
import com.alroza.musicvideoapp.store.MYDetailGod;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.musicplayer.MusicPlayerService;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.ViewUtils;

import java.util.ArrayList;

public class PlaylistsFragment extends MusicListFragment implements View.OnClickListener {

    private ListView playlistsList;
    private LinearLayout createPlaylistButton;
    private TextView songCountView;
    private TextView videoCountView;
    private TextView playlistCountView;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; each firing triggers a full
     * reload.
     */
    private DisplayAdsReceiver playlistReceiver;
    private TextView moreLabel;
    private ListView myPlaylistsList;
    private ListView favoritePlaylistsList;

    /**
     * The adapters are built on these same list objects, and onFinish passes them again through
     * setItems, so a reload clears and refills them in place instead of replacing them.
     */
    private ArrayList<Playlist> regularPlaylists = new ArrayList<>();
    private ArrayList<Playlist> myPlaylists = new ArrayList<>();
    private ArrayList<Playlist> favoritePlaylists = new ArrayList<>();

    /**
     * The adapters stay null until onViewCreated builds them, and onFinish dereferences all three,
     * so no load may finish before then; loadPlaylists is called only after they exist.
     */
    private VideoAdapter regularAdapter = null;
    private VideoAdapter myAdapter = null;
    private VideoAdapter favoriteAdapter = null;

    /**
     * Created in onViewCreated and used by onLoad() and createPlaylist().
     */
    Database playlistDatabase = null;


    private LoadCallback loadListener = new LoadCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoad() {
            // folderList keeps the database order, and the three lists are subsets of it; the
            // click listeners below turn a row position into a folderList index by adding list
            // sizes as offsets.
            folderList = playlistDatabase.getPlaylists();
            regularPlaylists.clear();
            myPlaylists.clear();
            favoritePlaylists.clear();
            for(Playlist folder:folderList){
                // For example, a folder of type 3 goes to the regular list, type 5 to the "my"
                // list and type 4 to favorites; any unknown type also lands in the regular list.
                if(folder.getType() != 5 && folder.getType() != 4){
                    regularPlaylists.add(folder);
                } else {
                    if(folder.getType() == 5){
                        myPlaylists.add(folder);
                    } else {
                        favoritePlaylists.add(folder);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // The adapters, the list views and the count views are updated only here, after onLoad()
            // has rebuilt the three lists.
            playlistType = 2;
            regularAdapter.setItems(regularPlaylists);
            regularAdapter.notifyDataSetChanged();
            myAdapter.setItems(myPlaylists);
            myAdapter.notifyDataSetChanged();
            favoriteAdapter.setItems(favoritePlaylists);
            favoriteAdapter.notifyDataSetChanged();
            // Fast scroll is turned on for each list after its new items are set.
            ViewUtils.enableFastScroll(playlistsList);
            ViewUtils.enableFastScroll(myPlaylistsList);
            ViewUtils.enableFastScroll(favoritePlaylistsList);
            // The count views become visible only once a load has completed.
            songCountView.setVisibility(View.VISIBLE);
            videoCountView.setVisibility(View.VISIBLE);
            playlistCountView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Holds the most recent task; every reload builds a new LoadTask around the shared
     * loadListener rather than running an earlier one again.
     */
    private LoadTask loadTask;

    /**
     * Passed to all three adapters as their first click listener, so that click does nothing.
     */
    private View.OnClickListener noopClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
        }
    };

    /**
     * The row position is used directly as the folderList index, which relies on the regular
     * playlists occupying the first positions of folderList.
     */
    private AdapterView.OnItemClickListener regularItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            playlistType = 2;
            listType = 0;
            Playlist folder = folderList.get(position);
            Bundle libraryBundle = createLibraryBundle(playlistType, folder.getName(),
                    folder.getPlaylistId(), 0);
            // The folder's own type goes to the detail screen, whereas the other two lists pass a
            // fixed type of 5 or 4.
            libraryBundle.putInt("type_playlist", folder.getType());
            openScreen(hostActivity, DetailGod.class, libraryBundle);
        }
    };

    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The "my" list opens MYDetailGod instead of DetailGod and always passes type 5.
            playlistType = 2;
            listType = 2;
            // position in the combined list, after the regular and favorite playlists
            Playlist folder = folderList.get(regularPlaylists.size() + position + favoritePlaylists.size());
            Bundle libraryBundle = createLibraryBundle(playlistType, folder.getName(),
                    folder.getPlaylistId(), 0);
            libraryBundle.putInt("type_playlist", 5);
            openScreen(hostActivity, MYDetailGod.class, libraryBundle);
        }
    };

    private AdapterView.OnItemClickListener favoriteItemClickListener =
            new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // playlistType 30 and listType 1 mark the favorite list, and selectedFolder is kept
            // for later callbacks.
            playlistType = 30;
            listType = 1;
            // Row position of the favorite list is looked up in folderList by skipping the regular
            // playlists first. For example, with 3 regular playlists, tapping favorite row 1 reads
            // folderList index 4.
            selectedFolder = folderList.get(regularPlaylists.size() + position);
            Bundle libraryBundle = createLibraryBundle(playlistType, selectedFolder.getName(),
                    selectedFolder.getPlaylistId(), 0);
            libraryBundle.putInt("type_playlist", 4);
            openScreen(hostActivity, DetailGod.class, libraryBundle);
        }
    };

    /**
     * The row index comes from the view tag set by the adapter; subType 2 and sourceType 2 tell
     * regularMenuCallback that this is a regular playlist.
     */
    private View.OnClickListener regularMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            selectedIndex = (Integer)view.getTag();
            selectedFolder = regularPlaylists.get(selectedIndex);
            libraryId = selectedFolder.getPlaylistId();
            subType = 2;
            listType = 0;
            sourceType = 2;
            DialogManager.showOptionsDialogA(hostActivity, libraryId,
                    subType, regularMenuCallback);
        }
    };

    /**
     * Shared by the regular and "my" menus; sourceType decides the branch, where 6 (set only by
     * the "my" menu) opens the library playlist screen instead of reading songs here.
     */
    private ItemActionListener regularMenuCallback = new ItemActionListener() {
        @Override
        public void onInfo() {

        }

        @Override
        public void onDownload() {
            // The download action of this menu opens the rename input.
            showFolderRenameInput(false);
        }

        @Override
        public void onPlay() {
            DialogManager.dismissOptions();
            if (sourceType == 6) {
                openLibraryPlaylist();
            } else {
                // The songs are read fresh from the Database singleton by libraryId, so edits made
                // elsewhere are picked up.
                ArrayList<Track> playlistSongs = (ArrayList<Track>)Database.getInstance(hostActivity)
                        .getPlaylistSongs(libraryId);
                // An empty playlist shows a toast instead of starting playback.
                if(playlistSongs.size() > 0){
                    PlaybackFragment.fromFavorites = false;
                    PlaybackFragment.playInOrder = true;
                    // In-order playback starts at song 0 with shuffle off in the final argument.
                    playSongsFromIndex(playlistSongs,0, sourceType,
                            selectedFolder.getName(), libraryId, false);
                } else {
                    ToastUtils.showCustomToastResource(hostActivity, R.string
                            .c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);
                }
            }
        }

        @Override
        public void onShare() {
            DialogManager.dismissOptions();
            if (sourceType == 6) {
                // Shuffle is switched on before the screen opens, so the "my" playlist opens in
                // shuffle mode. The in-order branch (onPlay) leaves the setting unchanged.
                AppSettings.getInstance(hostActivity).setShuffle(true);
                openLibraryPlaylist();
            } else {
                ArrayList<Track> playlistSongs = (ArrayList<Track>)Database.getInstance(hostActivity)
                        .getPlaylistSongs(libraryId);
                if(playlistSongs.size() > 0){
                    PlaybackFragment.fromFavorites = false;
                    // This is the same as onPlay() except for playInOrder=false and the final shuffle
                    // argument of true.
                    PlaybackFragment.playInOrder = false;
                    playSongsFromIndex(playlistSongs,selectedIndex, sourceType,
                            selectedFolder.getName(), libraryId, true);
                } else {
                    ToastUtils.showCustomToastResource(hostActivity, R.string
                            .c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);
                }
            }
        }

        @Override
        public void onDelete() {
            // Deleting asks for confirmation first; the inherited confirmListener carries out the
            // action when confirmed.
            showDialogWithCancel(confirmListener,getString(R.string
                    .ll8aj0wxgkeqfcsi74xnaelzpgcil6h7_pej0v_t9),
                    getString(R.string.f2927pys42wrnkm_vv1lhfzm1lbvbnw2uqmu2qhe5));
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

        }

        @Override
        public void onEdit() {
        }

        @Override
        public void onGoToArtist() {
            // The section title is a formatted string that includes the focused song's title, set
            // before the artist screen opens.
            sectionTitle = hostActivity.getString(R.string
                    .ue4j4pb1ryzgyx0yegis9s_9wd1ukg7mf82vsr2kf,
                    focusedSong.getSongTitle());
            openSongArtistScreen();
        }

        @Override
        public void onOpenDetailScreen() {
            sectionTitle = hostActivity.getString(R.string
                            .sg_n3o14mu58ea7ljj4p230mh6hj1rpc8mfg33md3,
                    focusedSong.getSongTitle());
            openSongDetailScreen();
        }
    };

    /**
     * subType and sourceType 30 mark the favorite list; this menu shows the media options dialog
     * titled with the folder name.
     */
    private View.OnClickListener favoriteMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            selectedIndex = (Integer)view.getTag();
            selectedFolder = favoritePlaylists.get(selectedIndex);
            libraryId = selectedFolder.getPlaylistId();
            subType = 30;
            listType = 1;
            sourceType = 30;
            DialogManager.showMediaOptions(hostActivity,selectedFolder.getName(),
                    subType, favoriteMenuCallback);
        }
    };

    private MediaOptionsCallback favoriteMenuCallback = new MediaOptionsCallback() {

        @Override
        public void onAddToPlaylist() {
            startPlaylistLoad();
        }

        @Override
        public void onRenameFolder() {
            showFolderRenameInput(false);
        }

        @Override
        public void onFollowArtist() {
            // Uses the inherited selectedArtist, which this fragment does not set.
            loadArtistAlbums(selectedArtist);
        }

        @Override
        public void onDelete() {
            confirmFolderDelete(false);
        }

        @Override
        public void onPlay() {
            // Plays the folder with shuffle enabled: playInOrder is cleared, the shuffle setting
            // is stored, and the title and id are refreshed from selectedFolder before
            // playFolderSongs runs.
            PlaybackFragment.playInOrder = false;
            sourceType = 30;
            sectionTitle = selectedFolder.getName();
            libraryId = selectedFolder.getPlaylistId();
            //shuffle
            AppSettings.getInstance(hostActivity).setShuffle(true);
            playFolderSongs(selectedFolder);
        }

        @Override
        public void onFavorite() {
            showFolderAddDialog(selectedFolder);
        }

        @Override
        public void onShare() {
            // The share text is a watch URL built from the id of the inherited
            // selectedYoutubeItem, and the options dialog is dismissed afterwards.
            String songUrl = ApiUrls.getWatchUrl(selectedYoutubeItem.getId());
            showShareChooser(getString(R.string.fyohl8fn92k9qt0lsmh9az0evqafygrx54ljifv8g), songUrl);
            DialogManager.dismissOptions();
        }

        @Override
        public void onAddToQueue() {
            // Queue and play-next both go through addFolderSongs; the boolean selects play-next
            // when true.
            addFolderSongs(selectedFolder, false);
        }

        @Override
        public void onPlayNext() {
            addFolderSongs(selectedFolder, true);
        }

        @Override
        public void onGoToArtist() {

        }

        @Override
        public void onRename() {
            DialogManager.dismissOptions();
            // The rename action here plays the playlist: tracks come back from
            // getPlaylistTracksShuffled and are played from index 0 with fromFavorites set.
            ArrayList<Track> playlistSongs = (ArrayList<Track>)Database.getInstance(hostActivity)
                    .getPlaylistTracksShuffled(libraryId);
            if(playlistSongs.size() > 0){
                PlaybackFragment.fromFavorites = true;
                PlaybackFragment.playInOrder = true;
                playSongsFromIndex(playlistSongs,0, sourceType,
                        selectedFolder.getName(), libraryId, false);
            } else {
                ToastUtils.showCustomToastResource(hostActivity, R.string
                        .c86j84xykj1k68p91ilnl2lg2bhztr53y7ln8r_80);
            }
        }
    };

    MarkerCallback emptyCallback = new MarkerCallback() {
    };

    /**
     * Besides the id, this menu stores libraryName and sets playlistType and sourceType to 6,
     * which sends regularMenuCallback's play and share to openLibraryPlaylist; this overload
     * receives the playlist name rather than the id.
     */
    private View.OnClickListener myMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            selectedIndex = (Integer)view.getTag();
            selectedFolder = myPlaylists.get(selectedIndex);
            libraryId = selectedFolder.getPlaylistId();
            subType = 6;
            listType = 2;
            libraryName = selectedFolder.getName();
            playlistType = 6;
            sourceType = 6;
            DialogManager.showOptionsDialogA(hostActivity, selectedFolder.getName(),
                    subType,regularMenuCallback);
        }
    };


    private DialogInterface.OnClickListener addConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The folder is inserted both as a favorite and into the library, and each insert
            // returns a row id.
            long favoritesInsert = Database.getInstance(hostActivity).addPlaylistToFavorites(selectedFolder.getPlaylistId());
            long playlistInsert = Database.getInstance(hostActivity).addPlaylistToLibrary(selectedFolder
                    .getPlaylistId());
            // Success means at least one insert returned a non-negative id; for example, -1 for
            // favorites and 7 for the library still shows the success toast and reloads.
            if((favoritesInsert > -1) || (playlistInsert > -1)){
                ToastUtils.showCustomToastResource(hostActivity, R.string
                        .w2lson6limpo9ldbyf09kxdria4qrtvm1s5lvk806);
                loadTask = new LoadTask(loadListener);
                loadTask.execute();
            } else {
                ToastUtils.showCustomToastResource(hostActivity, R.string
                        .ierui81yjv88jbktn4udg_tb07mg756mxyy7cwjo5);
            }
            // The options dialog is dismissed whatever the outcome.
            DialogManager.dismissOptions();
        }
    };

    /**
     * Used by the regular adapter; the tag is the row index and is applied to folderList directly,
     * with playlistKind 3 telling openLibraryPlaylist which kind was opened.
     */
    private View.OnClickListener listClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedIndex = (Integer)v.getTag();
            selectedFolder = folderList.get(selectedIndex);
            playlistKind = 3;
            libraryId = selectedFolder.getPlaylistId();
            libraryName = selectedFolder.getName();
            openLibraryPlaylist();
        }
    };

    private View.OnClickListener offsetClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This listener is shared by the favorite and "my" adapters. The tag is the row index
            // within that list, so the regular count is added to reach folderList, and for a "my"
            // row the favorite count too. For example, tag 0 with 2 regular playlists gives index 2.
            selectedIndex = ((Integer)v.getTag()) + regularPlaylists.size();
            // getPositionForView returns a valid position only when the clicked view sits inside
            // myPlaylistsList, which is how a "my" row is told apart from a favorite row; for
            // example, tag 1 with 2 regular and 3 favorites gives 1+2+3 = 6.
            if (myPlaylistsList.getPositionForView(v) != AdapterView.INVALID_POSITION) selectedIndex += favoritePlaylists.size();
            selectedFolder = folderList.get(selectedIndex);
            libraryId = selectedFolder.getPlaylistId();
            libraryName = selectedFolder.getName();
            // playlistKind 5 is set for both favorite and "my" rows opened here.
            playlistKind = 5;
            openLibraryPlaylist();
        }
    };

    /**
     * Inflated without a parent in onCreateView.
     */
    View headerView;
    View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflater is kept in the inherited field for later use.
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.l8x_ams1mbqez1k9ekaw_p3v66f4sg0jil4w7oxp8, container,
                false);
        headerView = inflater.inflate(R.layout.q8a1k_fej640qjhy6edd5c5omwnw6i6g_3j8uq32f,null);
        songCountView = (TextView)rootView.findViewById(R.id.wxd394etxatftf6p1rbt0hgma6wx00bcgt_487zh9);
        videoCountView = (TextView)rootView.findViewById(R.id.qjggb5fhjrepzyy9ml9g3zl1wukxts9nc0ytz097b);
        playlistCountView = (TextView)rootView.findViewById(R.id.yxoomu8p50d0f4gojs3byer68mpmxh_iuni7nplzu);
        createPlaylistButton = (LinearLayout)rootView.findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v);
        // The fragment itself handles this button, and onClick dispatches on the view id.
        createPlaylistButton.setOnClickListener(this);

        footerView = inflater.inflate(R.layout.afnfyejbrlsc3ig222372i1tk7_ywag030eeojmjx,null);
        moreLabel = (TextView)rootView.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);

        playlistsList = (ListView)rootView.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        // Each ListView gets its own item listener, because each maps positions to folderList
        // differently.
        playlistsList.setOnItemClickListener(regularItemClickListener);
        myPlaylistsList = (ListView)rootView.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
        myPlaylistsList.setOnItemClickListener(myItemClickListener);

        favoritePlaylistsList = (ListView)rootView.findViewById(R.id.rffvcyspj9xrltlj_8cco5g2xxbcva6ka_51hpccb);
        favoritePlaylistsList.setOnItemClickListener(favoriteItemClickListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The final argument is 3 for regular, 4 for favorite and 5 for "my" playlists. These
        // match the playlist types used to split the lists in onLoad().
        regularAdapter = new VideoAdapter(hostActivity,
                regularPlaylists,
                noopClickListener, regularMenuClickListener,
                listClickListener,
                false, 3);
        playlistsList.setAdapter(regularAdapter);


        favoriteAdapter = new VideoAdapter(hostActivity,
                favoritePlaylists,
                noopClickListener, favoriteMenuClickListener,
                offsetClickListener,
                false, 4);
        favoritePlaylistsList.setAdapter(favoriteAdapter);

        myAdapter = new VideoAdapter(hostActivity,
                myPlaylists,
                noopClickListener, myMenuClickListener,
                offsetClickListener,
                false, 5);
        myPlaylistsList.setAdapter(myAdapter);

        // Every broadcast reloads the whole set; the received string is ignored.
        playlistReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
            @Override
            public void onDisplayAds(String value) {
                loadPlaylists();
            }
        });
        if(hostActivity != null){
            // If registering throws, the receiver is unregistered and registered again with the
            // same filter.
            try {
                hostActivity.registerReceiver(playlistReceiver, new IntentFilter(
                        "com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
            } catch (Exception e){
                hostActivity.unregisterReceiver(playlistReceiver);
                hostActivity.registerReceiver(playlistReceiver, new IntentFilter(
                        "com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
            }
        }
        // The database has to exist before loadPlaylists runs, because the load callback's
        // onLoad() reads playlistDatabase.
        playlistDatabase = new Database(hostActivity);
        // The first load runs only after the adapters, the receiver and the database are all in
        // place.
        loadPlaylists();
    }

    /**
     * Starts a fresh LoadTask that reruns the read, split and adapter update.
     */
    private void loadPlaylists() {
        loadTask = new LoadTask(loadListener);
        loadTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume this fragment is handed to the service's static updateFragmentControls.
        MusicPlayerService.updateFragmentControls(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so each view creation leaves at most one
        // receiver registered from this fragment.
        if(hostActivity!=null && playlistReceiver!=null) hostActivity.unregisterReceiver(playlistReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the create-playlist button is handled. It opens the name-and-kind dialog.
            case R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v:
                showCreatePlaylistDialog();
                break;
            default:
        }
    }

    private void showCreatePlaylistDialog() {
        DialogManager.showEditDialog(hostActivity, new IndexedNameCallback() {
            @Override
            public void onEntry(String text, int index) {
                // The entered text becomes the playlist name, and index picks its type in
                // createPlaylist.
                createPlaylist(text, index);
            }
        }, 0);
    }

    /**
     * The playlist id is the current time in milliseconds as a string; index 0 gives type 3
     * (regular), 1 gives type 4 (favorite), 2 gives type 5 ("my"), and any other index leaves
     * setType uncalled.
     */
    private void createPlaylist(String text, int index) {
        Playlist desiredPlaylist = new Playlist();
        desiredPlaylist.setPlaylistId(String.valueOf(System.currentTimeMillis()));
        desiredPlaylist.setName(text);
        if(index == 0){
            desiredPlaylist.setType(3);
        } else if (index == 1) {
            desiredPlaylist.setType(4);
        }else if (index == 2) {
            desiredPlaylist.setType(5);
        }
        long insertId = playlistDatabase.insertPlaylist(desiredPlaylist);
        // Only a non-negative insert id triggers a reload, so a failed insert leaves the lists as
        // they are.
        if(insertId > -1){
            loadTask = new LoadTask(loadListener);
            loadTask.execute();
        }
        // The toast chooses between the success and failure messages using insertId, and the edit
        // dialog is dismissed in both cases.
        ToastUtils.showToastByCondition(hostActivity, insertId, getString(R.string
                        .iatyeax8_zsqm8pmhbfuo00_hzja7okm72cwwhee8),
                getString(R.string.udg8z31e8laixau9angkvx_ndxcwug740m1p970tw));
        DialogManager.dismissEditDialog();
    }
}
