/*
 * Static entry points for every remote request the app makes: YouTube feeds, search and comments,
 * iTunes charts, lookups and search, SoundCloud tracks, the home feed and the other-apps list.
 * Each method builds a parameter list with ApiParams, picks a URL from ApiUrls, wraps the caller's
 * ResponseCallback in a ResponseHandler that forwards replies, and executes a request task with
 * that URL. Region-based calls read the country code from AppSettings. fetchHomeFeed and
 * fetchOtherApps use HttpRequestTask, and every other method uses YoutubeRequestTask. No method
 * returns a value; results reach the caller only through the callback.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;

import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.network.HttpRequestTask;
import com.alroza.musicvideoapp.network.ResponseHandler;
import com.alroza.musicvideoapp.network.YoutubeRequestTask;
import com.alroza.musicvideoapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public final class ApiManager {
	
	private static String logTag = "ApiManager";
	
	public static void fetchHomeFeed(Context context, int startIndex, int rowCount, final ResponseCallback callback) {
		// The region, startIndex and rowCount all go into the parameters, because this URL builder
		// takes no arguments.
		List<NameValuePair> parameters = ApiParams.buildTopChartParams(AppSettings.getInstance(context).getCountryYoutubeSupport().getCode(), startIndex, rowCount);
		String url = ApiUrls.getVideoServicesUrl();
		Logger.debug(logTag, parameters.toString());
		// The handler only forwards: text replies go to onStringResult and int replies to
		// onIntResult. Every method except fetchOtherApps wraps the callback this way, with an
		// empty onStart.
		HttpRequestTask request = new HttpRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		// The URL is supplied at execute time, while the parameters were given to the constructor.
		request.execute(url);
	}
	
	public static void fetchOtherApps(Context context, final ResponseCallback callback) {
		// Takes no region or paging values, so every call sends the same parameters.
		List<NameValuePair> parameters = ApiParams.buildOtherAppsParams();
		String url = ApiUrls.getOtherAppsUrl();
		Logger.debug(logTag, parameters.toString());
		// This handler leaves onStart to ResponseHandler's own implementation instead of
		// overriding it empty.
		HttpRequestTask request = new HttpRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchMostPopular(Context context, int startIndex, final ResponseCallback callback) {
		// This region comes from getYoutubeSupportCountry, a different getter from the one
		// fetchHomeFeed uses, and it goes into both the parameters and the feed URL.
		String region = AppSettings.getInstance(context).getYoutubeSupportCountry().getCode();
		List<NameValuePair> parameters = ApiParams.buildYoutubeRegionParams(context, region, "YOUR_YOUTUBE_API_KEY", startIndex);
		String url = ApiUrls.getStandardFeedUrl(region);
		Logger.debug(logTag, parameters.toString());
		// YoutubeRequestTask serves this method and every later one, including the iTunes and
		// SoundCloud calls.
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Uses the same feed URL as fetchMostPopular; only the weekly parameter set differs.
	 */
	public static void fetchMostPopularThisWeek(Context context, int startIndex, final ResponseCallback callback) {
		String region = AppSettings.getInstance(context).getYoutubeSupportCountry().getCode();
		// Only this builder differs from fetchMostPopular; region and startIndex are passed the
		// same way.
		List<NameValuePair> parameters = ApiParams.buildYoutubeWeeklyParams(context, region, "YOUR_YOUTUBE_API_KEY", startIndex);
		String url = ApiUrls.getStandardFeedUrl(region);
		Logger.debug(logTag, parameters.toString());
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Search type 3 switches to the uploads parameter set; every other value uses the search set
	 * against the same search URL.
	 */
	public static void searchYoutube(Context context, int searchType, final ResponseCallback callback, String queryTerm, int startIndex) {
		String url = ApiUrls.getYoutubeFeedUrl();
		List<NameValuePair> parameters;
		// Example: a searchType of 3 builds uploads parameters for queryTerm, while 0, 1 or 5
		// builds search parameters; both go to the same URL.
		if (searchType == 3) {
			parameters = ApiParams.buildYoutubeUploadsParams(context, queryTerm, "YOUR_YOUTUBE_API_KEY", startIndex);
		} else {
			parameters = ApiParams.buildYoutubeSearchParams(context, queryTerm, "YOUR_YOUTUBE_API_KEY", startIndex);
		}
		Logger.info(logTag, "================= Reset Song Youtube =================");
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchVideoEntry(Context context, String videoId, final ResponseCallback callback) {
		// The video id selects the URL, and the parameters are built from the context and key
		// string alone.
		String url = ApiUrls.getVideoUrl(videoId);
		List<NameValuePair> parameters = ApiParams.buildYoutubeBaseParams(context, "YOUR_YOUTUBE_API_KEY");
		Logger.info(logTag, "================= Reset Song Info Youtube =================");
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Fetches one page of comments, starting at startIndex.
	 */
	public static void fetchComments(Context context, final ResponseCallback callback, String videoId, int startIndex) {
		// The video id selects the URL, and startIndex sets the page in the parameters.
		String url = ApiUrls.getCommentsUrl(videoId);
		List<NameValuePair> parameters = ApiParams.buildYoutubeListParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		Logger.info(logTag, "================= Reset Comment Youtube =================");
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Unlike fetchComments, this sends no result limit.
	 */
	public static void fetchYoutubeUser(Context context, final ResponseCallback callback, String userId) {
		// The user id selects the URL, and the parameters are built from the key string alone.
		String url = ApiUrls.getUserUrl(userId);
		List<NameValuePair> parameters = ApiParams.buildYoutubeKeyParams(context, "YOUR_YOUTUBE_API_KEY");
		Logger.info(logTag, "================= Reset Comment Youtube =================");
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchMusicianChannels(Context context, int sourceType, int startIndex, final ResponseCallback callback) {
		// Every branch below reassigns parameters, so this list is replaced before the request is
		// built.
		List<NameValuePair> parameters = ApiParams.buildYoutubePagedParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		String region = AppSettings.getInstance(context).getCountryYoutubeSupport().getCode();
		// Mapping: 15 gives most viewed with paged parameters, 16 most subscribed with paged
		// parameters, 17 most viewed with weekly paged parameters, and any other value, such as 0,
		// most subscribed with weekly paged parameters.
		String url;
		// The source type selects the endpoint and the parameter set.
		if (sourceType == 15) {
			url = ApiUrls.getMostViewedMusiciansUrl(region);
			parameters = ApiParams.buildYoutubePagedParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		} else if (sourceType == 16) {
			url = ApiUrls.getMostSubscribedMusiciansUrl(region);
			parameters = ApiParams.buildYoutubePagedParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		} else if (sourceType == 17) {
			url = ApiUrls.getMostViewedMusiciansUrl(region);
			parameters = ApiParams.buildYoutubeWeeklyPagedParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		} else {
			url = ApiUrls.getMostSubscribedMusiciansUrl(region);
			parameters = ApiParams.buildYoutubeWeeklyPagedParams(context, "YOUR_YOUTUBE_API_KEY", startIndex);
		}
		Logger.info(logTag, "================= Reset Song Youtube =================");
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchTopSongs(Context context, final ResponseCallback callback) {
		// Everything for this request is in the URL, built from the country code; the parameter
		// list stays empty.
		String url = ApiUrls.getTopSongsUrl(AppSettings.getInstance(context).getCountryYoutubeSupport().getCode());
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchTopSongsByGenre(Context context, String genre, final ResponseCallback callback) {
		// The country code and the genre both go into the URL; the parameter list stays empty.
		String url = ApiUrls.getTopSongsByGenreUrl(AppSettings.getInstance(context).getCountryYoutubeSupport().getCode(), genre);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchTopGenreSongs(Context context, String genreId, final ResponseCallback callback) {
		// Only the genre id builds this URL; unlike the other chart calls, no country code from
		// AppSettings is used.
		String url = ApiUrls.getTopGenreSongsUrl(genreId);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchTopAlbums(Context context, final ResponseCallback callback) {
		// The country code alone selects the album chart URL, and the parameter list stays empty.
		String url = ApiUrls.getTopAlbumsUrl(AppSettings.getInstance(context).getCountryYoutubeSupport().getCode());
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void fetchTopAlbumsByGenre(Context context, String genreId, final ResponseCallback callback) {
		// The country code and genre id both go into the URL, as in fetchTopSongsByGenre.
		String url = ApiUrls.getTopAlbumsByGenreUrl(AppSettings.getInstance(context).getCountryYoutubeSupport().getCode(), genreId);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Sends the id and country to the lookup endpoint.
	 */
	public static void lookupSongs(Context context, String itunesId, String country, final ResponseCallback callback) {
		String url = ApiUrls.getItunesLookupUrl();
		// The country comes from the caller, not from AppSettings as in the chart calls.
		List<NameValuePair> parameters = ApiParams.buildItunesLookupParams(context, itunesId, country);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Shares the lookup endpoint with lookupSongs; the parameters decide which action runs.
	 */
	public static void lookupRecentSongs(Context context, String itunesId, final ResponseCallback callback) {
		String url = ApiUrls.getItunesLookupUrl();
		// These parameters are built from the id alone, with no country.
		List<NameValuePair> parameters = ApiParams.buildItunesSongsParams(context, itunesId);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Sends the search term and the album flag together in one request.
	 */
	public static void searchItunes(Context context, String term, boolean albums, final ResponseCallback callback) {
		String url = ApiUrls.getItunesSearchUrl();
		List<NameValuePair> parameters = ApiParams.buildItunesSearchByTypeParams(context, term, albums);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	public static void searchSoundcloud(Context context, String query, final ResponseCallback callback) {
		String url = ApiUrls.getSoundcloudTracksUrl();
		// The query goes to the trending parameter builder and is sent to the same tracks URL that
		// fetchPagedList uses.
		List<NameValuePair> parameters = ApiParams.buildSoundcloudTrendingParams(context, query);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}
	
	/**
	 * Shares the tracks URL with searchSoundcloud but sends search text and an offset.
	 */
	public static void fetchPagedList(Context context, String searchText, int offset, int maxResults, final ResponseCallback callback) {
		String url = ApiUrls.getSoundcloudTracksUrl();
		List<NameValuePair> parameters = ApiParams.buildSoundcloudSearchParams(context, searchText, offset, maxResults);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}

	public static void searchItunesTopMatch(Context context, String query, final ResponseCallback callback) {
		// Uses the alternate search URL with parameters built from the query alone, unlike
		// searchItunes, which also sends an album flag.
		String url = ApiUrls.getItunesSearchAltUrl();
		List<NameValuePair> parameters = ApiParams.buildItunesSearchParams(context, query);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {

			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}

	/**
	 * Also goes to the lookup endpoint, identified by the id in the parameters.
	 */
	public static void lookupAlbums(Context context, String itunesId, final ResponseCallback callback) {
		String url = ApiUrls.getItunesLookupUrl();
		List<NameValuePair> parameters = ApiParams.buildItunesAlbumParams(context, itunesId);
		YoutubeRequestTask request = new YoutubeRequestTask(context, new ResponseHandler(context){
			@Override
			public void onStringResponse(String reply) {
				callback.onStringResult(reply);
			}
			@Override
			public void onStart() {

			}
			@Override
			public void onIntResponse(int reply) {
				callback.onIntResult(reply);
			}
		}, parameters);
		request.execute(url);
	}

}
