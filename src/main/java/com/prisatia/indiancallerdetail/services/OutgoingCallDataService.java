/*
 * Shows the caller-detail toast for a number in the start intent, following the same lookup and
 * styling path as the incoming service. A "stop" extra is checked first and ends the service with
 * stopSelf. The DBCommunicator is kept in a field: each new call closes the previous one's
 * database, and onDestroy closes the last. The display time comes from the "messageloadlimit"
 * setting, in seconds, and the time text is not made visible.
 */
package com.prisatia.indiancallerdetail.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.receivers.OutgoingCallReceiver;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.Operator;
import com.prisatia.indiancallerdetail.util.UiUtility;
import com.prisatia.indiancallerdetail.view.CustomToast;

import in.manish.libutil.AppLog;

public class OutgoingCallDataService extends Service {

	/**
	 * 12000 ms, which equals the "messageloadlimit" default of 12 seconds times 1000.
	 */
	public static final long TOAST_OUTGOING_DURATION = 12000;
	private Typeface mTitleFont, mTimeFont;
	DBCommunicator dbCommunicator;

	/**
	 * Position comes from "pos_per_out_call" (default "55") and "pos_out_call" (default "1").
	 */
	private void updateToast(String log, int callerType, boolean isCountryIndia) {
		Handler handler = new Handler();
		String position_percentage = (String) AppSettings.getPrefernce(this, null,
				"pos_per_out_call", "55");
		String gravityPosition = (String) AppSettings.getPrefernce(this, null, "pos_out_call", "1");
		CustomToast customToast = null;
		try {
			UiUtility uiUtil = UiUtility.getInstance();
			customToast = CustomToast.getInstance(getApplicationContext());
			customToast.setGravityByPref(position_percentage, gravityPosition);
			customToast.setTitleFont(mTitleFont);
			customToast.setFontOnTimeText(mTimeFont, Typeface.BOLD_ITALIC);
			customToast.setTitleBGColor(Color.WHITE);
			customToast.setVisible(CustomToast.IMAGE_LEFT);
			customToast.setVisible(CustomToast.IMAGE_RIGHT);
			String operatorName;
			if (isCountryIndia) {
				switch (callerType) {
				case DBCommunicator.CALL_TYPE_MOBILE:
					// operator name follows the last ":" in the log details
					operatorName = log.substring(log.lastIndexOf(":") + 1, log.lastIndexOf("(")).trim();
					customToast.setTitleText("MOBILE");
					customToast.setImageLeft(R.drawable.phone_icon);
					customToast.setImageRight(uiUtil.getImageRes(Operator.getString(operatorName)));
					break;
				case DBCommunicator.CALL_TYPE_TELECALLER:
					// operator name follows the last ":" in the log details
					operatorName = log.substring(log.lastIndexOf(":") + 1, log.lastIndexOf("(")).trim();
					AppLog.d("OPERATOR", operatorName);
					customToast.setTitleText("TELECALLER");
					customToast.setImageLeft(R.drawable.telecaller);
					customToast.setImageRight(uiUtil.getImageRes(Operator.getString(operatorName)));
					break;
				case DBCommunicator.CALL_TYPE_LANDLINE:
					// operator name follows the last ":" in the log details
					operatorName = log.substring(log.lastIndexOf(":") + 1).trim();
					AppLog.d("OPERATOR", operatorName);
					customToast.setTitleText("LANDLINE");
					customToast.setImageLeft(R.drawable.phone_icon_land);
					customToast.setImageRight(uiUtil.getImageRes(Operator.getString(operatorName)));
					break;
				default:
					break;
				}

			} else {
				// Non-India numbers get the ISD title and globe icon without any operator parsing.
				customToast.setTitleText("ISD Call");
				customToast.setImageRight(R.drawable.world);
				customToast.setVisible(CustomToast.IMAGE_RIGHT);
			}
		} catch (Exception e) {
			// Only the right icon is replaced; the log text is still set and the toast shown after
			// the catch.
			customToast.setImageRight(R.drawable.unknown);
			e.printStackTrace();
		}

		customToast.setText(log);
		// The setting is in seconds: the default 12 gives 12000 ms, and a stored 20 gives 20000
		// ms.
		customToast.showWithTimeSetOnToast(PreferenceManager.getDefaultSharedPreferences(this).getInt("messageloadlimit",
				12) * 1000, handler, true);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initUI();
		Bundle data = intent.getExtras();
		String num = data.getString(OutgoingCallReceiver.OUTGOING_NUMBER);
		// Checked before the number, so an intent with "stop" stops the service even if it also
		// carries a number.
		if (data.getString("stop") != null) {
			this.stopSelf();
			return START_NOT_STICKY;
		}
		// Kept in the field so onDestroy can close the database and cursor. A call that comes while
		// the service runs closes the previous call's database first.
		if (dbCommunicator != null) {
			dbCommunicator.closeSQLDB();
		}
		dbCommunicator = new DBCommunicator(getApplicationContext());
		updateToast(dbCommunicator.getToastMsg(num), dbCommunicator.getCallerType(), dbCommunicator.isCountryIndia());
		// Only the cursor is closed here; the database stays open until the next call or
		// onDestroy.
		dbCommunicator.closeCurser();
		return START_NOT_STICKY;
	}

	private void initUI() {
		// Loaded on every start so the toast styling never uses an unset font.
		mTitleFont = Typeface.createFromAsset(this.getAssets(), "fonts/action.ttf");
		mTimeFont = Typeface.createFromAsset(this.getAssets(), "fonts/clock.ttf");
	}

	@Override
	public void onDestroy() {
		// Closes the database left open by the last call, then its cursor.
		if (dbCommunicator != null) {
			dbCommunicator.closeSQLDB();
			dbCommunicator.closeCurser();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is unsupported; the service runs only through start intents.
		return null;
	}

}
