/*
 * Tests the connected-device screen against a temp file in the ARP-table text format, whose path
 * the hotspot.arp system property supplies. The first scan should list only the reachable client
 * and show "1 Device". After the file is emptied, one timer tick plus a layout pass during the
 * scan should leave "0 Device" and an empty list. Destroying the screen must clear its timer.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceListActivityTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void writeArp(File arp, String clients) throws Exception {
		FileWriter w = new FileWriter(arp);
		// The header line is expected to be skipped, since only clients are counted.
		w.write("IP address       HW type     Flags       HW address            Mask     Device\n" + clients);
		w.close();
	}

	/**
	 * The scan runs off the main thread, so this polls up to 50 times, advancing 100 ms each,
	 * before the final assertion.
	 */
	private static void waitFor(String text, TextView view) throws Exception {
		for (int i = 0; i < 50 && !text.equals(view.getText().toString()); i++) {
			run(100);
		}
		assertEquals(text, view.getText().toString());
	}

	@Test
	public void listsReachableClientsAndCountThenNoneAfterTheyLeave() throws Exception {
		File arp = File.createTempFile("arp", null);
		arp.deleteOnExit();
		// Only the first entry should be listed: the second has flags 0x0 and an all-zero hardware
		// address.
		writeArp(arp, "127.0.0.1        0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
				+ "127.0.0.2        0x1         0x0         00:00:00:00:00:00     *        wlan0\n");
		System.setProperty("hotspot.arp", arp.getPath());
		ActivityController<ConnectedDeviceListActivity> c = open(ConnectedDeviceListActivity.class,
				new Intent(app(), ConnectedDeviceListActivity.class));
		try {
			TextView count = (TextView) c.get().findViewById(R.id.textViewnumber);
			run(1500);
			waitFor("1 Device", count);
			ListView list = (ListView) c.get().findViewById(R.id.listViewconnectedDevice);
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("127.0.0.1", text(row, R.id.textViewipAddress));
			assertEquals("aa:bb:cc:dd:ee:01", text(row, R.id.textViewHardware));
			assertEquals("Reachable", text(row, R.id.textViewDevice));
			// a later tick scans a table the clients have left
			writeArp(arp, "");
			c.get().timerTask.run();
			shadowOf(Looper.getMainLooper()).runOneTask();
			// a layout pass, here a resize, while the scan is still out
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
			waitFor("0 Device", count);
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			// the Timer must not outlive the table it scans
			c.pause().stop().destroy();
			System.clearProperty("hotspot.arp");
		}
		// Destroy is expected to null the timer field.
		assertNull(c.get().timer);
	}
}
