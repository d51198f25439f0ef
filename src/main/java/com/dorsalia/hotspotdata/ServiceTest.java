/*
 * Runs a repeating check that switches the Wi-Fi hotspot and mobile data on or off from saved
 * settings, battery level, charger state and screen state. onStartCommand reloads the settings and
 * helpers, then calls startTimer. The timer thread posts each tick to a Handler, so
 * checkMobileData and then checkHotspot run on the thread that built the service. Elapsed minutes
 * come from static start times and time-out flags that other classes can see. A state change may
 * post a notification that opens MainActivity, and after each hotspot check the live MainActivity,
 * if any, is asked to refresh its UI.
 */
package com.dorsalia.hotspotdata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.mady.wifi.api.WifiStatus;
import com.mady.wifi.api.wifiHotSpots;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceTest extends Service {

	protected boolean cancelNotification = false;
	public static Notification notification;
	int id = 1;
	Timer timer;
	TimerTask timerTask;
	String Tag = "ServiceTest";
	boolean isLogShow = false;
	wifiHotSpots hotutil;
	WifiStatus wifiStatus;
	/**
	 * Edge flags for alerts: an "on" notification fires only when the previous reading was "off",
	 * and the reverse.
	 */
	boolean isOnNotShow = false;
	/**
	 * Starts false by Java default, so the very first reading of each kind never posts a
	 * notification.
	 */
	boolean isOffNotShow;
	boolean isOnNotShowData = false;
	boolean isOffNotShowData;
	/*
	 * Hotspot
	 */
	/** Timer total time for hotspot checking purpose */
	public static long startTimeHotspot;
	/**
	 * Recomputed on every tick by checkHotspot; it is reset to 0 when above 100 or after a timed
	 * shut-off.
	 */
	public static int usedTimeHotspot;
	/**
	 * The timed shut-off branch runs only while this is true, and checkHotspot clears it after
	 * acting, so each true value triggers one shut-off.
	 */
	public static boolean isTimeOutHotspot = false;
	/*
	 * Data
	 */
	/** Timer total time for mobile data checking purpose */
	public static long startTimeData;
	public static int usedTimeData;
	/**
	 * Works like isTimeOutHotspot, but checkMobileData reads it and clears it.
	 */
	public static boolean isTimeOutData = false;

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appsetting = AppSettings.getSettings(this);// To get the saved settings
		wifiStatus = new WifiStatus(getApplicationContext());
		if (isLogShow) {
			Log.i(Tag, "oncreate");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (isLogShow) {
			Log.i(Tag, "onStrart command");
		}
		appsetting = AppSettings.getSettings(this);// To get the saved settings
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wifiStatus = new WifiStatus(getApplicationContext());
		PowerUtil.getBatteryPercentage(this);
		hotutil = new wifiHotSpots(getApplicationContext());

		// hotutil and powerManager must be set before this call, since the first tick one second
		// later uses both.
		startTimer();

		// Returns Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	AppSettings appsetting;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isLogShow) {
			Log.i(Tag, "Destroy");
		}
		// Cancelling stops further ticks once the service is destroyed.
		stoptimertask(null);
	}

	public void startTimer() {
		// Cancelling any running timer first means repeated start commands never leave two timers
		// ticking.
		stoptimertask(null);
		// set a new Timer
		timer = new Timer();
		// initialize the TimerTask's job
		initializeTimerTask();
		// schedule the timer, after the first 1000ms the TimerTask will run
		// every 5000ms
		timer.schedule(timerTask, 1000, 5000);
	}

	/**
	 * Stops the Timer
	 * 
	 * @param view
	 */

	public void stoptimertask(View view) {
		// stop the timer, if it's not already null
		if (timer != null) {
			timer.cancel();
			// Nulling the field makes a second call a no-op.
			timer = null;
		}
	}

	/**
	 * Created while the service is being constructed on the main thread, so posted runnables run
	 * there and not on the Timer's background thread.
	 */
	final Handler handler = new Handler();

	public void initializeTimerTask() {

		timerTask = new TimerTask() {
			public void run() {

				handler.post(new Runnable() {
					public void run() {
						// get the current timeStamp
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"dd:MMMM:yyyy HH:mm:ss a");

						simpleDateFormat.format(calendar.getTime());
						// Mobile data is checked before the hotspot on every tick.
						checkMobileData();
						checkHotspot();
					}
				});
			}
		};
	}

	/**
	 * Whole minutes since startTime, truncated: 150000 ms elapsed gives 2.
	 */
	private int usedMinutes(long startTime) {
		long curTime = System.currentTimeMillis();
		long usedTime = (curTime - startTime) / (1000 * 60);
		return (int) usedTime;
	}

	private void checkHotspot() {

		usedTimeHotspot = usedMinutes(startTimeHotspot);

		// Readings above 100 minutes count as 0. For example, a start time still at 0 gives
		// millions of minutes, which becomes 0, so the timed branch cannot fire.
		if (usedTimeHotspot > 100) {
			usedTimeHotspot = 0;
		}
		// Alerts fire only on a change. An "on" reading sets isOffNotShow, a later "off" reading
		// posts "HotSpot Off", and repeated "off" readings stay silent.
		if (appsetting.getNotificationAlertHotspot()) {
			if (hotutil.isWifiApEnabled()) {
				if (isOnNotShow) {
					foregroundNotification("HotSpot On",
													"Connected Battery charger");
				}
				isOnNotShow = false;
				isOffNotShow = true;
			} else if (!hotutil.isWifiApEnabled()) {
				if (isOffNotShow) {
					foregroundNotification("HotSpot Off",
							"Disconnected Battery charger");
				}
				isOffNotShow = false;
				isOnNotShow = true;
			}
		}
		if (isLogShow) {
			Log.e(Tag,
					appsetting.getTurnOffHotspotAfterTime()
							+ "==condition=="
							+ (appsetting.getTimeMinHotspot() <= usedTimeHotspot)
							+ "  istimeout==" + isTimeOutHotspot + " mintime="
							+ appsetting.getTimeMinHotspot()
							+ " usedTimeHotspot==" + usedTimeHotspot);
		}

		// Branches go by priority: low battery, then the timed shut-off, then the charger rules.
		// With a threshold of 20, a battery at 20 or lower turns the hotspot off even while
		// charging.
		if (appsetting.getTurnOffHotspotBatteryLess()
				&& appsetting.getBatteryPercentHotspot() >= PowerUtil.batteryPercent) {
			if(isLogShow)
			{Log.i(Tag, "TimerTask==Date==PowerUtil.batteryPercent123==="
					+ PowerUtil.batteryPercent);
			}
			if (hotutil.isWifiApEnabled()) {
				hotutil.startHotSpot(false);
			}
		}

		else if (appsetting.getTurnOffHotspotAfterTime()
				&& appsetting.getTimeMinHotspot() <= usedTimeHotspot
				&& isTimeOutHotspot) {
			// Reached only when the timed setting is on, isTimeOutHotspot is true and the limit is
			// within usedTimeHotspot; for example, a limit of 30 with 31 minutes used.
			if (hotutil.isWifiApEnabled()) {
				hotutil.startHotSpot(false);
			}
			// Resetting the counter and the flag together makes the shut-off happen once per
			// time-out.
			usedTimeHotspot = 0;
			isTimeOutHotspot = false;
			if (isLogShow) {
				Log.e(Tag,
						appsetting.getTurnOffHotspotAfterTime()
								+ "==TimerTask==Date==12334433==="
								+ (appsetting.getTimeMinHotspot() < usedTimeHotspot)
								+ "istimeout==" + isTimeOutHotspot);

			}
		}

		else {

			// The charger rules act only when neither branch above fired, and their two power
			// conditions exclude each other.
			if (appsetting.getTurnOnPowerConnectedHotspot()
					&& PowerUtil.isConnected(ServiceTest.this)) {
				if (!hotutil.isWifiApEnabled()) {
					hotutil.startHotSpot(true);
				}

				if (isLogShow) {
					Log.i(Tag, "TimerTask==Date==12hotspot enable");
				}
			}
			if (appsetting.getTurnOffPowerDisconnectedHotspot()
					&& !PowerUtil.isConnected(ServiceTest.this)) {
				if (hotutil.isWifiApEnabled()) {
					hotutil.startHotSpot(false);
					// This notification is posted whenever an enabled hotspot is shut off here,
					// whatever the alert setting.
					foregroundNotification("HotSpot Off",
							"Disconnect Battery charger");
				}
				if (isLogShow) {
					Log.i(Tag, "TimerTask==Date22==hotspot dd desable");
				}
			}
		}

		// Refreshes the running MainActivity, if one exists.
		if (MainActivity.mainActivity != null) {
			MainActivity.mainActivity.changeUI();
		}
	}

	private void checkMobileData() {
		// An exception ends the rest of this data check and is swallowed, so checkHotspot and
		// later ticks still run.
		try {
			if (isLogShow) {
				Log.i(Tag, "Persistence data enable="
						+ appsetting.getIsPersistenceEnable());
			}

			/* --------- check data enable disable------- */

			usedTimeData = usedMinutes(startTimeData);

			if (usedTimeData > 100) {
				usedTimeData = 0;
			}
			// Works like the hotspot alert block: one notification per change of mobile data
			// state.
			if (appsetting.getIsAlertOnData()) {
				if (wifiStatus.isMobileDataEnabled()) {
					if (isOnNotShowData) {
						foregroundNotification("Mobile Data On",
								"Mobile Data On");
					}
					isOnNotShowData = false;
					isOffNotShowData = true;
				} else if (!wifiStatus.isMobileDataEnabled()) {
					if (isOffNotShowData) {
						foregroundNotification("Mobile Data Off",
								"Mobile Data Off");
					}
					isOffNotShowData = false;
					isOnNotShowData = true;
				}
			}
			// Priority order: low battery, the timed shut-off, screen-linked data, then restoring
			// the persisted state.
			if (appsetting.getTurnOffDataBatteryLess()
					&& appsetting.getBatteryPercentData() >= PowerUtil.batteryPercent) {
				if(isLogShow)
					Log.i(Tag, "TimerTask==Date==mobile Data==="
							+ PowerUtil.batteryPercent);
				if (wifiStatus.isMobileDataEnabled()) {
					wifiStatus.setMobileDataEnabled(false);
				}
			}

			else if (appsetting.getTurnOffDataAfterTime()
					&& appsetting.getTimeMinData() <= usedTimeData
					&& isTimeOutData) {
				if (wifiStatus.isMobileDataEnabled()) {
					wifiStatus.setMobileDataEnabled(false);
				}
				usedTimeData = 0;
				isTimeOutData = false;
				if (isLogShow) {
					Log.e(Tag,
							appsetting.getTurnOffDataAfterTime()
									+ "==TimerTask==Date==12334433==="
									+ (appsetting.getTimeMinData() < usedTimeData)
									+ "istimeout==" + isTimeOutData);
				}
			}

			else if (appsetting.getIsUnlockDataON()) {
				boolean isScreenOn = powerManager.isScreenOn();

				// Data follows the screen: on while the screen is on, off while it is off.
				if (isScreenOn) {
					if (!wifiStatus.isMobileDataEnabled()) {
						wifiStatus.setMobileDataEnabled(true);
					}
				} else {
					if (wifiStatus.isMobileDataEnabled()) {
						wifiStatus.setMobileDataEnabled(false);
					}
				}
			}

			else if (appsetting.getIsPersistenceEnable()) {
				if (isLogShow) {
					Log.i(Tag, "isPersistenceEnable");
				}

				// Forces data back to the saved last state on every tick, so a manual change is
				// undone within five seconds.
				if (appsetting.getLastStateData()) {
					if (isLogShow) {
						Log.i(Tag, "isPersistenceEnable last state true");
					}

					if (!wifiStatus.isMobileDataEnabled()) {
						wifiStatus.setMobileDataEnabled(true);
					}
				} else {
					if (isLogShow) {
						Log.i(Tag, "isPersistenceEnable last State false");
					}

					if (wifiStatus.isMobileDataEnabled()) {
						wifiStatus.setMobileDataEnabled(false);
					}

				}
			}

			else if (appsetting.getIsAlertOnData()) {
			}

		} catch (Exception e) {
			if (isLogShow) {
				Log.i(Tag, "Exception Exception servcie test mobile Data");
			}
			if (isLogShow) {
				e.printStackTrace();
			}
		}
	}

	PowerManager powerManager;
	protected Notification foregroundNotification(String title, String msg) {

		// The result is also stored in the static notification field.
		notification = new Notification(R.drawable.ic_launcher, title,
				System.currentTimeMillis());

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(this, title, msg, notificationIntent());

		NotificationManager notif = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id makes each new notification replace the previous one, and FLAG_AUTO_CANCEL
		// removes it when tapped.
		notif.notify(id, notification);

		return notification;
	}

	private PendingIntent notificationIntent() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
		// notification and refreshes its extras.
		int notificationID = 300;
		return PendingIntent.getActivity(this, notificationID,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
