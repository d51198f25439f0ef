/*
 * Feeds a list view with one row per hotspot client from a ClientScanResult list, showing its IP,
 * hardware address and whether it is reachable. Rows are recycled through a holder stored in the
 * view tag.
 */
package com.dorsalia.hotspotdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.whitebyte.wifihotspotutils.ClientScanResult;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDeviceAdapter extends BaseAdapter {

	public ConnectedDeviceAdapter(Context c, List<ClientScanResult> list) {
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Replaces the field's empty default list with the caller's list reference; a null list
		// makes getCount throw.
		scanList = list;
	}

	private LayoutInflater mInflater;
	List<ClientScanResult> scanList = new ArrayList<ClientScanResult>();

	public int getCount() {
		return scanList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the scan result.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder5 viewholder = null;
		// Only a fresh inflation looks up the child views, and a recycled row reuses the holder
		// from its tag, so every new row must be tagged here.
		if (convertView == null) {
			viewholder = new ViewHolder5();
			convertView = mInflater.inflate(R.layout.connected_adapter, null);
			viewholder.imageview = (ImageView) convertView.findViewById(R.id.imageView1);

			viewholder.textViewIpAddress = (TextView) convertView.findViewById(R.id.textViewipAddress);

			viewholder.textViewHardware = (TextView) convertView.findViewById(R.id.textViewHardware);

			viewholder.textViewDevice = (TextView) convertView.findViewById(R.id.textViewDevice);

			convertView.setTag(viewholder);
			System.gc();
		} else {
			viewholder = (ViewHolder5) convertView.getTag();
		}

		viewholder.textViewIpAddress.setText(scanList.get(position).getIpAddr());
		viewholder.textViewHardware.setText(scanList.get(position).getHWAddr());

		if (scanList.get(position).isReachable()) {
			viewholder.textViewDevice.setText("Reachable");
		} else {
			viewholder.textViewDevice.setText("Not Reachable");
		}

		viewholder.id = position;

		return convertView;
	}

}
