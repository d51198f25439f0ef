package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the app store's in-app billing service, which can't be had here. With no store
 * behind it every purchase answers unpaid; only a test's own call to setPaid changes that.
 */
public class InAppBilling {

	private static boolean paid;

	/** For tests only: what the store answers from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Whether the purchase of productId completed. */
	public static boolean purchase(Context context, String productId) {
		return paid;
	}
}
