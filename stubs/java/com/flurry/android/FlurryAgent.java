package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Flurry analytics SDK: logs sessions and events, sends nothing. */
public final class FlurryAgent {
	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession");
	}

	public static void logEvent(String eventId) {
		Log.d(TAG, "logEvent " + eventId);
	}
}
