/*
 * Caches the install referrer from a broadcast in the "installreferral" preference, or logs that
 * none was found.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisatia.indiancallerdetail.util.AppSettings;

import in.manish.libutil.AppLog;

/**
 * Fetch the referral details, and cache it to the shared preference.
 */
public class Referral extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String refer = intent.toURI();
		if (refer != null && refer.length() > 0 && refer.indexOf("referrer=") >= 0) {
			// Keeps the text from "referrer=" to the end of the string, minus its last four
			// characters. Those four drop the ";end" that closes Intent.toURI output.
			String referrer = refer.substring(refer.indexOf("referrer="), refer.length() - 4);
			AppLog.d("ReferralTracker", "Referral URI: " + referrer);
			AppSettings.setPreference(context, null, "installreferral", referrer);
			AppLog.d("ReferralTracker", "Cached Referral URI: " + referrer);
		} else {
			AppLog.d("ReferralTracker", "No Referral URL.");
		}
	}
}
