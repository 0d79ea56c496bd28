/*
 * Checks that the launcher activity waits just under a second, then routes to PermissionActivity
 * or MainActivity depending on whether three runtime permissions are granted. launch resolves
 * whichever activity the manifest declares for MAIN/LAUNCHER in this package and builds it with
 * that intent. It then advances the main looper clock in two steps to bracket the delay, and
 * returns the class name it started.
 */
package com.prisatia.indiancallerdetail.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.prisatia.indiancallerdetail.ShadowPlayServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class SplashActivityTest {

    /** The launcher splash opens PermissionActivity until the three permissions are granted, then MainActivity. */
    @Test
    public void splashRoutesOnPermissions() throws Exception {
        assertEquals(PermissionActivity.class.getName(), launch());
        // Grants all three permissions to the application. The next launch builds a new splash
        // instance that sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        assertEquals(MainActivity.class.getName(), launch());
    }

    private static String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER match. The test expects the manifest to declare at least
        // one.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class), intent).setup().get();
        // Nothing may start within 900 ms. After another 100 ms (1000 ms in all) the splash must
        // have started its target and be finishing, so the delay lies above 900 and at most 1000
        // ms.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
