/*
 * Offers the in-app purchase of REMOVE_ADS. Buy marks the app as purchased only when
 * InAppBilling.purchase returns true, and then closes. A failed purchase keeps the screen open
 * with a toast, and Close just finishes it.
 */
package com.dorsalia.hotspotdata;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.dorsalia.showad.AdFlags;
import com.dorsalia.showad.AdSettings;

/**
 * Offers the purchase that removes the ads. Only a completed purchase stores the purchase flags.
 */
public class InAppActivity extends ActionBarActivity {

	/**
	 * Product id that Buy passes to InAppBilling.purchase.
	 */
	public static final String REMOVE_ADS = "remove_ads";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_activity);

		Button btnBuy = (Button) findViewById(R.id.btnBuy);
		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (InAppBilling.purchase(InAppActivity.this, REMOVE_ADS)) {
					AppSettings.getSettings(InAppActivity.this).setPurchasedFlag(true);
					// The ad library keeps its own purchaseFlag under the "InApp" name.
					// AdSettingsTest expects that flag, set to "true", to skip the in-app prompt
					// and show the rating dialog instead.
					AdSettings.setPreferencesCustom(InAppActivity.this,
							AdFlags.purchaseFlag, "true", "InApp");
					finish();
				} else {
					Toast.makeText(InAppActivity.this, "The purchase did not complete.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
