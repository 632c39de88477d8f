/*
 * Stateless static helpers for formatting durations, dates and counts, converting country entries
 * to and from strings, checking connectivity, and tracking when the cached chart was last updated.
 * The last two chart methods work as a pair over one AppSettings value stored in seconds.
 */
package com.alroza.musicvideoapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.Track;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Text formats and small shared helpers.
 */
public final class FormatUtils {
	private static final Random random = new Random();

	public static String formatCount(int n) {
		return String.valueOf(n);
	}

	/** Milliseconds as m:ss, or h:mm:ss from one hour. */
	public static String formatDuration(long ms) {
		// Fractions of a second are dropped. For example, 125000 ms is 125 s, giving "2:05", and
		// 3723000 ms gives "1:02:03".
		long seconds = ms / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	/** A MediaStore DATE_ADDED value (seconds) as milliseconds; 0 if it is not a number. */
	public static long secondsToMillis(String seconds) {
		try {
			// Surrounding spaces are trimmed, so " 12 " gives 12000.
			return Long.parseLong(seconds.trim()) * 1000;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String formatDate(long ms) {
		return DateFormat.getDateInstance().format(new Date(ms));
	}

	/** The track's time text (epoch milliseconds) as a date. */
	public static String formatMillisText(String millis) {
		try {
			return formatDate(Long.parseLong(millis));
		} catch (NumberFormatException e) {
			// Text that is not a number is returned unchanged.
			return millis;
		}
	}

	public static boolean isEmpty(String text) {
		// Text made only of whitespace also counts as empty.
		return text == null || text.trim().length() == 0;
	}

	public static String getDescription(Track track) {
		return track.getArtist() + " - " + track.getAlbum();
	}

	public static String normalizeText(String text) {
		return text == null ? "" : text.trim();
	}

	public static String getConsumerKey() {
		return "YOUR_SOUNDCLOUD_CLIENT_ID";
	}

	public static String countryToString(CountryInfo country) {
		// Writes "code|name", the format that stringToCountry reads back.
		return country.getCode() + "|" + country.getName();
	}

	public static CountryInfo stringToCountry(String text) {
		// The appended '|' and the limit of -1 guarantee at least two parts. "US|United States"
		// yields ["US", "United States", ""], and "US" yields ["US", ""], giving an empty name.
		String[] parts = (text + "|").split("\\|", -1);
		return new CountryInfo(parts[0], parts[1], "", "", true);
	}

	public static int randomIndex(int size) {
		// size must be positive, or Random.nextInt throws IllegalArgumentException. The result
		// lies from 0 to size-1.
		return random.nextInt(size);
	}

	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isChartOutdated(Context context) {
		// The stored value is in seconds. Multiplying by 1000L does the sum in long, so it cannot
		// overflow as an int would.
		long saved = AppSettings.getInstance(context).getDateNeedUpdate() * 1000L;
		return System.currentTimeMillis() - saved > AppConfig.cacheExpiryMillis;
	}

	public static void saveChartUpdateTime(Context context) {
		// Stores the current time as whole seconds in an int, the unit that isChartOutdated reads
		// back.
		AppSettings.getInstance(context).setDateNeedUpdate((int) (System.currentTimeMillis() / 1000));
	}
}
