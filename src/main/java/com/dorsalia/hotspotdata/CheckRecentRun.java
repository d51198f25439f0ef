/*
 * Runs once a day by alarm and, while the enable setting is on, counts the distinct days it has
 * run. After seven counted days it posts a reminder notification and resets the count. Each run
 * does its work in onCreate, schedules the next run for 4 PM the following day and stops itself.
 * The alarm, not a running service, carries the schedule.
 */
package com.dorsalia.hotspotdata;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service {

	private static final String TAG = "CheckRecentPlay";
	private static Long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000L;

	private static Long MILLISECS_PER_MIN = 60 * 1000L;

	private static long delay = 1L * MILLISECS_PER_MIN; // 1 min

	AppSettings appsetting;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		appsetting = AppSettings.getSettings(this);
		if (appsetting.getEnable()) {
			// Days are counted from DAY_OF_WEEK changes. On a fresh install the stored day
			// defaults to today minus one, so the first run counts 1 and saves today, and a second
			// run the same day leaves the count unchanged. A run that finds 7 notifies instead of
			// counting, then restarts at 0.
			if (appsetting.getDayCount() >= 7) {
				sendNotification();
				appsetting.setDayCount(0);
			} else {
				if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != appsetting
						.getWeekDay()) {
					appsetting.setDayCount(appsetting.getDayCount() + 1);
					appsetting
							.setWeekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
				}
			}
		}
		setAlarm();
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void setAlarm() {

		// Schedule the next run of this service

		// Creating service intent
		Intent serviceIntent = new Intent(this, CheckRecentRun.class);
		// Creating pending intent
		PendingIntent pi = PendingIntent.getService(this, 131313,
				serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Same request code and intent, so cancel drops any alarm already pending before the new
		// one is set.
		am.cancel(pi);

		// Firing the next alarm on the next day at 4 o'clock PM
		Calendar firingCal = Calendar.getInstance();
		// HOUR with AM_PM set to PM gives 16:00, and adding a day always lands tomorrow: a run at
		// 10:30 and a run at 17:00 both fire at 16:00 the next day.
		firingCal.set(Calendar.HOUR, 4);
		firingCal.set(Calendar.MINUTE, 0);
		firingCal.set(Calendar.SECOND, 0);
		firingCal.set(Calendar.AM_PM, Calendar.PM);
		firingCal.add(Calendar.DATE, 1);

		long intendedTime = firingCal.getTimeInMillis();

		am.set(AlarmManager.RTC_WAKEUP, intendedTime, pi);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void sendNotification() {

		Intent mainIntent = new Intent(this, MainActivity.class);
		// DEFAULT_ALL turns on every default: sound, vibration and lights. Notification id
		// 131315 is fixed, so a new reminder replaces the previous one.
		Notification noti = new Notification.Builder(this)
				.setAutoCancel(true)
				.setContentIntent(
						PendingIntent.getActivity(this, 131314, mainIntent,
								PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle("We Miss You!")
				.setContentText(
						"Start doing On Off Data and Hotspot! Tap to Enjoy Hotspot Data!")
				.setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.ic_launcher)
				.setTicker("Start doing On Off and Hotspot! Tap to Enjoy Hotspot Data!")
				.setWhen(System.currentTimeMillis()).getNotification();

		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationmanager.notify(131315, noti);
	}
}
