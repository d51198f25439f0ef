// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads); fetches nothing,
// a load completes on the next pass of the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {

	Handler handler;
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context c) {
		handler = new Handler(c.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// The listener is read when the load completes, so one set after loadAd is still called.
	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	// Showing uses the ad up; the stand-in closes it at once.
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
