/*
 * Runs ApiManager's requests against a StandInServer started once for the class, then parses the
 * replies with ResponseParser. The top-songs chart must differ by region, searches must return
 * only matching songs, and two pages of four must join into the first eight.
 */
package com.alroza.musicvideoapp.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
	private static StandInServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0);
		ApiUrls.pointAt(server.baseUrl);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * The callback stores either the text result or "status N". The main looper is then idled in
	 * 10 ms steps for up to 1000 rounds, about ten seconds, until a reply arrives. A request that
	 * never answers fails at assertNotNull.
	 */
	private String reply(Consumer<ResponseCallback> request) throws InterruptedException {
		final String[] reply = {null};
		request.accept(new ResponseCallback() {
			@Override
			public void onStringResult(String result) {
				reply[0] = result;
			}
			@Override
			public void onIntResult(int status) {
				reply[0] = "status " + status;
			}
		});
		for (int i = 0; i < 1000 && reply[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(reply[0]);
		return reply[0];
	}

	private List<String> ids(List<Track> tracks) {
		List<String> ids = new ArrayList<String>();
		for (Track track : tracks) {
			ids.add(track.getSongId());
		}
		return ids;
	}

	private List<String> chart(String country) throws InterruptedException {
		// The chart request takes its region from AppSettings, so the country is stored there
		// before each fetch.
		AppSettings.getInstance(context).setCountryYoutubeSupport(new CountryInfo(country, country, "", "", true));
		return ids(ResponseParser.parseItunesFeed(reply(callback -> ApiManager.fetchTopSongs(context, callback)), 1));
	}

	@Test
	public void chartFollowsTheRegion() throws Exception {
		List<String> us = chart("US"), gb = chart("GB");
		assertFalse(us.isEmpty());
		assertFalse(gb.isEmpty());
		assertNotEquals(us, gb);
	}

	@Test
	public void searchFindsOnlyMatchingSongs() throws Exception {
		List<Track> found = ResponseParser.parseItunesTrackList(reply(callback -> ApiManager.searchItunes(context, "copper lines", false, callback)));
		assertFalse(found.isEmpty());
		for (Track track : found) {
			assertEquals("The Copper Lines", track.getArtist());
		}
		// The paged list is parsed with type 8, and the query "radio ghost" must match exactly one
		// track.
		found = ResponseParser.parseSoundCloudTracksWithType(reply(callback -> ApiManager.fetchPagedList(context, "radio ghost", 0, 30, callback)), 8);
		assertEquals(1, found.size());
		assertEquals("Radio Ghost", found.get(0).getSongTitle());
	}

	@Test
	public void secondPageContinuesTheFirst() throws Exception {
		// Offset and count: pages (0,4) and (4,4) joined must equal page (0,8) element by element
		// and in order.
		List<String> first = ids(ResponseParser.parseSoundCloudTracksWithType(reply(callback -> ApiManager.fetchPagedList(context, "", 0, 4, callback)), 8));
		List<String> second = ids(ResponseParser.parseSoundCloudTracksWithType(reply(callback -> ApiManager.fetchPagedList(context, "", 4, 4, callback)), 8));
		List<String> both = ids(ResponseParser.parseSoundCloudTracksWithType(reply(callback -> ApiManager.fetchPagedList(context, "", 0, 8, callback)), 8));
		assertEquals(4, first.size());
		assertEquals(8, both.size());
		first.addAll(second);
		assertEquals(both, first);
	}
}
