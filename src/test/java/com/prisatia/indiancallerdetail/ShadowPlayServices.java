package com.prisatia.indiancallerdetail;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets a test (or the start command) run as a device that has Play services, or one that lacks them. */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    public static int status = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
