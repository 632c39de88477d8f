/*
 * Feeds ResponseParser hand-written samples of each reply format it reads and checks the fields or
 * counts it extracts. Own-server replies must be Base64 of UTF-8 JSON, so the same JSON sent plain
 * yields nothing. The video, comment, channel, chart, lookup and track samples check which entries
 * are kept or dropped and how image URLs are rewritten.
 */
package com.alroza.musicvideoapp.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alroza.musicvideoapp.model.Track;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sample replies of each format the app reads (own server, video feed, charts, lookup, tracks). */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
	/**
	 * Encodes the way the own server does: UTF-8 bytes to Base64 with the default flags, which add
	 * line breaks.
	 */
	private static String encoded(String json) throws Exception {
		return Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT);
	}

	@Test
	public void ownServerRepliesAreDecodedThenParsed() throws Exception {
		String top = "{\"top\":[{\"video\":{\"idVideo\":\"VID1\",\"name\":\"Song\",\"author\":\"http://img/1.jpg\",\"duration\":215,\"numberView\":\"1000\",\"rate\":\"4.5\",\"channel\":\"Artist\"}}]}";
		assertEquals("VID1", ResponseParser.parseTopVideos(encoded(top)).get(0).getSongId());
		// Plain JSON without the Base64 layer gives an empty list, not an exception.
		assertEquals(0, ResponseParser.parseTopVideos(top).size());
		String apps = "{\"otherapps\":[{\"app\":{\"appId\":\"a3\",\"nameApp\":\"App\",\"rate\":\"4.5\",\"developperId\":\"g1\",\"isAdsBanner\":1,\"isAdsFull\":1}}]}";
		assertEquals("a3", ResponseParser.parseOtherApps(encoded(apps)).get(0).getCode());
	}

	@Test
	public void videoFeedsCommentsAndChannels() {
		// One feed entry carries an id, title, two thumbnails, duration, upload time and author,
		// and the same feed is given to both parseVideoFeed and parseUploadedVideoFeed.
		String entry = "{\"id\":{\"$t\":\"tag:youtube.com,2008:video:VID1\"},\"title\":{\"$t\":\"Song\"},\"media$group\":{\"media$thumbnail\":[{\"url\":\"http://img/0.jpg\"},{\"url\":\"http://img/1.jpg\"}],\"yt$duration\":{\"seconds\":\"215\"},\"yt$uploaded\":{\"$t\":\"2014-05-01T10:00:00.000Z\"}},\"author\":[{\"name\":{\"$t\":\"Uploader\"},\"uri\":{\"$t\":\"https://gdata.youtube.com/feeds/api/users/user1\"},\"yt$userId\":{\"$t\":\"UID1\"}}]}";
		String feed = "{\"feed\":{\"entry\":[" + entry + "]}}";
		assertEquals("Song", ResponseParser.parseVideoFeed(feed).get(0).getSongTitle());
		assertEquals(1, ResponseParser.parseUploadedVideoFeed(feed).size());
		String comments = "{\"feed\":{\"entry\":[{\"content\":{\"$t\":\"Nice\"},\"updated\":{\"$t\":\"2014-05-01T10:00:00.000Z\"},\"author\":[{\"name\":{\"$t\":\"user1\"},\"yt$userId\":{\"$t\":\"UID1\"}}]}]}}";
		assertEquals(1, ResponseParser.parseCommentFeed(comments).size());
		// Timestamps must parse both with and without milliseconds; replacing ".000Z" with "Z"
		// produces the second form.
		assertEquals(1, ResponseParser.parseCommentFeed(comments.replace(".000Z", "Z")).size());
		String profile = "{\"entry\":{\"updated\":{\"$t\":\"2014-05-01T10:00:00.000Z\"},\"title\":{\"$t\":\"Channel\"},\"author\":[{\"name\":{\"$t\":\"Channel\"},\"uri\":{\"$t\":\"x/users/user1\"},\"yt$userId\":{\"$t\":\"UID1\"}}],\"yt$channelId\":{\"$t\":\"UCUID1\"},\"yt$statistics\":{\"subscriberCount\":\"10\"},\"media$thumbnail\":{\"url\":\"http://img/s88-c/p.jpg\"},\"link\":[{\"href\":\"https://x/channel/UCUID1\"}]}}";
		// parseChannelEntry rewrites the image size segment from s88-c to s240-c, while
		// parseThumbnailUrl returns the URL as it is.
		assertEquals("http://img/s240-c/p.jpg", ResponseParser.parseChannelEntry(profile).getImageUrl());
		assertEquals("http://img/s240-c/p.jpg", ResponseParser.parseChannelEntry(profile.replace(".000Z", "Z")).getImageUrl());
		assertEquals("http://img/s88-c/p.jpg", ResponseParser.parseThumbnailUrl(profile));
		String channels = "{\"feed\":{\"entry\":[{\"updated\":{\"$t\":\"2014-05-01T10:00:00.000Z\"},\"title\":{\"$t\":\"Artist\"},\"author\":[{\"name\":{\"$t\":\"Artist\"},\"uri\":{\"$t\":\"x/users/artist1\"},\"yt$userId\":{\"$t\":\"UID2\"}}],\"yt$channelId\":{\"$t\":\"UCUID2\"},\"yt$channelStatistics\":{\"subscriberCount\":\"10\"},\"media$group\":{\"media$thumbnail\":[{\"url\":\"a\"},{\"url\":\"b\"}]},\"link\":[{\"href\":\"https://x/channel/UCUID2\"}]}]}}";
		assertEquals(1, ResponseParser.parseChannelFeed(channels).size());
		assertEquals(1, ResponseParser.parseChannelFeed(channels.replace(".000Z", "Z")).size());
		// A channel entry without its link list is dropped, so the feed parses to no channels.
		assertEquals(0, ResponseParser.parseChannelFeed(channels.replace(",\"link\":[{\"href\":\"https://x/channel/UCUID2\"}]", "")).size());
	}

	@Test
	public void chartsLookupAndTracks() {
		// For a chart entry, album art comes from the third im:image label, and getThumbnailUrl
		// returns the second link, the one carrying im:duration.
		String songs = "{\"feed\":{\"entry\":[{\"im:name\":{\"label\":\"Song\"},\"im:image\":[{\"label\":\"a\"},{\"label\":\"b\"},{\"label\":\"http://img/170.jpg\"}],\"link\":[{\"attributes\":{\"href\":\"x\"}},{\"im:duration\":{\"label\":\"215900\"},\"attributes\":{\"href\":\"http://media/preview.m4a\"}}],\"im:artist\":{\"label\":\"Artist\",\"attributes\":{\"href\":\"https://itunes.apple.com/us/artist/a/id123?uo=2\"}},\"im:releaseDate\":{\"attributes\":{\"label\":\"May 1, 2014\"}},\"id\":{\"label\":\"https://itunes.apple.com/us/album/s/id456?i=789&uo=2\",\"attributes\":{\"im:id\":\"789\"}},\"category\":{\"attributes\":{\"label\":\"Pop\"}}}]}}";
		Track song = ResponseParser.parseItunesFeed(songs, 1).get(0);
		assertEquals("http://img/170.jpg", song.getAlbumArt());
		assertEquals("http://media/preview.m4a", song.getThumbnailUrl());
		assertEquals(1, ResponseParser.parseItunesFeedWithLabel(songs, 1, "Pop").size());
		// Once "?i=789" is removed from the entry id, the labelled parse keeps nothing, so it
		// relies on that track parameter.
		assertEquals(0, ResponseParser.parseItunesFeedWithLabel(songs.replace("?i=789", ""), 1, "Pop").size());
		String albums = "{\"feed\":{\"entry\":[{\"im:name\":{\"label\":\"Album\"},\"im:image\":[{\"label\":\"a\"},{\"label\":\"b\"},{\"label\":\"http://img/170.jpg\"}],\"im:artist\":{\"label\":\"Artist\"},\"im:itemCount\":{\"label\":\"12\"},\"im:releaseDate\":{\"attributes\":{\"label\":\"May 1, 2014\"}},\"id\":{\"attributes\":{\"im:id\":\"456\"}},\"category\":{\"attributes\":{\"label\":\"Pop\"}},\"link\":{\"attributes\":{\"href\":\"https://x/id456\"}}}]}}";
		assertEquals("Album", ResponseParser.parseItunesPlaylists(albums).get(0).getName());
		String row = "{\"trackName\":\"Song\",\"artworkUrl100\":\"http://img/100x100-75.jpg\",\"artistName\":\"Artist\",\"trackId\":\"789\",\"trackTimeMillis\":\"215900\",\"previewUrl\":\"http://media/preview.m4a\",\"primaryGenreName\":\"Pop\",\"artistId\":\"123\",\"collectionId\":\"456\",\"trackViewUrl\":\"https://itunes.apple.com/us/album/s/id456?i=789\"}";
		String lookup = "{\"results\":[{\"wrapperType\":\"artist\",\"artistName\":\"Artist\",\"artistId\":\"123\",\"primaryGenreName\":\"Pop\",\"artistLinkUrl\":\"https://x\"}," + row + "]}";
		// The lookup holds an artist row and a track row. parseItunesTracks keeps only the track
		// and changes the 100x100 artwork size to 170x170.
		ArrayList<Track> rows = ResponseParser.parseItunesTracks(lookup, "123");
		assertEquals(1, rows.size());
		assertEquals("http://img/170x170-75.jpg", rows.get(0).getAlbumArt());
		assertEquals(1, ResponseParser.parseItunesTrackList("{\"results\":[" + row + "]}").size());
		// parseItunesTrackList returns one track both for a plain result list and for a lookup
		// that starts with an artist row.
		assertEquals(1, ResponseParser.parseItunesTrackList(lookup).size());
		assertEquals("Artist", ResponseParser.parseArtistInfo(lookup).getName());
		// The second track is not streamable and is dropped. The one kept gets a consumer_key
		// query parameter added to its stream URL.
		String tracks = "[{\"streamable\":true,\"id\":\"123\",\"title\":\"Song\",\"duration\":\"215900\",\"stream_url\":\"http://media/tracks/123/stream\",\"user\":{\"username\":\"user1\"}},{\"streamable\":false,\"id\":\"9\",\"user\":{\"username\":\"u\"}}]";
		ArrayList<Track> found = ResponseParser.parseSoundCloudTracks(tracks);
		assertEquals(1, found.size());
		assertTrue(found.get(0).getUri().startsWith("http://media/tracks/123/stream?consumer_key="));
	}
}
