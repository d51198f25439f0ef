/*
 * Callback contract for receiving home key presses and long presses.
 */
package com.dorsalia.hotspotdata;

public interface OnHomePressedListener
{

	public abstract void onHomeLongPressed();

	public abstract void onHomePressed();

}
