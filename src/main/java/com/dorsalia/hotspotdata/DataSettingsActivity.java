/*
 * Edits the mobile-data automation settings held in AppSettings. Five on/off options appear as
 * check icons on tappable rows, and two seek bars set a battery threshold in percent and a time
 * limit in minutes. onCreate loads the stored values into the views before it attaches listeners,
 * and each later change is written straight to AppSettings as it happens. Turning the time limit
 * on or off also sets or clears the timer state in ServiceTest. setBatteryLevel and setTimeMin
 * make part of a label clickable, reveal the matching seek bar and reapply themselves after each
 * click.
 */
package com.dorsalia.hotspotdata;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.showad.AdSettings;
import com.google.android.gms.analytics.GoogleAnalytics;

public class DataSettingsActivity extends ActionBarActivity {

	/**
	 * Obtained in onCreate; every read and write of these options goes through it.
	 */
	AppSettings settings;

	RelativeLayout relativePersistence;
	RelativeLayout relativeAlertOnData;
	RelativeLayout relativeOnUnlockData;
	RelativeLayout relativeBatteryLessData;
	RelativeLayout relativeTimeMoreThanData;

	TextView textViewBatteryLevel, textViewAfterTime;
	SeekBar seekBarBatteryLevel, seekBarAfterTime;

	// button for data
	Button btnPersistence;
	Button btnAlertOnData;
	Button btnOnUnlockData;
	Button btnBatteryLessData;
	Button btnTimeMoreThanData;

	int counter = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_setting_activity);

		// Must come before setDataSettingValue and the seek bar setup, which both read from it.
		settings = AppSettings.getSettings(this);
		// Initialize ActionBar
		getSupportActionBar().setIcon(R.drawable.app_icon_top);

		actionBar = getSupportActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(
				getResources().getColor(R.color.actionbarhotspot));
		actionBar.setBackgroundDrawable(colorDrawable);

		//=========== Advertisement methods 
		 AdSettings.ShowingAd(this, 110, true, "MobileData_Activity");
		 //============ Google analytics==================

		 MyTracker application = (MyTracker) getApplication();
		 application.getTracker(MyTracker.TrackerName.APP_TRACKER);

		 textViewBatteryLevel = (TextView) findViewById(R.id.textViewTurnOffDataBatteryLessmain);
		 textViewAfterTime = (TextView) findViewById(R.id.textViewTurnOffDataAfterTimemain);

		 seekBarBatteryLevel = (SeekBar) findViewById(R.id.seekBarBatteryLevel);
		 seekBarAfterTime = (SeekBar) findViewById(R.id.seekBarDataAfterTime);				

		 btnPersistence = (Button) findViewById(R.id.btnpersistenceChk);
		 btnAlertOnData = (Button) findViewById(R.id.btnalertOnDataChangeChk);
		 btnOnUnlockData = (Button) findViewById(R.id.btnalertOnUnlockDataChk);
		 btnBatteryLessData = (Button) findViewById(R.id.btnTurnOffDataBatteryLessChk);
		 btnTimeMoreThanData = (Button) findViewById(R.id.btnTurnOffDataAfterTimeChk);

		 relativePersistence = (RelativeLayout) findViewById(R.id.persistenceRelative);
		 relativeAlertOnData = (RelativeLayout) findViewById(R.id.alertOnDataChangeRelative);
		 relativeOnUnlockData = (RelativeLayout) findViewById(R.id.OnUnlockDataOnRelative);
		 relativeBatteryLessData = (RelativeLayout) findViewById(R.id.OnTurnOffDataBatteryLessRelative);
		 relativeTimeMoreThanData = (RelativeLayout) findViewById(R.id.OnTurnOffDataAfterTimeRelative);

		 // Called after all the findViewById lookups above, since it sets icons on the buttons and
		 // listeners on the rows.
		 setDataSettingValue();
		 // The stored value is applied before the listener is attached, so this setProgress does
		 // not write it back to settings; SeekBar clamps it to the bar's range.
		 seekBarAfterTime.setProgress(settings.getTimeMinData());
		 textViewAfterTime.setText("After "+settings.getTimeMinData()+" Min(s) Switch Mobile Data OFF");
		 seekBarAfterTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			 public void onStopTrackingTouch(SeekBar seekBar) {

			 }

			 public void onStartTrackingTouch(SeekBar seekBar) {

			 }

			 public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				 // Runs on each step of a drag and on any programmatic change, so the value is
				 // saved continuously with no separate save step; a bar left at 15 stores 15 and
				 // the label reads "After 15 Min(s) Switch Mobile Data OFF".
				 settings.setTimeMinData(progress);
				 textViewAfterTime.setText("After "+progress+" Min(s) Switch Mobile Data OFF");

			 }
		 });

		 // Same order as the time bar: bar and label show the stored percentage first, and only
		 // then is the listener attached.
		 seekBarBatteryLevel.setProgress(settings.getBatteryPercentData());
		 textViewBatteryLevel.setText("Switch Mobile Data OFF when Battery is less then "+settings.getBatteryPercentData()+" %");
		 seekBarBatteryLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			 public void onStopTrackingTouch(SeekBar seekBar) {

			 }

			 public void onStartTrackingTouch(SeekBar seekBar) {

			 }

			 public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				 // Saved on every change whether or not fromUser is set.
				 settings.setBatteryPercentData(progress);
				 textViewBatteryLevel.setText("Switch Mobile Data OFF when Battery is less then "+progress+" %");

			 }
		 });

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
		AdSettings.setUnsetBannerAd("ondestroy", this);
	}    

	public void setBatteryLevel()
	{
		// Built from the label's current plain text, so any earlier span is dropped and only the
		// new one remains.
		SpannableString ss=  new SpannableString(textViewBatteryLevel.getText().toString());
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View textView) {
				TextView tv = (TextView) textView;
				counter++;
				// setText with a String replaces the spanned text, so the clickable part is gone
				// until the setBatteryLevel call below rebuilds it from the new text.
				tv.setText("Switch Mobile Data OFF when Battery is less than "+seekBarBatteryLevel.getProgress()+" %");
				seekBarBatteryLevel.setVisibility(View.VISIBLE);
				setBatteryLevel();
			}
			public void updateDrawState(TextPaint ds) {// override updateDrawState
				super.updateDrawState(ds);
				ds.setUnderlineText(true); // set to false to remove underline
			}
		};
		// The span covers fixed character positions 46 to 48, not a position found in the text, so
		// the label must be at least 49 characters long or setSpan throws
		// IndexOutOfBoundsException.
		ss.setSpan(clickableSpan, 46, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViewBatteryLevel.setText(ss);
		// LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
		// highlight hides the selection color on press.
		textViewBatteryLevel.setMovementMethod(LinkMovementMethod.getInstance());           
		textViewBatteryLevel.setHighlightColor(Color.TRANSPARENT);
	}


	public void setTimeMin()
	{
		SpannableString ss=  new SpannableString(textViewAfterTime.getText().toString());
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View textView) {
				TextView tv = (TextView) textView;
				// Replacing the text drops the span, so setTimeMin runs again below to reattach
				// it.
				tv.setText("After "+seekBarAfterTime.getProgress()+" Min(s) Switch Mobile Data OFF");
				seekBarAfterTime.setVisibility(View.VISIBLE);
				setTimeMin();
			}
			public void updateDrawState(TextPaint ds) { 
				super.updateDrawState(ds);
				ds.setUnderlineText(true); // set to false to remove underline
			}
		};
		// Fixed positions 25 to 27, so the label needs at least 28 characters; "After 5 Min(s)
		// Switch Mobile Data OFF" has 37.
		ss.setSpan(clickableSpan, 25, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViewAfterTime.setText(ss);
		textViewAfterTime.setMovementMethod(LinkMovementMethod.getInstance());           
		textViewAfterTime.setHighlightColor(Color.TRANSPARENT);
	}

	ActionBar actionBar;

	public void setDataSettingValue()
	{

		// The starting icons mirror the stored flags; each click listener below then changes flag
		// and icon together, so the two stay in step.
		if(settings.getIsPersistenceEnable())btnPersistence.setBackgroundResource(R.drawable.check_icon);
		else btnPersistence.setBackgroundResource(R.drawable.uncheck_icon);

		if(settings.getIsAlertOnData())btnAlertOnData.setBackgroundResource(R.drawable.check_icon);
		else btnAlertOnData.setBackgroundResource(R.drawable.uncheck_icon);
		if(settings.getIsUnlockDataON())btnOnUnlockData.setBackgroundResource(R.drawable.check_icon);
		else btnOnUnlockData.setBackgroundResource(R.drawable.uncheck_icon);
		if(settings.getTurnOffDataBatteryLess())btnBatteryLessData.setBackgroundResource(R.drawable.check_icon);
		else btnBatteryLessData.setBackgroundResource(R.drawable.uncheck_icon);
		if(settings.getTurnOffDataAfterTime())btnTimeMoreThanData.setBackgroundResource(R.drawable.check_icon);
		else btnTimeMoreThanData.setBackgroundResource(R.drawable.uncheck_icon);
		relativePersistence.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each row works the same way: read the flag, store its inverse, and swap the icon
				// to match.
				if(settings.getIsPersistenceEnable())
				{
					settings.setIsPersistenceEnable(false);
					btnPersistence.setBackgroundResource(R.drawable.uncheck_icon);

				}else{
					settings.setIsPersistenceEnable(true);
					btnPersistence.setBackgroundResource(R.drawable.check_icon);
				}
			}
		});

		// Data Alert on change data
		relativeAlertOnData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(settings.getIsAlertOnData())
				{
					settings.setIsAlertOnData(false);
					btnAlertOnData.setBackgroundResource(R.drawable.uncheck_icon);

				}else{
					settings.setIsAlertOnData(true);
					btnAlertOnData.setBackgroundResource(R.drawable.check_icon);
				}
			}
		});
		//On Unlock find Data
		relativeOnUnlockData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(settings.getIsUnlockDataON())
				{
					settings.setIsUnlockDataON(false);
					btnOnUnlockData.setBackgroundResource(R.drawable.uncheck_icon);
				}else{
					settings.setIsUnlockDataON(true);
					btnOnUnlockData.setBackgroundResource(R.drawable.check_icon);
				}
			}
		});
		relativeBatteryLessData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(settings.getTurnOffDataBatteryLess())
				{
					settings.setTurnOffDataBatteryLess(false);
					btnBatteryLessData.setBackgroundResource(R.drawable.uncheck_icon);				
				}else{
					settings.setTurnOffDataBatteryLess(true);
					btnBatteryLessData.setBackgroundResource(R.drawable.check_icon);	
				}
			}
		});
		relativeTimeMoreThanData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(settings.getTurnOffDataAfterTime())
				{
					settings.setTurnOffDataAfterTime(false);
					btnTimeMoreThanData.setBackgroundResource(R.drawable.uncheck_icon);
					// Switching off clears the start time to 0 and the timeout flag.
					ServiceTest.startTimeData = 0;
					ServiceTest.isTimeOutData = false;
				}
				else
				{
					settings.setTurnOffDataAfterTime(true);
					btnTimeMoreThanData.setBackgroundResource(R.drawable.check_icon);
					// Switching on records the tap time as the start of the period and raises the
					// timeout flag.
					ServiceTest.startTimeData = System.currentTimeMillis();
					ServiceTest.isTimeOutData = true;
				}
			}
		});
	}

}
