/*
 * Plain field holder for one row's text views, image view and id.
 */
package com.dorsalia.hotspotdata;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder5 {
	TextView textViewDevice,textViewIpAddress,textViewHardware;
	int id;
		ImageView imageview;
	
}
