/*
 * Checks StorageHelper's tag writing and stream saving on real files. The first test builds a
 * short mp3 from repeated frames, serves cover bytes from a loopback server at the track's
 * album-art URL, calls writeTags and reads the file back with mp3agic. The second feeds saveStream
 * a stream that fails partway and expects null and no file left behind.
 */
package com.alroza.musicvideoapp.secret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alroza.musicvideoapp.model.Track;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeTagsWritesTitleArtistGenreAndCover() throws Exception {
		// Ten MPEG-1 Layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes each, silent.
		File mp3 = folder.newFile("song.mp3");
		FileOutputStream out = new FileOutputStream(mp3);
		for (int i = 0; i < 10; i++) {
			// Only the four header bytes are set; the rest of each frame stays zero.
			byte[] frame = new byte[417];
			frame[0] = (byte) 0xFF;
			frame[1] = (byte) 0xFB;
			frame[2] = (byte) 0x90;
			frame[3] = (byte) 0x64;
			out.write(frame);
		}
		out.close();
		final byte[] cover = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cover.jpg", exchange -> {
			exchange.sendResponseHeaders(200, cover.length);
			exchange.getResponseBody().write(cover);
			exchange.close();
		});
		server.start();
		// The finally stops the server even if writeTags throws.
		try {
			Track track = new Track();
			track.setUri(mp3.getPath());
			track.setSongTitle("Title");
			track.setArtist("Artist");
			track.setGenre("Pop");
			track.setAlbumArt("http://127.0.0.1:" + server.getAddress().getPort() + "/cover.jpg");
			StorageHelper.writeTags(track);
		} finally {
			server.stop(0);
		}
		ID3v2 tag = new Mp3File(mp3).getId3v2Tag();
		assertEquals("Title", tag.getTitle());
		assertEquals("Artist", tag.getArtist());
		assertEquals("Pop", tag.getGenreDescription());
		assertArrayEquals(cover, tag.getAlbumImage());
		// A second Mp3File parse still counts ten frames, so adding the tag kept all of the audio.
		assertEquals(10, new Mp3File(mp3).getFrameCount());
	}

	@Test
	public void aDownloadCutOffPartwayLeavesNoFile() throws Exception {
		// The connection gives 100 bytes, then breaks.
		InputStream cut = new InputStream() {
			int sent;

			@Override
			public int read() throws IOException {
				// Post-increment: reads 1 through 100 return a zero byte, not end of stream, and
				// read 101 throws.
				if (sent++ < 100)
					return 0;
				throw new IOException("Connection reset");
			}
		};
		StorageHelper helper = new StorageHelper();
		assertNull(helper.saveStream("Cut", "song.mp3", cut));
		// fileExists takes the file name first and the folder second, the reverse of saveStream's
		// order.
		assertFalse(helper.fileExists("song.mp3", "Cut"));
	}
}
