/*
 * Robolectric tests of the exit screen that MainActivity opens on back. With the native ad loaded,
 * the container shows the very view MainActivity inflated, and cancel finishes only the exit
 * screen. After a purchase the container is GONE. Each test starts from reset state with the
 * battery at 80 percent and no charger.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityExitAppTest {

	@Before
	public void setUp() throws Exception {
		reset();
		battery(80, 0);
	}

	@Test
	public void cancelClosesOnlyExitScreenThatShowsNativeAd() {
		MainActivity main = startMain();
		main.onBackPressed();
		ActivityExitApp exit = (ActivityExitApp) next(main);
		LinearLayout ad = (LinearLayout) exit.findViewById(R.id.nativeAdContainer);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertSame(MainActivity.adViewExitLayout, ad.getChildAt(0));
		assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.nativeAdTitle)).getText().toString());
		exit.findViewById(R.id.btnCancel).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void purchasedAppShowsNoAd() {
		settings().setPurchasedFlag(true);
		MainActivity main = startMain();
		main.onBackPressed();
		assertEquals(View.GONE, next(main).findViewById(R.id.nativeAdContainer).getVisibility());
	}
}
