/*
 * Holds the app's main screen. The two toggles flip the hotspot and mobile data, and changeUI then
 * reads the live state back. Buttons open the settings and device-list screens. onCreate also
 * starts ServiceTest and CheckRecentRun, registers BatInfoReceiver until onDestroy, and loads
 * remote ad flags through Firebase. It runs the AdSettings startup steps and preloads a native ad
 * whose view the exit screen shows. Back opens that exit screen instead of closing this one.
 */
package com.dorsalia.hotspotdata;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorsalia.showad.AdSettings;
import com.dorsalia.showad.AdValueFirebase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.firebase.client.Firebase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.mady.wifi.api.WifiStatus;
import com.mady.wifi.api.wifiHotSpots;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: shows and switches the hotspot and mobile data, opens the other screens and
 * starts what the app runs in the background.
 */
public class MainActivity extends ActionBarActivity implements AdListener {

	/** This screen while it exists, so the service and the exit screen can reach it. */
	public static MainActivity mainActivity;
	/** Native ad preloaded here and shown by the exit screen. */
	public static NativeAd ad;
	/**
	 * Built in onAdLoaded and null until the ad loads. ActivityExitAppTest expects the exit screen
	 * to attach this same view to its container.
	 */
	public static View adViewExitLayout;
	/** Remote ad flags, filled by AdSettings.CallingFirebase. */
	public static List<AdValueFirebase> adList = new ArrayList<AdValueFirebase>();
	/**
	 * Screen names that key the per-screen ad flags. AdSettingsTest passes this array to
	 * setAdsFlagsUsingParse and expects a listed screen with no remote row, such as More_Activity,
	 * to end with its interstitial flag "false".
	 */
	public static String[] Activity_name = { "Main_Activity", "Hotspot_Activity",
			"HotspotProfile_Activity", "HotspotSetting_Activity",
			"MobileData_Activity", "More_Activity" };
	public static boolean isShowPassword = false;

	wifiHotSpots hotutil;
	WifiStatus wifiStatus;
	AppSettings settings;
	ToggleButton toggleHotspot, toggleData;
	BatInfoReceiver batInfoReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set first so other components can reach the screen during the rest of setup; onDestroy
		// clears it again.
		mainActivity = this;
		settings = AppSettings.getSettings(this);
		hotutil = new wifiHotSpots(getApplicationContext());
		wifiStatus = new WifiStatus(getApplicationContext());
		getSupportActionBar().setIcon(R.drawable.app_icon_top);

		toggleHotspot = (ToggleButton) findViewById(R.id.toggleHotspot);
		toggleData = (ToggleButton) findViewById(R.id.toggleData);
		toggleHotspot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the hotspot relative to its current state. changeUI then shows what the
				// system actually did, not what was clicked.
				hotutil.startHotSpot(!hotutil.isWifiApEnabled());
				changeUI();
			}
		});
		toggleData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the live data state rather than the toggle, so the toggle cannot drift
				// from the system.
				boolean on = !wifiStatus.isMobileDataEnabled();
				wifiStatus.setMobileDataEnabled(on);
				// ServiceTest's persistence rule restores this state.
				settings.setLastStateData(on);
				changeUI();
			}
		});
		((Button) findViewById(R.id.btnOpenHotspotSettings))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								HotspotSettingsActivity.class);
						// When the access point has no config, both extras are left out.
						// HotspotSettingsActivityTest shows that a missing PASSWORD extra opens
						// the profile as Open.
						WifiConfiguration config = ((WifiManager) getApplicationContext()
								.getSystemService(WIFI_SERVICE)).getWifiApConfiguration();
						if (config != null) {
							intent.putExtra("NAME", config.SSID);
							intent.putExtra("PASSWORD", config.preSharedKey);
						}
						startActivity(intent);
					}
				});
		((Button) findViewById(R.id.btnOpenDataSettings))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								DataSettingsActivity.class));
					}
				});
		((Button) findViewById(R.id.btnConnectedDevices))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								ConnectedDeviceListActivity.class));
					}
				});
		// Sets the initial toggle state from the system before any service runs.
		changeUI();

		// The rule service runs independently of this screen's lifetime.
		startService(new Intent(this, ServiceTest.class));
		// The weekly reminder counts days from here.
		settings.setEnable(true);
		// CheckRecentRunTest expects the reminder only on a run after the count has reached 7.
		// Resetting it here on each launch restarts that week.
		settings.setDayCount(0);
		startService(new Intent(this, CheckRecentRun.class));
		batInfoReceiver = new BatInfoReceiver();
		// Must be paired with the unregisterReceiver in onDestroy, or the receiver would leak with
		// the activity.
		registerReceiver(batInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Firebase needs its context before the client on the next line is created. The database
		// URL comes from a string resource.
		Firebase.setAndroidContext(this);
		AdSettings.CallingFirebase(new Firebase(getString(R.string.firebase_url)));
		AdSettings.setVersionCode(this, true);
		AdSettings.rateFlagIncrease(this);
		AdSettings.setRateInappPlan(this);
		// "Main_Activity" is the same name this screen has in Activity_name, which is the key its
		// interstitial flags are stored under.
		AdSettings.showFirstscreenAdd(this, 102, "Main_Activity",
				getString(R.string.interstitial_ad_unit_id));
		((MyTracker) getApplication()).getTracker(MyTracker.TrackerName.APP_TRACKER);

		// Loaded once per screen creation. onError does nothing, so a failed load leaves
		// adViewExitLayout null.
		ad = new NativeAd(this, getString(R.string.native_ad_placement_id));
		ad.setAdListener(this);
		ad.loadAd();
	}

	/** Shows on the two toggles whether the hotspot and mobile data are on. */
	public void changeUI() {
		toggleHotspot.setChecked(hotutil.isWifiApEnabled());
		toggleData.setChecked(wifiStatus.isMobileDataEnabled());
	}

	@Override
	public void onBackPressed() {
		// Request code 1. ActivityExitAppTest expects cancel on the exit screen to finish only
		// that screen and leave this one running.
		startActivityForResult(new Intent(this, ActivityExitApp.class), 1);
	}

	@Override
	public void onAdLoaded(Ad loaded) {
		// Inflated without a parent so the exit screen can attach it. The title and call-to-action
		// come from the static ad that has just loaded.
		adViewExitLayout = getLayoutInflater().inflate(R.layout.native_ad_layout, null);
		((TextView) adViewExitLayout.findViewById(R.id.nativeAdTitle)).setText(ad.getAdTitle());
		((Button) adViewExitLayout.findViewById(R.id.nativeAdCallToAction))
				.setText(ad.getAdCallToAction());
	}

	/**
	 * Load failures are ignored.
	 */
	@Override
	public void onError(Ad failed, AdError error) {
	}

	@Override
	public void onAdClicked(Ad clicked) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super and drops the static reference, so nothing reaches a destroyed
		// screen through it.
		unregisterReceiver(batInfoReceiver);
		mainActivity = null;
		super.onDestroy();
	}
}
