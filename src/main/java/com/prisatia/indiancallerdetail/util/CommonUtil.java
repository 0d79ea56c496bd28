/*
 * Small static helpers: format a count of seconds as HH:MM:SS, report whether a Wi-Fi or mobile
 * network is connected, and test whether a caller number is missing or the literal Unknown.
 */
package com.prisatia.indiancallerdetail.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

    public static String getDurationHHMMSS(long totalSecs) {
        String durationInHHMMSS;
        int hours;
        int minutes;
        int seconds;

        // Example: 3725 gives hours 1, minutes 125 / 60 = 2 and seconds 5, so "01:02:05"; hours
        // are not capped, so 360000 gives "100:00:00".
        hours = (int) totalSecs / 3600;
        minutes = (int) ((totalSecs % 3600) / 60);
        seconds = (int) (totalSecs % 60);

        String temp;
        String temp1;
        String temp2;
        temp = "" + hours;
        temp1 = "" + minutes;
        temp2 = "" + seconds;
        // pad single digit values with a leading zero
        for (int i = 0; i < 10; i++) {
            if (hours == i)
                temp = "0" + hours;
            if (minutes == i)
                temp1 = "0" + minutes;
            if (seconds == i)
                temp2 = "0" + seconds;
        }
        durationInHHMMSS = temp + ":" + temp1 + ":" + temp2;
        return durationInHHMMSS;
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean wifi = false;
        boolean mobile = false;

        NetworkInfo[] netInfo = connec.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            // Type names are compared case-insensitively; one connected Wi-Fi or mobile entry is
            // enough for true.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobile = true;
        }
        if (!(wifi || mobile)) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean isUnknownCaller(String number) {
        // A null number counts as unknown, and the match ignores case, so "UNKNOWN" does too.
        if (number == null || number.equalsIgnoreCase("Unknown")) {
            return true;
        }
        return false;
    }
}
