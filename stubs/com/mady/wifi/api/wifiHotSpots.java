// Stand-in for the hotspot library (com.mady.wifi.api) and the phone's hotspot radio.
package com.mady.wifi.api;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class wifiHotSpots {

	// One radio: the on/off state is shared by every instance.
	static boolean apOn;
	WifiManager wifi;

	public wifiHotSpots(Context c) {
		wifi = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean startHotSpot(boolean on) {
		apOn = on;
		return true;
	}

	public void setAndStartHotSpot(boolean on, String ssid) {
		setAndStartHotSpot(on, ssid, null);
	}

	// A null password makes an open profile.
	public void setAndStartHotSpot(boolean on, String ssid, String password) {
		WifiConfiguration conf = new WifiConfiguration();
		conf.SSID = ssid;
		if (password == null) {
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			conf.preSharedKey = password;
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		wifi.setWifiApConfiguration(conf);
		startHotSpot(on);
	}

	public boolean isWifiApEnabled() {
		return apOn;
	}
}
