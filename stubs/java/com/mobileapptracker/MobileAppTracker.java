/*
 * Only logs calls; the MobileAppTracker SDK reports installs and actions to its servers.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

/** Stand-in for the MobileAppTracker attribution SDK: logs each call, sends nothing. */
public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";

	public MobileAppTracker(Context context, String advertiserId, String key) {
		Log.d(TAG, "new " + advertiserId);
	}

	public void setEventReferrer(String referrer) {
		Log.d(TAG, "setEventReferrer " + referrer);
	}

	public void setAllowDuplicates(boolean allow) {
		Log.d(TAG, "setAllowDuplicates " + allow);
	}

	public void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public void trackInstall() {
		Log.d(TAG, "trackInstall");
	}

	public void trackAction(String event) {
		Log.d(TAG, "trackAction " + event);
	}

	public void trackAction(String event, double revenue, String currency) {
		Log.d(TAG, "trackAction " + event + " " + revenue + " " + currency);
	}
}
