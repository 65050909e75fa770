package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's install tracking: logs the call, sends nothing. */
public final class Settings {
	public static void publishInstallAsync(Context context, String applicationId) {
		Log.d("Facebook", "publishInstallAsync " + applicationId);
	}
}
