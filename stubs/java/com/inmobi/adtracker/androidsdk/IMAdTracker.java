/*
 * Only logs goals; InMobi's tracker reports them to its servers.
 */
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for InMobi's ad tracker: logs each goal, sends nothing. */
public class IMAdTracker {
	private static final String TAG = "IMAdTracker";
	private static IMAdTracker instance;

	public static IMAdTracker getInstance() {
		if (instance == null)
			instance = new IMAdTracker();
		return instance;
	}

	public void init(Context context, String appId) {
		Log.d(TAG, "init " + appId);
	}

	public void reportAppDownloadGoal() {
		Log.d(TAG, "reportAppDownloadGoal");
	}

	public void reportCustomGoal(String goal) {
		Log.d(TAG, "reportCustomGoal " + goal);
	}
}
