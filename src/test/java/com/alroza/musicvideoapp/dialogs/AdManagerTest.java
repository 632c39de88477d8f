package com.alroza.musicvideoapp.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	@Test
	public void interstitialNeverShowsWithTheStandIn() {
		Application app = RuntimeEnvironment.getApplication();
		AdManager ads = AdManager.getInstance(app);
		ads.createAd();
		ads.showInterstitial(true);
		ShadowLooper.idleMainLooper();
		ads.showInterstitial(true);
		ShadowLooper.idleMainLooper();
		assertFalse(ads.interstitial.isLoaded());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
