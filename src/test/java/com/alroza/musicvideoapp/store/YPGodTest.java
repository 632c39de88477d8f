package com.alroza.musicvideoapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;
import android.widget.ListView;

import com.alroza.musicvideoapp.ImplicitServiceShadow;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.database2.AppDatabase;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.gui.SleepTimerDialog;
import com.alroza.musicvideoapp.model.TrackRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImplicitServiceShadow.class)
public class YPGodTest {

	@After
	public void forgetTheDatabaseOfThisTest() {
		ReflectionHelpers.setStaticField(Database.class, "instance", null);
		ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
	}

	private YPGod openSecondSearchResult() {
		SongsActivity host = Robolectric.buildActivity(SongsActivity.class).setup().get();
		host.searchSongs("rock");
		for (String id : new String[] {"v1", "v2"}) {
			TrackRecord video = new TrackRecord();
			video.setSongId(id);
			video.setSongTitle("title " + id);
			host.playlistItems.add(video);
		}
		ListView results = (ListView) host.songDialog.findViewById(R.id.qs1b94ely79e6maa4xh1n5qco3_wjtmkrykb4hehy);
		results.performItemClick(null, 1, 1);
		Intent opened = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(YPGod.class, opened).setup().get();
	}

	@Test
	public void searchResultPlaysTheChosenVideoAndRecordsItInHistory() {
		YPGod screen = openSecondSearchResult();
		WebView web = (WebView) screen.findViewById(R.id.video_web);
		assertEquals(ApiUrls.getWatchUrl("v2"), shadowOf(web).getLastLoadedUrl());
		List<TrackRecord> history = Database.getInstance(screen).getDownloadedTracks();
		assertEquals("v2", history.get(0).getSongId());
		boolean told = false;
		for (Intent sent : shadowOf(screen.getApplication()).getBroadcastIntents())
			told |= "com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_HISTORY_YOUTUBE".equals(sent.getAction());
		assertTrue(told);
	}

	@Test
	public void sleepTimerExpiryStopsTheVideo() throws Exception {
		YPGod screen = openSecondSearchResult();
		final Messenger[] dialogSide = new Messenger[1];
		Messenger timer = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dialogSide[0] = msg.replyTo;
			}
		});
		new SleepTimerDialog(screen).onServiceConnected(null, timer.getBinder());
		shadowOf(Looper.getMainLooper()).idle();
		dialogSide[0].send(Message.obtain(null, 3, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) screen.findViewById(R.id.video_web);
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
	}
}
