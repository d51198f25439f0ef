// Stand-in for the ad service's banner view (com.google.android.gms.ads); fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	boolean loaded;

	public AdView(Context c) {
		super(c);
	}

	public AdView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/**
	 * Empty here, whereas the real view pauses its ad processing.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		loaded = false;
	}
}
