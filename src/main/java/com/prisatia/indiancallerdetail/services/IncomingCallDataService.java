/*
 * Shows a styled caller-detail toast for a number passed in the start intent. onStartCommand loads
 * the title and clock fonts from assets, then looks the number up through a local DBCommunicator
 * and passes the lookup's message, caller type and India flag to updateToast. updateToast
 * positions and decorates the toast from CustomToast.getInstance and shows it for
 * TOAST_INCOMING_DURATION. An intent with no number but a "stop" extra stops the service instead.
 */
package com.prisatia.indiancallerdetail.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.receivers.IncomingCallReceiver;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.Operator;
import com.prisatia.indiancallerdetail.util.UiUtility;
import com.prisatia.indiancallerdetail.view.CustomToast;

import in.manish.libutil.AppLog;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class IncomingCallDataService extends Service {
	/**
	 * 40000 ms, so the incoming toast stays up for 40 seconds, passed straight to
	 * showWithTimeSetOnToast.
	 */
	public static final long TOAST_INCOMING_DURATION = 40000;
	private Typeface mTitleFont, mTimeFont;
	DBCommunicator dbCommunicator;

	private void updateToast(String log, int callerType, boolean isCountryIndia) {
		Handler handler = new Handler();
		// Both position settings are stored as strings; with nothing saved, "55" and "1" go to
		// setGravityByPref.
		String position_percentage = (String) AppSettings.getPrefernce(this, null,
				"pos_per_in_call", "55");
		String gravityPosition = (String) AppSettings.getPrefernce(this, null, "pos_in_call", "1");
		// Assigned inside the try so the catch below can still swap in the unknown icon when
		// parsing the log fails.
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
				// Only the three caller types set a title and icons. Mobile and telecaller
				// details are cut between the last ":" and the last "(". If either is missing,
				// substring throws and the catch shows the unknown icon.
				switch (callerType) {
				case DBCommunicator.CALL_TYPE_MOBILE:
					// operator name follows the last ":" in the log details
					operatorName = log.substring(log.lastIndexOf(":") + 1, log.lastIndexOf("(")).trim();
					customToast.setTitleText("MOBILE");
					customToast.setImageLeft(R.drawable.phone_icon);
					// The trimmed name goes through Operator.getString and then
					// UiUtility.getImageRes to choose the right-hand icon.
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
				// Other caller types set no title or icons here; only the text and timing below
				// apply.
				default:
					break;
				}

			} else {
				// ISD numbers skip operator parsing entirely, so no left icon is set in this
				// branch.
				customToast.setTitleText("ISD Call");
				customToast.setImageRight(R.drawable.world);
				customToast.setVisible(CustomToast.IMAGE_RIGHT);
			}
		} catch (Exception e) {
			// Only the right icon changes on failure; the text is still set and the toast still
			// shown below.
			customToast.setImageRight(R.drawable.unknown);
			e.printStackTrace();
		}

		// Set after the try so the log text appears whether or not parsing succeeded.
		customToast.setText(log);
		customToast.setVisible(CustomToast.TEXT_TIME);

		/* Show Custom Toast for A Particular Time */
		customToast.showWithTimeSetOnToast(TOAST_INCOMING_DURATION, handler, true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initUI();

		Bundle data = intent.getExtras();
		String num = data.getString(IncomingCallReceiver.INCOMING_NUMBER);
		if (num == null) {
			// "stop" is honoured only when no number is present; an intent carrying a number
			// always shows a toast.
			if (data.getString("stop") != null) {
				stopService(intent);
			}
			return START_NOT_STICKY;
		}
		// This instance is local and its cursor and database are closed right after use. onDestroy
		// closes only the field.
		DBCommunicator dbcom = new DBCommunicator(getApplicationContext());
		// Arguments evaluate left to right, so getToastMsg(num) runs before getCallerType and
		// isCountryIndia are read.
		updateToast(dbcom.getToastMsg(num), dbcom.getCallerType(), dbcom.isCountryIndia());
		dbcom.closeCurser();
		dbcom.closeSQLDB();
		return START_NOT_STICKY;
	}

	private void initUI() {
		// Fonts are reloaded on every start command, so updateToast always has both set.
		mTitleFont = Typeface.createFromAsset(getAssets(), "fonts/action.ttf");
		mTimeFont = Typeface.createFromAsset(getAssets(), "fonts/clock.ttf");
	}

	@Override
	public void onDestroy() {
		if (dbCommunicator != null) {
			dbCommunicator.closeSQLDB();
			dbCommunicator.closeCurser();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service works only through start intents.
		return null;
	}

}
