/*
 * Reads and writes typed values in one of two SharedPreferences files opened with MODE_PRIVATE. A
 * prefsName equal to "custompref" in any case selects the custom file, and anything else, null
 * included, selects the default one. Writes go through putString, which dispatches on the value's
 * runtime type and commits. Reads go through getObject, which learns the stored type from getAll
 * before calling the matching typed getter.
 */
package com.prisatia.indiancallerdetail.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * store all setting value in this class
 */

@SuppressWarnings("unused")
public class AppSettings {

    /**
     * These constants are key names: their text is what gets saved on disk, so renaming one
     * strands any value stored under the old text.
     */
    public static final String AFTER_NUM_DAYS_RATE_DIALOG_SHOWN = "afternumdays";
    public static final String AFTER_APPUSES_COUNT_RATE_DIALOG_SHOWN = "apppausecounter";

    /*user Name*/
    public static final String USER_NAME = "username";
    public static final String EMAIL = "mail";
    public static final String FIRST_INSTRUCTION_SHOW = "first";
    public static final String SAVE_OUTGOING_CALL_STATE = "outgoing_call_state";
    public static final String SAVE_INCOMING_CALL_STATE = "incoming_call_state";
    public static final String POSITION_OUTGOING_CALL = "pos_out_call";
    public static final String POSITION_INCOMING_CALL = "pos_in_call";
    public static final String POSITION_PERCENT_IN_CALL = "pos_per_in_call";
    public static final String POSITION_PERCENT_OUT_CALL = "pos_per_out_call";

    public static final String CHANGE_BG_THEME = "change_bg_theme";
    public static final String CHANGE_COLOR_TOAST = "change_toast_color";
    public static final String CHANGE_COLOR_FONT = "change_color_font";
    public static final String CHANGE_BACKGROUND_COLOR = "change_color_theme";
    public static final String REFERRAL_URL = "installreferral";
    public static final String FLURRY_EVENT_ALL_EMAIL = "faemail";
    public static final String DND_REGISTRY_URL = "dnd_registry_url";
    /**
     * Fallback that getDndRegistryUrl returns while DND_REGISTRY_URL has no stored value.
     */
    public static final String DEFAULT_DND_REGISTRY_URL = "http://nccptrai.gov.in/nccpregistry/saveSearchSub.misc";


    /**
     * Default file name, used for every prefsName other than PREF_NAME_CUSTOM, including null and
     * empty.
     */
    private static final String PREF_NAME = "SendSMS";
    public static final String SECOND_TIME_OPEN_APP_BY_USER = "second_time_open_app_byuser";

    public static final String ISTALL_TIME_DIALOG = "install";
    public static final String PREF_NAME_CUSTOM = "custompref";



    /**
     * Returns the stored value in its stored type, or defaultValue when the key is absent; the
     * caller casts the Object to the type it expects.
     */
    public static Object getPrefernce(Context context, String prefsName, String key, Object defaultValue) {
        return getObject(context, prefsName, key, defaultValue);
    }

    /**
     * An absent key returns an empty String rather than null, so unset and set-to-empty read
     * alike.
     */
    public static String getPrefernceString(Context context, String prefsName, String key) {
        return (String) getObject(context, prefsName, key);
    }

    /**
     * Overloads are picked by static type, but putString dispatches on runtime type, so a Boolean
     * passed here is still saved as a boolean.
     */
    public static void setPreference(Context context, String prefsName, String key, Object value) {
        putString(context, prefsName, key, value);
    }

    /**
     * An int or Integer argument picks this overload over the Object one. The value is saved as an
     * int, so it reads back as 42 with an Integer default. A null Integer is saved as "null".
     */
    public static void setPreference(Context context, String prefsName, String key, Integer value) {
        putString(context, prefsName, key, value);
    }

    /**
     * The address DNDFragment posts its form to; the registry's own address unless one was set.
     */
    public static String getDndRegistryUrl(Context context) {
        // A null prefsName selects the default file; with the key unset the call returns
        // DEFAULT_DND_REGISTRY_URL.
        return (String) getPrefernce(context, null, DND_REGISTRY_URL, DEFAULT_DND_REGISTRY_URL);
    }

    private static Object getObject(Context context, String prefsName, String key) {
        SharedPreferences sharedPreferences;
        if (StringUtils.notEmpty(prefsName) && prefsName.equalsIgnoreCase(PREF_NAME_CUSTOM)) {
            sharedPreferences = context.getSharedPreferences(PREF_NAME_CUSTOM, Context.MODE_PRIVATE);
        } else {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        }

        // SharedPreferences' typed getters throw ClassCastException when the stored type differs,
        // so the raw map is read first to learn the type and pick the matching getter.
        Map<String, ?> allPref = sharedPreferences.getAll();
        Object value = allPref.get(key);

        if (value instanceof Boolean) {
            return sharedPreferences.getBoolean(key, false);
        } else if (value instanceof Integer) {
            return sharedPreferences.getInt(key, 0);
        } else if (value instanceof Float) {
            return sharedPreferences.getFloat(key, 0);
        } else if (value instanceof Long) {
            return sharedPreferences.getLong(key, 0);
        }
        // Everything else is read as a String
        return sharedPreferences.getString(key, "");
    }


    /**
     * defaultValue is cast to the stored type, so when the key exists it must be non-null and of
     * that type; when the key is absent it must be a String or null.
     */
    private static Object getObject(Context context, String prefsName, String key, Object defaultValue) {
        SharedPreferences sharedPreferences;
        if (StringUtils.notEmpty(prefsName) && prefsName.equalsIgnoreCase(PREF_NAME_CUSTOM)) {
            sharedPreferences = context.getSharedPreferences(PREF_NAME_CUSTOM, Context.MODE_PRIVATE);
        } else {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        }
        Map<String, ?> allPref = sharedPreferences.getAll();
        Object value = allPref.get(key);

        if (value instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (value instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (value instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (value instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // Everything else is read as a String
        return sharedPreferences.getString(key, (String) defaultValue);
    }

    /**
     * Stores a value of any type despite its name: Boolean, Integer, Float and Long keep their
     * types, and anything else is saved as its String.valueOf text.
     */
    public static void putString(Context context, String prefsName, String key, Object value) {
        SharedPreferences.Editor editor;
        if (StringUtils.notEmpty(prefsName) && prefsName.equalsIgnoreCase(PREF_NAME_CUSTOM)) {
            editor = context.getSharedPreferences(PREF_NAME_CUSTOM, Context.MODE_PRIVATE).edit();
        } else {
            editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        }
        // A Double is not matched, so 1.5 is saved as the String "1.5" and later read back as a
        // String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else
            editor.putString(key, String.valueOf(value));

        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

}
