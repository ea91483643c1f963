/*
 * Shows the photos of one album one per page in a swipeable full-screen pager, opening at the
 * "position" given in the intent, and requests an interstitial ad on creation. The album is the
 * name MainActivity stores under ApplicationProperties.CurrentSelectedAlbumName in the
 * "AlbumPrefs" preferences. Once an ad loads, the listener shows it only while the stored per-day
 * counter is below 5. Each opened ad raises that counter, so the listener stops showing ads after
 * five have opened that day. showInterstitial also raises a separate in-memory counter on
 * PhotoAlbumApplication.
 */
package com.renrenix.photoalbum.wedding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.renrenix.photoalbum.wedding.adapter.FullScreenImageAdapter;
import com.renrenix.photoalbum.wedding.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class FullScreenViewActivity extends Activity {

	private Utils utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	private String selectedalbumname;
	private PublisherInterstitialAd interstitialAd;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	PhotoAlbumApplication app;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (PhotoAlbumApplication) getApplication();
		setContentView(R.layout.activity_fullscreen_view);
		prefs = getSharedPreferences("AlbumPrefs", MODE_PRIVATE);

		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAd.setAdListener(new InterstitialAdListener());
		// If the request has not finished yet, the isLoaded check in showInterstitial skips
		// display, and onAdLoaded shows the ad later.
		loadInterstitial();

		viewPager = (ViewPager) findViewById(R.id.pager);

		utils = new Utils(getApplicationContext());

		// get intent data
		Intent i = getIntent();

		// Selected image position
		int position = i.getIntExtra("position", 0);

		SharedPreferences sharedpreferences = getSharedPreferences("AlbumPrefs",
				MODE_PRIVATE);

		// Without the key, selectedalbumname stays null and is passed to getFilePaths as null.
		if (sharedpreferences
				.contains(ApplicationProperties.CurrentSelectedAlbumName)) {
			selectedalbumname = sharedpreferences.getString(
					ApplicationProperties.CurrentSelectedAlbumName, "");
		}

		adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
				utils.getFilePaths(selectedalbumname));

		// Keeps two pages built on each side of the current one, so neighbours already exist while
		// the rotation effect runs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);

		// displaying selected image first
		viewPager.setCurrentItem(position);
		// Rotates each page about its vertical axis by position times -30 degrees. The centred
		// page (0) stays flat, a page half off to the right (0.5) turns -15, and a page fully to
		// the left (-1) turns 30.
		viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				page.setRotationY(position * -30);
			}
		});
	}

	public void loadInterstitial() {
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		showInterstitial();
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			// This count lives only on the application object and is never written to preferences.
			app.setAdCounter(app.getAdCounter()+1);
			interstitialAd.show();
		}
	}

	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			editor = prefs.edit();
			// Reads the per-day counter that PhotoAlbumApplication resets to 0 when the date
			// changes; once 5 were shown that day, no more are.
			int adCounter = prefs.getInt(ApplicationProperties.adCounterPref, 0);
			if(adCounter<5){
				showInterstitial();
			}
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
		@Override
		public void onAdOpened() {
			editor = prefs.edit();
			// Increase the stored ad counter by one, up to 5
			int adCounter = prefs.getInt(ApplicationProperties.adCounterPref, 0);
			// A stored 4 becomes 5 and is committed. At 5 nothing is written, and onAdLoaded then
			// shows no more ads that day.
			if (adCounter < 5) {
				adCounter++;
				editor.putInt(ApplicationProperties.adCounterPref,
						adCounter);
				editor.commit();
			}
		}
		@Override
		public void onAdClosed() {
		}
		@Override
		public void onAdLeftApplication() {
		}
	}
}
