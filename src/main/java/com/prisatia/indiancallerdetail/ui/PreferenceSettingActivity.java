/*
 * Builds the settings screen from R.xml.preferences and routes clicks and value changes on the
 * entries it registers back to this activity. onCreate wires the listeners and creates the
 * CustomCallerPositionSetting helper. onPreferenceChange copies each new value into AppSettings
 * under its own key. onPreferenceClick either preloads the position lists from those stored values
 * or starts an outside action: the theme tutorial, a support mail, the Facebook page or the store
 * listing. The in-call and out-call position lists share one index scheme: choices 0 to 2 store a
 * fixed value, and choice 3 hands off to the custom position editor.
 */
package com.prisatia.indiancallerdetail.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Display;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.Tutorial;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.view.CustomCallerPositionSetting;

import in.manish.libutil.AppLog;
import in.manish.libutil.DeviceUtil;

/**
 * This class is used for all default setting and more information set under
 * user setting.
 */
public class PreferenceSettingActivity extends BasePreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {

	private PreferenceScreen mChange_color_pref;
	private PreferenceScreen mToast_font_size;
	private PreferenceScreen delete_logs_pref;
	private PreferenceScreen mToast_pos_pref;
	private PreferenceScreen mToast_pos_pref_out;
	private ListPreference mPrefInCallToastPosition;
	private ListPreference mPrefOutCallToastPosition;
	private String mToastPos;
	private String mToastPos_out;
	private String mViewNormalMode;
	private boolean mCallLogShow;
	private String mToast_size;
	private ImageView mToastImagePreview;
	private ScrollView mDialerRelativeLayout;
	private ImageView mDialerImagePreview;
	private DialogInterface.OnClickListener clickListener;
	private DialogInterface.OnClickListener skipClickListener;
	private SeekBar.OnSeekBarChangeListener seekbarListener;

	private float mDensity;

	CustomCallerPositionSetting setting;

	private static final int STATE_IDLE = 500;
	private static final int STATE_START = 600;
	static final String CHANGE_COLOR_KEY = "toast_color";
	public final String CHANGE_TOAST_POS_KEY = "toastPosition";
	public final String CHANGE_TOAST_POS_KEY_OUT = "toastPositionout";
	static final String DELETE_CALLLOGS_KEY = "calllog_delete";

	public final String SHOW_CALL_LOGS = "show_calllog_numbers";
	static boolean  fistTime = false;

	/**
	 * Static, so every instance of this activity shares the value while the process lives.
	 */
	private static int mState = STATE_IDLE;
	private TextView localTextView;
	private String mProgressPercent = null;

	/**
	 * Standard Android onCrate callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before addPreferencesFromResource, so the preference views it
		// inflates are built under that theme.
		getAppDelegate().applyColorTheme("");
		addPreferencesFromResource(R.xml.preferences);


        // These casts need the XML entries to be ListPreferences. A key missing from
        // preferences.xml gives null here, which makes the listener calls below throw.
        mPrefInCallToastPosition = (ListPreference)findPreference(getString(R.string.in_call_toast_position_key));
		mPrefOutCallToastPosition = (ListPreference)findPreference(getString(R.string.out_call_toast_position_key));

		// The root screen is looked up only so that the theme category can be removed from it.
		PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("pref_key_screen");
		// When isFroyo holds and isHoneycomb doesn't, the theme category is removed and no theme
		// listeners are set; otherwise the theme key gets both a click and a change listener.
		if(DeviceUtil.CompatibilityManager.isFroyo() && !DeviceUtil.CompatibilityManager.isHoneycomb()){
			PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("pref_key_category_theme");
			preferenceScreen.removePreference(preferenceCategory);
		}else {
			setPreferenceClickListener(getString(R.string.pref_theme_key), this);
			setPreferenceChangeListener(getString(R.string.pref_theme_key), this);
		}
		// This key is a literal that onPreferenceClick also matches literally, so changing one
		// copy without the other silently drops the mail action.
		setPreferenceClickListener("contacttodeveloper", this);
		setPreferenceClickListener(getString(R.string.like_facebook), this);
		setPreferenceClickListener(getString(R.string.update_app), this);

		// The two position lists get a change listener here and a click listener further down:
		// onPreferenceChange stores the pick and onPreferenceClick preloads the stored index.
		setPreferenceChangeListener(getString(R.string.in_call_toast_position_key), this);
		setPreferenceChangeListener(getString(R.string.out_call_toast_position_key), this);
		setPreferenceChangeListener(getString(R.string.pref_key_incoming_call_checkbox), this);
		setPreferenceChangeListener(getString(R.string.pref_key_outgoing_call_checkbox), this);
		setPreferenceChangeListener(getString(R.string.pref_font_key), this);

		mPrefInCallToastPosition.setOnPreferenceClickListener(this);
        mPrefOutCallToastPosition.setOnPreferenceClickListener(this);

		// Density is the scale factor that dipToPixel multiplies by.
		mDensity = this.getResources().getDisplayMetrics().density;

		Display display = getWindowManager().getDefaultDisplay();
		// Display size in pixels, kept in w and h.
		w = display.getWidth();
		h = display.getHeight();

		// The helper receives this activity, and CreateCustomPosition calls it; onCreate creates
		// it before any preference callback can arrive.
		setting = new CustomCallerPositionSetting(PreferenceSettingActivity.this);

	}
	int w,h;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics under a fixed name on every resume.
        trackScreen("ICDSettingActivity");
    }

    /**
	 * Add new Preference listener.
	 * 
	 * @param preference
	 *            The preference key strings.
	 * @param prefListener
	 *            The {@link OnPreferenceClickListener}.
	 */
	@SuppressWarnings("deprecation")
	private void setPreferenceClickListener(String preference,
			OnPreferenceClickListener prefListener) {
		// findPreference returns null for an unknown key, so a key absent from preferences.xml
		// makes the next line throw NullPointerException.
		Preference prefObject;
		prefObject = findPreference(preference);
		prefObject.setOnPreferenceClickListener(this);
	}
	
	@SuppressWarnings("deprecation")
	private void setPreferenceCheckedChangeListener(String preference,
			OnPreferenceChangeListener prefListener) {
		Preference prefObject;
		prefObject = findPreference(preference);
		prefObject.setOnPreferenceClickListener(this);
	}

	/**
	 * Add new Preference listener.
	 * 
	 * @param preference
	 *            The preference key strings.
	 * @param prefListener
	 *            The {@link OnPreferenceChangeListener}.
	 */
	@SuppressWarnings("deprecation")
	private void setPreferenceChangeListener(String preference,
			OnPreferenceChangeListener prefListener) {
		Preference prefObject;
		prefObject = findPreference(preference);
		// Every preference registered here reports to this activity's onPreferenceChange, which
		// tells them apart by key.
		prefObject.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Theme, font and checkbox keys are compared ignoring case, while the two position keys
		// need an exact match.
		String preferenceStr = preference.getKey();
		if (preferenceStr.equalsIgnoreCase(getString(R.string.pref_theme_key))) {
			String theme = newValue.toString();
			// parseInt throws NumberFormatException unless the theme entry values are integer
			// strings.
			int themeId = Integer.parseInt(theme);
			AppSettings.setPreference(this, null, "change_color_theme", theme);
			trackEvent("SettingTheme", "clicked", "Theme");
		}
		else if (preferenceStr.equalsIgnoreCase(getString(R.string.pref_font_key))) {
			String fontColor = newValue.toString();
			// Same rule for font values: a non-numeric entry value throws here before anything is
			// stored.
			int fontColorValue = Integer.parseInt(fontColor);
			AppSettings.setPreference(this, null, "change_color_font", fontColor);
		}
		else if (preferenceStr.equalsIgnoreCase(getString(R.string.pref_key_incoming_call_checkbox))) {

			// Checkbox values arrive as Boolean and are stored as strings; for example, ticking
			// the box stores "1" under incoming_call_state.
			AppSettings.setPreference(this, null, "incoming_call_state", ((Boolean) newValue).booleanValue() ? "1" : "0");
		}
		else if (preferenceStr.equalsIgnoreCase(getString(R.string.pref_key_outgoing_call_checkbox))) {

			AppSettings.setPreference(this, null, "outgoing_call_state", ((Boolean) newValue).booleanValue() ? "1" : "0");
		}
        else if (preferenceStr.equals(getString(R.string.in_call_toast_position_key))) {
            // The new value is the list's index string, for example "2". It also indexes
            // toast_position for the debug toast below, so it must lie inside that array.
            int val = Integer.valueOf(String.valueOf(newValue));
            // The cast needs newValue to be a String, which is what a ListPreference delivers.
            AppSettings.setPreference(this, null, "pos_in_call", (String) newValue);
            String[] res = getResources().getStringArray(R.array.toast_position);

            // Choices 0 to 2 store a fixed pos_per_in_call value. Choice 3 opens the custom
            // position editor for FOR_INCOMING_CALL.
            switch (val) {
                // Example: picking the first entry sends "0", which stores pos_in_call "0" and
                // pos_per_in_call "55".
                case 0:
                    AppSettings.setPreference(this, null, "pos_per_in_call", "55");
                    trackEvent("SettingInCallPos", "clicked", "Top");
                    break;
                case 1:
                    AppSettings.setPreference(this, null, "pos_per_in_call", "23");
                    trackEvent("SettingInCallPos", "clicked", "Center");
                    break;
                case 2:
                    AppSettings.setPreference(this, null, "pos_per_in_call", "87");
                    trackEvent("SettingInCallPos", "clicked", "Bottom");
                    break;
                case 3:
                    // Only the custom choice opens the editor; by then pos_in_call already holds
                    // "3".
                    CreateCustomPosition(CustomCallerPositionSetting.FOR_INCOMING_CALL);
                    trackEvent("SettingInCallPos", "clicked", "Anywhere");
                    break;
                // Any other index stores pos_in_call but leaves pos_per_in_call unchanged, and it
                // still has to index res for the toast below.
                default:
                    break;
            }
            AppLog.logToast(getApplicationContext(), "Default Gateway Changed to: " + res[val]);
        } else if (preferenceStr.equals(getString(R.string.out_call_toast_position_key))) {
            // Parsing and storage follow the same rules as the incoming-call branch.
            int val = Integer.valueOf(String.valueOf(newValue));
            AppSettings.setPreference(this, null, "pos_out_call", (String) newValue);
            String[] res = getResources().getStringArray(R.array.toast_position);
            // Same mapping as for incoming calls, but it writes pos_per_out_call and passes FOR_OUTGOING_CALL
            // for a custom position.
            switch (val) {
                case 0:
                    AppSettings.setPreference(this, null, "pos_per_out_call", "55");
                    trackEvent("SettingOutCallPos", "clicked", "Top");
                    break;
                case 1:
                    AppSettings.setPreference(this, null, "pos_per_out_call", "23");
                    trackEvent("SettingOutCallPos", "clicked", "Center");
                    break;
                case 2:
                    AppSettings.setPreference(this, null, "pos_per_out_call", "87");
                    trackEvent("SettingOutCallPos", "clicked", "Bottom");
                    break;
                case 3:
                    CreateCustomPosition(CustomCallerPositionSetting.FOR_OUTGOING_CALL);

                    trackEvent("SettingOutCallPos", "clicked", "Anywhere");
                    break;
                default:
                    break;
            }
            // An index past the end of toast_position throws ArrayIndexOutOfBoundsException here,
            // after the preferences have already been written.
            AppLog.logToast(getApplicationContext(),"Default Gateway Changed to: " + res[val]);
        }

		// Returning true lets the framework also save newValue as the preference's own value,
		// alongside the AppSettings copies written above.
		return true;
	}



	@Override
	public boolean onPreferenceClick(Preference preference) {

		String prefKey = preference.getKey();

        if (prefKey.equalsIgnoreCase(getString(R.string.in_call_toast_position_key))) {

            // Example: with nothing stored, the default "1" selects the list's second entry; a
            // stored index beyond the list's entries makes setValueIndex throw.
            int val = Integer.valueOf((String) AppSettings.getPrefernce(this, null, "pos_in_call", "1"));
            mPrefInCallToastPosition.setValueIndex(val);
            mPrefInCallToastPosition.shouldCommit();
            // Shows the chosen index as a debug toast.
            AppLog.logToast(this, String.valueOf(val));

        } else if (prefKey.equalsIgnoreCase(getString(R.string.out_call_toast_position_key))) {

            int val = Integer.valueOf((String) AppSettings.getPrefernce(this, null, "pos_out_call", "1"));
            mPrefOutCallToastPosition.setValueIndex(val);
            mPrefOutCallToastPosition.shouldCommit();
            AppLog.logToast(this, String.valueOf(val));

        } else if(prefKey.equalsIgnoreCase(getString(R.string.pref_theme_key))) {
			// The theme key has both listeners: a click opens Tutorial, and a picked value is
			// stored by onPreferenceChange.
			startActivity(new Intent(PreferenceSettingActivity.this, Tutorial.class));
		}
		else if (prefKey.equalsIgnoreCase("contacttodeveloper")) {
			// Builds an ACTION_SEND text mail with a fixed recipient and subject, and a body
			// prefilled with device fields, the device ID and the installed app version.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			final String version = String.valueOf(DeviceUtil
					.getVersionInstalled(this));
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "support@mail.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Indian Caller Detail");
			emailIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"My device Info:\n" + Build.BRAND + "\n" + Build.DEVICE
							+ "\n" + Build.MANUFACTURER + "\n" + Build.MODEL
							+ "\n" + "Version:" + Build.VERSION.SDK
							+ "\nDeviceID: "
							+ DeviceUtil.getDeviceID(this) + "\nInstalledVer: "
							+ version
							+ "\nwrite below your query to developer. \n\n");

			// The chooser lets the user pick which app sends the mail.
			startActivity(Intent.createChooser(emailIntent, "Select One"));

		}
		else if (prefKey.equalsIgnoreCase(getString(R.string.like_facebook))) {

			// DeviceUtil builds the intent from the page link and the page ID.
			startActivity(DeviceUtil.likeFacebookIntent(this, "https://www.facebook.com/ExampleAppPage", "FACEBOOK_PAGE_ID"));
			trackEvent("SettingFacebook", "clicked", "FacebookLike");
		}
		else if (prefKey.equalsIgnoreCase(getString(R.string.update_app))) {
			DeviceUtil.rateOnAndroidMarket(this);
			trackEvent("SettingUpdateApp", "clicked", "UpdateApp");
		}

		// Returns true for every key, including keys that none of the branches above handle.
		return true;
	}


	/**
	 * i is one of FOR_INCOMING_CALL or FOR_OUTGOING_CALL, as passed from onPreferenceChange.
	 */
	protected void CreateCustomPosition(int i)
	{
		setting.createCustomPosition(i);
	}

	/**
	 * Adding .5 before the int cast rounds positive results to the nearest pixel; for example, 10
	 * dip at density 2.0 gives 20.5, which becomes 20, and 3 dip at density 1.5 gives 5.0, which
	 * becomes 5.
	 */
	private int dipToPixel(int dip) { return (int) ((dip * mDensity) + .5f); }

	protected void changeThemePreferences() {
	}


}
