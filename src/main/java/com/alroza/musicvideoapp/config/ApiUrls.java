/*
 * Builds request addresses for the video, feed, chart and track services by joining mutable static
 * prefixes with fixed path segments. Every getter reads the prefixes at call time, so pointAt
 * changes what later calls return for the prefixes it sets, but not strings already built.
 * Arguments are joined as given, without URL encoding, and a null argument becomes the text
 * "null". Four of the chart getters also read AppConfig.itunesResultLimit for their limit segment.
 */
package com.alroza.musicvideoapp.config;

/**
 * API endpoint configuration and URL construction.
 */
public class ApiUrls {
    public static int requestTimeoutMs = 10000;
    public static String apiVersion = "1.0.0";

    public static String baseUrl = "http://services.example/";
    public static String youtubeFeedUrl = "https://gdata.youtube.com/feeds/api/videos";
    public static String youtubeWatchPrefix = "http://www.youtube.com/watch?v=";
    public static String youtubeChannelPrefix = "http://www.youtube.com/channel/";
    public static String channelFeedUrl = "https://gdata.youtube.com/feeds/api/channelstandardfeeds/";
    public static String mostSubscribedFeedUrl = "https://gdata.youtube.com/feeds/api/channelstandardfeeds/";
    public static String gdataBaseUrl = "https://gdata.youtube.com/feeds/api/";
    public static String thumbnailBaseUrl = "http://i.ytimg.com/i/";
    public static String itunesBaseUrl = "https://itunes.apple.com/";
    public static String tracksBaseUrl = "https://api.soundcloud.com/";

    /**
     * Points every server prefix at one host, such as the stand-in server; base ends with a slash.
     */
    public static void pointAt(String base) {
        baseUrl = base;
        youtubeWatchPrefix = base + "watch?v=";
        youtubeFeedUrl = base + "feeds/api/videos";
        channelFeedUrl = base + "feeds/api/channelstandardfeeds/";
        // This copies channelFeedUrl after the line above has set it, so both musician feeds end
        // up on one prefix; reversing the two lines would leave the old value here.
        mostSubscribedFeedUrl = channelFeedUrl;
        gdataBaseUrl = base + "feeds/api/";
        thumbnailBaseUrl = base + "i/";
        // Both become base itself, so with base B, getSoundcloudTracksUrl() returns B +
        // "tracks.json" and getItunesSearchUrl() returns B + "search".
        itunesBaseUrl = base;
        tracksBaseUrl = base;
    }

    /**
     * Both service getters append a path with no leading slash, so baseUrl must end with one.
     */
    public static String getVideoServicesUrl() {
        return baseUrl + "services/videoservices.php";
    }

    public static String getOtherAppsUrl() {
        return baseUrl + "services/otherapps.php";
    }

    public static String getYoutubeFeedUrl() {
        return youtubeFeedUrl;
    }

    /**
     * For feedType "top_rated" this returns gdataBaseUrl +
     * "standardfeeds/top_rated/most_popular_Music".
     */
    public static String getStandardFeedUrl(String feedType) {
        return gdataBaseUrl + "standardfeeds/" + feedType + "/most_popular_Music";
    }

    public static String getVideoUrl(String videoId) {
        return youtubeFeedUrl + "/" + videoId;
    }

    public static String getWatchUrl(String videoId) {
        return youtubeWatchPrefix + videoId;
    }

    public static String getChannelUrl(String channelId) {
        return youtubeChannelPrefix + channelId;
    }

    /**
     * The comments address is the getVideoUrl address plus "/comments".
     */
    public static String getCommentsUrl(String videoId) {
        return youtubeFeedUrl + "/" + videoId + "/comments";
    }

    public static String getUserUrl(String username) {
        return gdataBaseUrl + "users/" + username;
    }

    /**
     * For videoId "abc" this returns thumbnailBaseUrl + "abc/1.jpg".
     */
    public static String getThumbnailUrl(String videoId) {
        return thumbnailBaseUrl + videoId + "/1.jpg";
    }

    public static String getMostViewedMusiciansUrl(String region) {
        return channelFeedUrl + region + "/most_viewed_Musicians";
    }

    /**
     * mostSubscribedFeedUrl starts with the same text as channelFeedUrl, so both musician feeds
     * differ only in their last segment.
     */
    public static String getMostSubscribedMusiciansUrl(String region) {
        return mostSubscribedFeedUrl + region + "/most_subscribed_Musicians";
    }

    /**
     * For region "us" and a limit of 100 this returns itunesBaseUrl +
     * "us/rss/topsongs/limit=100/json".
     */
    public static String getTopSongsUrl(String region) {
        return itunesBaseUrl + region + "/rss/topsongs/limit=" + AppConfig.itunesResultLimit + "/json";
    }

    public static String getTopSongsByGenreUrl(String region, String genreId) {
        return itunesBaseUrl + region + "/rss/topsongs/limit=" + AppConfig.itunesResultLimit + "/genre=" + genreId + "/json";
    }

    /**
     * Region is fixed to "us" and the limit to 2, so itunesResultLimit has no effect here.
     */
    public static String getTopGenreSongsUrl(String genreId) {
        return itunesBaseUrl + "us/rss/topsongs/limit=2/genre=" + genreId + "/json";
    }

    public static String getTopAlbumsUrl(String region) {
        return itunesBaseUrl + region + "/rss/topalbums/limit=" + AppConfig.itunesResultLimit + "/json";
    }

    public static String getTopAlbumsByGenreUrl(String region, String genreId) {
        return itunesBaseUrl + region + "/rss/topalbums/limit=" + AppConfig.itunesResultLimit + "/genre=" + genreId + "/json";
    }

    public static String getItunesLookupUrl() {
        return itunesBaseUrl + "lookup";
    }

    public static String getItunesSearchUrl() {
        return itunesBaseUrl + "search";
    }

    public static String getSoundcloudTracksUrl() {
        return tracksBaseUrl + "tracks.json";
    }
    

    /**
     * Builds the same string as getItunesSearchUrl.
     */
    public static String getItunesSearchAltUrl() {
        return itunesBaseUrl + "search";
    }
}
