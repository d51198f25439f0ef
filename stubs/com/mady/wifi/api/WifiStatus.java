// Stand-in for the mobile-data switch of the hotspot library (com.mady.wifi.api).
package com.mady.wifi.api;

import android.content.Context;
import android.telephony.TelephonyManager;

public class WifiStatus {

	TelephonyManager tm;

	public WifiStatus(Context c) {
		tm = (TelephonyManager) c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public void setMobileDataEnabled(boolean on) {
		tm.setDataEnabled(on);
	}

	public boolean isMobileDataEnabled() {
		return tm.isDataEnabled();
	}
}
