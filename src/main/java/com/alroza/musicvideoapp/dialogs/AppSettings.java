/*
 * Keeps user preferences and app state in one private SharedPreferences file, reached through a
 * lazily created shared instance. Each typed getter and setter maps to a fixed key and goes
 * through readInt, readString, readBoolean or readBooleanDefaultTrue, or the matching write
 * method, which opens the file by name on every call. Missing values read as 0, an empty string or
 * false, except auto-cache, which reads as true. A missing country reads as a US default. The
 * country is stored as one string built by FormatUtils.countryToString and parsed back with
 * FormatUtils.stringToCountry.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.util.FormatUtils;

public class AppSettings {
	
	/**
	 * Created on the first getInstance call and shared after that; being public, it can also be
	 * replaced or cleared from outside.
	 */
	public static AppSettings instance = null;
	/**
	 * Every read and write goes through this context.
	 */
	private Context context;
	
	
	public static AppSettings getInstance(Context context){
		if (instance == null){
			instance = new AppSettings();
		}
		// A context is stored only while none is held, so later calls keep the first non-null one
		// even when passed another. If getInstance has only ever received null, the read and write
		// methods throw NullPointerException, except readBoolean and readBooleanDefaultTrue, which
		// catch it and return their defaults.
		if (instance.context == null){
			instance.context = context;
		}
		
		return instance;
	}
	
	public int getSortFavoriteSong(){
		// Returns 0 until a value has been written, as every int getter here does.
		return readInt("VALUE_SORT_FAVORITE_SONG");
	}
	
	public void setSortFavoriteSong(int value){
		writeInt("VALUE_SORT_FAVORITE_SONG", value);
	}
	
	public int getSortFavoriteVideo(){
		return readInt("VALUE_SORT_FAVORITE_VIDEO");
	}
	
	public void setSortFavoriteVideo(int value){
		writeInt("VALUE_SORT_FAVORITE_VIDEO", value);
	}
	
	public int getSortFavoriteArtist(){
		return readInt("VALUE_SORT_FAVORITE_ARTIST");
	}
	
	public void setSortFavoriteArtist(int value){
		writeInt("VALUE_SORT_FAVORITE_ARTIST", value);
	}
	
	public int getSortCachedSong(){
		return readInt("VALUE_SORT_CACHED_SONG");
	}
	
	public void setSortCachedSong(int value){
		writeInt("VALUE_SORT_CACHED_SONG", value);
	}
	
	public void setSortArtist(int value){
		writeInt("VALUE_SORT_ARTIST", value);
	}
	
	public int getSortArtist(){
		return readInt("VALUE_SORT_ARTIST");
	}
	
	public void setSortAlbum(int value){
		writeInt("VALUE_SORT_ALBUM", value);
	}
	
	public int getSortAlbum(){
		return readInt("VALUE_SORT_ALBUM");
	}
	
	public void setSortGenre(int value){
		writeInt("VALUE_SORT_GENRE", value);
	}
	
	public int getSortGenre(){
		return readInt("VALUE_SORT_GENRE");
	}
	
	public void setSortSong(int value){
		writeInt("VALUE_SORT_SONG", value);
	}
	
	public int getSortSong(){
		return readInt("VALUE_SORT_SONG");
	}
	
	public void setAutoCacheSong(Boolean value){
		writeBoolean("VALUE_AUTO_CACHE_SONG", value);
	}
	
	public boolean isAutoCacheSong(){
		// Auto-cache is the only flag here that reads as true when never set.
		return readBooleanDefaultTrue("VALUE_AUTO_CACHE_SONG");
	}
	
	public void setAutoPlaySong(Boolean value){
		writeBoolean("VALUE_AUTO_PLAY_SONG", value);
	}
	
	public boolean isAutoPlaySong(){
		return readBoolean("VALUE_AUTO_PLAY_SONG");
	}
	
	
	public void setShuffle(Boolean value){
		writeBoolean("VALUE_SHUFFLE", value);
	}
	
	public boolean isShuffle(){
		return readBoolean("VALUE_SHUFFLE");
	}
	
	public void setFirstDisplayTop100(Boolean value){
		writeBoolean("VALUE_FIRST_DISPLAY_TOP_100", value);
	}
	
	public void setFirstDisplayTopYoutube(Boolean value){
		writeBoolean("VALUE_FIRST_DISPLAY_TOP_YOUTUBE", value);
	}
    
 
    public void setRepeat(int value){
		writeInt("VALUE_REPEAT", value);
	}
	
	public int getRepeat(){
		return readInt("VALUE_REPEAT");
	}
	
	
    public void setNumberMostListen(int value){
		writeInt("VALUE_NUMBER_MOST_LISTEN", value);
	}
	
	public int getNumberMostListen(){
		return readInt("VALUE_NUMBER_MOST_LISTEN");
	}
	
	
	
	public void setFirstScanMusic(Boolean value){
		writeBoolean("FIRST_SCAN_MUSIC", value);
	}
	
	public boolean isFirstScanMusic(){
		return readBoolean("FIRST_SCAN_MUSIC");
	}
	
	
	
	
	public void setCountryYoutubeSupport(CountryInfo value){
		// Stores the whole CountryInfo as one string under the key that getCountryYoutubeSupport
		// reads.
		writeString("VALUE_ID_COUNTRY_YOUTUBE_SUPPORT", FormatUtils.countryToString(value));
	}
	
	public CountryInfo getCountryYoutubeSupport(){
        String savedCountry = readString("VALUE_ID_COUNTRY_YOUTUBE_SUPPORT");
        CountryInfo country = null;
        
        // An empty string means nothing was saved. In that case a new US default is returned and
        // is not written back, so each such call builds a fresh object.
        if (savedCountry.equals("")){
        	CountryInfo defaultCountry = new CountryInfo("US", "United States", "English", "", true);
        	savedCountry = FormatUtils.countryToString(defaultCountry);
        	country = defaultCountry;
        }
        
        if (country == null){
            // A saved value is parsed back by FormatUtils.stringToCountry.
            country = FormatUtils.stringToCountry(savedCountry);
        }
        
		return country;
	}
	
	
	
	/**
	 * Writes the same key as setCountryYoutubeSupport, so the two setters are interchangeable, and
	 * so are the two getters.
	 */
	public void setYoutubeSupportCountry(CountryInfo value){
		writeString("VALUE_ID_COUNTRY_YOUTUBE_SUPPORT", FormatUtils.countryToString(value));
	}
	
	public CountryInfo getYoutubeSupportCountry(){
        String savedCountry = readString("VALUE_ID_COUNTRY_YOUTUBE_SUPPORT");
        CountryInfo country = null;
        
        if (savedCountry.equals("")){
        	CountryInfo defaultCountry = new CountryInfo("US", "United States", "English", "", true);
        	savedCountry = FormatUtils.countryToString(defaultCountry);
        	country = defaultCountry;
        }
        
        if (country == null){
            country = FormatUtils.stringToCountry(savedCountry);
        }
        
		return country;
	}
	
	
	
	
	public void setLastSetSleepTime(int value){
		writeInt("VALUE_LAST_SET_SLEEP_TIME", value);
	}
	
	public int getLastSetSleepTime(){
		return readInt("VALUE_LAST_SET_SLEEP_TIME");
	}
	
	
	public void setDateNeedUpdate(int value){
		writeInt("VALUE_DATE_NEED_UPDATE", value);
	}
	
	public int getDateNeedUpdate(){
		return readInt("VALUE_DATE_NEED_UPDATE");
	}
	
	public void setDateInstall(int value){
		writeInt("VALUE_DATE_INSTALL", value);
	}
	
	public int getDateInstall(){
		return readInt("VALUE_DATE_INSTALL");
	}
	
	public void setDateLastPlay(int value){
		writeInt("VALUE_DATE_LAST_PLAY", value);
	}
	
	public int getDateLastPlay(){
		return readInt("VALUE_DATE_LAST_PLAY");
	}
	
	
	public void setQueryServer(String value){
		writeString("VALUE_QUERY_SERVER", value);
	}
	
	public String getQueryServer(){
		return readString("VALUE_QUERY_SERVER");
	}

	
	
	/**
	 * write an integer value to application shared preference
	 * @param key
	 * @param value
	 */
	public void writeInt(String key, int value) {
		// Mode 0 is Context.MODE_PRIVATE. commit writes synchronously before returning, and its
		// success result is not checked.
		SharedPreferences.Editor editor = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0).edit();
		editor.putInt(key, value);
		editor.commit(); 
	}
	
	
	/**
	 * read an integer value from application shared preference, 0 if missing
	 * @param key
	 */
	public int readInt(String key) {
		SharedPreferences settings = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0);
		// getInt throws ClassCastException if the key holds a value of another type, and this
		// method does not catch it.
		return settings.getInt(key, 0);
	}
	
	
	/**
	 * write a String value to application shared preference
	 * @param key
	 * @param value
	 */
	public void writeString(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0).edit();
		editor.putString(key, value);
		editor.commit(); 
	}
	
	
	/**
	 * read a String value from application shared preference, empty if missing
	 * @param key
	 */
	public String readString(String key) {
		SharedPreferences settings = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0);
		// The empty-string default is what getCountryYoutubeSupport checks to detect that no
		// country has been saved.
		return settings.getString(key, "");
	}


	/**
	 * write a Boolean value to application shared preference
	 * @param key
	 * @param value
	 */
	public void writeBoolean(String key, Boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0).edit();
		editor.putBoolean(key, value);
		editor.commit(); 
	}
	
	
	/**
	 * read a Boolean value from application shared preference, false if missing
	 * @param key
	 */
	public boolean readBoolean(String key) {
		
		boolean value = false;
		// Any exception, such as ClassCastException for a key holding a non-boolean, leaves value
		// at false.
		try {
			SharedPreferences settings = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0);
			value = settings.getBoolean(key, false);
		}
		catch (Exception e){
			
		}
		
		return value;
	}
	
	
	
	/**
	 * read a Boolean value from application shared preference, true if missing
	 * @param key
	 */
	public boolean readBooleanDefaultTrue(String key) {
		
		// Same as readBoolean, except that the fallback for a missing key or an exception is true.
		boolean value = true;
		try {
			SharedPreferences settings = context.getSharedPreferences("ITUBEPRO_DROID_PREFERENCES", 0);
			value = settings.getBoolean(key, true);
		}
		catch (Exception e){
			
		}
		
		return value;
	}
	
	
}
