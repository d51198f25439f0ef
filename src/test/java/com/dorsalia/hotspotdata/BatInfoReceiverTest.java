/*
 * Tests BatInfoReceiver registered directly on the app with both charger rules on. Plugging into
 * USB turns the hotspot on and unplugging turns it off. A level below the thresholds turns the
 * hotspot and data off even while charging.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.mady.wifi.api.wifiHotSpots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatInfoReceiverTest {

	wifiHotSpots hotspot;
	TelephonyManager phone;

	@Before
	public void setUp() throws Exception {
		reset();
		hotspot = new wifiHotSpots(app());
		phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		settings().setTurnOnPowerConnectedHotspot(true);
		settings().setTurnOffPowerDisconnectedHotspot(true);
		app().registerReceiver(new BatInfoReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Test
	public void chargerInTurnsHotspotOnAndOutTurnsItOff() {
		settings().setTurnOffDataBatteryLess(true);
		settings().setBatteryPercentData(30);
		phone.setDataEnabled(true);
		// 80 percent is above the 30 percent data threshold, so data stays on.
		battery(80, BatteryManager.BATTERY_PLUGGED_USB);
		assertTrue(hotspot.isWifiApEnabled());
		assertTrue(phone.isDataEnabled());
		battery(80, 0);
		assertFalse(hotspot.isWifiApEnabled());
	}

	@Test
	public void lowBatteryTurnsHotspotAndDataOffAfterChargerRule() {
		settings().setTurnOffHotspotBatteryLess(true);
		settings().setBatteryPercentHotspot(20);
		settings().setTurnOffDataBatteryLess(true);
		settings().setBatteryPercentData(30);
		phone.setDataEnabled(true);
		// 19 is under both thresholds, 20 for the hotspot and 30 for data. AC power is connected,
		// yet the low-battery rules are expected to win over the charger rule.
		battery(19, BatteryManager.BATTERY_PLUGGED_AC);
		assertFalse(hotspot.isWifiApEnabled());
		assertFalse(phone.isDataEnabled());
	}
}
