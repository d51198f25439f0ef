package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.preference.PreferenceManager;

import com.android.vending.billing.InAppBilling;
import com.dorsalia.showad.AdFlags;
import com.dorsalia.showad.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppActivityTest {

	@Before
	public void setUp() throws Exception {
		reset();
		battery(80, 0);
		// Both tests rely on this stored counter to make the launch open the purchase prompt right
		// away.
		AdSettings.setPreferencesCustom(app(), AdFlags.Inapp_counter, "10", "firstactivity");
	}

	@After
	public void tearDown() {
		InAppBilling.setPaid(false);
	}

	@Test
	public void promptOpensInAppWhoseUnpaidBuyStoresNothing() {
		InAppActivity prompt = (InAppActivity) next(startMain());
		prompt.findViewById(R.id.btnBuy).performClick();
		assertEquals("The purchase did not complete.", getTextOfLatestToast());
		assertFalse(settings().getPurchasedFlag());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).contains(AdFlags.purchaseFlag + "InApp"));
		// An unpaid answer leaves the prompt open, so the user can try again.
		assertFalse(prompt.isFinishing());
	}

	@Test
	public void paidBuyStoresFlagsAndEndsPrompts() {
		InAppBilling.setPaid(true);
		InAppActivity a = (InAppActivity) next(startMain());
		a.findViewById(R.id.btnBuy).performClick();
		assertTrue(settings().getPurchasedFlag());
		assertEquals("true", AdSettings.getPreferencesCustom(app(), AdFlags.purchaseFlag, "InApp"));
		assertTrue(a.isFinishing());
		AdSettings.setPreferencesCustom(app(), AdFlags.Inapp_counter, "10", "firstactivity");
		// The counter is put back, yet with the purchase stored the main screen starts no further
		// screen.
		assertNull(shadowOf(startMain()).getNextStartedActivity());
	}
}
