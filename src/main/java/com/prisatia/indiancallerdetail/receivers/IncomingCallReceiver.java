/*
 * Tracks phone call states from telephony broadcasts. A RINGING broadcast starts
 * IncomingCallDataService with the caller's number. A later broadcast after a ring, or IDLE after
 * OFFHOOK, ends the call: both data services are stopped and the timer toast is dismissed. Two
 * static flags carry call progress from one broadcast to the next.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prisatia.indiancallerdetail.services.IncomingCallDataService;
import com.prisatia.indiancallerdetail.services.OutgoingCallDataService;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.view.CustomToast;

import in.manish.libutil.AppLog;

/**
 * Listen Incoming Call.
 */
public class IncomingCallReceiver extends BroadcastReceiver{
	
	/**
	 * Static so the flags survive between broadcasts, which may each reach a new receiver
	 * instance. isRingingState marks a pending ring; mcanBeIdle marks that OFFHOOK was seen.
	 */
	private static boolean isRingingState = false;
	private static boolean mcanBeIdle = false;
	public static final String INCOMING_NUMBER = "com.prisatia.indianlocationdetail.receivers.incomingnum";

	public IncomingCallReceiver(){

	}

	@Override
	public void onReceive(Context context, Intent intent ) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On Android O and later, a broadcast whose incoming number extra is empty is dropped,
			// whatever its state.
			if (intent != null && intent.getExtras() != null && TextUtils.isEmpty(intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER))) {
				return;
			}
		}

		// Skip handling when the call state preference is switched off.
        String incomingCallState = (String) AppSettings.getPrefernce(context, null,
                "incoming_call_state", "1");
        Bundle bundle = intent.getExtras();
        if (bundle == null || incomingCallState.equals("0")) {
            return;
        }
		String state = bundle.getString(TelephonyManager.EXTRA_STATE);
		AppLog.d("IncomingCallReceiver", bundle.toString());
		AppLog.d("IncomingCallReceiver", "State: " + state);
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			mcanBeIdle = true;
		}
		// Checked before the RINGING branch, so a ring only ends an earlier call. Trace: RINGING
		// then OFFHOOK ends here through isRingingState; an outgoing call's OFFHOOK then IDLE ends
		// here through mcanBeIdle.
		if (isRingingState || (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE) && mcanBeIdle)) {
			isRingingState = false;
			mcanBeIdle = false;
			Intent incomingCallIntent = new Intent(context, IncomingCallDataService.class);
			incomingCallIntent.putExtra("stop", "stop");
			context.startService(incomingCallIntent);
			context.stopService(incomingCallIntent);
			Intent outgoingCallIntent = new Intent(context, OutgoingCallDataService.class);
			context.stopService(outgoingCallIntent);
			CustomToast.getInstance(context).dismissTimerToast();
		}
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
			isRingingState = true;
			String incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			AppLog.d("IncomingCallReceiver", "Incomng Number: " + incomingNumber);
			Intent incomingCallIntent = new Intent(context, IncomingCallDataService.class);
			incomingCallIntent.putExtra(INCOMING_NUMBER, incomingNumber);
			context.startService(incomingCallIntent);
		}
	}
}
