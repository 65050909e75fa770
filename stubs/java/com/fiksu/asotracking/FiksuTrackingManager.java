/*
 * Only logs events; the Fiksu SDK uploads them to its servers.
 */
package com.fiksu.asotracking;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Fiksu attribution SDK: logs each event, sends nothing. */
public class FiksuTrackingManager {
	private static final String TAG = "Fiksu";

	public static void initialize(Application application) {
		Log.d(TAG, "initialize");
	}

	public static void uploadRegistrationEvent(Context context, String username) {
		Log.d(TAG, "uploadRegistrationEvent " + username);
	}

	public static void uploadPurchaseEvent(Context context, String username, double price, String currency) {
		Log.d(TAG, "uploadPurchaseEvent " + price + " " + currency);
	}
}
