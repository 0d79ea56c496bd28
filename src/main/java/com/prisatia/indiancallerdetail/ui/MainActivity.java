/*
 * Lets the user type a phone number and see where it is from: phone type, state, district, city
 * and operator for Indian numbers, or country and capital for others. A search click, the call-log
 * button or the keyboard search action each call startProgress. startProgress runs the database
 * lookup on a worker thread and posts the UI update back through handler. onCreate also handles
 * the first-run and upgrade bookkeeping kept in AppSettings. onStart reapplies the theme and the
 * saved font colour, and hides old results. The contact-picker flow starts from showBuilderDialog
 * and ends in onActivityResult, which dials the chosen contact.
 */
package com.prisatia.indiancallerdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;
import com.prisatia.indiancallerdetail.theme.Palette;
import com.prisatia.indiancallerdetail.ui.common.ActivityConstants;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;
import com.prisatia.indiancallerdetail.util.AppRater;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.view.CustomCallerPositionSetting;
import com.prisatia.indiancallerdetail.view.DialogResult;
import com.prisatia.indiancallerdetail.view.IAlertBuilderCommand;

import in.manish.libutil.AppLog;
import in.manish.libutil.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseAppCompActivity {

	/**
	 * Reassigned on every onCreate from a newly inflated toast layout.
	 */
	private TextView callType;
	@BindView(R.id.editphone)
	EditText editText;

	@BindView(R.id.searchbtn)
	ImageButton srchButton;

	@BindView(R.id.phonetype)
	TextView phoneTypeText;

	@BindView(R.id.state)
	TextView stateText;

	@BindView(R.id.city)
	TextView cityText;

	@BindView(R.id.district)
	TextView districtText;

	@BindView(R.id.operator)
	TextView operatorText;

	@BindView(R.id.districttv)
	TextView districtTvText;

	@BindView(R.id.citytv)
	TextView cityTvText;

	@BindView(R.id.phonetypetv)
	TextView phoneTypeTextTV;

	@BindView(R.id.statetv)
	TextView stateTextTV;

	@BindView(R.id.operatortv)
	TextView operatorTextTV;

	@BindView(R.id.search_layout)
	View mSearchLayout;

	@BindView(R.id.search_number_layout)
	View mSearchEntireLayout;


	@BindView(android.R.id.content)
	View contentView;

	private View layout;

	private Handler handler;

	/**
	 * Reused for each analytics event's parameters, so it is cleared before it is filled.
	 */
	private Map<String, String> flurryMap = new HashMap<String, String>();

    private MultiplePermissionsListener allPermissionsListener;
	@Override
	public void init() {
	}
	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.activity_main, true);
		getAppDelegate().setupAppBar(R.id.toolbar, R.string.app_name, true, true);
		initToolBarAndNavigationView();
		mSearchEntireLayout.setBackgroundColor(Palette.getDefaultBGColor());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Created on the main thread inside onCreate, so runnables posted from startProgress's
		// worker thread run on the UI thread.
		handler = new Handler();
		srchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String phonenumber = editText.getText().toString();
				startProgress(phonenumber);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard once a search starts, so the result fields are not
                // covered.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				trackEvent("ButtonSearch", "clicked", phonenumber);
			}
		});


		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.toastlayout, null);
		callType = (TextView) layout.findViewById(R.id.callType);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/action.ttf");
		callType.setTypeface(font);
		// -1 is the ARGB int of opaque white, the starting colour until onStart applies the saved
		// preference.
		setFontColor("-1");


        //Handling version up in new Application Version in New Version handling
		getAppDelegate().setupAndLoadAdMob();
		// A stored version that differs from the running build means a first install or an
		// upgrade. DeviceUtil.setVersion then records the running build, so this branch runs only
		// once per install or upgrade.
		long versionInstalled = DeviceUtil.getVersionInstalled(this);
		if (versionInstalled != DeviceUtil.getVersion(this)) {
			// Upgrades from a stored version of 1 through 27 set the caller-detail positions and
			// show the version notice. Its yes label is "Ok", which is not "yes", so accepting it
			// does not open the contact picker.
			if (versionInstalled != 0 && versionInstalled <= 27) {
				AppLog.d("MOV", "version is updated so some pre initialization can be done here");
				showCallerDetailSetterOnDialerScreen();
				showBuilderDialog(getString(R.string.version_title), getString(R.string.version_msg, "3.5.3"),
                        "Ok", "");
			} else {
				// Fresh installs, where the stored version is 0, and stored versions above 27 take
				// this branch. It sets the rating thresholds to 3 days and 5 uses, opens the
				// drawer and flags the next launch.
				AppSettings.setPreference(this, null, "afternumdays", "3");
				AppSettings.setPreference(this, null, "apppausecounter", "5");
				AppLog.d("MOV", "New User is installing the application");
				openDrawer();
                AppSettings.setPreference(this, null, "second_time_open_app_byuser", "1");
			}
            DeviceUtil.setVersion(this);
		} else if("1".equalsIgnoreCase((String) AppSettings.getPrefernce(this, null,
                "second_time_open_app_byuser", "0"))) {
            showCallerDetailSetterOnDialerScreen();
            AppSettings.setPreference(this, null, "second_time_open_app_byuser", "0");
        }

		Button button = (Button) findViewById(R.id.call_log);
		button.setBackgroundColor(getResources().getColor(new ColorPreferences(this).getFontStyle().getColor()));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phonenumber = editText.getText().toString();
				startProgress(phonenumber);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				trackEvent("ButtonSearch", "clicked", phonenumber);
			}
		});

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled; it reuses the search button's
				// click path, and other actions return false to the system.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					srchButton.performClick();
					handled = true;
				}
				return handled;
			}
		});
	}

	private void setupToolBar() {
		Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
		setSupportActionBar(toolbar);
	}

	protected void onStart() {
		super.onStart();
		askToRateDialog();
		mSearchLayout.setBackgroundColor(Palette.getDefaultBGColor());
		// The stored colour is a decimal int string; if none is saved, the default is the white
		// resource colour written as that string, which setFontColor parses back.
		setFontColor((String) AppSettings.getPrefernce(this, null,
                "change_color_font", String.valueOf(getResources().getColor(R.color.white))));
		String installReferral = (String) AppSettings.getPrefernce(this, null,
                "installreferral", "");
		// The install referral is reported once and then overwritten with "", so later onStart
		// calls skip it.
		if (StringUtils.notEmpty(installReferral)) {
			flurryMap.clear();
			flurryMap.put("refUrl", installReferral);
			getAppDelegate().registerEvent("refUrl", flurryMap);
			AppSettings.setPreference(MainActivity.this, null, "installreferral", "");
		}
		trackScreen("ICDMainActivity");
		// Every return to the foreground hides the previous result until a new search runs.
		clearVisibility();
	}



	@Override
	protected void onStop() {
		super.onStop();
		// Drops any leftover event parameters when the activity leaves the screen.
		if (!flurryMap.isEmpty()) {
			flurryMap.clear();
		}
	}

	/**
	 * Performs the lookup on a new thread, because DBCommunicator queries the database, then posts
	 * the view changes to handler. The posted runnable reads locationInfo by index: 0 phone type,
	 * 1 state, 2 district, 3 city and 4 operator for India, and 5 country and 6 capital otherwise.
	 * Each path through the posted runnable ends with closeCurser.
	 */
	public void startProgress(final String phonenumber) {
		Runnable task = new Runnable() {
			public void run() {
				final DBCommunicator dbCommunicator = new DBCommunicator(getApplicationContext());
				final String[] locationInfo = dbCommunicator.getSearchLocation(phonenumber);
				handler.post(new Runnable() {
					public void run() {
						AppRater.increaseAppUsed(getApplicationContext());
						if (dbCommunicator.isCountryIndia()) {
							// An Indian number that fails the ten-digit check shows a toast, and
							// the earlier result is hidden.
							if(!dbCommunicator.isTenDigitNumber()) {
								Toast.makeText(MainActivity.this, R.string.please_enter_correct_num, Toast.LENGTH_SHORT).show();
								clearVisibility();
								dbCommunicator.closeCurser();
								return;
							}
							makeVisibility();
							phoneTypeTextTV.setText("Phone:");
							stateTextTV.setText("State:");
							phoneTypeText.setText(locationInfo[0]);
							stateText.setText(locationInfo[1]);
							districtText.setText(locationInfo[2]);
							cityText.setText(locationInfo[3]);
							// A landline shows district and city, and a mobile hides them. Any
							// other type keeps them visible as makeVisibility left them.
							if (locationInfo[0].equalsIgnoreCase(getString(R.string.landline))) {
								districtText.setVisibility(View.VISIBLE);
								districtTvText.setVisibility(View.VISIBLE);
								cityText.setVisibility(View.VISIBLE);
								cityTvText.setVisibility(View.VISIBLE);
							} else if (locationInfo[0].equalsIgnoreCase(getString(R.string.mobile))) {
								districtText.setVisibility(View.GONE);
								districtTvText.setVisibility(View.GONE);
								cityText.setVisibility(View.GONE);
								cityTvText.setVisibility(View.GONE);
							}
						} else {
							// Starts from everything hidden and shows only the country and capital
							// rows. The operator text is set below but stays hidden on this
							// branch.
							clearVisibility();
							phoneTypeTextTV.setText("Country:");
							stateTextTV.setText("Capital:");
							phoneTypeText.setText(locationInfo[5]);
							stateText.setText(locationInfo[6]);
							phoneTypeTextTV.setVisibility(View.VISIBLE);
							stateTextTV.setVisibility(View.VISIBLE);
							phoneTypeText.setVisibility(View.VISIBLE);
							stateText.setVisibility(View.VISIBLE);
						}
						operatorText.setText(locationInfo[4]);
						dbCommunicator.closeCurser();
					}
				});
			}
		};
		// start thread
		new Thread(task).start();
	}

	/**
	 * Hides each result label and value together; makeVisibility is its exact reverse.
	 */
	private void clearVisibility() {
		phoneTypeTextTV.setVisibility(View.GONE);
		stateTextTV.setVisibility(View.GONE);
		districtTvText.setVisibility(View.GONE);
		cityTvText.setVisibility(View.GONE);
		operatorTextTV.setVisibility(View.GONE);
		phoneTypeText.setVisibility(View.GONE);
		stateText.setVisibility(View.GONE);
		districtText.setVisibility(View.GONE);
		cityText.setVisibility(View.GONE);
		operatorText.setVisibility(View.GONE);
	}

	private void makeVisibility() {
		phoneTypeTextTV.setVisibility(View.VISIBLE);
		stateTextTV.setVisibility(View.VISIBLE);
		districtTvText.setVisibility(View.VISIBLE);
		cityTvText.setVisibility(View.VISIBLE);
		operatorTextTV.setVisibility(View.VISIBLE);
		phoneTypeText.setVisibility(View.VISIBLE);
		stateText.setVisibility(View.VISIBLE);
		districtText.setVisibility(View.VISIBLE);
		cityText.setVisibility(View.VISIBLE);
		operatorText.setVisibility(View.VISIBLE);
	}

	/**
	 * colorCode must parse with Integer.parseInt as a decimal ARGB int. For example, "-1" gives
	 * opaque white. A non-numeric string throws NumberFormatException. The colour fills the
	 * toast's background and colours all result labels and values.
	 */
	private void setFontColor(String colorCode) {
		int colorValue = Integer.parseInt(colorCode);
		callType.setBackgroundColor(colorValue);
		operatorText.setTextColor(colorValue);
		phoneTypeText.setTextColor(colorValue);
		stateText.setTextColor(colorValue);
		districtText.setTextColor(colorValue);
		cityText.setTextColor(colorValue);
		operatorText.setTextColor(colorValue);

		operatorTextTV.setTextColor(colorValue);
		phoneTypeTextTV.setTextColor(colorValue);
		stateTextTV.setTextColor(colorValue);
		districtTvText.setTextColor(colorValue);
		cityTvText.setTextColor(colorValue);
		operatorTextTV.setTextColor(colorValue);

	}

	@Override
	protected void showBuilderDialog(final String title, final String msg, final String yesText, final String noText) {
		DialogResult.show(this, title, msg, yesText, noText, new IAlertBuilderCommand() {

			public void execute() {
				// Only a "yes" label launches the contact picker, with REQUEST_CODE_PICK_CONTACT, which
				// onActivityResult handles.
				if (StringUtils.notEmpty(yesText) && yesText.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, ActivityConstants.REQUEST_CODE_PICK_CONTACT);
				}
			}
		}, new IAlertBuilderCommand() {

			// A no answer only logs and starts nothing.
			public void execute() {
				AppLog.d("Command", "no");
			}
		});

	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
		// contact pick request
		case ActivityConstants.REQUEST_CODE_PICK_CONTACT:
			// A cancelled pick returns a result other than RESULT_OK, so nothing happens.
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				String phoneNumber = null;
				if (c != null && c.moveToFirst()) {
					String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					// Only a contact whose HAS_PHONE_NUMBER is 1 is queried for numbers, matched
					// on its contact id, and the first number found is used.
					if (c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
						if (phones != null && phones.moveToNext()) {
							phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						if(phones != null) {
							phones.close();
						}
					}
				}
				// A number starts a call at once with ACTION_CALL. Without one the picker opens
				// again, so this repeats until a contact with a number is picked or the picker is
				// cancelled.
				if (phoneNumber != null) {
					Intent callIntent = new Intent();
					callIntent.setAction(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber));
					startActivity(callIntent);
				} else {
					AppLog.showToast(MainActivity.this, "No Number is associated with selected contact. please pick another one");
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, ActivityConstants.REQUEST_CODE_PICK_CONTACT);

				}
			}
			break;
		}
	}

	/**
	 * The thresholds come from preferences, with defaults of 2 days and 10 uses. onCreate sets
	 * them to 3 and 5 for new installs, and a stored value that is not a number falls back to 2
	 * and 10.
	 */
	private void askToRateDialog() {
		try {
			String afterNumDays = (String) AppSettings.getPrefernce(this, null, "afternumdays", "2");
			String rateCount = (String) AppSettings.getPrefernce(this, null, "apppausecounter", "10");
			AppRater.displayAsk2Rate(this, Integer.valueOf(afterNumDays), Integer.valueOf(rateCount), true);
		} catch (NumberFormatException e) {
			AppRater.displayAsk2Rate(this, 2, 10, true);
		}
	}

	/**
	 * Sets the caller-detail position for incoming calls and for outgoing calls, each with its own
	 * CustomCallerPositionSetting.
	 */
	private void showCallerDetailSetterOnDialerScreen() {
		new CustomCallerPositionSetting(this).createCustomPosition(CustomCallerPositionSetting.FOR_INCOMING_CALL);
		new CustomCallerPositionSetting(this).createCustomPosition(CustomCallerPositionSetting.FOR_OUTGOING_CALL);

	}


}
