package com.inmobi.commons;

import android.util.Log;

/** Stand-in for InMobi's common settings: logs the level it is given. */
public class IMCommonUtil {
	public enum LOG_LEVEL { DEBUG }

	public static void setLogLevel(LOG_LEVEL level) {
		Log.d("IMCommonUtil", "setLogLevel " + level);
	}
}
