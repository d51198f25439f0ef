package com.dorsalia.hotspotdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dorsalia.showad.AdSettings;
import com.mady.wifi.api.wifiHotSpots;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The phone's part in the tests: battery broadcasts, the system starting services, fresh state. */
class TestSupport {

	private static final List<ServiceTest> rules = new ArrayList<ServiceTest>();

	/** Forgets what an earlier test left in the app's statics. */
	static void reset() throws Exception {
		Field settings = AppSettings.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
		AdSettings.activity = true;
		AdSettings.adflag = true;
		AdSettings.interstitialAd = null;
		MainActivity.mainActivity = null;
		MainActivity.ad = null;
		MainActivity.adViewExitLayout = null;
		MainActivity.adList.clear();
		MainActivity.isShowPassword = false;
		ServiceTest.startTimeHotspot = ServiceTest.startTimeData = 0;
		ServiceTest.isTimeOutHotspot = ServiceTest.isTimeOutData = false;
		new wifiHotSpots(app()).startHotSpot(false);
		for (ServiceTest service : rules) {
			service.stoptimertask(null);
		}
		rules.clear();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static AppSettings settings() {
		return AppSettings.getSettings(app());
	}

	static void battery(int level, int plugged) {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		idle();
	}

	/** The notices posted so far. */
	static List<Notification> notices() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for about ms of real time, so timers can post to it. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			idle();
		}
	}

	/** Starts the launcher screen as the system would, after a battery broadcast. */
	static MainActivity startMain() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return main;
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return c;
	}

	/** The next screen a screen started, built as the system would. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the rules service as the system would and returns it. */
	static ServiceTest startRules() {
		ServiceTest service = Robolectric.buildService(ServiceTest.class).create().startCommand(0, 1).get();
		rules.add(service);
		return service;
	}
}
