/*
 * Shows an exit confirmation screen that can embed a native ad view prepared elsewhere and shared
 * through static fields on MainActivity. The ad is attached in onCreate only for users without a
 * purchase who are online and have the exit-ad setting on. It is detached again in onDestroy.
 * Cancel just closes this screen, while Exit returns RESULT_OK and also finishes the main screen.
 */
package com.dorsalia.hotspotdata;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActivityExitApp extends Activity {

	private LinearLayout nativeAdContainer;
	private AppSettings setting;

	Button btnCancel, btnExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_ads_popup);

		setting = AppSettings.getSettings(this);

		if (!setting.getPurchasedFlag() && isOnline()) {

			if (setting.get_dialog_exitApp_native_ads()) {

				if (MainActivity.ad != null
						&& MainActivity.adViewExitLayout != null) {
					if (MainActivity.ad.getAdTitle() != null
							&& MainActivity.ad.getAdCallToAction() != null) {

						nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

						// fill native ads container
						nativeAdContainer.setVisibility(View.VISIBLE);
						// Clearing the container first keeps a repeated onCreate from stacking
						// ads, and a view must have no parent before it can be added.
						nativeAdContainer.removeAllViews();
						nativeAdContainer
								.addView(MainActivity.adViewExitLayout);
					}
				}

			}
		}

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		Button btnExit = (Button) findViewById(R.id.btnExit);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				finish();

				// Finishes the main screen too, so Exit closes both screens; the null check covers
				// a main screen that is already gone.
				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.finish();
				}
			}
		});

	}

	// check network connection
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	// convert to dp
	public int convertToDp(int input) {
		float scale = getResources().getDisplayMetrics().density;
		// Multiplies by screen density and adds 0.5 so the cast rounds: 7 at density 1.5 gives
		// 11.0, so the result is 11.
		int dpAsPixels = (int) (input * scale + 0.5f);
		return dpAsPixels;
	}

	@Override
	protected void onDestroy() {

		// Detaches the shared ad view so a later exit screen can attach it again.
		if (nativeAdContainer != null) {
			nativeAdContainer.removeAllViews();
		}

		super.onDestroy();
	}

	/**
	 * Back is swallowed, so only the two buttons close this screen.
	 */
	@Override
	public void onBackPressed() {
	}

}
