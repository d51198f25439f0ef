/*
 * Handles a choice in the security-type dropdown of HotspotSettingsActivity. It flashes the tapped
 * row, closes the popup, copies the row's text into the activity's dropdown label and shows a
 * toast with the row's tag. A tag of "2" hides the password row; any other tag shows it.
 */
package com.dorsalia.hotspotdata;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

public class DogsDropdownOnItemClickListener implements AdapterView.OnItemClickListener {
    String TAG = "DogsDropdownOnItemClickListener.java";
     
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
         
        Context mContext = v.getContext();
        // The row's context must be a HotspotSettingsActivity, or this cast throws
        // ClassCastException.
        HotspotSettingsActivity hotspotSettingsActivity = (HotspotSettingsActivity) mContext;  
        Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
        
        //10 ms duration
        
        fadeInAnimation.setDuration(10);         
        v.startAnimation(fadeInAnimation);
 
        hotspotSettingsActivity.popupWindowSecurity.dismiss();
        
        String selectedItemText = ((TextView) v).getText().toString();
        hotspotSettingsActivity.textViewSecurityDropDown.setText(selectedItemText);
         
        // Each row must be a TextView with a non-null tag. The tag, not the text, decides whether
        // the password row shows, and it is compared ignoring case.
        String selectedItemTag = ((TextView) v).getTag().toString();
        Toast.makeText(mContext, "id: " + selectedItemTag, Toast.LENGTH_SHORT).show();
        if(selectedItemTag.equalsIgnoreCase("2")){
        	hotspotSettingsActivity.relativeLayoutPassword.setVisibility(View.GONE);
        } else {
        	hotspotSettingsActivity.relativeLayoutPassword.setVisibility(View.VISIBLE);
        }
         
         
    }
 
}
