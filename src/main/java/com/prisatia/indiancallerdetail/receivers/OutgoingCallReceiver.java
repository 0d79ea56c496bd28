package com.prisatia.indiancallerdetail.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.prisatia.indiancallerdetail.services.OutgoingCallDataService;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.StringUtils;

import in.manish.libutil.AppLog;

public class OutgoingCallReceiver extends BroadcastReceiver{
	public static final String OUTGOING_NUMBER = "com.prisatia.indianlocationdetail.receivers.outgoingnum";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The Android O rule of the incoming receiver, on the extra an outgoing call carries:
		// broadcasts without a non-empty dialled number are dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (intent != null && intent.getExtras() != null && TextUtils.isEmpty(intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER))) {
				return;
			}
		}

		// Skip handling when the call state preference is switched off.
        String outgoingCallState = (String) AppSettings.getPrefernce(context, null,
                "outgoing_call_state", "1");
        Bundle bundle = intent.getExtras();
        if (bundle == null || outgoingCallState.equals("0")) {
            return;
        }
		// Only NEW_OUTGOING_CALL is handled. Other actions fall through with no effect.
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_NEW_OUTGOING_CALL)) {
			String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// Service codes such as *123# are ignored.
			if (StringUtils.notEmpty(outgoingNumber) && outgoingNumber.startsWith("*")) {
				return;
			}
			AppLog.d("OutgoingCallReceiver", bundle.toString());
			AppLog.d("OutgoingCallReceiver", "State: " + bundle.getString("state"));
			AppLog.d("OutgoingCallReceiver", outgoingNumber);
			Intent outgoingCallIntent = new Intent(context, OutgoingCallDataService.class);
			// The number reaches the service under OUTGOING_NUMBER. It may be null if the extra
			// was absent.
			outgoingCallIntent.putExtra(OUTGOING_NUMBER, outgoingNumber);
			context.startService(outgoingCallIntent);
		}
	}
}
