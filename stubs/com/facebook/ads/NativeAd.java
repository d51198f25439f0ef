// Stand-in for the native ad service's ad (com.facebook.ads); fetches nothing, a load completes
// on the next pass of the main looper with placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;

public class NativeAd implements Ad {

	Handler handler;
	AdListener listener;
	String title, callToAction;

	public NativeAd(Context c, String placementId) {
		handler = new Handler(c.getMainLooper());
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				title = "Sponsored";
				callToAction = "Open";
				if (listener != null)
					listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	// null until loaded
	public String getAdTitle() {
		return title;
	}

	public String getAdCallToAction() {
		return callToAction;
	}
}
