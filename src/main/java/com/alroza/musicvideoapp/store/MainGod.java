/*
 * Builds the launcher screen in onCreate in this order: the ad, the remote other-apps fetch, two
 * ad broadcast receivers, analytics and finally the section spinner. Selecting a spinner entry
 * swaps a section fragment into the content area. The options menu adds a search view, which loads
 * suggestions as the user types and opens results on submit, along with the app-wide actions.
 * Receivers registered in onCreate are unregistered in onDestroy, and Back is routed into the
 * exit-ad flow.
 */
package com.alroza.musicvideoapp.store;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.broadcast.DisplayAdsListener;
import com.alroza.musicvideoapp.broadcast.DisplayAdsReceiver;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.dialogs.AdManager;
import com.alroza.musicvideoapp.dialogs.AnalyticsTracker;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment;
import com.alroza.musicvideoapp.fragment.HomeTabsFragment2;
import com.alroza.musicvideoapp.fragment.MainTabsFragment;
import com.alroza.musicvideoapp.fragment.SectionTabsFragment;

/**
 * The launcher: hosts the five sections, switched through the action bar's list navigation, and
 * the menu of the app-wide actions.
 */
public class MainGod extends SongsActivity implements ActionBar.OnNavigationListener {
	private DisplayAdsReceiver displayAdsReceiver;
	private DisplayAdsReceiver loadAdsReceiver;
	/**
	 * -1 matches no spinner position, so whichever position is reported first always builds a
	 * fragment.
	 */
	private int shownSection = -1;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Runs before any use of actionBar below.
		setupActionBar();
		setActionBarTitle(AppConfig.appDisplayName);
		actionBar.setDisplayHomeAsUpEnabled(false);

		AdManager.getInstance(this).createAd();
		// The other-apps feed carries the remote switches; loadOtherApps applies them.
		ApiManager.fetchOtherApps(this, new ResponseCallback() {
			@Override
			public void onStringResult(String result) {
				// The raw reply is stored before loadOtherApps runs. A failed fetch reaches
				// onIntResult, which does nothing, so the stored value stays as it was.
				AppSettings.getInstance(activity).setQueryServer(result);
				loadOtherApps();
			}

			@Override
			public void onIntResult(int value) {
			}
		});

		// The two receivers differ only in their action: the display action shows a counted
		// interstitial, and the load action reloads the ad.
		displayAdsReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				AdManager.getInstance(activity).showCountedInterstitial(true);
			}
		});
		loadAdsReceiver = new DisplayAdsReceiver(new DisplayAdsListener() {
			@Override
			public void onDisplayAds(String value) {
				AdManager.getInstance(activity).reloadAd();
			}
		});
		// Both registrations are paired with the unregisterReceiver calls in onDestroy.
		registerReceiver(displayAdsReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_DISPLAY_ADS"));
		registerReceiver(loadAdsReceiver, new IntentFilter("com.alroza.musicvideoapp.broadcast.ACTION_LOAD_ADS"));

		AnalyticsTracker.getInstance(activity);
		AnalyticsTracker.trackScreen("Home Screen");

		ArrayAdapter<CharSequence> sections = ArrayAdapter.createFromResource(actionBar.getThemedContext(),
				R.array.sections, R.layout.sherlock_spinner_item);
		sections.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		// List navigation is set up last, once the ad, the receivers and the analytics tracker
		// exist.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(sections, this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The bar's spinner may report one choice twice; a second replace would drop the pages
		// while they load.
		if (itemPosition == shownSection)
			return true;
		shownSection = itemPosition;
		Fragment section;
		// Positions 0 to 2 get fixed fragment classes. Any higher position goes to
		// SectionTabsFragment with that position, so position 4 builds newInstance(4).
		switch (itemPosition) {
		case 0:
			section = new MainTabsFragment();
			break;
		case 1:
			section = new HomeTabsFragment();
			break;
		case 2:
			section = new HomeTabsFragment2();
			break;
		default:
			section = SectionTabsFragment.newInstance(itemPosition);
			break;
		}
		// replace, so that the leaving host's onDestroyView unregisters its receivers.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, section).commit();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_main, menu);
		// MainTabsFragment and HomeTabsFragment2 put their own search view in place of this one.
		searchView = new SearchView(actionBar.getThemedContext());
		searchView.setQueryHint(getString(R.string.mayoayvbtx07nbv_oxyuck8jixwx6iubq3ipettv8));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				openSearchResult(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Called on every text change, including a change back to empty text.
				loadSuggestions(newText);
				return true;
			}
		});
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				// Returning false leaves selection to the search view's default handling.
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				// Moves the suggestion cursor to the clicked row and reads its "suggest_text_1"
				// column. setQuery with submit set to true fires onQueryTextSubmit, so a clicked
				// suggestion opens results through openSearchResult just like a typed query.
				Cursor cursor = suggestionAdapter.getCursor();
				cursor.moveToPosition(position);
				searchView.setQuery(cursor.getString(cursor.getColumnIndex("suggest_text_1")), true);
				return true;
			}
		});
		menu.findItem(R.id.actionSearch).setActionView(searchView);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionSleepTime:
			showSleepTimer();
			return true;
		case R.id.actionRegion:
			openRegionPicker(regionClickListener);
			return true;
		case R.id.actionMoreApps:
			DialogManager.showShuffledList(activity, otherApps);
			return true;
		case R.id.actionShare:
			// The shared text is a market details link built from a package string resource.
			shareContent(AppConfig.appDisplayName, "market://details?id="
					+ getString(R.string.kc5fxcm_9kggpne8oepv04aao42x_ih4fm98q4ycy));
			return true;
		case R.id.actionRate:
			openMarketPage();
			return true;
		case R.id.actionFeedback:
			sendFeedbackEmail();
			return true;
		// Returning false lets other menu handlers, such as the fragment's, take the item.
		default:
			// actionRefresh belongs to MainTabsFragment.
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// The app's one exit path: the exit ad, then the process ends.
		AdManager.getInstance(activity).showOrLoadInterstitial();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the two registrations in onCreate.
		unregisterReceiver(displayAdsReceiver);
		unregisterReceiver(loadAdsReceiver);
		super.onDestroy();
	}
}
