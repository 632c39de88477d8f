/*
 * Holds process-wide settings, flags, limits, counters and delays as public static fields with no
 * methods, so any class can read or overwrite them at runtime. Every reader sees the current
 * value, and because static fields are not persisted, each one returns to the value written here
 * when the process starts again.
 */
package com.alroza.musicvideoapp.config;

/**
 * Application configuration and runtime settings.
 */
public final class AppConfig {
	public static String dataFormatVersion = "1";
	public static String appFolderName = "AlroZa";
	public static String audioFileExtension = ".mp3";
	public static String appDisplayName = "AlroZa";

	/**
	 * 300000 ms is five minutes.
	 */
	public static long cacheExpiryMillis = 300000L;
	public static boolean adsEnabled = true;
	public static boolean bannerAdsEnabled = false;
	public static boolean proUnlocked = false;
	public static boolean notificationsEnabled = true;
	public static boolean offlineModeEnabled = false;
	public static boolean adLimitEnabled = false;
	public static int defaultSortOrder = 1;
	public static int adShowLimit = 5;
	public static int otherAppsFilterMode = 1;
	public static boolean searchHistoryEnabled = true;
	public static boolean equalizerEnabled = false;
	public static boolean updateAvailable = false;
	public static boolean updateRequired = false;

	public static String lastPlayedId = "";
	public static String userToken = "";
	public static boolean noticeEnabled = false;
	public static String noticePackage = "";
	public static String noticeMessage = "";

	public static String channelIdPrefix = "UC";
	public static int connectTimeoutMs = 5000;
	public static int soundcloudSearchLimit = 50;
	public static int bufferLevel = 1;
	public static int loadMoreDelayMs = 500;
	public static int progressIntervalMs = 1000;
	public static int pageSize = 20;
	public static int searchPageSize = 25;
	public static int maxConcurrentDownloads = 5;
	/**
	 * ApiUrls puts this value into the limit= segment of four chart addresses, so a change takes
	 * effect on the next address built; getTopGenreSongsUrl keeps its own fixed limit of 2.
	 */
	public static int itunesResultLimit = 100;
	public static int retryAttempts = 3;
	public static int commentPageSize = 20;
	/**
	 * 70000 ms is 70 seconds, below the 90000 ms (90 seconds) of maxPreviewLengthMs.
	 */
	public static long previewLengthMs = 70000L;
	public static long maxPreviewLengthMs = 90000L;
	public static int itemsPerRow = 53;
	public static int ratingScale = 5;
	public static int displayAdsThreshold = 6;
	public static int loadAdsThreshold = 4;
	public static int helpUsThreshold = 8;
	/**
	 * Both counters start at zero on each process start.
	 */
	public static int helpUsCounter = 0;
	public static int adsCounter = 0;
	public static int queueLimit = 5;
	public static int soundcloudPageSize = 30;
	public static boolean offlineOnly = false;
	public static boolean wifiOnlyDownloads = true;
	public static boolean cacheEnabled = true;
	public static boolean testMode = false;
	public static boolean betaFeatures = false;
	public static int artBatchSize = 5;
	public static int lookupDelayMs = 2000;
	/**
	 * 2000 ms is two seconds; genreErrorDelayMs below is twice as long at 4000 ms.
	 */
	public static int nextGenreDelayMs = 2000;
	public static int genreErrorDelayMs = 4000;
	public static int playRetryLimit = 7;
	public static int errorRetryLimit = 2;
	public static int defaultTheme = 1;
	public static int nextSongDelayMs = 3500;
	public static int maxHistoryEntries = 8;
	public static int maxSearchResults = 50;
}
