/*
 * Builds the query parameter lists sent with requests to YouTube, SoundCloud, iTunes and an
 * action-based service, with one static method per request kind, each returning a fresh list of
 * name/value pairs. Callers pass paging positions as zero-based indexes. The YouTube builders add
 * one to form start-index, while the SoundCloud search and getTop builders send their index
 * unchanged. Four YouTube builders add a restriction pair carrying the country code unless it is
 * US: two read the code from AppSettings and two take it as an argument. Page sizes and limits
 * come from AppConfig constants, so changing one there changes every request that reads it.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.util.FormatUtils;

/**
 * Holds only static builders and no instance state; each call allocates a new list, so a caller
 * may append to its result without affecting later calls.
 */
public class ApiParams {
	private static String logTag = "WebServiceUtility";

	// build params for youtube search
	public static ArrayList<NameValuePair> buildYoutubeSearchParams(Context context, String searchString, String developerKey, int start) {

		// Pairs are added in a fixed order, and searchString goes in as-is with no encoding done
		// here.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("q", searchString));
		// start is zero-based: start 0 sends start-index 1 and start 20 sends 21. The page size is
		// AppConfig.pageSize, unlike the list builders below, which use searchPageSize.
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(start + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.pageSize)));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));



		// The country comes from saved settings, and AppSettings supplies a US default when none
		// has been saved, so by default no restriction is added.
		CountryInfo countrySupport = AppSettings.getInstance(context).getCountryYoutubeSupport();

		// US is compared ignoring case, so "us" also skips the restriction, while any other code
		// such as GB adds restriction=GB.
		if (!countrySupport.getCountryCode().equalsIgnoreCase("US")){
			nameValuePairs.add(new BasicNameValuePair("restriction", countrySupport.getCountryCode()));
		}

		return nameValuePairs;

	}

	
	
	// build params for youtube user uploads search
	public static ArrayList<NameValuePair> buildYoutubeUploadsParams(Context context, String searchString, String developerKey, int start) {

		// Same pairs as the search builder, except that searchString is sent under author instead
		// of q.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("author", searchString));
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(start + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.pageSize)));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));



		CountryInfo countrySupport = AppSettings.getInstance(context).getCountryYoutubeSupport();

		if (!countrySupport.getCountryCode().equalsIgnoreCase("US")){
			nameValuePairs.add(new BasicNameValuePair("restriction", countrySupport.getCountryCode()));
		}

		return nameValuePairs;

	}
	
	

	// build base params for youtube requests
	public static ArrayList<NameValuePair> buildYoutubeBaseParams(Context context, String id) {

		// Only the version, format and key pairs are sent; the id argument is sent as key, and the
		// Context is not read.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("key", id));

		return nameValuePairs;

	}


	// build paged params for youtube lists
	public static ArrayList<NameValuePair> buildYoutubeListParams(Context context, String feedURL, int startIndex) {

		// feedURL is sent as the key value, not as a URL. prettyprint=true is the only pair this
		// adds over buildYoutubePagedParams.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("prettyprint", "true"));
		// startIndex 0 becomes start-index 1, and the page size is AppConfig.searchPageSize.
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(startIndex + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.searchPageSize)));
		nameValuePairs.add(new BasicNameValuePair("key", feedURL));

		return nameValuePairs;

	}
	
	
	// build base params for youtube requests
	public static ArrayList<NameValuePair> buildYoutubeKeyParams(Context context, String id) {

		// Produces the same three pairs as buildYoutubeBaseParams.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("key", id));

		return nameValuePairs;

	}


	// build List params for getTop 
	public static List<NameValuePair> buildTopChartParams(String idNation, int startIndex, int numberRows) {

		// Unlike the YouTube builders, startIndex is sent unchanged, so 0 stays 0, and numberRows
		// comes from the caller rather than from AppConfig.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("version", AppConfig.dataFormatVersion));
		nameValuePairs.add(new BasicNameValuePair("action", "getTop"));
		nameValuePairs.add(new BasicNameValuePair("idNation", idNation));
		nameValuePairs.add(new BasicNameValuePair("startIndex", String.valueOf(startIndex)));
		nameValuePairs.add(new BasicNameValuePair("numberRows", String.valueOf(numberRows)));
		return nameValuePairs;
	}
	
	
	// build List params for getOtherApps
	public static List<NameValuePair> buildOtherAppsParams() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Takes no arguments, so its output changes only with the AppConfig values it reads.
		nameValuePairs.add(new BasicNameValuePair("version", AppConfig.dataFormatVersion));
		nameValuePairs.add(new BasicNameValuePair("action", "getOtherApps"));
		nameValuePairs.add(new BasicNameValuePair("appId", "a3"));
		// The bannerAdsEnabled flag is sent as "true" or "false" text under isDisplay.
		nameValuePairs.add(new BasicNameValuePair("isDisplay", String.valueOf(AppConfig.bannerAdsEnabled)));
		return nameValuePairs;
	}



	// get params of youtube top
	public static List<NameValuePair> buildYoutubeRegionParams(Context context, String userCountryId, String developerKey, int startIndex ){

		// Takes the country code as an argument instead of reading AppSettings. A null
		// userCountryId throws NullPointerException at the US check, because equalsIgnoreCase is
		// called on it.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(startIndex + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.searchPageSize)));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));

		if (!userCountryId.equalsIgnoreCase("US")){
			nameValuePairs.add(new BasicNameValuePair("restriction", userCountryId));
		}


		return nameValuePairs;

	}




	// get params of youtube for this week
	public static List<NameValuePair> buildYoutubeWeeklyParams(Context context, String userCountryId, String developerKey, int startIndex){

		// Same pairs as buildYoutubeRegionParams, plus time=this_week placed before key.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(startIndex + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.searchPageSize)));
		nameValuePairs.add(new BasicNameValuePair("time", "this_week"));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));

		if (!userCountryId.equalsIgnoreCase("US")){
			nameValuePairs.add(new BasicNameValuePair("restriction", userCountryId));
		}

		return nameValuePairs;

	}

	
	
	// build data params for a youtube paged list
	public static List<NameValuePair> buildYoutubePagedParams(Context context, String developerKey, int startIndex) {

		// The region builder's pairs without any restriction pair.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(startIndex + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.searchPageSize)));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));
		return nameValuePairs;

	}

	
	
	// build data params for a youtube paged list of this week
	public static List<NameValuePair> buildYoutubeWeeklyPagedParams(Context context, String developerKey, int startIndex) {

		// The paged builder's pairs plus time=this_week, again with no restriction.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("v", "2"));
		nameValuePairs.add(new BasicNameValuePair("alt", "json"));
		nameValuePairs.add(new BasicNameValuePair("start-index", String.valueOf(startIndex + 1)));
		nameValuePairs.add(new BasicNameValuePair("max-results", String.valueOf(AppConfig.searchPageSize)));
		nameValuePairs.add(new BasicNameValuePair("time", "this_week"));
		nameValuePairs.add(new BasicNameValuePair("key", developerKey));
		return nameValuePairs;

	}
	
	
	
	/**
	 * build soundcloud search params
	 */
	public static ArrayList<NameValuePair> buildSoundcloudSearchParams(Context context, String input, int startIndex, int limitIndex){

		// The consumer key is fetched from FormatUtils.getConsumerKey on every call. Unlike the
		// YouTube builders, startIndex is not shifted: startIndex 0 with limitIndex 20 sends
		// offset=0 and limit=20.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("consumer_key", FormatUtils.getConsumerKey()));
		nameValuePairs.add(new BasicNameValuePair("q", input));
		nameValuePairs.add(new BasicNameValuePair("filter", "public"));
		nameValuePairs.add(new BasicNameValuePair("order", "hotness"));
		nameValuePairs.add(new BasicNameValuePair("streamable", "true"));
		nameValuePairs.add(new BasicNameValuePair("downloadable", "true"));
		nameValuePairs.add(new BasicNameValuePair("offset", String.valueOf(startIndex)));
		nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(limitIndex)));
		return nameValuePairs;
	}



	
	/**
	 * build soundcloud search params without offset
	 */
	public static ArrayList<NameValuePair> buildSoundcloudTrendingParams(Context context, String input){

		// Uses the same filters and order as the search builder, but sends no offset pair and
		// takes the limit from AppConfig.soundcloudSearchLimit.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("consumer_key", FormatUtils.getConsumerKey()));
		nameValuePairs.add(new BasicNameValuePair("q", input));
		nameValuePairs.add(new BasicNameValuePair("filter", "public"));
		nameValuePairs.add(new BasicNameValuePair("order", "hotness"));
		nameValuePairs.add(new BasicNameValuePair("streamable", "true"));
		nameValuePairs.add(new BasicNameValuePair("downloadable", "true"));
		nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(AppConfig.soundcloudSearchLimit)));
		return nameValuePairs;
	}


	
	/**
	 * Sends query as a term and asks for a single result through limit=1.
	 */
	public static ArrayList<NameValuePair> buildItunesSearchParams(Context context, String query){

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Only spaces are replaced, by plus signs, so "a b" becomes "a+b" and every other
		// character passes through. A null query throws NullPointerException here.
		String encodedQuery = query.replace(" ", "+");

		nameValuePairs.add(new BasicNameValuePair("term", encodedQuery));
		nameValuePairs.add(new BasicNameValuePair("limit", "1"));

		return nameValuePairs;
	}


	
	/**
	 * Sends idAmg with entity=song for the caller-supplied nation, unlike buildItunesSongsParams,
	 * which reads the country from settings.
	 */
	public static ArrayList<NameValuePair> buildItunesLookupParams(Context context, String idAmg, String nation){

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("id", idAmg));

		nameValuePairs.add(new BasicNameValuePair("entity", "song"));

		nameValuePairs.add(new BasicNameValuePair("country", nation));

		return nameValuePairs;
	}



	
	
	/**
	 * Asks for up to 200 songs for idAmg, sorted recent.
	 */
	public static ArrayList<NameValuePair> buildItunesSongsParams(Context context, String idAmg){

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("id", idAmg));

		nameValuePairs.add(new BasicNameValuePair("entity", "song"));

		nameValuePairs.add(new BasicNameValuePair("limit", "200"));

		nameValuePairs.add(new BasicNameValuePair("sort", "recent"));

		// Reuses the YouTube country setting as the country pair, which falls back to US when none
		// is saved.
		String nation = AppSettings.getInstance(context).getCountryYoutubeSupport().getCountryCode();

		nameValuePairs.add(new BasicNameValuePair("country", nation));

		return nameValuePairs;
	}



	/**
	 * No country or limit pair is sent here.
	 */
	public static ArrayList<NameValuePair> buildItunesAlbumParams(Context context, String idAmg){

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("id", idAmg));

		nameValuePairs.add(new BasicNameValuePair("entity", "album"));

		nameValuePairs.add(new BasicNameValuePair("sort", "recent"));

		return nameValuePairs;
	}
	
	
	/**
	 * idAmg is used as search text rather than an id, and its spaces become plus signs as in
	 * buildItunesSearchParams.
	 */
	public static ArrayList<NameValuePair> buildItunesSearchByTypeParams(Context context, String idAmg, boolean isAlbum){

		String encodedQuery = idAmg.replace(" ", "+");

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("term", encodedQuery));

		nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(AppConfig.maxSearchResults)));

		// isAlbum selects entity album and otherwise song; either way the limit is
		// AppConfig.maxSearchResults.
		if (isAlbum){
			nameValuePairs.add(new BasicNameValuePair("entity", "album"));
		} else {
			nameValuePairs.add(new BasicNameValuePair("entity", "song"));
		}

		return nameValuePairs;
	}


}
