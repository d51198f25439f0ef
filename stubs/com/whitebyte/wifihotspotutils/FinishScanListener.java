// Stand-in for the client-scan callback of the hotspot utils library (com.whitebyte.wifihotspotutils).
package com.whitebyte.wifihotspotutils;

import java.util.ArrayList;

public interface FinishScanListener {
	void onFinishScan(ArrayList<ClientScanResult> clients);
}
