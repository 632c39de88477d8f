/*
 * Builds six DAOs once in the constructor and forwards most calls to them, one line each. For the
 * tables it reads itself, it runs SQL through its select, insert and delete helpers, and each
 * helper opens the inherited database, does one operation and closes it again. A failed open gives
 * an empty list or -1 rather than an exception. Region and playlist link tables store ids, and the
 * queries join each link to the newest stored row (highest id or rowid) for that id. Callers share
 * one instance through getInstance.
 */
package com.alroza.musicvideoapp.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.CacheEntry;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.SearchHistory;
import com.alroza.musicvideoapp.model.SongOrder;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The one way into the data layer: the DAOs where they have the operation, SQL on the tables no DAO
 * reads (tb_playlist_song, tb_song_youtube, tb_region_song, tb_region_album, tb_search).
 * Saved videos keep their list kind in tb_song_youtube.song_mark_watch.
 */
public class Database extends BaseDao {
    private static Database instance;
    private final SongDao songDao;
    private final SongOnlineDao onlineDao;
    private final PlaylistDao playlistDao;
    private final AlbumDao albumDao;
    private final ArtistDao artistDao;
    private final GenreDao genreDao;

    /**
     * Turns the cursor's current row into one result object; select calls it once per row as it
     * moves through the cursor.
     */
    private interface RowReader<T> { T read(Cursor c); }

    public Database(Context context) {
        super(context);
        songDao = new SongDao(context);
        onlineDao = new SongOnlineDao(context);
        playlistDao = new PlaylistDao(context);
        albumDao = new AlbumDao(context);
        artistDao = new ArtistDao(context);
        genreDao = new GenreDao(context);
    }

    /**
     * The first call creates the instance with its context; every later call returns that same
     * instance and ignores the context passed in.
     */
    public static Database getInstance(Context context) {
        if (instance == null)
            instance = new Database(context);
        return instance;
    }

    /**
     * Runs a parameterised query and collects one object per row through the reader, in cursor
     * order. If the database fails to open or rawQuery returns null, the result is an empty list,
     * so callers cannot tell a failure from having no matching rows. The cursor is closed before
     * the database.
     */
    private <T> ArrayList<T> select(String sql, RowReader<T> reader, String... args) {
        ArrayList<T> rows = new ArrayList<T>();
        if (database.openDatabase()) {
            Cursor c = database.rawQuery(sql, args);
            if (c != null) {
                while (c.moveToNext()) rows.add(reader.read(c));
                c.close();
            }
            database.closeDatabase();
        }
        return rows;
    }

    /**
     * Inserts all rows in a single insertRows call and returns its result; returns -1 without
     * touching the table if the database fails to open.
     */
    private long insert(String table, List<ContentValues> rows) {
        long result = -1;
        if (database.openDatabase()) {
            result = database.insertRows(table, null, rows);
            database.closeDatabase();
        }
        return result;
    }

    /**
     * Returns the deleteRows result, or -1 if the database fails to open. The args bind to the ?
     * placeholders in order, so every number must be passed as a string.
     */
    private long delete(String table, String where, String... args) {
        long result = -1;
        if (database.openDatabase()) {
            result = database.deleteRows(table, where, args);
            database.closeDatabase();
        }
        return result;
    }

    /**
     * Reads a text column by name; the column must be in the query's result, because its index
     * comes from getColumnIndex.
     */
    private static String str(Cursor c, String column) { return c.getString(c.getColumnIndex(column)); }

    // Local library songs (tb_song)
    public List<Track> getAllSongs() { return songDao.getAllSongs(); }
    public long insertSongs(ArrayList<Track> tracks) { return songDao.insertAll(tracks); }
    public void clearSongs() { songDao.deleteAll(); }
    public long deleteSong(Track track) { return songDao.deleteSong(track.getSongId()); }
    public long removeSongById(String songId) { return songDao.deleteSong(songId); }
    public long updateSong(Track track) { return songDao.updateSong(track); }
    public List<Track> searchSongs(String keyword) { return songDao.searchSongs(keyword); }
    public List<Track> getSongsByAlbum(String album) { return songDao.getSongsByAlbum(album); }
    public List<Track> getSongsByArtist(String artist) { return songDao.getSongsByArtist(artist); }
    public List<AlbumSummary> getAlbums() { return songDao.getAlbums(); }
    public List<AlbumSummary> getArtists() { return songDao.getArtists(); }
    public long deleteAlbum(String album) { return songDao.deleteByAlbum(album); }
    public Track findTrack(String title, String artist, String album, int duration) { return songDao.findSong(title, artist, album, duration); }
    public int resetSongPoint(String songId) { return songDao.resetSongPoint(songId); }

    /**
     * Maps each local song id to itself so callers can test membership with containsKey; duplicate
     * ids collapse into one key.
     */
    public HashMap<String, String> getSongKeys() {
        HashMap<String, String> keys = new HashMap<String, String>();
        for (String id : select("SELECT song_id FROM tb_song", c -> c.getString(0))) keys.put(id, id);
        return keys;
    }

    // Remote songs (tb_song_online)
    public HashMap<String, String> getSongIdMap() { return onlineDao.getAllSongIds(); }
    public void saveTracks(ArrayList<Track> tracks) { onlineDao.insertAll(tracks); }
    public long saveTrack(Track track) { return onlineDao.save(track); }
    public void updateTrack(Track track) { onlineDao.update(track); }
    public void updateSongs(ArrayList<Track> tracks) { onlineDao.updateAll(tracks); }
    public ArrayList<Track> getCachedSongs() { return onlineDao.getCachedSongs(); }
    public ArrayList<Track> getSongsByKind(int kind) { return onlineDao.getSongsByType(kind); }
    public ArrayList<Track> getVideosByLevelLike(int levelLike) { return onlineDao.getSongsByLevelLike(levelLike); }
    public ArrayList<Track> getSongsByKindAndAlbum(int kind, String albumId) { return onlineDao.getSongsByTypeAndAlbum(kind, albumId); }
    public ArrayList<Track> getVideosByKindAndArtist(int kind, String artistId) { return onlineDao.getSongsByTypeAndArtist(kind, artistId); }
    public ArrayList<Track> getVideosByAlbum(String albumId) { return onlineDao.getSongsByAlbum(albumId); }
    public List<Track> getVideosByChannel(String artistId) { return onlineDao.getSongsByArtist(artistId); }
    /**
     * Returns every tb_song_online row, duplicates included, in insertion id order.
     */
    public ArrayList<Track> getAllItems() { return select("SELECT * FROM tb_song_online ORDER BY id", SongOnlineDao::fromCursor); }

    /**
     * Issues one delete per track, so the database is opened and closed once per track; every row
     * with that song id goes, whatever its list kind.
     */
    public void deleteItems(ArrayList<Track> tracks) {
        for (Track track : tracks) delete("tb_song_online", "song_id=?", track.getSongId());
    }

    // Remote songs by list kind (song_type_store)
    public long deleteTracksByKind(String songId, int kind) { return delete("tb_song_online", "song_id=? AND song_type_store=?", songId, String.valueOf(kind)); }
    public long clearTracksByKind(int kind) { return delete("tb_song_online", "song_type_store=?", String.valueOf(kind)); }

    // Chart/cache order (tb_region_song)
    public void insertCacheEntries(ArrayList<CacheEntry> entries) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (CacheEntry e : entries) {
            ContentValues v = new ContentValues();
            v.put("song_id", e.getSongId());
            v.put("order_song_album", e.getOrder());
            v.put("region_id", e.getRegionId());
            v.put("idGenreSong", e.getGenreId());
            rows.add(v);
        }
        insert("tb_region_song", rows);
    }
    /**
     * Clears every link of the region across all genre keys, whereas deleteCacheEntries removes
     * only one key.
     */
    public void clearRegionSongs(String region) { delete("tb_region_song", "region_id=?", region); }
    public void deleteCacheEntries(String region, String key) { delete("tb_region_song", "region_id=? AND idGenreSong=?", region, key); }

    /**
     * Joins each region link to just the newest tb_song_online row for its song_id, chosen by
     * MAX(id), so a song stored several times appears once per link. For example, if song_id a is
     * stored with ids 5 and 9, the link for a returns row 9. Links whose song has no stored row
     * drop out of the inner join.
     */
    private static final String REGION_SONGS = "SELECT s.* FROM tb_region_song r JOIN tb_song_online s"
            + " ON s.id = (SELECT MAX(id) FROM tb_song_online WHERE song_id = r.song_id) WHERE r.region_id=?";

    public ArrayList<Track> loadTracksByCountry(String region) {
        return select(REGION_SONGS + " ORDER BY r.order_song_album", SongOnlineDao::fromCursor, region);
    }
    /**
     * The extra condition follows region_id=?, so the arguments must be passed as region and then
     * key to match the placeholders.
     */
    public ArrayList<Track> queryTracks(String region, String key) {
        return select(REGION_SONGS + " AND r.idGenreSong=? ORDER BY r.order_song_album", SongOnlineDao::fromCursor, region, key);
    }

    // Albums by region (tb_album_online, tb_region_album)
    public HashMap<String, String> getAllAlbumIds() { return albumDao.getAllAlbumIds(); }
    public void insertAlbums(ArrayList<Album> albums) { albumDao.insertAll(albums); }
    public void clearRegionAlbums(String region) { delete("tb_region_album", "region_id=?", region); }
    /**
     * Deletes every stored row with this albumId; the region links in tb_region_album are left in
     * place.
     */
    public void removeAlbum(String albumId) { delete("tb_album_online", "albumId=?", albumId); }

    /**
     * Builds one tb_region_album row per order and inserts them in one call; getAlbumsByRegion
     * sorts by the stored order.
     */
    public void insertOrder(ArrayList<SongOrder> orders) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (SongOrder o : orders) {
            ContentValues v = new ContentValues();
            v.put("albumId", o.getAlbumId());
            v.put("order_song_album", o.getOrder());
            v.put("region_id", o.getRegionId());
            rows.add(v);
        }
        insert("tb_region_album", rows);
    }

    /**
     * Uses the same newest-row join as the region songs, but picks the highest SQLite rowid per
     * albumId; links to albums missing from tb_album_online drop out.
     */
    public ArrayList<Album> getAlbumsByRegion(String region) {
        return select("SELECT a.* FROM tb_region_album r JOIN tb_album_online a ON a.rowid ="
                + " (SELECT MAX(rowid) FROM tb_album_online WHERE albumId = r.albumId)"
                + " WHERE r.region_id=? ORDER BY r.order_song_album", AlbumDao::fromCursor, region);
    }

    // Playlists (tb_playlist)
    public long insertPlaylist(Playlist playlist) { return playlistDao.insert(playlist); }
    public void savePlaylist(Playlist playlist) { playlistDao.save(playlist); }
    public void savePlaylists(List<Playlist> playlists) { playlistDao.insertAll(playlists); }
    public long updatePlaylist(Playlist playlist) { return playlistDao.update(playlist); }
    public long deletePlaylist(String id) { return playlistDao.deleteById(id); }
    public void deletePlaylistsByType(int type) { playlistDao.deleteByType(type); }
    /**
     * Copies the DAO result into a new ArrayList to return that type.
     */
    public ArrayList<Playlist> getPlaylistsByType(int type) { return new ArrayList<Playlist>(playlistDao.getAllByType(type)); }
    public List<Playlist> getPlaylists(int type) { return playlistDao.getByTypeFilter(type); }
    public ArrayList<Playlist> getPlaylists() { return new ArrayList<Playlist>(playlistDao.getAll()); }
    /**
     * Both helpers copy the playlist; the type, 4 here and 3 in addPlaylistToLibrary, decides the
     * copy's id and the type on its song links.
     */
    public long addPlaylistToFavorites(String id) { return copyPlaylist(id, 4); }
    public long addPlaylistToLibrary(String id) { return copyPlaylist(id, 3); }

    /** Copies a playlist and its songs into a new playlist of the given type. */
    private long copyPlaylist(String id, int type) {
        Playlist source = playlistDao.getById(id);
        if (source == null) return -1;
        Playlist copy = new Playlist(id + "_" + type, source.getName(), type, 0, 0, "");
        copy.setUri(source.getUri());
        copy.setDateAdd(String.valueOf(System.currentTimeMillis()));
        long result = playlistDao.insert(copy);
        // Songs are copied only after the playlist row inserts, reading the source's links by link
        // id so the copy keeps their order; a failed link insert does not change the returned
        // value.
        if (result > -1) insert("tb_playlist_song", links(select("SELECT id_song FROM tb_playlist_song WHERE id_playlist=? ORDER BY id",
                c -> c.getString(0), id), copy));
        return result;
    }

    // Playlist contents (tb_playlist_song)
    private static List<ContentValues> links(List<String> songIds, Playlist playlist) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (String songId : songIds) {
            ContentValues v = new ContentValues();
            v.put("id_playlist", playlist.getId());
            v.put("id_song", songId);
            v.put("date_add", String.valueOf(System.currentTimeMillis()));
            v.put("type_playlist", playlist.getType());
            rows.add(v);
        }
        return rows;
    }

    /**
     * Links the tracks by song id only; getPlaylistSongs finds them only where a tb_song row with
     * that song_id exists, since it uses an inner join.
     */
    public long addSongsToPlaylist(ArrayList<Track> tracks, Playlist playlist) {
        List<String> ids = new ArrayList<String>();
        for (Track t : tracks) ids.add(t.getSongId());
        return insert("tb_playlist_song", links(ids, playlist));
    }

    /** The videos are stored in tb_song_youtube outside every list kind (-1) and linked to the playlist. */
    public long addRecordsToPlaylist(ArrayList<TrackRecord> records, Playlist playlist) {
        List<String> ids = new ArrayList<String>();
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (TrackRecord r : records) {
            ids.add(r.getSongId());
            rows.add(recordValues(r, -1));
        }
        if (insert("tb_song_youtube", rows) < 0 && !rows.isEmpty()) return -1;
        return insert("tb_playlist_song", links(ids, playlist));
    }

    /**
     * Both %1$s markers are filled with the song table, so the join takes that table's newest row
     * (MAX(id)) for each linked song_id, and the caller appends the ORDER BY key. For example,
     * formatting with tb_song gives JOIN tb_song s ON s.id = (SELECT MAX(id) FROM tb_song WHERE
     * song_id = p.id_song).
     */
    private static final String PLAYLIST_ROWS = " p JOIN %1$s s ON s.id = (SELECT MAX(id) FROM %1$s WHERE song_id = p.id_song)"
            + " WHERE p.id_playlist=? ORDER BY ";

    public List<Track> getPlaylistSongs(String playlistId) {
        // Orders by link id, which is the order the songs were added; the rows come from tb_song.
        return select(String.format("SELECT s.* FROM tb_playlist_song" + PLAYLIST_ROWS + "p.id", "tb_song"), SongDao::cursorToSong, playlistId);
    }
    /**
     * Returns the same rows as getPlaylistSongs, but SQLite's RANDOM() gives a new order on each
     * call.
     */
    public List<Track> getPlaylistTracksShuffled(String playlistId) {
        return select(String.format("SELECT s.* FROM tb_playlist_song" + PLAYLIST_ROWS + "RANDOM()", "tb_song"), SongDao::cursorToSong, playlistId);
    }
    /**
     * Reads the playlist's video rows from tb_song_youtube, which addRecordsToPlaylist fills, in
     * link order.
     */
    public List<TrackRecord> getPlaylistVideos(String playlistId) {
        return select(String.format("SELECT s.* FROM tb_playlist_song" + PLAYLIST_ROWS + "p.id", "tb_song_youtube"), Database::toRecord, playlistId);
    }
    /**
     * Removes every link of the playlist; the song and video rows themselves stay.
     */
    public long deletePlaylistSongs(String playlistId) { return delete("tb_playlist_song", "id_playlist=?", playlistId); }
    public long deleteFromPlaylist(String playlistId, String songId) { return delete("tb_playlist_song", "id_playlist=? AND id_song=?", playlistId, songId); }

    // Saved videos by list kind (tb_song_youtube): 1 favourites, 3 saved, 0 history
    private static ContentValues recordValues(TrackRecord r, int kind) {
        ContentValues v = new ContentValues();
        v.put("song_id", r.getSongId());
        v.put("song_title", r.getSongTitle());
        v.put("song_album_art", r.getLyrics());
        v.put("song_playlist_id", r.getPlaylistId());
        v.put("song_uri", r.getSubtitle());
        v.put("song_duration", r.getDuration());
        v.put("song_date_add", r.getTimestamp());
        v.put("song_mark_watch", kind);
        return v;
    }

    /**
     * Reads a tb_song_youtube row back, with song_mark_watch as the record's kind and
     * song_date_add read into the download path.
     */
    private static TrackRecord toRecord(Cursor c) {
        TrackRecord r = new TrackRecord();
        r.setSongId(str(c, "song_id"));
        r.setSongTitle(str(c, "song_title"));
        r.setLyrics(str(c, "song_album_art"));
        r.setPlaylistId(str(c, "song_playlist_id"));
        r.setSubtitle(str(c, "song_uri"));
        r.setDuration(c.getInt(c.getColumnIndex("song_duration")));
        r.setDownloadPath(str(c, "song_date_add"));
        r.setKind(c.getInt(c.getColumnIndex("song_mark_watch")));
        return r;
    }

    /**
     * Stores the record as one row under its own kind; returns the insert result, or -1 if the
     * database cannot open.
     */
    public long insertTrack(TrackRecord record) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        rows.add(recordValues(record, record.getKind()));
        return insert("tb_song_youtube", rows);
    }

    /**
     * Builds a record holding only the song id and stores it through insertTrack, so its kind is
     * whatever a new TrackRecord holds.
     */
    public long insertSong(String songId) {
        TrackRecord record = new TrackRecord();
        record.setSongId(songId);
        return insertTrack(record);
    }

    /**
     * Returns the newest rows first (id descending); the kind is bound as a string and matched
     * against song_mark_watch.
     */
    private List<TrackRecord> getRecords(int kind) {
        return select("SELECT * FROM tb_song_youtube WHERE song_mark_watch=? ORDER BY id DESC", Database::toRecord, String.valueOf(kind));
    }
    public List<TrackRecord> getFavoriteTracks() { return getRecords(1); }
    public List<TrackRecord> getSavedTracks() { return getRecords(3); }
    public List<TrackRecord> getDownloadedTracks() { return getRecords(0); }
    /**
     * Removes the video from the given kind only, so the same song_id saved under another kind
     * stays.
     */
    public long deleteTrack(String songId, int kind) { return delete("tb_song_youtube", "song_id=? AND song_mark_watch=?", songId, String.valueOf(kind)); }
    public long clearTracks(int kind) { return delete("tb_song_youtube", "song_mark_watch=?", String.valueOf(kind)); }

    // Channels and saved playlists (tb_artist_youtube)
    public long insertMediaItem(MediaItem item) { return artistDao.insert(item); }
    public List<MediaItem> getHistory() { return artistDao.getByType(0); }
    public long removeFromHistory(String id) { return artistDao.deleteByArtistId(id); }
    public long clearHistory() { return artistDao.deleteAll(); }

    // Search history (tb_search)
    public long insertSearchHistory(SearchHistory search) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        ContentValues v = new ContentValues();
        v.put("search_value", search.getQuery());
        v.put("search_type", search.getType());
        v.put("search_date", search.getDate());
        rows.add(v);
        return insert("tb_search", rows);
    }

    /**
     * Matches by prefix, because SQLite appends % to the bound value, so ro matches rock and road;
     * a % or _ in the prefix also acts as a LIKE wildcard. Returns the newest first. The
     * constructor takes the value, the date and then the type.
     */
    public List<SearchHistory> getSearchHistory(String prefix) {
        return select("SELECT * FROM tb_search WHERE search_value LIKE ? || '%' ORDER BY id DESC", c -> new SearchHistory(
                str(c, "search_value"), str(c, "search_date"), c.getInt(c.getColumnIndex("search_type"))), prefix);
    }

    // Genres (tb_genre_online)
    public void saveGenre(Genre genre) { genreDao.insert(genre); }
}
