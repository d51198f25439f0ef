/*
 * Tests the rules service, which switches the hotspot and mobile data based on battery level,
 * charger state, time limits, screen state and the saved last state. Most tests stop the service's
 * timer and call its two private check methods by reflection, so each tick runs at a known moment.
 * One test lets the real timer run for about 3 s instead. The service's static start times and
 * timeout flags are set directly to fake elapsed time.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import com.mady.wifi.api.wifiHotSpots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceTestTest {

	static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
	wifiHotSpots hotspot;
	TelephonyManager phone;
	AppSettings s;

	@Before
	public void setUp() throws Exception {
		reset();
		hotspot = new wifiHotSpots(app());
		phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		s = settings();
	}

	/** The service without its timer: the test runs each tick itself. */
	static ServiceTest rules() {
		ServiceTest service = startRules();
		// With the timer cancelled, only tick moves the rules, so no background pass changes state
		// between asserts.
		service.stoptimertask(null);
		return service;
	}

	/** One timer tick: data rules, then hotspot rules. */
	static void tick(ServiceTest service) throws Exception {
		for (String name : new String[] { "checkMobileData", "checkHotspot" }) {
			Method m = ServiceTest.class.getDeclaredMethod(name);
			m.setAccessible(true);
			// getDeclaredMethod finds the private methods and setAccessible lets invoke call them.
			// An exception thrown inside reaches the test wrapped in InvocationTargetException.
			m.invoke(service);
		}
	}

	@Test
	public void timerAppliesRulesAndRefreshesMainScreen() throws Exception {
		battery(80, AC);
		MainActivity main = startMain();
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.toggleHotspot);
		s.setTurnOnPowerConnectedHotspot(true);
		startRules();
		// The test relies on a timer pass within this real time. The toggle check shows that the
		// pass also refreshed the open main screen.
		run(3000);
		assertTrue(hotspot.isWifiApEnabled());
		assertTrue(toggle.isChecked());
	}

	/** A cancelled Timer refuses new tasks; one still running is stopped here. */
	static boolean cancelled(Timer timer) {
		try {
			// The 60 s delay keeps the dummy task from running before the cancel below.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 60000);
			timer.cancel();
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	@Test
	public void secondStartReplacesTheTimerAndStopStopsIt() {
		// Calling startCommand twice on one controller stands for the system delivering a second
		// start to the same service.
		ServiceController<ServiceTest> c = Robolectric.buildService(ServiceTest.class).create().startCommand(0, 1);
		Timer first = c.get().timer;
		c.startCommand(0, 2);
		Timer second = c.get().timer;
		assertTrue(cancelled(first));
		c.destroy();
		assertTrue(cancelled(second));
	}

	@Test
	public void hotspotRulesLowBatteryThenTimeLimitThenCharger() throws Exception {
		s.setTurnOnPowerConnectedHotspot(true);
		s.setTurnOffHotspotBatteryLess(true);
		s.setBatteryPercentHotspot(20);
		// Level 20 equals the limit and turns the hotspot off. At 21 the charger rule turns it
		// back on, so the limit counts as reached at equality.
		battery(20, AC);
		ServiceTest rules = rules();
		hotspot.startHotSpot(true);
		tick(rules);
		assertFalse(hotspot.isWifiApEnabled());
		battery(21, AC);
		tick(rules);
		assertTrue(hotspot.isWifiApEnabled());

		s.setTurnOffHotspotAfterTime(true);
		s.setTimeMinHotspot(2);
		// A start 150 s ago is past the 2-minute (120 s) limit, so the next tick turns the hotspot
		// off and clears the timeout flag. With the flag clear, the tick after it lets the charger
		// rule turn it on again.
		ServiceTest.startTimeHotspot = System.currentTimeMillis() - 150000;
		ServiceTest.isTimeOutHotspot = true;
		tick(rules);
		assertFalse(hotspot.isWifiApEnabled());
		assertFalse(ServiceTest.isTimeOutHotspot);
		tick(rules);
		assertTrue(hotspot.isWifiApEnabled());

		// Charger out: off, with a notice although hotspot alerts are off.
		s.setTurnOffPowerDisconnectedHotspot(true);
		battery(80, 0);
		tick(rules);
		assertFalse(hotspot.isWifiApEnabled());
		assertEquals("HotSpot Off", notices().get(0).tickerText.toString());
	}

	@Test
	public void dataRulesBatteryThenTimeLimitThenScreenThenLastState() throws Exception {
		s.setTurnOffDataBatteryLess(true);
		s.setBatteryPercentData(20);
		s.setIsUnlockDataON(true);
		s.setIsPersistenceEnable(true);
		s.setLastStateData(true);
		// Level 20 at the limit of 20 turns data off. Later, at level 50, the time limit (150 s
		// against 120 s) turns it off once, and the saved last state true brings it back on the
		// next tick.
		battery(20, 0);
		ServiceTest rules = rules();
		phone.setDataEnabled(true);
		tick(rules);
		assertFalse(phone.isDataEnabled());

		battery(50, 0);
		s.setTurnOffDataAfterTime(true);
		s.setTimeMinData(2);
		ServiceTest.startTimeData = System.currentTimeMillis() - 150000;
		ServiceTest.isTimeOutData = true;
		phone.setDataEnabled(true);
		tick(rules);
		assertFalse(phone.isDataEnabled());
		assertFalse(ServiceTest.isTimeOutData);
		tick(rules);
		assertTrue(phone.isDataEnabled());
		// With the unlock setting on, a non-interactive screen turns data off. Clearing that
		// setting lets last state true turn it on, and last state false then turns it off.
		shadowOf((PowerManager) rules.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		tick(rules);
		assertFalse(phone.isDataEnabled());

		s.setIsUnlockDataON(false);
		tick(rules);
		assertTrue(phone.isDataEnabled());
		s.setLastStateData(false);
		tick(rules);
		assertFalse(phone.isDataEnabled());
	}

	@Test
	public void noticeOnlyWhenStateChanges() throws Exception {
		// Alerts are on for both, yet a tick with no change posts nothing. Only a change from the
		// previous tick's state posts a notice, and after cancelAll the same state posts nothing
		// new.
		s.setNotificationAlertHotspot(true);
		s.setIsAlertOnData(true);
		battery(80, 0);
		ServiceTest rules = rules();
		phone.setDataEnabled(false);
		tick(rules);
		assertEquals(0, notices().size());
		hotspot.startHotSpot(true);
		tick(rules);
		assertEquals("HotSpot On", notices().get(0).tickerText.toString());
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		tick(rules);
		assertEquals(0, notices().size());
		phone.setDataEnabled(true);
		tick(rules);
		assertEquals("Mobile Data On", notices().get(0).tickerText.toString());
	}
}
