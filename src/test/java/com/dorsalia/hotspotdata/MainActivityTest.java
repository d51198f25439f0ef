package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import com.mady.wifi.api.wifiHotSpots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		reset();
		battery(80, 0);
	}

	@Test
	public void togglesShowAndSwitchHotspotAndData() {
		MainActivity main = startMain();
		ToggleButton hotspot = (ToggleButton) main.findViewById(R.id.toggleHotspot);
		ToggleButton data = (ToggleButton) main.findViewById(R.id.toggleData);
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals("Hotspot OFF", hotspot.getText().toString());

		hotspot.performClick();
		assertTrue(new wifiHotSpots(app()).isWifiApEnabled());
		assertEquals("Hotspot ON", hotspot.getText().toString());

		// The shadow phone's starting data state is not fixed here, so the test expects it to be
		// flipped. The switch is also saved as the last data state.
		boolean wasOn = phone.isDataEnabled();
		data.performClick();
		assertEquals(!wasOn, phone.isDataEnabled());
		assertEquals(!wasOn, data.isChecked());
		assertEquals(!wasOn, settings().getLastStateData());
	}

	@Test
	public void buttonsOpenTheirScreensWithTheHotspotProfile() {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "Cafe";
		config.preSharedKey = "secret123";
		((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiApConfiguration(config);
		MainActivity main = startMain();

		main.findViewById(R.id.btnOpenHotspotSettings).performClick();
		// Each getNextStartedActivity call takes the oldest started intent not yet read, so the
		// three checks read the three clicks in order.
		Intent hotspot = shadowOf(main).getNextStartedActivity();
		assertEquals(HotspotSettingsActivity.class.getName(), hotspot.getComponent().getClassName());
		assertEquals("Cafe", hotspot.getStringExtra("NAME"));
		assertEquals("secret123", hotspot.getStringExtra("PASSWORD"));

		main.findViewById(R.id.btnOpenDataSettings).performClick();
		assertEquals(DataSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnConnectedDevices).performClick();
		assertEquals(ConnectedDeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensExitScreenWhoseExitFinishesMain() {
		MainActivity main = startMain();
		main.onBackPressed();
		ActivityExitApp exit = (ActivityExitApp) next(main);
		exit.findViewById(R.id.btnExit).performClick();
		assertTrue(exit.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void startsServicesReminderAndBatteryReceiver() {
		MainActivity main = startMain();
		Intent first = shadowOf(app()).getNextStartedService();
		Intent second = shadowOf(app()).getNextStartedService();
		// Launch starts the rules service first and the recent-run service second, and this order
		// is asserted.
		assertEquals(ServiceTest.class.getName(), first.getComponent().getClassName());
		assertEquals(CheckRecentRun.class.getName(), second.getComponent().getClassName());
		assertTrue(settings().getEnable());

		// Creating the recent-run service is what schedules the alarm checked below.
		org.robolectric.Robolectric.buildService(CheckRecentRun.class, second).create();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

		settings().setTurnOnPowerConnectedHotspot(true);
		// With the charger rule on, plugging in turns the hotspot on from the broadcast alone,
		// with no timer tick.
		battery(80, BatteryManager.BATTERY_PLUGGED_AC);
		assertTrue(new wifiHotSpots(app()).isWifiApEnabled());
		assertNotNull(main);
	}
}
