package com.alroza.musicvideoapp.secret;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.model.Track;
import com.mpatric.mp3agic.Mp3File;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Mp3DownloadServiceTest {
	@Test
	public void downloadEndsAsTaggedFileInTheAppMusicFolder() throws Exception {
		// Ten silent MPEG-1 Layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes each.
		final byte[] mp3 = new byte[4170];
		for (int i = 0; i < mp3.length; i += 417) {
			mp3[i] = (byte) 0xFF;
			mp3[i + 1] = (byte) 0xFB;
			mp3[i + 2] = (byte) 0x90;
			mp3[i + 3] = (byte) 0x64;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".mp3") ? mp3 : new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		Track track = new Track();
		track.setSongTitle("Served Song");
		track.setArtist("Artist");
		track.setUri(base + "/song.mp3");
		track.setChannel(base + "/cover.jpg");
		// The remote config's flag that turns downloading on (SongsActivity sets it from the server's settings).
		AppConfig.equalizerEnabled = true;
		Robolectric.buildService(Mp3DownloadService.class).create()
				.withIntent(new Intent(RuntimeEnvironment.getApplication(), Mp3DownloadService.class).putExtra("mp3info", track))
				.startCommand(0, 1);
		File file = new File(StorageHelper.getAppMusicPath(), "Served Song.mp3");
		String title = null;
		for (int i = 0; i < 100 && title == null; i++) {
			Thread.sleep(100);
			try {
				title = new Mp3File(file).getId3v2Tag().getTitle();
			} catch (Exception notYet) {
			}
		}
		server.stop(0);
		assertEquals("Served Song", title);
		assertEquals(10, new Mp3File(file).getFrameCount());
	}
}
