package in.manish.libutil;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayServiceUtil {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GooglePlayServiceUtil() {
    }

    /**
     * Returns true when Google Play services are available. Otherwise, for an error the user can
     * resolve, shows the Play services error dialog; the activity keeps running either way.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                AppLog.d("GooglePlayServiceUtil", "This device is not supported.");
            }
            return false;
        }
        return true;
    }
}
