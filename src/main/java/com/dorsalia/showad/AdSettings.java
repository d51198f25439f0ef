/*
 * Decides when to show interstitial and banner ads, an in-app purchase prompt and a rating dialog.
 * All counters and server-sent settings are kept as strings in the default SharedPreferences,
 * under keys formed by a flag constant followed by an activity or group name. CallingFirebase
 * fills MainActivity.adList from a single Firebase read, and setQueryFire and setQueryFireTime
 * copy those records into preferences through setAdsFlagsUsingParse. On each screen visit
 * ShowingAd posts updateUI to myHandler, which bumps the visit counters and then compares them
 * with the server values in ShowAd and show_bannerAdd. The interstitial and the banner view are
 * held in static fields shared between methods, and a true purchase flag under "InApp" stops
 * ShowAd, banner loading and interstitial creation.
 */
package com.dorsalia.showad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dorsalia.hotspotdata.InAppActivity;
import com.dorsalia.hotspotdata.MainActivity;
import com.dorsalia.hotspotdata.R;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSettings {

	/**
	 * Created when the class loads, so posted runnables run on the thread that first touched this
	 * class rather than on the worker thread started by ShowingAd.
	 */
	public static Handler myHandler = new Handler();
	/**
	 * Holds only the runnable built by the latest ShowingAd call; a later call replaces it before
	 * an earlier one may have run.
	 */
	public static Runnable updateRunnable;

	/**
	 * Set by show_bannerAdd from the current activity's layout and reused by setUnsetBannerAd for
	 * pause, resume and destroy.
	 */
	static AdView adView;

	/**
	 * One-shot guard for setQueryFire; that method sets it false and nothing in this class sets it
	 * back to true.
	 */
	public static boolean activity = true;

	/**
	 * Shows the loaded interstitial when the server flag is on and the app
	 * counters have reached the configured values, then resets the counter.
	 */
	public static void adsDisplayFlag(final boolean flag, final int AppCounter,
			final int ParseCounter, final int initAppCount,
			final int initParseCount, boolean OnlyOnce, final Context c,
			final int act_id, final String activityname) {
		// The first branch only matches when the visit counter sits exactly at 1000 and the
		// once-only flag is set; every other case falls to the counter-versus-server-threshold
		// test below.
		if (flag && AppCounter == 1000 && initAppCount >= initParseCount) {
			if (OnlyOnce) {
				if (interstitialAd != null) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();

						// Passing act_id here but act_id - 1 below flips its parity, so the two
						// branches store opposite once-only values for the same screen id.
						setCounter(act_id, c, activityname);
					}

				}
			}

		} else if (flag && AppCounter >= ParseCounter
				&& initAppCount >= initParseCount) {

			// Nothing is shown or reset until an interstitial exists and has finished loading, so
			// the counter keeps growing and the ad is shown on a later visit.
			if (interstitialAd != null) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();

					// Example: with act_id 4 this calls setCounter(3), which is odd, so the visit
					// counter becomes "-1" and once-only becomes "true".
					setCounter(act_id - 1, c, activityname);
				}

			}

		}

	}

	public static void setCounter(int currentAct, Context c, String activityname) {

		// Both branches reset the visit counter to "-1", so the next checkAddFlag call brings it
		// back to 0; only the once-only flag depends on the parity of currentAct.
		if (currentAct % 2 == 0) {
			// even
			setPreferencesCustom(c, AdFlags.FullScreen_AppCounter, "-1",
					activityname);
			setPreferencesCustom(c, AdFlags.FullScreen_App_OnlyOnce,
					"false", activityname);

		} else {
			// odd
			setPreferencesCustom(c, AdFlags.FullScreen_AppCounter, "-1",
					activityname);
			setPreferencesCustom(c, AdFlags.FullScreen_App_OnlyOnce, "true",
					activityname);

		}
	}

	public static void setQueryFireTime(Context c, String[] activitynamelist,
			List<AdValueFirebase> adList) {

		// The last fetch time defaults to "0", so on first use the elapsed time is the whole epoch
		// time and a refresh always happens.
		Long queryfirTime = Long.valueOf(AdSettings
				.getPreferencesCustom(c, AdFlags.QueryFlag_FireTme, "Query"));

		long current_time = System.currentTimeMillis();
		// The interval is stored in hours; for example "6" becomes 6 * 60 * 60 * 1000 = 21,600,000
		// ms.
		long queryhour = stringToint(AdSettings.getPreferencesCustom(c,
				AdFlags.QueryFlag_Time, "Query")) * 60 * 60 * 1000;

		long dif = current_time - queryfirTime;
		// Taking the absolute value means a device clock set back before the stored time still
		// counts as elapsed time.
		if (dif < 0) {
			dif = dif * -1;
		}

		boolean daay = toBoolean(AdSettings.getPreferencesCustom(c,
				AdFlags.QueryFlag_ON_OFF, "Query"));

		// With the query flag on, records are applied only after the interval has passed; with it
		// off they are applied on every call.
		if (daay) {

			if (dif >= queryhour) {
				setAdsFlagsUsingParse(c, activitynamelist, adList);
			}

		} else {
			setAdsFlagsUsingParse(c, activitynamelist, adList);
		}

	}

	// for full screen Ad Show Start
	public static InterstitialAd interstitialAd;

	public static void ShowAd(Context c, int actid, String Actvity_name) {

		// A purchased state skips the whole check, so no counters are read and no interstitial is
		// shown.
		if (!AdSettings.toBoolean(AdSettings.getPreferencesCustom(c,
				AdFlags.purchaseFlag, "InApp"))) {

			boolean flag = toBoolean(getPreferencesCustom(c,
					AdFlags.FullScreen_Flag_ON_OFF, Actvity_name));

			int AppCounter = stringToint(getPreferencesCustom(c,
					AdFlags.FullScreen_AppCounter, Actvity_name));

			int ParseCounter = stringToint(getPreferencesCustom(c,
					AdFlags.FullScreen_ParseCounter, Actvity_name));

			int initAppCount = stringToint(getPreferencesCustom(c,
					AdFlags.FullScreen_Init_AppCounter, Actvity_name));
			int initParseCount = stringToint(getPreferencesCustom(c,
					AdFlags.FullScreen_Init_ParseCounter, Actvity_name));
			boolean OnlyOnce = toBoolean(getPreferencesCustom(c,
					AdFlags.FullScreen_App_OnlyOnce, Actvity_name));

			// Example: with server counter 3 and the visit counter reset to -1, updateUI's
			// increments give 0, 1, 2, 3, so the ad shows on the fourth visit after a reset.
			adsDisplayFlag(flag, AppCounter, ParseCounter, initAppCount,
					initParseCount, OnlyOnce, c, actid, Actvity_name);
		}

	}

	public static void setAdsFlagsUsingParse(Context c, String[] activitynamelist, List<AdValueFirebase> adList) {
		Log.i("Adsetting", "parse methoddddd");
		// A null list does nothing, while an empty list also skips the fire-time write, so the
		// next call retries the refresh.
		if (adList != null) {
			for (int i = 0; i < adList.size(); i++) {
				// Each record field is parsed with Integer.parseInt or Boolean.parseBoolean, so a
				// non-numeric id, counter or init value throws NumberFormatException out of this
				// method.
				int adsId = Integer.parseInt((adList.get(i).getAct_Id()));
				String adsName = adList.get(i).getAct_Name();
				boolean adsflag = Boolean.parseBoolean(adList.get(i)
						.getAct_Flag());
				int adscounter = Integer.parseInt(adList.get(i)
						.getAct_Counter());
				int adsInit = Integer.parseInt(adList.get(i).getAct_Init());

				Log.e("data", "details-" + adsId + "   " + adsName + "    "
						+ adscounter + "     " + adsInit + "  " + adsflag
						+ "activity name=");

				// Every record is compared with every activity name, so the single-value settings
				// for ids 201, 1001, 3001 and 3002 are written once per name with the same value.
				for (int j = 0; j < activitynamelist.length; j++) {

					// Even ids up to 200 carry full-screen settings; the match is a substring
					// test, so a record named "MainActivity,Settings" applies to both
					// "MainActivity" and "Settings".
					if (adsId % 2 == 0 && adsId != 3002 && adsId<=200) {
						if (adsName.contains(activitynamelist[j])) {

							Log.d("data", "details-" + adsId + "   " + adsName
									+ "    " + adscounter + "     " + adsInit
									+ "  " + adsflag + "activity name="
									+ activitynamelist[j]);

							setPreferencesCustom(c,
									AdFlags.FullScreen_Flag_ON_OFF, ""
											+ adsflag, activitynamelist[j]);
							setPreferencesCustom(c,
									AdFlags.FullScreen_ParseCounter, ""
											+ adscounter, activitynamelist[j]);
							setPreferencesCustom(c,
									AdFlags.FullScreen_Init_ParseCounter, ""
											+ adsInit, activitynamelist[j]);
						}
					} else if (adsId < 1000 && adsId<=200) {

						if (adsName.contains(activitynamelist[j])) {
							Log.e("data", "details-" + adsId + "   " + adsName
									+ "    " + adscounter + "     " + adsInit
									+ "  " + adsflag);
							setPreferencesCustom(c,
									AdFlags.Banner_Flag_ON_OFF, ""
											+ adsflag, activitynamelist[j]);

							setPreferencesCustom(c, AdFlags.Banner_Init_Parse, ""
									+ adsInit, activitynamelist[j]);

						}

					} else if (adsId == 201) {

						setPreferencesCustom(c,
								AdFlags.FaceboookAd, "" + adsflag,
								"facebook_activity");

					} else if (adsId == 1001) {

						// Id 1001 sets the query switch and, through its counter field, the
						// refresh interval in hours read by setQueryFireTime.
						setPreferencesCustom(c,
								AdFlags.QueryFlag_ON_OFF, "" + adsflag, "Query");

						setPreferencesCustom(c,
								AdFlags.QueryFlag_Time, "" + adscounter, "Query");

					} else if (adsId == 3001) {

						setPreferencesCustom(c,
								AdFlags.InappAleart_Flag_ON_OFF, "" + adsflag,
								"Inapp_activity_dialog");

						setPreferencesCustom(c,
								AdFlags.InappAleart_ParseCounter, "" + adscounter,
								"Inapp_activity_dialog");
					} else if (adsId == 3002) {

						setPreferencesCustom(c,
								AdFlags.RatingAleart_Flag_ON_OFF, "" + adsflag,
								"Rating_dialog_show");

						setPreferencesCustom(c,
								AdFlags.RatingAleart_ParseCounter, "" + adscounter,
								"Rating_dialog_show");
					}

				}

				// current system time in millis, checked on each app open
				setPreferencesCustom(c, AdFlags.QueryFlag_FireTme,
						"" + System.currentTimeMillis(), "Query");

			}

		}
	}

	public static void checkAddFlag(Context c, String activityname) {
		// Each counter stops increasing once it passes its cap: the visit counter halts at 100001
		// and both init counters at 1001, which keeps the values from growing without bound.
		if (stringToint(getPreferencesCustom(c,
				AdFlags.FullScreen_AppCounter, activityname)) <= 100000) {

			// The value is read again for the increment, so a value of 5 is stored as "6" under
			// the same activity-scoped key.
			setPreferencesCustom(c, AdFlags.FullScreen_AppCounter, ""
					+ (stringToint(getPreferencesCustom(c,
							AdFlags.FullScreen_AppCounter, activityname)) + 1),
					activityname);
		}

		if (stringToint(getPreferencesCustom(c,
				AdFlags.FullScreen_Init_AppCounter, activityname)) <= 1000) {

			setPreferencesCustom(c, AdFlags.FullScreen_Init_AppCounter, ""
					+ (stringToint(getPreferencesCustom(c,
							AdFlags.FullScreen_Init_AppCounter, activityname)) + 1),
					activityname);
		}

		if (stringToint(getPreferencesCustom(c, AdFlags.Banner_Init_App,
				activityname)) <= 1000) {

			setPreferencesCustom(c, AdFlags.Banner_Init_App, ""
					+ (stringToint(getPreferencesCustom(c,
							AdFlags.Banner_Init_App, activityname)) + 1),
					activityname);
		}

	}

	/*
	 * This method is to set values in preferences by taking unique key and
	 * activity Name.
	 */
	public static void setPreferencesCustom(Context context, String key,
			String value, String Activityname) {
		// The activity name is appended directly with no separator, so every flag is stored
		// separately for each screen or group name.
		setPreferences(context, key + Activityname, value);
	}

	/*
	 * This method is to set values in preferences by taking unique key.
	 */

	public static void setPreferences(Context context, String key, String value) {
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

		// commit writes synchronously, so a getPreferences call made right after sees the new
		// value.
		prefsEditor.putString(key, value).commit();

	}

	/*
	 * This method is to get values from preferences by taking unique key,
	 * falling back to a default per known key.
	 */
	public static String getPreferences(Context context, String key,
			String name) {
		// Keys that match none of the known flags keep this empty value and therefore return null.
		String json = "";
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// The incoming key already has the name appended, so each test rebuilds constant plus name
		// only to choose the default returned when nothing is stored.
		if (key.equalsIgnoreCase(AdFlags.Banner_Flag_ON_OFF + name)) {

			json = appSharedPrefs.getString(key, "true");

		} else if (key.equalsIgnoreCase(AdFlags.Banner_Init_App + name)) {

			json = appSharedPrefs.getString(key, "-1");

		} else if (key.equalsIgnoreCase(AdFlags.Banner_Init_Parse + name)) {

			json = appSharedPrefs.getString(key, "-1");

		}

		else if (key.equalsIgnoreCase(AdFlags.FullScreen_Flag_ON_OFF + name)) {
			json = appSharedPrefs.getString(key, "false");
		}

		else if (key.equalsIgnoreCase(AdFlags.FullScreen_App_OnlyOnce + name)) {
			json = appSharedPrefs.getString(key, "true");
		} else if (key.equalsIgnoreCase(AdFlags.FullScreen_AppCounter + name)) {
			json = appSharedPrefs.getString(key, "-1");
		} else if (key.equalsIgnoreCase(AdFlags.FullScreen_ParseCounter
				+ name)) {

			json = appSharedPrefs.getString(key, "-1");
		} else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_AppCounter
				+ name)) {

			json = appSharedPrefs.getString(key, "-1");

		} else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_ParseCounter
				+ name)) {
			json = appSharedPrefs.getString(key, "-1");
		} else if (key.equalsIgnoreCase(AdFlags.QueryFlag_ON_OFF + name)) {
			json = appSharedPrefs.getString(key, "false");

		} else if (key.equalsIgnoreCase(AdFlags.QueryFlag_FireTme + name)) {
			json = appSharedPrefs.getString(key, "0");

		} else if (key.equalsIgnoreCase(AdFlags.QueryFlag_Time + name)) {
			json = appSharedPrefs.getString(key, "0");

		} else if (key.equalsIgnoreCase(AdFlags.purchaseFlag + name)) {
			json = appSharedPrefs.getString(key, "false");
		}

		else if (key.equalsIgnoreCase(AdFlags.FaceboookAd + name)) {
			json = appSharedPrefs.getString(key, "true");
		}else if (key.equalsIgnoreCase(AdFlags.Rating_InappCounter + name)) {
			// The rating counter starts at 3 while its default threshold is 5, so with defaults
			// the rating dialog becomes eligible after two rateFlagIncrease calls.
			json = appSharedPrefs.getString(key, "3");
		}

		else if (key.equalsIgnoreCase(AdFlags.Inapp_counter + name)) {
			json = appSharedPrefs.getString(key, "0");
		}

		else if (key.equalsIgnoreCase(AdFlags.InappAleart_Flag_ON_OFF + name)) {
			json = appSharedPrefs.getString(key, "true");
		}

		else if (key.equalsIgnoreCase(AdFlags.InappAleart_ParseCounter + name)) {
			json = appSharedPrefs.getString(key, "10");
		}
		else if (key.equalsIgnoreCase(AdFlags.RatingAleart_Flag_ON_OFF + name)) {
			json = appSharedPrefs.getString(key, "true");
		}

		else if (key.equalsIgnoreCase(AdFlags.RatingAleart_ParseCounter + name)) {
			json = appSharedPrefs.getString(key, "5");
		}else if (key.equalsIgnoreCase(AdFlags.appVersionflagSetUnset + name)) {

			json = appSharedPrefs.getString(key, "true");
		}else if (key.equalsIgnoreCase(AdFlags.appVersionNew + name)) {

			json = appSharedPrefs.getString(key, "0");
		}else if (key.equalsIgnoreCase(AdFlags.appVersionPrev + name)) {

			json = appSharedPrefs.getString(key, "0");
		}else if (key.equalsIgnoreCase(AdFlags.userType + name)) {

			json = appSharedPrefs.getString(key, "0");
		}else if (key.equalsIgnoreCase(AdFlags.Purchage_Feature_flag_ON_OFF + name)) {
			json = appSharedPrefs.getString(key, "false");
		}
		else if (key.equalsIgnoreCase(AdFlags.PurchageAppCounter + name)) {
			json = appSharedPrefs.getString(key, "0");
		}
		else if (key.equalsIgnoreCase(AdFlags.PurchageParseCounter + name)) {
			json = appSharedPrefs.getString(key, "2");
		}

		// An empty stored value is reported as null, the same as an unknown key.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		return json;
	}

	/*
	 * This method is to get values for preferences by taking key and Activityname
	 */

	public static String getPreferencesCustom(Context context, String key,
			String Actvityname) {
		return getPreferences(context, key + Actvityname, Actvityname);
	}

	/*
	 * This method converts a decimal string to int.
	 */

	public static int stringToint(String str) {

		// The argument must be non-null and non-empty, because the first character is read before
		// any length check.
		int i = 0, num = 0;
		boolean isNeg = false;

		// Check for negative sign; if it's there, set the isNeg flag
		if (str.charAt(0) == '-') {
			isNeg = true;
			i = 1;
		}

		// Process each character of the string;
		int len = str.length();
		// Example: "-12" sets isNeg and starts at index 1, then num goes 0*10+1 = 1 and 1*10+2 =
		// 12, and -12 is returned; no overflow check is made.
		while (i < len) {
			num *= 10;
			num += str.charAt(i++) - '0'; // Minus the ASCII code of '0' to get
											// the
											// value of the charAt(i++).
		}

		if (isNeg)
			num = -num;
		return num;
	}

	/*
	 * parses the string as a boolean, false on failure.
	 */
	public static boolean toBoolean(String strReg) {
		boolean value = false;
		try {
			// Boolean.parseBoolean returns true only for "true" in any letter case; null and every
			// other string give false.
			value = Boolean.parseBoolean(strReg);
		} catch (Exception e) {

		}
		return value;

	}

	public static void setRateInappPlan(Context c) {

		if (toBoolean(AdSettings.getPreferencesCustom(c,
				AdFlags.InappAleart_Flag_ON_OFF, "Inapp_activity_dialog"))) {

			// The in-app prompt takes priority: when its counter has reached the server threshold
			// (default 10) and nothing has been purchased, the counter is cleared and the purchase
			// screen opens instead of the rating check.
			if (stringToint(AdSettings.getPreferencesCustom(c,
					AdFlags.Inapp_counter, "firstactivity")) >= stringToint(AdSettings
					.getPreferencesCustom(c,
							AdFlags.InappAleart_ParseCounter,
							"Inapp_activity_dialog"))

					&& !AdSettings.toBoolean(AdSettings.getPreferencesCustom(c,
							AdFlags.purchaseFlag, "InApp"))) {

				// Clearing the counter before launching means the prompt waits another full
				// threshold of rateFlagIncrease calls before it can appear again.
				AdSettings.setPreferencesCustom(c, AdFlags.Inapp_counter, "0",
						"firstactivity");

				/*** to show InApp Dialog Plan **/
				Intent intent = new Intent(c, InAppActivity.class);
				c.startActivity(intent);

			} else {

				// When the in-app prompt is not due, the rating dialog is still considered on this
				// same call.
				if (toBoolean(AdSettings.getPreferencesCustom(c,
						AdFlags.RatingAleart_Flag_ON_OFF,
						"Rating_dialog_show"))) {

					if (stringToint(AdSettings.getPreferencesCustom(c,
							AdFlags.Rating_InappCounter, "firstactivity")) >= stringToint(AdSettings
							.getPreferencesCustom(c,
									AdFlags.RatingAleart_ParseCounter,
									"Rating_dialog_show"))) {
						AdSettings.setPreferencesCustom(c,
								AdFlags.Rating_InappCounter, "0", "firstactivity");

						openDialog(c);
					}
				}
			}

		} else {

			// With the in-app prompt switched off, only the rating dialog path remains, using the
			// same counter and threshold test as above.
			if (toBoolean(AdSettings.getPreferencesCustom(c,
					AdFlags.RatingAleart_Flag_ON_OFF, "Rating_dialog_show"))) {

				if (stringToint(AdSettings.getPreferencesCustom(c,
						AdFlags.Rating_InappCounter, "firstactivity")) >= stringToint(AdSettings
						.getPreferencesCustom(c,
								AdFlags.RatingAleart_ParseCounter,
								"Rating_dialog_show"))) {
					AdSettings.setPreferencesCustom(c,
							AdFlags.Rating_InappCounter, "0", "firstactivity");

					openDialog(c);
				}
			}

		}

	}

	public static void openDialog(final Context c) {

		// Not cancelable, so only the no-thanks button closes it; the feedback and like buttons
		// open other apps and leave the dialog showing.
		final Dialog d = new Dialog(c);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The content view is set before show, so the findViewById calls below find the three
		// buttons in this layout.
		d.setContentView(R.layout.dialog);
		d.setCancelable(false);

		d.show();

		Button editBtnSupport = (Button) d.findViewById(R.id.feedback);
		editBtnSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setType("text/plain");

				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Feedback for Hotspot Data");
				emailIntent.setData(Uri.parse("mailto:support@vendor.example"));
				// Adds the new-task flag so the mail app can be started from whatever Context was
				// passed in.
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				c.startActivity(emailIntent);
			}
		});

		Button like = (Button) d.findViewById(R.id.like);

		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The market scheme needs a store app to handle it; if none is installed,
				// ActivityNotFoundException switches to the web store page.
				try {
					c.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ "com.dorsalia.hotspotdata")));
				} catch (ActivityNotFoundException anfe) {
					c.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ "com.dorsalia.hotspotdata")));
				}

			}

		});

		Button nothanks = (Button) d.findViewById(R.id.nothanks);

		nothanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				d.dismiss();

			}

		});

	}

	public static boolean isOnline(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is treated as
		// offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		System.out.println("Internet access");
		if (ni != null && ni.isConnected())
			return true;
		else

			return false;
	}

	public static void setQueryFire(Context c, String[] activitynamelist,
			List<AdValueFirebase> adList) {

		// Only the first call while the guard is true runs the refresh; later calls in the same
		// process do nothing.
		if (AdSettings.activity) {
			AdSettings.setQueryFireTime(c, activitynamelist, adList);
			AdSettings.activity = false;
		}

	}

	public static void CallingFirebase(Firebase myFirebaseRef1) {

		// The read happens once and asynchronously, so MainActivity.adList is empty or stale until
		// onDataChange runs; code reading the list earlier sees its old contents.
		myFirebaseRef1.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				// The shared list is cleared first, so each successful read replaces every record
				// instead of appending duplicates.
				MainActivity.adList.clear();

				System.out.println("There are " + snapshot.getChildrenCount()
						+ " blog posts");

				for (DataSnapshot postSnapshot : snapshot.getChildren()) {

					System.out.println("There are ===" + postSnapshot.getValue());

					// Each child value is expected to be a list of maps; a differently shaped
					// value throws ClassCastException inside the callback.
					ArrayList<Object> ListModel = (ArrayList<Object>) postSnapshot.getValue();
					Log.i("Adsettings", "list size==" + ListModel.size());
					for (int i = 0; i < ListModel.size(); i++) {

						HashMap<?, ?> hm = (HashMap<?, ?>) ListModel.get(i);
						
						// Concatenating with "" turns a missing field into the string "null", and
						// the argument order here must match the AdValueFirebase constructor's
						// parameter order.
						MainActivity.adList.add(new AdValueFirebase(hm
								.get("act_Counter") + "", hm.get("act_Flag")
								+ "", hm.get("act_Id") + "", hm.get("act_Init")
								+ "", hm.get("act_Name") + "", hm
								.get("createdAt") + "", hm.get("discription")
								+ "", hm.get("objectId") + "", hm
								.get("updatedAt") + ""));

					}

				}

			
			}

			@Override
			public void onCancelled(FirebaseError arg0) {
				Log.e("Message", "asdfkasd555" + arg0);

			}

		});

	}

	public static void show_bannerAdd(Context c, String Actvity_name) {
		
		boolean bannerflag = toBoolean(getPreferencesCustom(c,
				AdFlags.Banner_Flag_ON_OFF, Actvity_name));
		
		
		// When the banner flag is off the view is neither shown nor hidden, so it keeps whatever
		// visibility its layout gives it.
		if(bannerflag) {

			int bannerinitApp = stringToint(getPreferencesCustom(c,
					AdFlags.Banner_Init_App, Actvity_name));
			int bannerinitParse = stringToint(getPreferencesCustom(c,
					AdFlags.Banner_Init_Parse, Actvity_name));

			// The banner waits until the visit counter built by checkAddFlag reaches the server's
			// init value; example: server init 3 needs four visits from the default -1.
			if (bannerinitApp >= bannerinitParse) {
				// The Context must be an Activity whose layout contains mainadView, and the view
				// found here replaces the one kept for setUnsetBannerAd.
				adView = (AdView) ((Activity) c).findViewById(R.id.mainadView);
				System.out.print(isOnline(c));
				if (isOnline(c)) {
					if (!AdSettings.toBoolean(AdSettings.getPreferencesCustom(c,AdFlags.purchaseFlag, "InApp"))) {
						adView.setVisibility(View.VISIBLE);
						// show banner add
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					} else {

						adView.setVisibility(View.GONE);
					}

				} else {

					adView.setVisibility(View.GONE);

				}
			}

		}

	}

	public static void ShowingAd(final Context c, final int id,final boolean adview, final String Activity_name) {

		// The screen arguments are captured in this runnable so updateUI can be run later on
		// myHandler's thread.
		updateRunnable = new Runnable() {

			@Override
			public void run() {
				updateUI(c, id,adview, Activity_name);
			}
		};

		new Thread(new Runnable() {
			public void run() {

				// The worker thread only posts to the handler; every counter update and ad call
				// then happens in updateUI on the handler's thread.
				doTask();
			}
		}).start();

	}

	public static void doTask() {

		// postAtTime takes an absolute uptime in milliseconds rather than a delay from now.
		myHandler.postAtTime(updateRunnable, 500);
	}

	public static void updateUI(Context c, int id,boolean adview, String Activity_name) {

		// Incrementing before ShowAd means the current visit is already counted when the counters
		// are compared.
		checkAddFlag(c, Activity_name);
		ShowAd(c, id, Activity_name);

		// Only screens that pass true for adview get a banner, because show_bannerAdd looks up the
		// banner view in the current layout.
		if(adview)
		show_bannerAdd(c, Activity_name);
		

		// stop the Handler stuff
		myHandler.removeCallbacks(updateRunnable);

	}
	/**
	 * Makes only the first successful load in the process trigger adsDisplayFlag; later loads just
	 * keep an ad ready for ShowAd.
	 */
	public static boolean adflag = true;
	public static void showFirstscreenAdd(final Context c, final int id,final String activityname,final String fullscreenadId) {

		 if (!AdSettings.toBoolean(AdSettings.getPreferencesCustom(c,
				 AdFlags.purchaseFlag, "InApp"))) {
		// A new interstitial replaces the shared static one, so ShowAd and adsDisplayFlag use
		// whichever ad was created last.
		interstitialAd = new InterstitialAd(c);

		interstitialAd.setAdUnitId(fullscreenadId);

		AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);
		AdRequest request2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(request2);

		 // The listener is attached after the load requests are issued, so it only catches
		 // callbacks that arrive after this line.
		 interstitialAd.setAdListener(new AdListener() {
			
		
			@Override
			public void
			onAdLoaded() {
				if (adflag) {

					// This passes the same stored values that ShowAd reads, but without the
					// checkAddFlag increment, so the first screen is judged on its current
					// counters.
					AdSettings.adsDisplayFlag(
							AdSettings.toBoolean(AdSettings.getPreferencesCustom(c, AdFlags.FullScreen_Flag_ON_OFF, activityname)),
							AdSettings.stringToint(AdSettings.getPreferencesCustom(c, AdFlags.FullScreen_AppCounter,activityname)),
							AdSettings.stringToint(AdSettings.getPreferencesCustom(c, AdFlags.FullScreen_ParseCounter,activityname)),
							AdSettings.stringToint(AdSettings.getPreferencesCustom(c,AdFlags.FullScreen_Init_AppCounter, activityname)),
							AdSettings.stringToint(AdSettings.getPreferencesCustom(c,AdFlags.FullScreen_Init_ParseCounter, activityname)),
							AdSettings.toBoolean(AdSettings.getPreferencesCustom(c,AdFlags.FullScreen_App_OnlyOnce,activityname)), c, id,activityname);

					adflag = false;
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdClosed() {

				// Reloading after the ad closes keeps an ad ready for the next counter threshold;
				// without it isLoaded stays false and nothing more is shown.
				interstitialAd.loadAd(new AdRequest.Builder().build());

			}
			
			@Override
			public void onAdOpened() {
			}
			
			 @Override
			 public void onAdLeftApplication() {
			 }
		});

		
		
		 }
	}

	public static void setVersionCode(Context c,boolean first_screen) {
		
		// The set-unset flag defaults to "true", so the first call stores the installed version as
		// the previous version and then clears the flag, fixing that value for later runs.
		if(toBoolean(getPreferencesCustom(c, AdFlags.appVersionflagSetUnset, "version")))
		{
			
			PackageManager manager = c.getPackageManager();
		       
			PackageInfo info;
			try {
				info = manager.getPackageInfo(c.getPackageName(), 0);
			
		        String version = info.versionName;
		        setPreferencesCustom(c, AdFlags.appVersionPrev, version, "version");
		        setPreferencesCustom(c, AdFlags.appVersionflagSetUnset, "false", "version");
			} catch (PackageManager.NameNotFoundException e) {
			
				
			}
		  
		}
		
		PackageManager manager = c.getPackageManager();
	       
		PackageInfo info;
		try {
			info = manager.getPackageInfo(c.getPackageName(), 0);
		
	        String version = info.versionName;
	        
		// Every call records the currently installed version, so after an update the new and
		// previous versions differ.
		setPreferencesCustom(c, AdFlags.appVersionNew, version, "version");
		} catch (PackageManager.NameNotFoundException e) {
		
			
		}
		
		
		
		if(first_screen){
		
		// A user type of 0 is set only once: 1 when the installed version differs from the first
		// recorded one, and 2 when they match; a non-zero type is never changed here.
		if(!getPreferencesCustom(c, AdFlags.appVersionPrev, "version").equals(getPreferencesCustom(c, AdFlags.appVersionNew, "version")))
		{
			if(stringToint(AdSettings.getPreferencesCustom(c, AdFlags.userType, "version"))==0)
			{
				AdSettings.setPreferencesCustom(c, AdFlags.userType, "1", "version");
			}
		}else{
			if(stringToint(AdSettings.getPreferencesCustom(c, AdFlags.userType, "version"))==0)
			{
				AdSettings.setPreferencesCustom(c, AdFlags.userType, "2", "version");
			}
		}
	}
		
	}
	public static void setUnsetBannerAd(String name,Context c) {

		// The lifecycle name is matched case-insensitively and calls are ignored while no banner
		// view has been found yet.
		if (name.equalsIgnoreCase("onpause")) {

			if (adView != null) {
				adView.pause();
			}
		}

		if (name.equalsIgnoreCase("onresume")) {
			if (adView != null)
				adView.resume();

			if (adView != null) {
				// A purchase made while the screen was paused hides the banner as soon as it
				// resumes.
				if (toBoolean(AdSettings.getPreferencesCustom(c, AdFlags.purchaseFlag, "InApp"))) {
					adView.setVisibility(View.GONE);

				}
			}
		}
		
		if (name.equalsIgnoreCase("ondestroy")) {
			// Errors thrown while destroying the view are swallowed, so the caller's own onDestroy
			// keeps running.
			try{
			if (adView != null) {
				adView.destroy();
			}
		}catch(Exception e){
			
		}
		}

	}
	public static void rateFlagIncrease(Context context)
	{
		// Both counters checked by setRateInappPlan move forward together by one on each call.
		int count=stringToint(AdSettings.getPreferencesCustom(context, AdFlags.Rating_InappCounter, "firstactivity"));
		count++;
		AdSettings.setPreferencesCustom(context, AdFlags.Rating_InappCounter, ""+count, "firstactivity");
		
		
		 int cont=stringToint(AdSettings.getPreferencesCustom(context, AdFlags.Inapp_counter, "firstactivity"));
		 cont++;
		 AdSettings.setPreferencesCustom(context, AdFlags.Inapp_counter, ""+cont, "firstactivity");
		
	}

}
