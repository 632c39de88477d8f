/*
 * Robolectric tests of the app's Database, which starts fresh in each test. They cover playlist
 * membership of songs and video records, favourite and history kinds, updating a song stored
 * twice, prefix lookup in search history, deleting albums and genres, and the per-region chart and
 * album tables. Small builders make tracks and records, and ids flattens any result list into a
 * string of space-separated song ids, so each check compares a single string.
 */
package com.alroza.musicvideoapp.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.SearchHistory;
import com.alroza.musicvideoapp.model.SongOrder;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Database db;

    @Before
    public void setUp() {
        // The helper is a static singleton: an earlier test's one holds that test's database.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        db = new Database(RuntimeEnvironment.getApplication());
    }

    /**
     * The title is "t" plus the id, so track("1", ...) gets the title "t1".
     */
    private static Track track(String id, String album, String genre, int kind) {
        Track t = new Track(kind);
        t.setSongId(id);
        t.setSongTitle("t" + id);
        t.setAlbum(album);
        t.setGenre(genre);
        return t;
    }

    private static TrackRecord record(String id, int kind) {
        TrackRecord r = new TrackRecord();
        r.setSongId(id);
        r.setKind(kind);
        return r;
    }

    /**
     * Song ids are joined in list order with single spaces, so an empty list gives "". Any element
     * that is not a Track is cast to TrackRecord.
     */
    private static String ids(List<?> items) {
        StringBuilder s = new StringBuilder();
        for (Object o : items) s.append(o instanceof Track ? ((Track) o).getSongId() : ((TrackRecord) o).getSongId()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void songsAndVideosComeBackFromTheirPlaylistAndLeaveIt() {
        db.insertSongs(new ArrayList<Track>(Arrays.asList(track("1", "A", "Rock", 0), track("2", "A", "Rock", 0))));
        Playlist playlist = new Playlist("p1", "mine", 0, 0, 0, "");
        db.insertPlaylist(playlist);
        db.addSongsToPlaylist(new ArrayList<Track>(Arrays.asList(track("2", "A", "Rock", 0))), playlist);
        db.addRecordsToPlaylist(new ArrayList<TrackRecord>(Arrays.asList(record("v1", 0))), playlist);
        assertEquals("2", ids(db.getPlaylistSongs("p1")));
        assertEquals("v1", ids(db.getPlaylistVideos("p1")));
        // Adding a video record to a playlist does not make it a downloaded track, so this list
        // stays empty.
        assertEquals("", ids(db.getDownloadedTracks()));

        // Removing song 2 from the playlist keeps it in the song table, so getAllSongs still gives
        // both 1 and 2.
        assertTrue(db.deleteFromPlaylist("p1", "2") > 0);
        assertEquals("", ids(db.getPlaylistSongs("p1")));
        assertEquals("1 2", ids(db.getAllSongs()));
    }

    @Test
    public void favouritesAndHistoryKeepTheirKindsApart() {
        // Kind 1 reads back as a favourite and kind 0 as a downloaded track, and clearTracks(1)
        // removes only the favourites.
        db.insertTrack(record("fav", 1));
        db.insertTrack(record("seen", 0));
        assertEquals("fav", ids(db.getFavoriteTracks()));
        assertEquals("seen", ids(db.getDownloadedTracks()));
        db.clearTracks(1);
        assertEquals("", ids(db.getFavoriteTracks()));
        assertEquals("seen", ids(db.getDownloadedTracks()));

        // saved tracks of kinds 1 and 3: clearTracksByKind(1) removes s1 and leaves s2.
        db.saveTracks(new ArrayList<Track>(Arrays.asList(track("s1", "", "", 1), track("s2", "", "", 3))));
        db.clearTracksByKind(1);
        assertEquals("", ids(db.getSongsByKind(1)));
        assertEquals("s2", ids(db.getSongsByKind(3)));
    }

    @Test
    public void editingASongSavedTwiceEditsBothRows() {
        // Both rows carry song id 1, so updateSong reports 2 changed rows, yet
        // getSongsByAlbum("B") lists id 1 just once.
        db.insertSongs(new ArrayList<Track>(Arrays.asList(track("1", "A", "Rock", 0), track("1", "A", "Rock", 0))));
        Track song = db.getAllSongs().get(0);
        song.setAlbum("B");
        assertEquals(2, db.updateSong(song));
        assertEquals("1", ids(db.getSongsByAlbum("B")));
    }

    @Test
    public void searchHistoryIsFoundByPrefix() {
        db.insertSearchHistory(new SearchHistory("rock ballads", "1", 0));
        db.insertSearchHistory(new SearchHistory("pop", "2", 0));
        // The prefix "ro" matches "rock ballads" but not "pop".
        List<SearchHistory> found = db.getSearchHistory("ro");
        assertEquals(1, found.size());
        assertEquals("rock ballads", found.get(0).getQuery());
    }

    @Test
    public void deletingAnAlbumOrGenreRemovesItsSongs() {
        db.insertSongs(new ArrayList<Track>(Arrays.asList(track("1", "A", "Rock", 0), track("2", "B", "Jazz", 0),
                track("3", "C", "Rock", 0))));
        db.deleteAlbum("A");
        assertEquals("", ids(db.getSongsByAlbum("A")));
        // Genre removal happens song by song through deleteSong. After album A's song 1 is gone,
        // only song 2 (Jazz) is left.
        for (Track t : db.getAllSongs()) if (t.getGenre().equals("Rock")) db.deleteSong(t);
        assertEquals("2", ids(db.getAllSongs()));
    }

    @Test
    public void regionTablesReplaceARegionsChart() {
        // Cache entries give each saved song a position and a region. loadTracksByCountry("US")
        // follows position, not save order, so b (0) comes before a (1).
        db.saveTracks(new ArrayList<Track>(Arrays.asList(track("a", "", "", 0), track("b", "", "", 0), track("c", "", "", 0))));
        db.insertCacheEntries(new ArrayList<CacheEntry>(Arrays.asList(new CacheEntry("b", 0, "US", "k"),
                new CacheEntry("a", 1, "US", "k"), new CacheEntry("c", 0, "GB", "k"))));
        assertEquals("b a", ids(db.loadTracksByCountry("US")));
        // clearRegionSongs("US") drops only the US entries. After the refill, US holds just c,
        // while GB's c with key "k" is still found by queryTracks.
        db.clearRegionSongs("US");
        db.insertCacheEntries(new ArrayList<CacheEntry>(Arrays.asList(new CacheEntry("c", 0, "US"))));
        assertEquals("c", ids(db.loadTracksByCountry("US")));
        assertEquals("c", ids(db.queryTracks("GB", "k")));

        Album x = new Album();
        x.setId("x");
        x.setGenreId("14");
        Album y = new Album();
        y.setId("y");
        db.insertAlbums(new ArrayList<Album>(Arrays.asList(x, y)));
        // clearRegionAlbums runs before each insertOrder, so the second order replaces the first.
        // US ends with x alone, and the stored album keeps its genre id 14.
        db.clearRegionAlbums("US");
        db.insertOrder(new ArrayList<SongOrder>(Arrays.asList(new SongOrder("y", 0, "US"), new SongOrder("x", 1, "US"))));
        db.clearRegionAlbums("US");
        db.insertOrder(new ArrayList<SongOrder>(Arrays.asList(new SongOrder("x", 0, "US"))));
        List<Album> albums = db.getAlbumsByRegion("US");
        assertEquals(1, albums.size());
        assertEquals("x", albums.get(0).getId());
        assertEquals("14", albums.get(0).getGenreId());
    }
}
