/*
 * Reacts to a battery broadcast by applying the stored hotspot and mobile-data rules. The
 * plugged-in state may switch the hotspot on or off, and a level under a saved threshold may
 * switch the hotspot or mobile data off. The power rule runs first, so a low-battery rule can
 * still turn off a hotspot it just turned on.
 */
package com.dorsalia.hotspotdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mady.wifi.api.WifiStatus;
import com.mady.wifi.api.wifiHotSpots;

public class BatInfoReceiver extends BroadcastReceiver {

	AppSettings settings;

	@Override
	public void onReceive(Context ctxt, Intent intent) {
		wifiHotSpots hotUtil = new wifiHotSpots(ctxt);
		WifiStatus wifiStatus = new WifiStatus(ctxt);
		settings = AppSettings.getSettings(ctxt);

		// A missing level reads as 0, which is below any positive threshold.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		PowerUtil powerUtil = new PowerUtil();
		if (powerUtil.isConnected(ctxt) && settings.getTurnOnPowerConnectedHotspot()) {
			hotUtil.startHotSpot(true);
		} else if (!powerUtil.isConnected(ctxt) && settings.getTurnOffPowerDisconnectedHotspot()) {
			hotUtil.startHotSpot(false);
		}

		if (level < settings.getBatteryPercentHotspot()) {
			if (settings.getTurnOffHotspotBatteryLess()) {
				hotUtil.startHotSpot(false);
			}
		}

		if (level < settings.getBatteryPercentData()) {
			if (settings.getTurnOffDataBatteryLess()) {
				wifiStatus.setMobileDataEnabled(false);
			}
		}

	}

	private class PowerUtil {
		public boolean isConnected(Context context) {
			boolean connected = false;
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Registering a null receiver returns the last sticky battery intent; only AC and USB
			// count as plugged in.
			Intent batteryStatus = context.registerReceiver(null, ifilter);
			int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB) {
				connected = true;
			}
			return connected;
		}

	}
}
