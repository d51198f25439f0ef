/*
 * Tests the CheckRecentRun service, each service creation being one run. Covered are the counting
 * of days, the "We Miss You!" reminder after seven, and the next run's alarm at 16:00 on the
 * following day. The default time zone and locale are restored after each test because alarmFrom
 * and one test change them.
 */
package com.dorsalia.hotspotdata;

import static com.dorsalia.hotspotdata.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {

	final TimeZone zone = TimeZone.getDefault();
	final Locale locale = Locale.getDefault();

	@Before
	public void setUp() throws Exception {
		reset();
		settings().setEnable(true);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	static void runReminder() {
		Robolectric.buildService(CheckRecentRun.class).create();
	}

	@Test
	public void countsEachNewDayAndRemindsAfterSeven() {
		runReminder();
		// A second run on the same day does not count, so the count stays at 1.
		runReminder();
		assertEquals(1, settings().getDayCount());
		settings().setDayCount(6);
		// Clearing the stored weekday makes the next run count as a new day, taking the count from
		// 6 to 7.
		settings().setWeekDay(0);
		runReminder();
		assertEquals(7, settings().getDayCount());
		assertEquals(0, notices().size());
		// Same day again, so no day is added. With the count at 7, this run is expected to post
		// the reminder and reset the count to 0.
		runReminder();
		assertEquals(0, settings().getDayCount());
		assertEquals("We Miss You!", shadowOf(notices().get(0)).getContentTitle());
	}

	/**
	 * Calendar.getInstance() reads the real clock, so the test moves the default time zone until
	 * local time is 10:00 on the given weekday of this week.
	 */
	static long alarmFrom(int weekday) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = utc.getTimeInMillis();
		utc.set(Calendar.DAY_OF_WEEK, weekday);
		utc.set(Calendar.HOUR_OF_DAY, 10);
		// The offset is the target instant minus now, so now read in this zone shows the target's
		// UTC fields, 10:00 on the weekday.
		TimeZone.setDefault(new SimpleTimeZone((int) (utc.getTimeInMillis() - now), "Test"));
		runReminder();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// Rounded down to whole seconds to compare with nextDayAt16, which zeroes the
		// milliseconds.
		return shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime / 1000 * 1000;
	}

	static long nextDayAt16() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 16);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void nextRunIsNextDayAt16IncludingSaturday() {
		long alarm = alarmFrom(Calendar.WEDNESDAY);
		assertEquals(nextDayAt16(), alarm);
		alarm = alarmFrom(Calendar.SATURDAY);
		assertEquals(nextDayAt16(), alarm);
		Calendar sunday = Calendar.getInstance();
		sunday.setTimeInMillis(alarm);
		assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void sundayRunInAMondayFirstLocaleGivesTheNextMonday() {
		// With UK as default, the Calendar in alarmFrom starts weeks on Monday, so the Sunday
		// chosen ends this week, and the alarm must still fall on the next day, a Monday.
		Locale.setDefault(Locale.UK);
		long alarm = alarmFrom(Calendar.SUNDAY);
		assertEquals(nextDayAt16(), alarm);
		Calendar monday = Calendar.getInstance();
		monday.setTimeInMillis(alarm);
		assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
	}
}
