// Stand-in for one hotspot client of the hotspot utils library (com.whitebyte.wifihotspotutils).
package com.whitebyte.wifihotspotutils;

/**
 * Read-only here; the library's class also has a setter for each field.
 */
public class ClientScanResult {

	String ipAddr, hwAddr, device;
	boolean reachable;

	public ClientScanResult(String ipAddr, String hwAddr, String device, boolean reachable) {
		this.ipAddr = ipAddr;
		this.hwAddr = hwAddr;
		this.device = device;
		this.reachable = reachable;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public String getHWAddr() {
		return hwAddr;
	}

	public String getDevice() {
		return device;
	}

	public boolean isReachable() {
		return reachable;
	}
}
