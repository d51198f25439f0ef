/*
 * Shows the clients connected to the device's Wi-Fi hotspot as a list with a count, and rescans
 * every 10 seconds. onCreate binds the list view to connectedList and starts a Timer. Each tick
 * moves to the main thread through handler, empties connectedList and calls scan. The scan
 * callback refills the list from WifiApManager and rebinds the adapter. onDestroy cancels the
 * timer, the other lifecycle methods drive ad banners and analytics, and CallingFirebase rebuilds
 * the shared MainActivity.adList from a one-time Firebase read.
 */
package com.dorsalia.hotspotdata;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalia.showad.AdSettings;
import com.dorsalia.showad.AdValueFirebase;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.whitebyte.wifihotspotutils.ClientScanResult;
import com.whitebyte.wifihotspotutils.FinishScanListener;
import com.whitebyte.wifihotspotutils.WifiApManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectedDeviceListActivity extends ActionBarActivity { 

	/**
	 * Shared by the adapter and the scan callback; it exists before onCreate runs, so the first
	 * count shown is "0 Device".
	 */
	List<ClientScanResult> connectedList = new ArrayList<ClientScanResult>();
	ListView listView;
	TextView number_of_connected;
	/*
	 * Hot spot 
	 */
	WifiApManager wifiApManager;
	Timer timer;
	/*
	 * Firebase
	 */
	Firebase myFirebaseRef;
	TimerTask timerTask;
	/**
	 * Created with the activity on the main thread, so Runnables posted to it run on the UI
	 * thread, where the list and views may be touched.
	 */
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connected_hotspot_list_activity);
		number_of_connected = (TextView) findViewById(R.id.textViewnumber);
		number_of_connected.setText(""+connectedList.size() + " Device");
		wifiApManager = new WifiApManager(this);
		// Initialize ActionBar
		getSupportActionBar().setIcon(R.drawable.app_icon_top);
		
		//=========== Advertisement methods 
		AdSettings.ShowingAd(this, 112, true, "More_Activity");
		
		//============ Google analytics==================
		
		MyTracker application = (MyTracker) getApplication();
		application.getTracker(MyTracker.TrackerName.APP_TRACKER);
		
		listView = (ListView) findViewById(R.id.listViewconnectedDevice);
		// The adapter is set before startTimer so the first tick, 200 ms later, can cast it to
		// ConnectedDeviceAdapter and notify it.
		listView.setAdapter(new ConnectedDeviceAdapter(this, connectedList));
		startTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdSettings.setUnsetBannerAd("onresume", this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		AdSettings.setUnsetBannerAd("onpause", this);
	}
	
	//=================Firebase ======
		
	public void CallingFirebase(){
		
		// Reads the node once; MainActivity.adList is cleared and refilled only when data arrives,
		// so a cancelled read leaves it unchanged.
		myFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
		    public void onDataChange(DataSnapshot snapshot) {
		    	MainActivity.adList.clear();
		    	System.out.println("There are " + snapshot.getChildrenCount() + " blog posts");
		        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
		        	System.out.println("There are ===" + postSnapshot.getValue());
		        	// Each child's value must be a map of string fields keyed by the names read
		        	// below; any other value makes this cast fail.
		        	@SuppressWarnings("unchecked")
					HashMap<String,String> hm = (HashMap<String, String>) postSnapshot.getValue();
		        	
		        	MainActivity.adList.add(new AdValueFirebase(hm.get("act_Counter"), hm.get("act_Flag"), hm.get("act_Id"),
		        			hm.get("act_Init"), hm.get("act_Name"), hm.get("createdAt"), hm.get("discription"), hm.get("objectId"), hm.get("updatedAt")));
		        }
		        
		    }
		    @Override
			public void onCancelled(FirebaseError firebaseError) {
		    	Log.e("Message", "asdfkasd555"+firebaseError);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		AdSettings.setQueryFire(this, MainActivity.Activity_name, MainActivity.adList);		
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stoptimertask();
		AdSettings.setUnsetBannerAd("ondestroy", this);
	}

	private void scan()
	{
		// Results come back through onFinishScan. Entries are appended, so this relies on the
		// timer tick having cleared connectedList first.
		wifiApManager.getClientList(false, new FinishScanListener() {
			@Override
			public void onFinishScan(ArrayList<ClientScanResult> clients)
			{
				for(ClientScanResult clientScanResult : clients)
				{
					Log.i("COnnected Deive acatiivty", "reachable-==="+clientScanResult.isReachable());
					connectedList.add(new ClientScanResult(clientScanResult.getIpAddr(), clientScanResult.getHWAddr(), clientScanResult.getDevice(), clientScanResult.isReachable()));
				}
				number_of_connected.setText(""+connectedList.size() + " Device");
				// A new adapter over the same list is set after each scan, which redraws the rows
				// with the new entries.
				listView.setAdapter(new ConnectedDeviceAdapter(ConnectedDeviceListActivity.this, connectedList));
			}

		});
	}
	/**
	 * The field holds only the latest Timer, so only that one can be cancelled by stoptimertask.
	 */
	public void startTimer() {
		// set a new Timer
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask();

		// schedule the timer, after the first 200ms the TimerTask will run every 10000ms
		timer.schedule(timerTask, 200, 10000);
	}
	public void stoptimertask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			timer.cancel();
			// Nulling the field makes a repeat call a no-op.
			timer = null;
		}
	}
	public void initializeTimerTask() {
		timerTask = new TimerTask() {
			// TimerTask.run executes on the Timer's own background thread, so the work is posted
			// to handler instead of running here.
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						Log.i("COnnected Deive acatiivty", "timer tast start");
						// The list is emptied before each scan so that every 10-second tick
						// rebuilds it instead of adding the same clients again.
						// The list view shows this list until the scan returns, so it is told at once.
						connectedList.clear();
						((ConnectedDeviceAdapter) listView.getAdapter()).notifyDataSetChanged();
						scan();
						Log.i("COnnected Deive acatiivty", "list size=="+connectedList.size());
					}
				});
			}
		};
	}
}
