package com.tapjoy;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Tapjoy SDK: logs the connect request, contacts nothing. */
public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.d("Tapjoy", "requestTapjoyConnect " + appId);
	}
}
