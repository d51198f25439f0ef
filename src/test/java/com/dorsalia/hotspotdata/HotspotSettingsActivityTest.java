/*
 * Tests the hotspot profile screen, opened with NAME and an optional PASSWORD extra as
 * MainActivity does. Saving writes the access-point config, turns the hotspot on and shows a
 * toast. No password extra means an Open profile whose password row is hidden and whose saved key
 * is null. A short password or blank name saves nothing. The tests also cover choosing OPEN in the
 * security popup, the 30-character name limit and the rules tab.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mady.wifi.api.wifiHotSpots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotspotSettingsActivityTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/** Opens the screen as the main screen does; password null leaves the extra out. */
	private HotspotSettingsActivity open(String name, String password) {
		Intent i = new Intent(app(), HotspotSettingsActivity.class).putExtra("NAME", name);
		if (password != null) {
			i.putExtra("PASSWORD", password);
		}
		return TestSupport.open(HotspotSettingsActivity.class, i).get();
	}

	/**
	 * Null means no config was written in this test.
	 */
	private WifiConfiguration saved() {
		return ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).getWifiApConfiguration();
	}

	private void save(HotspotSettingsActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.editTextssid)).setText(name);
		((EditText) a.findViewById(R.id.editTextPassword)).setText(password);
		a.findViewById(R.id.btnSave).performClick();
	}

	@Test
	public void saveRestartsHotspotWithProfile() {
		save(open("Old", "oldpass12"), "Cafe", "secret123");
		assertEquals("Cafe", saved().SSID);
		assertEquals("secret123", saved().preSharedKey);
		assertTrue(new wifiHotSpots(app()).isWifiApEnabled());
		assertEquals("Hotspot profile successfully saved.", getTextOfLatestToast());
	}

	@Test
	public void noPasswordExtraMakesOpenProfile() {
		HotspotSettingsActivity a = open("Old", null);
		assertEquals("Open", ((TextView) a.findViewById(R.id.textViewSecurityValue)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPassword).getVisibility());
		save(a, "Free", "");
		assertEquals("Free", saved().SSID);
		assertNull(saved().preSharedKey);
		assertTrue(new wifiHotSpots(app()).isWifiApEnabled());
	}

	@Test
	public void shortPasswordOrEmptyNameSavesNothing() {
		HotspotSettingsActivity a = open("Old", "oldpass12");
		// Seven characters, one short of the required 8.
		save(a, "Cafe", "1234567");
		assertEquals("Password must have atleast 8 characters.", getTextOfLatestToast());
		// A name of a single space is refused as no name given.
		save(a, " ", "secret123");
		assertEquals("It seems you have not given Network Name.", getTextOfLatestToast());
		// Neither rejected save wrote a config or started the hotspot.
		assertNull(saved());
		assertFalse(new wifiHotSpots(app()).isWifiApEnabled());
	}

	@Test
	public void choosingOpenHidesPassword() {
		HotspotSettingsActivity a = open("Old", "oldpass12");
		TextView label = (TextView) a.findViewById(R.id.textViewSecurityValue);
		label.performClick();
		ListView list = (ListView) a.popupWindowSecurity.getContentView();
		// Item 2 of the security popup is OPEN, and its view is expected to carry the tag "2".
		View open = list.getAdapter().getView(2, null, list);
		assertEquals("2", open.getTag());
		list.performItemClick(open, 2, 2);
		assertEquals("OPEN", label.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPassword).getVisibility());
		assertFalse(a.popupWindowSecurity.isShowing());
	}

	@Test
	public void nameKeepsToThirtyCharacters() {
		String name = "abcdefghijklmnopqrstuvwxyz0123456789";
		// A 35-character extra is expected to appear cut to its first 30.
		EditText ssid = (EditText) open(name.substring(0, 35), "oldpass12").findViewById(R.id.editTextssid);
		assertEquals(name.substring(0, 30), ssid.getText().toString());
		ssid.setText("MyHotspot");
		// 9 characters plus 22 would make 31, over 30, so the whole append is refused rather than
		// cut to fit. Nine plus 21 makes exactly 30 and is kept.
		ssid.getText().append(name.substring(0, 22));
		assertEquals("MyHotspot", ssid.getText().toString());
		ssid.getText().append(name.substring(0, 21));
		assertEquals(30, ssid.length());
	}

	@Test
	public void rulesTabKeepsRules() {
		HotspotSettingsActivity a = open("Old", "oldpass12");
		// The settings tab swaps the profile form for the rules panel.
		a.findViewById(R.id.btnHotspotSettings).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.hotspot_setting).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.change_profile_relative).getVisibility());
		View row = a.findViewById(R.id.PowerIsConnectedHotspotRelative);
		row.performClick();
		assertTrue(settings().getTurnOnPowerConnectedHotspot());
		row.performClick();
		assertFalse(settings().getTurnOnPowerConnectedHotspot());
		a.findViewById(R.id.TimerForHotspotRelative).performClick();
		assertTrue(settings().getTurnOffHotspotAfterTime());
		// Turning on the hotspot timer also sets ServiceTest's static time-out flag.
		assertTrue(ServiceTest.isTimeOutHotspot);
		((SeekBar) a.findViewById(R.id.seekBarBatteryLess)).setProgress(30);
		assertEquals(30, settings().getBatteryPercentHotspot());
	}
}
