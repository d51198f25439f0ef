/*
 * Starts a local Firebase server process on port 5052, serving data.json, before the class runs,
 * and kills it after. The test checks that ad flags read at launch reach preferences once the next
 * screen opens. It runs the main looper in 100 ms steps until the ad list holds five entries, then
 * opens hotspot settings. That screen stores the per-screen values that the asserts read.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static com.dorsalia.showad.AdFlags.*;
import static org.junit.Assert.*;

import com.dorsalia.showad.AdSettings;
import com.firebase.client.Firebase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.Socket;

/** Reads the ad flags from the Firebase stand-in in stubs/firebase-server (data.json). */
@RunWith(RobolectricTestRunner.class)
public class RemoteFlagsTest {

	/**
	 * Shared by startServer and stopServer. It stays null if the process could not be started,
	 * which stopServer checks.
	 */
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder("node", "node_modules/firebase-server/bin/firebase-server.js",
				"-p", "5052", "-a", "127.0.0.1", "-n", "127.0.0.1:5052", "-f", "data.json")
				.directory(new File("stubs/firebase-server")).redirectErrorStream(true)
				.redirectOutput(new File("target/firebase-server.log")).start();
		// Polls the port every 100 ms. It fails after 152 tries (about 15 s), or at once if the
		// process has already exited, and points to its log.
		for (int i = 0; ; i++) {
			try {
				new Socket("127.0.0.1", 5052).close();
				return;
			} catch (Exception e) {
				if (i > 150 || !server.isAlive())
					throw new AssertionError("Firebase stand-in not up, see target/firebase-server.log", e);
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (server != null)
			server.destroyForcibly().waitFor();
	}

	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void flagsReadAtStartAreStoredByTheNextScreen() throws Exception {
		MainActivity main = startMain();
		// A client left by earlier tests may be waiting out its retry delay: reconnect now.
		Firebase.goOffline();
		Firebase.goOnline();
		// Stops at five entries or after 200 runs of about 100 ms each, roughly 20 s. The assert
		// below then tells a timeout apart.
		for (int i = 0; i < 200 && MainActivity.adList.size() < 5; i++)
			run(100);
		assertEquals(5, MainActivity.adList.size());
		main.findViewById(R.id.btnOpenHotspotSettings).performClick();
		next(main);
		String s = "Hotspot_Activity";
		assertEquals("true", AdSettings.getPreferencesCustom(app(), FullScreen_Flag_ON_OFF, s));
		assertEquals("2", AdSettings.getPreferencesCustom(app(), FullScreen_ParseCounter, s));
		assertEquals("0", AdSettings.getPreferencesCustom(app(), Banner_Init_Parse, "More_Activity"));
		assertEquals("6", AdSettings.getPreferencesCustom(app(), QueryFlag_Time, "Query"));
	}
}
