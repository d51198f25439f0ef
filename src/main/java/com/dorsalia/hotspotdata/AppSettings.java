/*
 * Stores the app's preferences in one private SharedPreferences file behind a single shared
 * instance, with a typed getter and setter for each key. Every setter writes through one reused
 * editor and commits at once. Every getter supplies its own default when the key is absent, so a
 * fresh install sees those defaults. Callers get the instance from getSettings and may pass any
 * Context, since only the first call opens the file.
 */
package com.dorsalia.hotspotdata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppSettings {
	// Singleton holder for settings stored in shared preferences.

	private static AppSettings settings;

	/**
	 * Name of the preferences file; changing it starts from an empty file, and every getter then
	 * falls back to its default.
	 */
	private String APP_SETTINGS = "imagesettings";
	/**
	 * Each of these strings is the stored key, so renaming one orphans the saved value and its
	 * getter returns the default instead.
	 */
	private String isRating = "isRating";
	private String isNever = "isNever";
	private String versionNumber = "versionNumber";
	private String purchaseFlag = "purchaseFlag";
	private String userVisitCount = "userVisitCount";
	private String userImagesCount = "userImagesCount";
	private String tutorialflag = "tutorialflag";
	private String counter = "counter";
	private String dialog_exitApp_native_ads = "dialog_exitApp_native_ads";
	private String isTurnOnPowerConnectedHotspot = "isTurnOnPowerConnectedHotspot";
	private String isTurnOffPowerDisconnectedHotspot = "isTurnOffPowerDisconnectedHotspot";
	private String turnOffHotspotBatteryLess = "turnOffHotspotBatteryLess";
	private String turnOffHotspotAfterTime = "turnOffHotspotAfterTime";
	private String NotificationAlertHotspot = "NotificationAlertHotspot";
	private String batteryPercentHotspot = "batteryPercentHotspot";
	private String timeMinHotspot = "timeMinHotspot";
	private String userFlag = "userFlag";
	private String lastStateData = "lastStateData";
	private String isPersistenceEnable = "isPersistenceEnable";
	private String isAlertOnData = "isAlertOnData";
	private String isUnlockDataON = "isUnlockDataON";
	private String turnOffDataBatteryLess = "turnOffDataBatteryLess";
	private String turnOffDataAfterTime = "turnOffDataAfterTime";
	private String batteryPercentData = "batteryPercentData";
	private String timeMinData = "timeMinData";

	private String dayCount = "dayCount";
	private String weekDay = "weekDay";

	private String enable = "enable";

	private String appLog = "appLog";

	private String appVersionPrev = "appVersionPrev";
	private String appVersionNew = "appVersionNew";
	private String appVersionflagSetUnset = "appVersionflagSetUnset";
	private String userType = "userType";

	private String queryFlag = "queryFlag";
	private String queryTime = "queryTime";
	private String queryFireTime = "queryFireTime";

	/**
	 * Opened once in the constructor and read by every getter.
	 */
	private SharedPreferences appSharedPrefs;

	/**
	 * A single editor is reused for all writes, and each put is committed immediately, so nothing
	 * is batched across setters.
	 */
	private SharedPreferences.Editor prefsEditor;

	private AppSettings(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		this.appSharedPrefs = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}

	public void setDayCount(int count) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored
		// here as in every setter.
		prefsEditor.putInt(dayCount, count).commit();
	}

	public int getDayCount() {
		return appSharedPrefs.getInt(dayCount, 0);
	}

	public void setWeekDay(int count) {
		prefsEditor.putInt(weekDay, count).commit();
	}

	public int getWeekDay() {
		// With nothing stored, the default is today's DAY_OF_WEEK minus one, so it never equals
		// today's value: on a Wednesday (4) it returns 3.
		return appSharedPrefs.getInt(weekDay, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	public boolean getEnable() {
		// Off until explicitly enabled; CheckRecentRun skips its day counting while this is false.
		return appSharedPrefs.getBoolean(enable, false);
	}

	public void setEnable(boolean flag) {
		prefsEditor.putBoolean(enable, flag).commit();
	}

	public void setLastStateData(boolean flag) {
		prefsEditor.putBoolean(lastStateData, flag).commit();
	}

	public boolean getLastStateData() {
		return appSharedPrefs.getBoolean(lastStateData, false);
	}

	/**
	 * Battery thresholds default to 0, and the battery receiver only acts when the level is below
	 * them, so nothing happens until a positive value is saved.
	 */
	public void setBatteryPercentData(int flag) {
		prefsEditor.putInt(batteryPercentData, flag).commit();
	}

	public int getBatteryPercentData() {
		return appSharedPrefs.getInt(batteryPercentData, 0);
	}

	public void setBatteryPercentHotspot(int flag) {
		prefsEditor.putInt(batteryPercentHotspot, flag).commit();
	}

	public int getBatteryPercentHotspot() {
		return appSharedPrefs.getInt(batteryPercentHotspot, 0);
	}

	/**
	 * Minute values, 0 when unset.
	 */
	public void setTimeMinHotspot(int flag) {
		prefsEditor.putInt(timeMinHotspot, flag).commit();
	}

	public int getTimeMinHotspot() {
		return appSharedPrefs.getInt(timeMinHotspot, 0);
	}

	public void setTimeMinData(int flag) {
		prefsEditor.putInt(timeMinData, flag).commit();
	}

	public int getTimeMinData() {
		return appSharedPrefs.getInt(timeMinData, 0);
	}

	/**
	 * The boolean toggles from here through getAppLog all default to false, so each starts
	 * disabled.
	 */
	public void setTurnOnPowerConnectedHotspot(boolean flag) {
		prefsEditor.putBoolean(isTurnOnPowerConnectedHotspot, flag).commit();
	}

	public boolean getTurnOnPowerConnectedHotspot() {
		return appSharedPrefs.getBoolean(isTurnOnPowerConnectedHotspot, false);
	}

	public void setTurnOffPowerDisconnectedHotspot(boolean flag) {
		prefsEditor.putBoolean(isTurnOffPowerDisconnectedHotspot, flag).commit();
	}

	public boolean getTurnOffPowerDisconnectedHotspot() {
		return appSharedPrefs.getBoolean(isTurnOffPowerDisconnectedHotspot, false);
	}

	public void setTurnOffHotspotBatteryLess(boolean flag) {
		prefsEditor.putBoolean(turnOffHotspotBatteryLess, flag).commit();
	}

	public boolean getTurnOffHotspotBatteryLess() {
		return appSharedPrefs.getBoolean(turnOffHotspotBatteryLess, false);
	}

	public void setTurnOffHotspotAfterTime(boolean flag) {
		prefsEditor.putBoolean(turnOffHotspotAfterTime, flag).commit();
	}

	public boolean getTurnOffHotspotAfterTime() {
		return appSharedPrefs.getBoolean(turnOffHotspotAfterTime, false);
	}

	public void setNotificationAlertHotspot(boolean flag) {
		prefsEditor.putBoolean(NotificationAlertHotspot, flag).commit();
	}

	public boolean getNotificationAlertHotspot() {
		return appSharedPrefs.getBoolean(NotificationAlertHotspot, false);
	}

	public void setIsPersistenceEnable(boolean flag) {
		prefsEditor.putBoolean(isPersistenceEnable, flag).commit();
	}

	public boolean getIsPersistenceEnable() {
		return appSharedPrefs.getBoolean(isPersistenceEnable, false);
	}

	public void setIsAlertOnData(boolean flag) {
		prefsEditor.putBoolean(isAlertOnData, flag).commit();
	}

	public boolean getIsAlertOnData() {
		return appSharedPrefs.getBoolean(isAlertOnData, false);
	}

	public void setIsUnlockDataON(boolean flag) {
		prefsEditor.putBoolean(isUnlockDataON, flag).commit();
	}

	public boolean getIsUnlockDataON() {
		return appSharedPrefs.getBoolean(isUnlockDataON, false);
	}

	public void setTurnOffDataBatteryLess(boolean flag) {
		prefsEditor.putBoolean(turnOffDataBatteryLess, flag).commit();
	}

	public boolean getTurnOffDataBatteryLess() {
		return appSharedPrefs.getBoolean(turnOffDataBatteryLess, false);
	}

	public void setTurnOffDataAfterTime(boolean flag) {
		prefsEditor.putBoolean(turnOffDataAfterTime, flag).commit();
	}

	public boolean getTurnOffDataAfterTime() {
		return appSharedPrefs.getBoolean(turnOffDataAfterTime, false);
	}

	public void setAppLog(boolean flag) {
		prefsEditor.putBoolean(appLog, flag).commit();
	}

	public boolean getAppLog() {
		return appSharedPrefs.getBoolean(appLog, false);
	}

	public void setUserFlag(int flag) {
		prefsEditor.putInt(userFlag, flag).commit();
	}

	public int getUserFlag() {
		// Defaults to 1 rather than 0 when no value is stored.
		return appSharedPrefs.getInt(userFlag, 1);
	}

	public int getCounter() {
		return appSharedPrefs.getInt(counter, 0);
	}

	public void setCounter(int value) {
		prefsEditor.putInt(counter, value).commit();
	}

	public void setTutorial(Boolean first) {
		// Takes a boxed Boolean that is unboxed for putBoolean, so passing null throws
		// NullPointerException.
		prefsEditor.putBoolean(tutorialflag, first).commit();
	}

	public Boolean getTutorial() {
		// Defaults to true until it is set to false.
		return appSharedPrefs.getBoolean(tutorialflag, true);
	}

	public boolean getPurchasedFlag() {
		// False until set; the exit screen shows ads only while this is false.
		return appSharedPrefs.getBoolean(purchaseFlag, false);
	}

	public void setPurchasedFlag(boolean flag) {
		prefsEditor.putBoolean(purchaseFlag, flag).commit();
	}

	public int getUserVisitCount() {
		return appSharedPrefs.getInt(userVisitCount, 0);
	}

	public void setUserVisitCount(int count) {
		prefsEditor.putInt(userVisitCount, count).commit();
	}

	public int getUserImagesCount() {
		return appSharedPrefs.getInt(userImagesCount, 0);
	}

	public void setUserImagesCount(int count) {
		prefsEditor.putInt(userImagesCount, count).commit();
	}

	public boolean getNeverFlag() {
		return appSharedPrefs.getBoolean(isNever, false);
	}

	public void setNeverFlag(boolean flag) {
		prefsEditor.putBoolean(isNever, flag).commit();
	}

	public boolean getRatingFlag() {
		return appSharedPrefs.getBoolean(isRating, false);
	}

	public void setRatingFlag(boolean flag) {
		prefsEditor.putBoolean(isRating, flag).commit();
	}

	public int getVersionNumber() {
		// Defaults to 2 when no version has been stored.
		return appSharedPrefs.getInt(versionNumber, 2);
	}

	public void setVersionNumber(int version) {
		prefsEditor.putInt(versionNumber, version).commit();
	}

	public void setUserType(int count) {
		prefsEditor.putInt(userType, count).commit();
	}

	public int getUserType() {
		return appSharedPrefs.getInt(userType, 0);
	}

	public void setNewVersionCode(String ver) {
		// Version codes are kept as strings, and both default to "0".
		prefsEditor.putString(appVersionNew, ver).commit();
	}

	public String getNewVersionCode() {
		return appSharedPrefs.getString(appVersionNew, "0");
	}

	public void setPrevVersionCode(String ver) {
		prefsEditor.putString(appVersionPrev, ver).commit();
	}

	public String getPrevVersionCode() {
		return appSharedPrefs.getString(appVersionPrev, "0");
	}

	public void setVersionCodeSetUnset(boolean flag) {
		prefsEditor.putBoolean(appVersionflagSetUnset, flag).commit();
	}

	public boolean getVersionCodeSetUnset() {
		// Defaults to true when never written.
		return appSharedPrefs.getBoolean(appVersionflagSetUnset, true);
	}

	public void set_Query_flag(boolean flag) {
		prefsEditor.putBoolean(queryFlag, flag).commit();
	}

	public boolean get_Query_flag() {
		return appSharedPrefs.getBoolean(queryFlag, false);
	}

	public void set_Query_Time(int count) {
		prefsEditor.putInt(queryTime, count).commit();
	}

	public int get_Query_Time() {
		return appSharedPrefs.getInt(queryTime, 0);
	}

	public void set_Query_Fire_Time(long count) {
		// The only long value here; it is written with putLong, so reading it with getInt would
		// throw ClassCastException.
		prefsEditor.putLong(queryFireTime, count).commit();
	}

	public long get_Query_Fire_Time() {
		return appSharedPrefs.getLong(queryFireTime, 0);
	}
	
	public void set_dialog_exitApp_native_ads(boolean flag) {
		prefsEditor.putBoolean(dialog_exitApp_native_ads, flag).commit();
	}

	public boolean get_dialog_exitApp_native_ads() {
		// Defaults to true, so the exit screen tries to show its native ad unless this is saved as
		// false.
		return appSharedPrefs.getBoolean(dialog_exitApp_native_ads, true);
	}

	public static AppSettings getSettings(Context ctx) {
		// Created lazily on the first call, without synchronization; the first Context opens the
		// file, and later Contexts are ignored.
		if (settings == null) {
			settings = new AppSettings(ctx);
		}

		return settings;
	}

}
