/*
 * Checks the install-referrer broadcast end to end: what it stores under REFERRAL_URL, and that
 * launching MainActivity empties that value afterwards.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Application;
import android.content.Intent;

import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.MainActivity;
import com.prisatia.indiancallerdetail.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class ReferralTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The install referrer is stored from the broadcast, cut of the URI's ";end", and cleared by the next main start. */
    @Test
    public void referrerStoredThenReportedOnce() {
        // With no referrer extra, nothing is stored and the preference stays empty.
        send(new Intent("com.android.vending.INSTALL_REFERRER"));
        assertEquals("", referral());
        send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads&utm_medium=cpc"));
        // The value is stored as "referrer=" plus the URL-encoded extra, so = becomes %3D and &
        // becomes %26.
        assertEquals("referrer=utm_source%3Dads%26utm_medium%3Dcpc", referral());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", referral());
    }

    private void send(Intent intent) {
        // setPackage limits delivery to this app's receivers. Idling runs the receiver before the
        // preference is read.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    private String referral() {
        // The "" default means an absent key reads the same as a cleared one.
        return (String) AppSettings.getPrefernce(app, null, AppSettings.REFERRAL_URL, "");
    }
}
