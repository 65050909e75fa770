/*
 * Only logs calls; Google Analytics' EasyTracker sends hits.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for Google Analytics' EasyTracker: logs each call, sends nothing. */
public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	public static EasyTracker getInstance() {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void setContext(Context context) {
		Log.d(TAG, "setContext");
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart");
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop");
	}
}
