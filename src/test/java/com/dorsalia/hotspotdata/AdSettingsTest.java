/*
 * Tests the ad library's per-screen settings, which are stored as string preferences keyed by a
 * flag key and a screen name. The tests cover remote rows fed in by id, the query-hours gate on
 * re-reading them, and the interstitial and banner display. They also cover the order of the
 * in-app and rating prompts, the rating dialog's buttons, and version tracking.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static com.dorsalia.showad.AdFlags.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorsalia.showad.AdSettings;
import com.dorsalia.showad.AdValueFirebase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {

	/**
	 * Preference names the library files its first-run prompt counters, query settings and version
	 * values under.
	 */
	static final String F = "firstactivity", Q = "Query", V = "version";

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/**
	 * setPreferencesCustom takes the value before the name, the reverse of this helper's order.
	 */
	static void put(String key, String name, String value) {
		AdSettings.setPreferencesCustom(app(), key, value, name);
	}

	static String get(String key, String name) {
		return AdSettings.getPreferencesCustom(app(), key, name);
	}

	/**
	 * The AdValueFirebase constructor takes the counter first and the id third. This helper fixes
	 * the unvaried fields.
	 */
	static AdValueFirebase row(String id, String name, String flag, String counter) {
		return new AdValueFirebase(counter, flag, id, "1", name, "", "", "", "");
	}

	@Test
	public void screenShowsInterstitialAndBanner() throws Exception {
		String s = "MobileData_Activity";
		put(FullScreen_Flag_ON_OFF, s, "true");
		put(FullScreen_ParseCounter, s, "0");
		put(FullScreen_Init_ParseCounter, s, "0");
		put(Banner_Flag_ON_OFF, s, "true");
		put(Banner_Init_Parse, s, "0");
		// Starting MainActivity runs showFirstscreenAdd, which leaves the shared interstitial
		// loaded.
		MainActivity main = startMain();
		InterstitialAd ad = AdSettings.interstitialAd;
		assertTrue(ad.isLoaded());
		main.findViewById(R.id.btnOpenDataSettings).performClick();
		View banner = next(main).findViewById(R.id.mainadView);
		// Hidden first, so the later VISIBLE proves the ad work turned the banner on.
		banner.setVisibility(View.GONE);
		// Runs the posted ad work alone, before the reload it triggers.
		for (int i = 0; i < 300 && ad.isLoaded(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(ad.isLoaded());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The app counter reads "-1" right after the show, and the follow-up idle reloads the ad.
		assertEquals("-1", get(FullScreen_AppCounter, s));
		idle();
		assertTrue(ad.isLoaded());
	}

	@Test
	public void remoteRowsRouteByIdToTheirKeys() {
		// Row 104 names two screens separated by a comma, and both get its interstitial values:
		// flag "true", counter "2", initial counter "1", banner initial "-1". Row 105 fills
		// MobileData_Activity's banner keys and leaves its interstitial counter "-1". Rows 201,
		// 1001, 3001 and 3002 go to fixed names for the feed, query, in-app and rating keys. The
		// query fire time is set to now.
		AdSettings.setAdsFlagsUsingParse(app(), MainActivity.Activity_name, Arrays.asList(
				row("104", "Hotspot_Activity,Main_Activity", "true", "2"),
				row("105", "MobileData_Activity", "false", "0"),
				row("201", "fb", "false", "0"),
				row("1001", Q, "true", "6"),
				row("3001", "Inapp", "false", "7"),
				row("3002", "Rating", "false", "4")));
		assertEquals("true", get(FullScreen_Flag_ON_OFF, "Main_Activity"));
		assertEquals("2", get(FullScreen_ParseCounter, "Hotspot_Activity"));
		assertEquals("1", get(FullScreen_Init_ParseCounter, "Hotspot_Activity"));
		assertEquals("false", get(FullScreen_Flag_ON_OFF, "More_Activity"));
		assertEquals("-1", get(Banner_Init_Parse, "Hotspot_Activity"));
		assertEquals("false", get(Banner_Flag_ON_OFF, "MobileData_Activity"));
		assertEquals("1", get(Banner_Init_Parse, "MobileData_Activity"));
		assertEquals("-1", get(FullScreen_ParseCounter, "MobileData_Activity"));
		assertEquals("false", get(FaceboookAd, "facebook_activity"));
		assertEquals("true", get(QueryFlag_ON_OFF, Q));
		assertEquals("6", get(QueryFlag_Time, Q));
		assertEquals("false", get(InappAleart_Flag_ON_OFF, "Inapp_activity_dialog"));
		assertEquals("7", get(InappAleart_ParseCounter, "Inapp_activity_dialog"));
		assertEquals("false", get(RatingAleart_Flag_ON_OFF, "Rating_dialog_show"));
		assertEquals("4", get(RatingAleart_ParseCounter, "Rating_dialog_show"));
		assertTrue(System.currentTimeMillis() - Long.parseLong(get(QueryFlag_FireTme, Q)) < 60000);
	}

	@Test
	public void flagsAreReadAgainOnlyAfterTheQueryHours() {
		put(QueryFlag_ON_OFF, Q, "true");
		put(QueryFlag_Time, Q, "6");
		// Last fetch one hour ago is inside the 6-hour window, so the row is not applied and the
		// flag stays "false".
		put(QueryFlag_FireTme, Q, "" + (System.currentTimeMillis() - 3600000));
		java.util.List<AdValueFirebase> rows = Arrays.asList(row("104", "Hotspot_Activity", "true", "2"));
		AdSettings.setQueryFireTime(app(), MainActivity.Activity_name, rows);
		assertEquals("false", get(FullScreen_Flag_ON_OFF, "Hotspot_Activity"));
		// Seven hours ago is past the 6 hours, so this call applies the row.
		put(QueryFlag_FireTme, Q, "" + (System.currentTimeMillis() - 7 * 3600000));
		AdSettings.setQueryFireTime(app(), MainActivity.Activity_name, rows);
		assertEquals("true", get(FullScreen_Flag_ON_OFF, "Hotspot_Activity"));
	}

	@Test
	public void interstitialShowsByCounterAndStoresOnlyOnceByParity() {
		String s = "X";
		// Replaces the shared interstitial with one the test controls.
		InterstitialAd ad = AdSettings.interstitialAd = new InterstitialAd(app());
		ad.loadAd(new AdRequest.Builder().build());
		idle();
		// Expected here: with 1000 against 2, the ad stays loaded when the sixth argument is false
		// and shows when it is true. With 2 and then 3 against 3, only the call where they match
		// shows it. Each show stores FullScreen_App_OnlyOnce as the opposite of that sixth
		// argument.
		AdSettings.adsDisplayFlag(true, 1000, 2, 0, 0, false, app(), 4, s);
		assertTrue(ad.isLoaded());
		AdSettings.adsDisplayFlag(true, 1000, 2, 0, 0, true, app(), 4, s);
		assertFalse(ad.isLoaded());
		assertEquals("false", get(FullScreen_App_OnlyOnce, s));
		// A shown ad is no longer loaded, so it is reloaded before the next check.
		ad.loadAd(new AdRequest.Builder().build());
		idle();
		AdSettings.adsDisplayFlag(true, 2, 3, 0, 0, true, app(), 4, s);
		assertTrue(ad.isLoaded());
		AdSettings.adsDisplayFlag(true, 3, 3, 0, 0, false, app(), 4, s);
		assertFalse(ad.isLoaded());
		assertEquals("true", get(FullScreen_App_OnlyOnce, s));
	}

	@Test
	public void inAppPromptComesBeforeRatingUnlessPurchased() {
		MainActivity main = startMain();
		assertNull(ShadowDialog.getLatestDialog());
		// Counters high enough for both prompts. The in-app screen is expected to win and to reset
		// only its own counter.
		put(Inapp_counter, F, "10");
		put(Rating_InappCounter, F, "5");
		AdSettings.setRateInappPlan(main);
		assertEquals(InAppActivity.class, classOf(shadowOf(main).getNextStartedActivity()));
		assertEquals("0", get(Inapp_counter, F));
		assertNull(ShadowDialog.getLatestDialog());
		put(Inapp_counter, F, "10");
		// Once purchased, the in-app screen is skipped and the rating dialog shows, resetting the
		// rating counter.
		put(purchaseFlag, "InApp", "true");
		AdSettings.setRateInappPlan(main);
		assertNull(shadowOf(main).getNextStartedActivity());
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		assertEquals("0", get(Rating_InappCounter, F));
		// With the in-app prompt off, the rating dialog comes at once.
		put(purchaseFlag, "InApp", "false");
		put(InappAleart_Flag_ON_OFF, "Inapp_activity_dialog", "false");
		put(Rating_InappCounter, F, "5");
		AdSettings.setRateInappPlan(main);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotSame(rating, ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratingDialogButtons() {
		// MainActivity runs rateFlagIncrease before setRateInappPlan, and from a stored 4 this
		// test expects the rating dialog as soon as the screen starts.
		put(Rating_InappCounter, F, "4");
		MainActivity main = startMain();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.feedback).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		d.findViewById(R.id.like).performClick();
		Intent like = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("market://details?id=com.dorsalia.hotspotdata", like.getDataString());
		// Feedback and like both start activities but leave the dialog open; only no thanks closes
		// it.
		assertTrue(d.isShowing());
		d.findViewById(R.id.nothanks).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void stringTointReadsSign() {
		assertEquals(-12, AdSettings.stringToint("-12"));
		assertEquals(345, AdSettings.stringToint("345"));
	}

	@Test
	public void versionTracking() {
		startMain();
		assertEquals("1.0", get(appVersionPrev, V));
		assertEquals("1.0", get(appVersionNew, V));
		assertEquals("2", get(userType, V));
		// An update: the first run stored an older version.
		put(appVersionPrev, V, "0.9");
		put(userType, V, "0");
		AdSettings.setVersionCode(app(), true);
		assertEquals("0.9", get(appVersionPrev, V));
		// userType is expected as "2" after the fresh start above and "1" once an older previous
		// version is stored, which the update keeps as previous.
		assertEquals("1", get(userType, V));
	}
}
