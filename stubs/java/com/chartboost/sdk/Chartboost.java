/*
 * Only logs calls; the Chartboost SDK loads and shows interstitial ads.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Chartboost ads SDK: logs each call, shows no ad. */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static Chartboost shared;

	public static Chartboost sharedChartboost() {
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate " + appId);
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void showInterstitial() {
		Log.d(TAG, "showInterstitial");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}
}
