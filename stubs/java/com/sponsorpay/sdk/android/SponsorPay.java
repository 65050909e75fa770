package com.sponsorpay.sdk.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the SponsorPay SDK: logs the start, contacts nothing. */
public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Context context) {
		Log.d("SponsorPay", "start " + appId);
	}
}
