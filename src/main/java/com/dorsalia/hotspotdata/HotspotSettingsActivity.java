/*
 * Screen for editing the hotspot profile (network name, security type, password) and the automatic
 * hotspot rules kept in AppSettings. onCreate binds every view, prefills the profile from the NAME
 * and PASSWORD intent extras, and fills the toggles and seek bars from stored settings before
 * attaching listeners. Toggle rows and seek bars write to AppSettings as soon as they change. Only
 * the profile needs the Save button, which validates input and restarts the hotspot through
 * wifiHotSpots. Two tab buttons switch between the profile panel and the settings panel. Password
 * visibility is kept in the static MainActivity.isShowPassword, so the choice carries across
 * screens.
 */
package com.dorsalia.hotspotdata;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.showad.AdSettings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.mady.wifi.api.wifiHotSpots;

import java.util.ArrayList;
import java.util.List;

public class HotspotSettingsActivity  extends ActionBarActivity{
	View viewHotspotProfile,viewHotspotSetting;
	Button btnhotspotProfile,btnhotspotSetting,btnSaveProfile,btnCancelProfile;
	RelativeLayout changeHotspotProfileRelative,hotspotSettingRelative,relativePowerIsConnected,
	relativePowerIsDisconnected,relativeNotificationForHotspot,relativeBatteryLessThan,relativeTimeMoreThan,relativeLayoutPassword;
    SeekBar seekBarBattery,seekBarTime;
    TextView textViewBatteryless,textViewTimeMore,textViewSecurityDropDown;
	EditText editTextSsid;
	EditText editTextPassword;
	ActionBar actionBar;
	String Name;
	/**
	 * Stays null unless a PASSWORD extra arrives; null selects the "Open" label and hides the
	 * password row.
	 */
	String Password=null;
	PopupWindow popupWindowSecurity;
	Button btnPowerIsConnected,btnPowerIsDisconnected,btnNotificationForHotspot,btnBatteryLessThan,btnTimeMoreThan,btnLock;
	 /**
	  * Read to initialise the toggles and seek bars, and written on every toggle click or seek bar
	  * move.
	  */
	 AppSettings settings;
	 /**
	  * Security choices in "label::id" form; the adapter splits each entry at "::".
	  */
	 String[] popUpContents;
	 
	 /**
	  * Used only by the Save handler to restart the hotspot with the edited profile.
	  */
	 wifiHotSpots hotutil;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		settings = AppSettings.getSettings(this);
		setContentView(R.layout.hotspot_setting_layout);
		getSupportActionBar().setIcon(R.drawable.app_icon_top);
		hotutil = new wifiHotSpots(getApplicationContext()); 
		actionBar = getSupportActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbarhotspot));
        actionBar.setBackgroundDrawable(colorDrawable);
        viewHotspotProfile=findViewById(R.id.viewHotspotProfile);
        viewHotspotSetting=findViewById(R.id.viewHotspotSetting);
        
       
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Semibold.ttf");
        btnhotspotProfile=(Button)findViewById(R.id.btnHotspotProfile);
        btnhotspotProfile.setTypeface(custom_font);
        btnhotspotSetting=(Button)findViewById(R.id.btnHotspotSettings);
        btnhotspotSetting.setTypeface(custom_font);
        btnSaveProfile=(Button)findViewById(R.id.btnSave);
        btnCancelProfile=(Button)findViewById(R.id.btnCancel);
        
        changeHotspotProfileRelative=(RelativeLayout)findViewById(R.id.change_profile_relative);
        hotspotSettingRelative=(RelativeLayout)findViewById(R.id.hotspot_setting);
        seekBarBattery = (SeekBar)findViewById(R.id.seekBarBatteryLess);
        seekBarTime = (SeekBar)findViewById(R.id.seekBarTimerFor);
        textViewBatteryless=(TextView)findViewById(R.id.textViewBatteryLessHotspotmain);
        textViewTimeMore=(TextView)findViewById(R.id.textViewTimerForHotspotmain);
        textViewSecurityDropDown=(TextView)findViewById(R.id.textViewSecurityValue);
         btnPowerIsConnected=(Button)findViewById(R.id.btnPowerIsConnectedHotspotChk);
         btnPowerIsDisconnected=(Button)findViewById(R.id.btnPowerNotConnectedHotspotChk);
         btnNotificationForHotspot=(Button)findViewById(R.id.btnNotificationAlertHotspotChk);
         btnBatteryLessThan=(Button)findViewById(R.id.btnBatteryLessHotspotChk);
         btnTimeMoreThan=(Button)findViewById(R.id.btnTimerForHotspotChk);
         btnLock=(Button)findViewById(R.id.btnlock);
        // Relative Layout
         relativePowerIsConnected=(RelativeLayout)findViewById(R.id.PowerIsConnectedHotspotRelative);
         relativePowerIsDisconnected=(RelativeLayout)findViewById(R.id.PowerNotConnectedHotspotRelative);
         relativeNotificationForHotspot=(RelativeLayout)findViewById(R.id.NotificationAlertHotspotRelative);
         relativeBatteryLessThan=(RelativeLayout)findViewById(R.id.BatteryLessHotspotRelative);
         relativeTimeMoreThan=(RelativeLayout)findViewById(R.id.TimerForHotspotRelative);
         relativeLayoutPassword=(RelativeLayout)findViewById(R.id.relativeLayoutPassword);
        editTextSsid=(EditText)findViewById(R.id.editTextssid);
        editTextPassword=(EditText)findViewById(R.id.editTextPassword);
        editTextSsid.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "30")});
    	editTextPassword.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "30")});
    	editTextPassword.setSelection(editTextPassword.getText().length());
    	
        // Both extras are cut to their first 30 characters before display; a 35-character name
        // keeps characters 0 to 29.
        if(getIntent().getStringExtra("NAME")!=null){
        	Name=getIntent().getStringExtra("NAME");
        	if(Name.length()>30){
        		Name = Name.subSequence(0, 30).toString();
        	}
        }
        if(getIntent().getStringExtra("PASSWORD")!=null){
    	  Password=getIntent().getStringExtra("PASSWORD");
    	  if(Password.length()>30){
    		  Password = Password.subSequence(0, 30).toString();
    	  }
        }
    	
    	// With no NAME extra the field starts empty.
    	editTextSsid.setText(Name!=null ? Name : "");
    	// A password extra is the only thing that selects a secured type here: non-null shows
    	// "WPS_PSK" and the password row; null shows "Open" and hides the row.
    	if(Password!=null){
    		editTextPassword.setText(""+Password);
    		textViewSecurityDropDown.setText("WPS_PSK");
    		relativeLayoutPassword.setVisibility(View.VISIBLE);
    	}else{
    		textViewSecurityDropDown.setText("Open");
    		relativeLayoutPassword.setVisibility(View.GONE);
    	}
    	// Mirrors the shared flag: true gives the masked variation with the uncheck_show_hide
    	// icon, false gives the visible variation with the check icon. The cursor is placed at the
    	// end again after each input type change.
    	if(MainActivity.isShowPassword){
        	editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    		editTextPassword.setSelection(editTextPassword.getText().length());
    		btnLock.setBackgroundResource(R.drawable.uncheck_show_hide);
    	 }else{
    		 editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
     		editTextPassword.setSelection(editTextPassword.getText().length());
    		 btnLock.setBackgroundResource(R.drawable.check_show_hide);
    	 }
    	
    	
    	AdSettings.ShowingAd(this, 104, true, "Hotspot_Activity");
    	((MyTracker) this.getApplication()).getTracker(MyTracker.TrackerName.APP_TRACKER);
        // Both calls use the seek bars, labels and toggle buttons, so they must run after the
        // findViewById calls above.
        setSeekBar();    
        setHotspotSettingValue();
        
        
        // In the true branch the second setInputType call wins, leaving the visible variation; in
        // the false branch the masked variation is set last. Each click therefore flips the flag,
        // the field and the icon together, matching the mapping used in onCreate.
        btnLock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(MainActivity.isShowPassword){
		        	editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    		editTextPassword.setSelection(editTextPassword.getText().length());
		    		editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		    		MainActivity.isShowPassword=false;
		    		btnLock.setBackgroundResource(R.drawable.check_show_hide);
		    	 }else{
		    	    editTextPassword.setSelection(editTextPassword.getText().length());
		    		editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		    		editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    		 editTextPassword.setSelection(editTextPassword.getText().length());
		    		 MainActivity.isShowPassword=true;
		    		 btnLock.setBackgroundResource(R.drawable.uncheck_show_hide);
		    	 }
			}
		});
        
        // Reads the current field values, which shadow the fields of the same names. A blank or
        // whitespace-only name is rejected. The "Open" label is matched ignoring case and saves
        // without a password; any other label needs at least 8 characters (7 is refused). Before a
        // save, startHotSpot(false) is called, then setAndStartHotSpot is called with the new
        // name, plus the password for secured types.
        btnSaveProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String Name=editTextSsid.getText().toString();
				String Type=textViewSecurityDropDown.getText().toString();
				String Password=editTextPassword.getText().toString();
				if(Name!=null && !Name.trim().equals("")){
					if(Type.equalsIgnoreCase("Open")){
						
						hotutil.startHotSpot(false);
						hotutil.setAndStartHotSpot(true, Name);
						Toast.makeText(HotspotSettingsActivity.this, "Hotspot profile successfully saved.", Toast.LENGTH_SHORT).show();
					}else{
						if(Password.length()>=8){
							hotutil.startHotSpot(false);
							hotutil.setAndStartHotSpot(true, Name,Password);
							Toast.makeText(HotspotSettingsActivity.this, "Hotspot profile successfully saved.", Toast.LENGTH_SHORT).show();
						}else{
						Toast.makeText(HotspotSettingsActivity.this, "Password must have atleast 8 characters.", Toast.LENGTH_SHORT).show();
						}
					}
				
				}
				else{
					Toast.makeText(HotspotSettingsActivity.this, "It seems you have not given Network Name.", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Leaves without touching the profile; toggle and seek bar changes have already been
        // stored.
        btnCancelProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        // Tab switch: the chosen tab's indicator becomes visible and its panel is shown. The other
        // indicator turns INVISIBLE, so it keeps its space, and the other panel is set to GONE.
        // Each tab passes its own code to AdSettings.ShowingAd.
        btnhotspotProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AdSettings.ShowingAd(HotspotSettingsActivity.this, 106, true, "HotspotProfile_Activity");
				viewHotspotProfile.setVisibility(View.VISIBLE);
				viewHotspotSetting.setVisibility(View.INVISIBLE);
				changeHotspotProfileRelative.setVisibility(View.VISIBLE);
				hotspotSettingRelative.setVisibility(View.GONE);
			}
		});
        
        
        btnhotspotSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AdSettings.ShowingAd(HotspotSettingsActivity.this, 108, true, "HotspotSetting_Activity");
				viewHotspotProfile.setVisibility(View.INVISIBLE);
				viewHotspotSetting.setVisibility(View.VISIBLE);
				changeHotspotProfileRelative.setVisibility(View.GONE);
				hotspotSettingRelative.setVisibility(View.VISIBLE);
				
			}
		});
        
        // Entries must keep the "label::id" form that getView splits. popUpContents has to be
        // filled before popupWindowSecurity() runs, because the adapter is built from that array.
        List<String> securityList = new ArrayList<String>();
        securityList.add("WPS_PSK::0");
        securityList.add("WPS_WEP::1");
        securityList.add("OPEN::2");
        
        // Copies the list into a fixed array of the same size (3 here).
        popUpContents = new String[securityList.size()];
        securityList.toArray(popUpContents);
        
        popupWindowSecurity = popupWindowSecurity();
        
        // button on click event
        View.OnClickListener handler = new View.OnClickListener() {
        // One shared handler switches on the view id; only the security label is wired to it, and
        // it opens the popup below that label, shifted 5 px left.
        public void onClick(View v) {
          switch (v.getId()) {
        
        case R.id.textViewSecurityValue:
          
          popupWindowSecurity.showAsDropDown(v,-5,0);
          break;
          }
        }
        };
        
        textViewSecurityDropDown.setOnClickListener(handler);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle step passes its own stage name to AdSettings so the banner can follow the
		// activity state.
		AdSettings.setUnsetBannerAd("onresume", HotspotSettingsActivity.this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdSettings.setUnsetBannerAd("onpause", HotspotSettingsActivity.this);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so the analytics visit covers the visible
		// period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		AdSettings.setQueryFire(HotspotSettingsActivity.this, MainActivity.Activity_name, MainActivity.adList);
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdSettings.setUnsetBannerAd("ondestroy", HotspotSettingsActivity.this);
	}
	/**
	 * Builds the security drop-down once in onCreate: a ListView fed by securityAdapter inside a
	 * focusable PopupWindow that is 250 px wide and wraps its height. Clicks on items go to
	 * DogsDropdownOnItemClickListener.
	 */
	@SuppressWarnings("deprecation")
	public PopupWindow popupWindowSecurity() {

	    // initialize a pop up window type
	   PopupWindow popupWindow = new PopupWindow(this);

	  // the drop down list is a list view
	  ListView listViewSecurity = new ListView(this);
	  
	  // set our adapter and pass our pop up window contents

	  
	  listViewSecurity.setAdapter(securityAdapter(popUpContents));
	  
	  
	  // set the item click listener
	  listViewSecurity.setOnItemClickListener(new DogsDropdownOnItemClickListener());

	  // some other visual settings
	  popupWindow.setFocusable(true);
	  popupWindow.setWidth(250);
	  popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	  
	  
	  // set the list view as pop up window content
	  popupWindow.setContentView(listViewSecurity);
	  return popupWindow;
	}
	
	/*
	   * adapter where the list values will be set
	   */
	  private ArrayAdapter<String> securityAdapter(String securityArray[]) {
		  
		  
	    // getView ignores convertView and builds a new white 22 sp TextView for each row.
	    // "WPS_PSK::0" becomes text "WPS_PSK" with tag "0". Every entry must contain "::", or
	    // itemArr[1] is out of bounds.
	    ArrayAdapter<String> adapter = 
	      new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, securityArray) {
	 
	      @Override
	      public View getView(int position, View convertView, ViewGroup parent) {
	         
	        // setting the ID and text for every items in the list
	    	  String[] itemArr = getItem(position).split("::");
	    	  String text = itemArr[0];
	    	  String id = itemArr[1];

	        // visual settings for the list item
	        TextView listItem = new TextView(HotspotSettingsActivity.this);
	        
	        listItem.setText(text);
	        listItem.setTag(id);
	        listItem.setTextSize(22);
	        listItem.setPadding(10, 10, 10, 10);
	        listItem.setTextColor(Color.WHITE);
	        
	       
	        return listItem;
	      }
	    };
	 
	    return adapter;
	  }
	 /**
	  * Sets the five check icons from stored booleans, then makes each whole row a toggle. Every
	  * click re-reads the stored value, inverts it and swaps the icon, so AppSettings stays the
	  * source of truth and no separate save is needed.
	  */
	 public void setHotspotSettingValue(){
		
		 if(settings.getTurnOnPowerConnectedHotspot()){
			 btnPowerIsConnected.setBackgroundResource(R.drawable.check_icon);
		 }else{
			 btnPowerIsConnected.setBackgroundResource(R.drawable.uncheck_icon);
		 }
		 
		 if(settings.getTurnOffPowerDisconnectedHotspot()){
			 btnPowerIsDisconnected.setBackgroundResource(R.drawable.check_icon);
		 }else{
			 btnPowerIsDisconnected.setBackgroundResource(R.drawable.uncheck_icon);
		 }
		 if(settings.getNotificationAlertHotspot()){
			 btnNotificationForHotspot.setBackgroundResource(R.drawable.check_icon);
		 }else{
			 btnNotificationForHotspot.setBackgroundResource(R.drawable.uncheck_icon);
		 }
		 if(settings.getTurnOffHotspotBatteryLess()){
			 btnBatteryLessThan.setBackgroundResource(R.drawable.check_icon);
		 }else{
			 btnBatteryLessThan.setBackgroundResource(R.drawable.uncheck_icon);
		 }
		 if(settings.getTurnOffHotspotAfterTime()){
			 btnTimeMoreThan.setBackgroundResource(R.drawable.check_icon);
		 }else{
			 btnTimeMoreThan.setBackgroundResource(R.drawable.uncheck_icon);
		 }
		 relativePowerIsConnected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(settings.getTurnOnPowerConnectedHotspot()){
					settings.setTurnOnPowerConnectedHotspot(false);
					btnPowerIsConnected.setBackgroundResource(R.drawable.uncheck_icon);
				}else{
					settings.setTurnOnPowerConnectedHotspot(true);
					btnPowerIsConnected.setBackgroundResource(R.drawable.check_icon);
				}
				
			}
		});
		 
		 relativePowerIsDisconnected.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(settings.getTurnOffPowerDisconnectedHotspot()){
						settings.setTurnOffPowerDisconnectedHotspot(false);
						btnPowerIsDisconnected.setBackgroundResource(R.drawable.uncheck_icon);
					}else{
						settings.setTurnOffPowerDisconnectedHotspot(true);
						btnPowerIsDisconnected.setBackgroundResource(R.drawable.check_icon);
					}
					
				}
			});
	 
		 relativeNotificationForHotspot.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(settings.getNotificationAlertHotspot()){
						settings.setNotificationAlertHotspot(false);
						btnNotificationForHotspot.setBackgroundResource(R.drawable.uncheck_icon);
					}else{
						settings.setNotificationAlertHotspot(true);
						btnNotificationForHotspot.setBackgroundResource(R.drawable.check_icon);
					}
					
				}
			});
		 
		 relativeBatteryLessThan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(settings.getTurnOffHotspotBatteryLess()){
						settings.setTurnOffHotspotBatteryLess(false);
						btnBatteryLessThan.setBackgroundResource(R.drawable.uncheck_icon);
					}else{
						settings.setTurnOffHotspotBatteryLess(true);
						btnBatteryLessThan.setBackgroundResource(R.drawable.check_icon);
					}
					
				}
			});
		 
		 // Besides the stored flag, this toggle drives ServiceTest's static timer. Enabling
		 // records the current time as the start and marks the timeout active, so the countdown
		 // begins at the click. Disabling resets the start to 0 and clears the flag.
		 relativeTimeMoreThan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(settings.getTurnOffHotspotAfterTime()){
						settings.setTurnOffHotspotAfterTime(false);
						btnTimeMoreThan.setBackgroundResource(R.drawable.uncheck_icon);
						ServiceTest.startTimeHotspot=0;
						ServiceTest.isTimeOutHotspot=false;
					}else{
						settings.setTurnOffHotspotAfterTime(true);
						btnTimeMoreThan.setBackgroundResource(R.drawable.check_icon);
						ServiceTest.startTimeHotspot=System.currentTimeMillis();
						ServiceTest.isTimeOutHotspot=true;
					}
					
				}
			});
	 }
	
	
   /**
    * The initial setProgress runs before the listener is attached, so loading the stored value
    * does not write it back. After that, every progress change is stored at once; for example,
    * progress 15 saves 15 and shows "After 15 Min(s). Switch Hotspot OFF".
    */
   public void setSeekBar(){
	   
	   seekBarTime.setProgress(settings.getTimeMinHotspot());
       textViewTimeMore.setText("After " + settings.getTimeMinHotspot() 
              + " Min(s). Switch Hotspot OFF");
       
       seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			settings.setTimeMinHotspot(progress);
			 textViewTimeMore.setText("After " + progress 
			              + " Min(s). Switch Hotspot OFF");
		}
	});
       
	// Same pattern for the battery threshold: load the stored percent, show it, then persist each
	// change; for example, progress 20 reads "...less than 20 %.".
	seekBarBattery.setProgress(settings.getBatteryPercentHotspot());
	textViewBatteryless.setText("Switch HotSpot  OFF  when  Battery is less than "+ settings.getBatteryPercentHotspot() + " %.");
	
	seekBarBattery.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			settings.setBatteryPercentHotspot(progress);
			textViewBatteryless.setText("Switch  HotSpot  OFF when Battery  is less than " + progress + " %.");
		}
	});
   }
   /**
    * Forces the masked variation and puts the cursor at the end; it changes neither
    * MainActivity.isShowPassword nor the lock icon.
    */
   public void setPasswordHideShow(){
	   editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
   		editTextPassword.setSelection(editTextPassword.getText().length());
   }
}
