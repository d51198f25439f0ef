package com.dorsalia.hotspotdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level and charger state for ServiceTest's rules.
 */
public class PowerUtil {

	/** Percent of the latest battery broadcast. */
	public static int batteryPercent;

	/**
	 * Keeps batteryPercent at the level of every later battery broadcast and returns the
	 * current one, read from the sticky intent.
	 */
	public static int getBatteryPercentage(Context context) {
		Intent battery = context.getApplicationContext().registerReceiver(
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context c, Intent intent) {
						setPercent(intent);
					}
				}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			setPercent(battery);
		}
		return batteryPercent;
	}

	private static void setPercent(Intent battery) {
		batteryPercent = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}

	/** AC or USB plugged, as the last sticky battery intent tells. */
	public static boolean isConnected(Context context) {
		Intent batteryStatus = context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}
}
