/*
 * Tests that the data settings screen's rows toggle AppSettings flags and its seek bars store
 * their progress as is. It also checks that opening a screen creates exactly one cached app
 * tracker.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSettingsActivityTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	private DataSettingsActivity open() {
		return TestSupport.open(DataSettingsActivity.class, new Intent(app(), DataSettingsActivity.class)).get();
	}

	@Test
	public void rowsAndSeekBarsKeepRules() {
		DataSettingsActivity a = open();
		View row = a.findViewById(R.id.persistenceRelative);
		row.performClick();
		assertTrue(settings().getIsPersistenceEnable());
		row.performClick();
		assertFalse(settings().getIsPersistenceEnable());
		a.findViewById(R.id.OnTurnOffDataAfterTimeRelative).performClick();
		assertTrue(settings().getTurnOffDataAfterTime());
		// Turning the time-out on also arms ServiceTest's static state: the flag plus a start
		// time.
		assertTrue(ServiceTest.isTimeOutData);
		assertTrue(ServiceTest.startTimeData > 0);
		((SeekBar) a.findViewById(R.id.seekBarBatteryLevel)).setProgress(20);
		((SeekBar) a.findViewById(R.id.seekBarDataAfterTime)).setProgress(15);
		assertEquals(20, settings().getBatteryPercentData());
		assertEquals(15, settings().getTimeMinData());
	}

	@Test
	public void screenGetsTheAppTracker() {
		open();
		MyTracker tracker = (MyTracker) app();
		// Opening the screen requested the tracker once. A second getTracker must return the
		// cached one without adding an entry.
		assertEquals(1, tracker.mTrackers.size());
		Tracker made = tracker.mTrackers.get(MyTracker.TrackerName.APP_TRACKER);
		assertNotNull(made);
		assertSame(made, tracker.getTracker(MyTracker.TrackerName.APP_TRACKER));
		assertEquals(1, tracker.mTrackers.size());
	}
}
