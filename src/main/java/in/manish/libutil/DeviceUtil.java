package in.manish.libutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

public final class DeviceUtil {

    /** Default shared preferences key under which setVersion stores the running version code. */
    public static final String PREF_VERSION_INSTALLED = "version_installed";

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private DeviceUtil() {
    }

    public static final class CompatibilityManager {

        private CompatibilityManager() {
        }

        public static boolean isFroyo() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
        }

        public static boolean isHoneycomb() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        }

        public static boolean isLollipop() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }
    }

    /**
     * The version code stored by setVersion, 0 when none has been stored.
     */
    public static int getVersionInstalled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_VERSION_INSTALLED, 0);
    }

    /**
     * The versionCode of the running package, 0 when the package manager does not know it.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void setVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(PREF_VERSION_INSTALLED, getVersion(context)).apply();
    }

    /**
     * Offers the text followed by the app's store page to any app that can send it.
     */
    public static void shareApp(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text + BuildConfig.MARKET_APP_PAGE + getPackageName(activity));
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public static void moreAppOnAndroidMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.MARKET_DEV_APPS)));
    }

    public static void rateOnAndroidMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(BuildConfig.MARKET_INTENT + getPackageName(activity))));
    }

    /**
     * Opens the page in the Facebook app when it is installed, else the page's web address.
     */
    public static Intent likeFacebookIntent(Context context, String pageUrl, String pageId) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        }
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
