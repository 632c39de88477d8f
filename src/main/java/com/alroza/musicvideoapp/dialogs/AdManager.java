/*
 * Owns one interstitial ad as a shared singleton and decides, from AppConfig flags and the shared
 * static showCount, whether to show it, load it, reload it or skip it. createAd must run before
 * any show, load or reload method, because those all use the interstitial and the request it
 * builds. Each show path attaches one of three listeners, which decide what happens after a load,
 * a failed load or a close: show the ad, count it toward the limit, reload the next one, or end
 * the process. Once showCount passes AppConfig.adShowLimit, countAndCheckLimit shows a shuffled
 * list dialog in place of the ad.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.store.SongsActivity;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.util.Logger;

public class AdManager {
	
	public InterstitialAd interstitial;
	public Context context;
	/**
	 * The one shared instance; getInstance creates it on first use and never replaces it.
	 */
	public static AdManager instance = null;
	public static boolean fullScreenPending = false;
	/**
	 * Every show path shares this counter with countAndCheckLimit, which resets it to 0 only when
	 * it passes the limit.
	 */
	public static int showCount = 0;
	private AdRequest adRequest;
	/**
	 * Only onLoad acts: it starts a load with the request built in createAd, so createAd
	 * must run first.
	 */
	private LoadCallback interstitialListener = new LoadCallback() {
		@Override
		public void onStart() {
			
		}
		@Override
		public void onLoad() {
			interstitial.loadAd(adRequest);
		}
		@Override
		public void onFinish() {
			
		}
	};
	/**
	 * loadAndShowAd attaches this one: it shows the ad as soon as it loads and counts a failed
	 * load toward the limit.
	 */
	private AdListener loadListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			interstitial.show();
		}
		@Override
		public void onAdFailedToLoad(int i) {
			countAndCheckLimit(true);
		}
	};
	/**
	 * Attached right after a show, so closing that ad starts loading the next one.
	 */
	private AdListener closeListener = new AdListener() {
		@Override
		public void onAdClosed() {
			reloadAd();
		}
		@Override
		public void onAdFailedToLoad(int i) {
			countAndCheckLimit(true);
		}
	};
	/**
	 * showOrLoadInterstitial attaches this one: a failed load ends the process, and a successful
	 * load shows the ad, whose close then ends the process.
	 */
	private AdListener exitListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			interstitial.show();
		}
		@Override
		public void onAdFailedToLoad(int i) {
			forceRestart();
		}
		@Override
		public void onAdClosed() {
			forceRestart();
		}
	};
	
	public static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		// The context is replaced on every call, but the interstitial keeps the context it was
		// built with in createAd.
		instance.context = context;
		return instance;
	}
	
	public boolean isAdsEnabled() {
		return AppConfig.bannerAdsEnabled;
	}
	
	/**
	 * Interstitial display is gated on AppConfig.notificationsEnabled, not on a flag of its own.
	 */
	public boolean isInterstitialEnabled() {
		return AppConfig.notificationsEnabled;
	}
	
	public void createAd() {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		adRequest = new AdRequest.Builder().build();
	}
	
	public void reloadAd() {
		// A load starts only when interstitials are enabled and offline mode is off; the log line
		// below is written either way.
		if (AdManager.getInstance(context).isInterstitialEnabled() && !AppConfig.offlineModeEnabled) {
			interstitial.loadAd(adRequest);
			Logger.log("--------ReLoad Ads---------- ");
		}
		Logger.log("-------- reloadFullScreenAds FLAG_DISPLAY_FULLSCREEN ---------- " + AppConfig.offlineModeEnabled);
	}
	
	public void showInterstitial(boolean auto) {
		// When the limit is passed, the shuffled list has already been shown, so no ad follows.
		if (countAndCheckLimit(true)) { return; }
		if (AdManager.getInstance(context).isInterstitialEnabled() && auto) {
			// Clearing the offline flag here lets the reloadAd call below start a load instead of
			// doing nothing.
			AppConfig.offlineModeEnabled = false;
			if (interstitial.isLoaded()) { 
				interstitial.show();
				interstitial.setAdListener(closeListener);
				Logger.log("--------Show Ads---------- ");
			} else {
				reloadAd();
			}
		}
	}
	
	public void showCountedInterstitial(boolean auto) {
		if (AdManager.getInstance(context).isInterstitialEnabled() && auto) {
			AppConfig.offlineModeEnabled = false;
			// Unlike showInterstitial, this path skips the limit check and only adds to the count.
			showCount = showCount + 1;
			if (interstitial.isLoaded()) { 
				interstitial.show();
				interstitial.setAdListener(closeListener);
				Logger.log("--------Show Ads---------- ");
			} else {
				reloadAd();
			}
		}
	}
	
	// Counts a display; past the limit the shuffled list is shown instead and the count restarts.
	public boolean countAndCheckLimit(boolean auto) {
		// Nothing is counted unless adLimitEnabled is on; with a limit of 2, the third counted call
		// resets the count to 0 and returns true.
		if (!AppConfig.adLimitEnabled) { return false; }
		// A false auto flag neither counts nor triggers the list.
		if (!auto) { return false; }
		showCount = showCount + 1;
		if (showCount > AppConfig.adShowLimit) {
			DialogManager.showShuffledList(context, SongsActivity.otherApps);
			showCount = 0;
			return true;
		}
		return false;
	}
	
	public void showOrLoadInterstitial() {
		// Unless both interstitials and AppConfig.proUnlocked are on, the process ends at once
		// with no ad.
		if (AdManager.getInstance(context).isInterstitialEnabled() && AppConfig.proUnlocked) {
			AppConfig.offlineModeEnabled = false;
			showCount = showCount + 1;
			if (interstitial.isLoaded()) { 
				interstitial.show();
				interstitial.setAdListener(exitListener);
			} else {
				interstitial.loadAd(adRequest);
				// The ad is not shown yet; exitListener shows it when it loads and ends the
				// process if the load fails.
				interstitial.setAdListener(exitListener);
			}
		} else {
			forceRestart();
		}
	}
	
	public void loadAndShowAd() {
		if (countAndCheckLimit(true)) { return; }
		if (AdManager.getInstance(context).isInterstitialEnabled()) {
			AppConfig.offlineModeEnabled = false;
			showCount = showCount + 1;
			if (interstitial.isLoaded()) {
				// The ad shows with whichever listener was attached last, so this path does not
				// change what happens on close.
				interstitial.show();
				Logger.log("--------Show Ads---------- ");
			} else {
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(loadListener);
			}
		}
	}
	
	// Frees resources and ends the process.
	private void forceRestart() {
		SongsActivity.freeMemory();
		android.os.Process.killProcess(android.os.Process.myPid());
		// This line runs only if the process is still alive after killProcess.
		System.exit(1);
	}
	
}
