package in.manish.libutil;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging helpers. Log lines and debug toasts appear only when BuildConfig.SHOWLOG is on;
 * showToast is for messages meant for the user and always shows.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.SHOWLOG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (BuildConfig.SHOWLOG) {
            Log.e(TAG, msg);
        }
    }

    public static void printStackTrace(Exception e) {
        if (BuildConfig.SHOWLOG) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public static void logToast(Context context, String msg) {
        if (BuildConfig.SHOWLOG) {
            showToast(context, msg);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
