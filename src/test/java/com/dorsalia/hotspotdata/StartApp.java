/*
 * Runs the app end to end once, with no asserts. It sends an 80% charging battery broadcast and
 * builds the package's launch activity from its launch intent. Robolectric only records started
 * services, so each service the launch asked for is built and started here. After about 7 s of
 * real time, with the main looper drained every 500 ms, it prints the visible texts and saves a
 * PNG of the window.
 */
package com.dorsalia.hotspotdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Start example, run by the README's start command: plays the phone's part, starts the launcher
 * screen as the system would, lets the rules service tick, prints the main screen and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		// The launch class is read from the launch intent rather than named here, so it follows
		// whichever activity the app declares as its launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		Intent service;
		// Takes the recorded start requests one at a time until null. Any service other than the
		// rules service is built as the recent-run service.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(ServiceTest.class.getName())) {
				Robolectric.buildService(ServiceTest.class, service).create().startCommand(0, 1);
			} else {
				Robolectric.buildService(CheckRecentRun.class, service).create().startCommand(0, 1);
			}
		}
		// Sleeping lets the services' timers fire on real time, and idling then runs what they
		// posted to the main looper.
		for (int i = 0; i < 14; i++) {
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
	}

	/**
	 * Walks the view tree depth first. Buttons and toggles are TextViews, so their labels print
	 * too, but only while shown.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
