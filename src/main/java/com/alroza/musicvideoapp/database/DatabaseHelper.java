/*
 * Creates and opens the app's SQLite store and wraps each insert, delete, update and query in its
 * own transaction. SQLiteOpenHelper calls onCreate on a fresh file, which builds thirteen tables
 * in one transaction, and onUpgrade when DatabaseConfig's version rises. openDatabase must succeed
 * before any row method is called, because each of them works on the database field it sets. The
 * row methods turn exceptions into sentinel results (-1, 0 or a null cursor) instead of throwing.
 */
package com.alroza.musicvideoapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alroza.musicvideoapp.util.Logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Playlists are keyed by a caller-supplied text id; inserting an id that already exists breaks
	 * the primary key, and insertRow then returns -1.
	 */
	private String createPlaylistTable = "CREATE TABLE tb_playlist" +
			"( " +
			"id TEXT PRIMARY KEY NOT NULL, " +
			"name TEXT, " +
			"uri TEXT, " +
			"date_add TEXT, " +
			"type INTEGER" +
			");";

	/**
	 * id is INTEGER PRIMARY KEY, so SQLite fills it with the next rowid when an insert leaves it
	 * out.
	 */
	private String createPlaylistSongTable = "CREATE TABLE tb_playlist_song" +
			"( " +
			"id INTEGER PRIMARY KEY , " +
			"id_playlist TEXT, " +
			"id_song TEXT, " +
			"date_add TEXT, " +
			"type_playlist INTEGER" +
			");";

	/**
	 * UNIQUE (song_id, id) includes the autoincrement id, which is unique by itself, so the same
	 * song_id can be stored in any number of rows.
	 */
	private String createSongTable = "CREATE TABLE tb_song" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"_idSong TEXT NOT NULL, " +
			"song_id TEXT NOT NULL, " +
			"song_title TEXT, " +
			"song_album TEXT, " +
			"song_genre TEXT, " +
			"song_album_art TEXT, " +
			"song_artist TEXT, " +
			"song_playlist_id TEXT NOT NULL, " +
			"song_uri TEXT, " +
			"song_duration INTEGER, " +
			"song_played_count INTEGER, " +
			"song_point INTEGER, " +
			"song_username TEXT, " +
			"song_channel TEXT, " +
			"song_level_like INTEGER, " +
			"song_type_song INTEGER, " +
			"song_option1 TEXT, " +
			"song_option2 TEXT, " +
			"song_option3 TEXT, " +
			"song_date_add TEXT, " +
			"UNIQUE (song_id, id)" +
			");";

	/**
	 * Same columns as tb_song plus preview, share, store, cache, play-date, album-id and artist-id
	 * columns; its UNIQUE pair likewise lets a song_id repeat.
	 */
	private String createOnlineSongTable = "CREATE TABLE tb_song_online" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"_idSong TEXT NOT NULL, " +
			"song_id TEXT NOT NULL, " +
			"song_title TEXT, " +
			"song_album TEXT, " +
			"song_genre TEXT, " +
			"song_album_art TEXT, " +
			"song_artist TEXT, " +
			"song_playlist_id TEXT NOT NULL, " +
			"song_uri TEXT, " +
			"song_uri_preview TEXT, " +
			"song_link_share TEXT, " +
			"song_duration INTEGER, " +
			"song_duration_preview INTEGER, " +
			"song_type_store INTEGER, " +
			"song_played_count INTEGER, " +
			"song_point INTEGER, " +
			"song_username TEXT, " +
			"song_channel TEXT, " +
			"song_level_like INTEGER, " +
			"song_type_song INTEGER, " +
			"song_is_cached INTEGER, " +
			"song_is_preview INTEGER, " +
			"song_id_album TEXT, " +
			"song_id_artist TEXT, " +
			"song_option1 TEXT, " +
			"song_option2 TEXT, " +
			"song_option3 TEXT, " +
			"song_date_add TEXT, " +
			"song_date_play TEXT, " +
			"UNIQUE (song_id, id)" +
			");";

	private String createSongHistoryTable  = "CREATE TABLE tb_song_history" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"song_id TEXT NOT NULL, " +
			"song_duration INTEGER, " +
			"song_played_count INTEGER, " +
			"song_seek_time INTEGER, " +
			"song_mark_watch INTEGER, " +
			"song_point INTEGER, " +
			"song_date_add TEXT, " +
			"song_id_video TEXT, " +
			"song_option1 TEXT, " +
			"song_option2 TEXT, " +
			"song_option3 TEXT" +
			");";

	private String createSearchTable = "CREATE TABLE tb_search" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"search_value TEXT, " +
			"search_type INTEGER, " +
			"search_date TEXT" +
			");";

	/**
	 * As in tb_song, the UNIQUE pair includes id, so song_id values may repeat.
	 */
	private String createYoutubeSongTable = "CREATE TABLE tb_song_youtube" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"song_id TEXT NOT NULL, " +
			"song_title TEXT, " +
			"song_album TEXT, " +
			"song_genre TEXT, " +
			"song_album_art TEXT, " +
			"song_artist TEXT, " +
			"song_playlist_id TEXT NOT NULL, " +
			"song_uri TEXT, " +
			"song_duration INTEGER, " +
			"song_author TEXT, " +
			"song_rate TEXT, " +
			"song_number_view TEXT, " +
			"song_number_rate TEXT, " +
			"song_link_comment TEXT, " +
			"song_link_video TEXT, " +
			"song_username TEXT, " +
			"song_channel TEXT, " +
			"song_option1 TEXT, " +
			"song_option2 TEXT, " +
			"song_option3 TEXT, " +
			"song_seek_time INTEGER, " +
			"song_mark_watch INTEGER, " +
			"song_point INTEGER, " +
			"song_date_add TEXT," +
			"song_played_count INTEGER, " +
			"UNIQUE (song_id, id)" +
			" );";

	private String createArtistTable  = "CREATE TABLE tb_artist_youtube" +
			"( " +
			"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"artistId TEXT NOT NULL, " +
			"name TEXT, " +
			"album TEXT, " +
			"username TEXT, " +
			"des TEXT, " +
			"uri TEXT, " +
			"channel_id TEXT, " +
			"comment_count INTEGER, " +
			"subscriber_count INTEGER, " +
			"total_upload_view_count INTEGER, " +
			"video_count INTEGER, " +
			"view_count INTEGER, " +
			"type_artist INTEGER, " +
			"date_update TEXT, " +
			"option1 TEXT, " +
			"option2 TEXT, " +
			"option3 TEXT" +
			");";

	/**
	 * This table and the region and genre tables below declare no key or UNIQUE constraint, so
	 * inserting the same row twice stores two copies.
	 */
	private String createOnlineAlbumTable  = "CREATE TABLE tb_album_online" +
			"( " +
			"albumId TEXT NOT NULL, " +
			"nameAlbum TEXT, " +
			"artist TEXT, " +
			"song_number_songs TEXT, " +
			"albumDuration INTEGER, " +
			"albumArt TEXT, " +
			"albumUri TEXT, " +
			"song_date_add TEXT, " +
			"albumGenre TEXT, " +
			"albumIsCached INTEGER, " +
			"region_id TEXT, " +
			"idGenreSong TEXT, " +
			"artistId TEXT, " +
			"typeAlbum INTEGER" +
			");";

	private String createRegionSongTable  = "CREATE TABLE tb_region_song " +
			"(" +
			"song_id TEXT NOT NULL," +
			" order_song_album INTEGER," +
			" region_id TEXT," +
			" idGenreSong TEXT" +
			");";

	private String createRegionAlbumTable  = "CREATE TABLE tb_region_album" +
			" (" +
			"albumId TEXT NOT NULL," +
			" order_song_album INTEGER," +
			" typeAlbum INTEGER," +
			" region_id TEXT," +
			" idGenreSong TEXT," +
			" artistId TEXT" +
			");";

	private String createGenreSongTable  = "CREATE TABLE tb_genre_song" +
			" (" +
			"song_id TEXT NOT NULL," +
			" order_song_album INTEGER," +
			" idGenreSong TEXT" +
			");";

	private String createGenreOnlineTable  = "CREATE TABLE tb_genre_online" +
			" (" +
			"idGenre TEXT NOT NULL," +
			" nameGenre TEXT," +
			" albumArt TEXT" +
			");";

	/**
	 * Set by openDatabase and shared by every row method; it stays null until the first successful
	 * open.
	 */
	private SQLiteDatabase database;
	public DatabaseHelper(Context context)
	{
		super(context, DatabaseConfig.getName(), null, DatabaseConfig.getVersion());

	}
	/**
	 * Called by SQLiteOpenHelper when the file does not exist yet; errors from createTables are
	 * logged here and not rethrown.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			createTables(database);
		} catch (IOException e) {
			Logger.error("DatabaseHelper", "err create database" + e.toString());
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
						  int newVersion) {
		// Runs only the tb_artist_youtube CREATE, whatever oldVersion and newVersion are, and
		// drops no table. If that table already exists the statement throws, the error is printed,
		// and the transaction ends without being marked successful, so nothing changes.
		db.beginTransaction();
		try
		{
			Logger.debug("DatabaseHelper",
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			db.execSQL(createArtistTable);
			db.setTransactionSuccessful();
		}catch (SQLException e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	private void createTables(SQLiteDatabase database) throws IOException {
		try
		{
			// All thirteen CREATE statements share one transaction: if any throws, endTransaction
			// runs without success being set and every table made so far is rolled back. None of
			// the statements references another table, so their order carries no dependency.
			database.beginTransaction();
			database.execSQL(createPlaylistTable);
			database.execSQL(createSongTable);
			database.execSQL(createOnlineSongTable);
			database.execSQL(createPlaylistSongTable);
			database.execSQL(createYoutubeSongTable);
			database.execSQL(createSongHistoryTable);
			database.execSQL(createSearchTable);
			database.execSQL(createArtistTable);
			database.execSQL(createOnlineAlbumTable);
			database.execSQL(createRegionSongTable);
			database.execSQL(createRegionAlbumTable);
			database.execSQL(createGenreSongTable);
			database.execSQL(createGenreOnlineTable);
			database.setTransactionSuccessful();
			Logger.debug("DatabaseHelper", "created database");
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		finally{
			database.endTransaction();
		}
	}
	public boolean openDatabase()
	{
		// getWritableDatabase runs onCreate or onUpgrade on first use. On a RuntimeException this
		// returns false and leaves database as it was, which is null if no earlier open succeeded.
		boolean isOpen = true;
		try
		{

			this.database =this.getWritableDatabase();
			// Each open holds its own reference, so one caller's close cannot close the database
			// under another thread's query.
			this.database.acquireReference();

		}
		catch (RuntimeException ex)
		{
			Log.e("DatabaseHelper", "Cannot open DB");
			ex.printStackTrace();
			isOpen = false;
		}
		return isOpen;
	}

	public void closeDatabase()
	{
		try
		{
			// close releases one reference on the shared SQLiteDatabase, which stays open until
			// releases match the references taken. Called before any open, database is null, and
			// the resulting NullPointerException is caught and logged.
			this.database.close();
		}
		catch (RuntimeException ex)
		{
			Log.e("DatabaseHelper", "Cannot close DB");
			ex.printStackTrace();
		}
	}

	public long insertRow(String table, String nullColumnHack, ContentValues value)
	{
		// insert itself returns -1 on a constraint or SQL error, so in that case the transaction
		// still commits and -1 comes back; the catch covers exceptions that insert lets through.
		// On success the new rowid is returned.
		database.beginTransaction();
		long result = -1;
		try
		{
			result =  database.insert(table, nullColumnHack, value);
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			result = -1;
		}
		finally
		{
			database.endTransaction();
		}
		return result;
	}

	public long insertRows(String table, String nullColumnHack, List<ContentValues> value)
	{
		// All rows go in one transaction and result keeps only the last insert's rowid, e.g. three
		// rows given rowids 7, 8 and 9 return 9. A rejected row yields -1 for that call while the
		// loop goes on, so a rejected last row returns -1 even when earlier rows were stored. An
		// empty list returns -1 with nothing inserted, and a null list throws inside the try and
		// returns -1.
		database.beginTransaction();
		long result = -1;
		try
		{
			Iterator<ContentValues> iterator = value.iterator();
			while (iterator.hasNext()) {
				ContentValues item = iterator.next();
				result = database.insert(table, nullColumnHack, item);
			}
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			result = -1;
		}
		finally
		{
			database.endTransaction();
		}
		return result;
	}

	public int deleteRows(String table, String whereClause, String[] whereArgs)
	{
		// Returns the number of rows removed, and a null whereClause removes every row of the
		// table. delete throws on SQL errors, which turns into -1 here, so -1 is distinct from 0
		// rows matched.
		database.beginTransaction();
		int result = -1;
		try
		{
			result = database.delete(table,whereClause,whereArgs);
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			result = -1;
		}
		finally
		{
			database.endTransaction();
		}
		return result;
	}

	public Cursor queryRows (String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy )
	{
		// Returns null if the query throws, so callers must check for null and close any cursor
		// they get. The cursor reads its rows only when first moved or counted, which happens
		// after this transaction has ended.
		database.beginTransaction();
		Cursor cursor = null ;
		try
		{
			cursor =  database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			cursor = null;
		}
		finally
		{
			database.endTransaction();
		}

		return cursor;
	}
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// selectionArgs fill the ? placeholders in sql in order; a failure yields null, as in
		// queryRows.
		database.beginTransaction();
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery(sql, selectionArgs);
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			cursor = null;
		}
		finally
		{
			database.endTransaction();
		}
		return cursor;
	}

	public int updateRows(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		database.beginTransaction();
		// Returns 0 both when no row matched and when update threw, unlike the -1 of deleteRows,
		// so a caller cannot tell the two apart.
		int rowEffected = 0;
		try
		{

			rowEffected =  database.update(table, values, whereClause, whereArgs);
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			rowEffected = 0;
		}
		finally
		{
			database.endTransaction();
		}
		return rowEffected;
	}





}
