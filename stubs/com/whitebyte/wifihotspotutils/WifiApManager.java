// Stand-in for the client scanner of the hotspot utils library (com.whitebyte.wifihotspotutils):
// reads the ARP table and pings each entry.
package com.whitebyte.wifihotspotutils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class WifiApManager {

	Context context;

	public WifiApManager(Context context) {
		this.context = context;
	}

	// Scans on a background thread and delivers the list on the main looper.
	public void getClientList(final boolean onlyReachables, final FinishScanListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ClientScanResult> list = new ArrayList<ClientScanResult>();
				try (BufferedReader br = new BufferedReader(new FileReader(
						System.getProperty("hotspot.arp", "/proc/net/arp")))) {
					String line = br.readLine(); // header
					while ((line = br.readLine()) != null) {
						// IP, HW type, flags, MAC, mask, device
						String[] f = line.trim().split("\\s+");
						if (f.length < 6 || f[3].equals("00:00:00:00:00:00"))
							continue;
						boolean reachable = false;
						try {
							reachable = InetAddress.getByName(f[0]).isReachable(300);
						} catch (IOException e) {
						}
						if (reachable || !onlyReachables)
							list.add(new ClientScanResult(f[0], f[3], f[5], reachable));
					}
				} catch (IOException e) {
					Log.e("WifiApManager", "arp read failed", e);
				}
				new Handler(context.getMainLooper()).post(new Runnable() {
					public void run() {
						listener.onFinishScan(list);
					}
				});
			}
		}).start();
	}
}
