package com.prisatia.indiancallerdetail.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.prisatia.indiancallerdetail.R;

import in.manish.libutil.DeviceUtil;

/**
 * Counts uses of the app and, once enough days and uses have passed, asks the user to rate it.
 */
public class AppRater {

    private static final String PREF_NAME = "apprater";
    private static final String KEY_USES = "uses";
    private static final String KEY_FIRST_USE = "first_use";
    private static final String KEY_NEVER = "never";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one use; the first use also stores today's date.
     */
    public static void increaseAppUsed(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_USES, prefs.getInt(KEY_USES, 0) + 1);
        if (prefs.getLong(KEY_FIRST_USE, 0) == 0) {
            editor.putLong(KEY_FIRST_USE, System.currentTimeMillis());
        }
        editor.commit();
    }

    /**
     * Asks to rate when at least days have passed since the first counted use and at least uses
     * uses were counted, unless the user chose "Never" or already rated. usesCountedElsewhere is
     * true when the app counts uses itself through increaseAppUsed; false makes this call count
     * as a use.
     */
    public static void displayAsk2Rate(final Activity activity, int days, int uses, boolean usesCountedElsewhere) {
        if (!usesCountedElsewhere) {
            increaseAppUsed(activity);
        }
        final SharedPreferences prefs = prefs(activity);
        long firstUse = prefs.getLong(KEY_FIRST_USE, 0);
        if (prefs.getBoolean(KEY_NEVER, false) || firstUse == 0 || prefs.getInt(KEY_USES, 0) < uses
                || System.currentTimeMillis() - firstUse < days * DAY_MILLIS) {
            return;
        }
        String appName = activity.getString(R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_NEVER, true).commit();
                        DeviceUtil.rateOnAndroidMarket(activity);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counting starts again from today.
                        prefs.edit().putInt(KEY_USES, 0).putLong(KEY_FIRST_USE, System.currentTimeMillis()).commit();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_NEVER, true).commit();
                    }
                })
                .show();
    }
}
