/*
 * Drives PermissionActivity through its allow button and the Dexter permission flow under
 * Robolectric, then checks where each answer leads. clickAllow builds the screen, clicks allow,
 * and passes the started intent to dexter. dexter builds the DexterActivity that the intent names.
 * answer then feeds that activity a permission result and idles the looper so the callbacks reach
 * PermissionActivity. The screen field ties these helpers together, so clickAllow must run first
 * in each test. find searches a view tree for a TextView with given text and is used to locate the
 * snackbar's message and button.
 */
package com.prisatia.indiancallerdetail.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Dexter 4.2.0 ships class files without stack map frames; instrumented, they get frames and load on this JVM.
@Config(shadows = ShadowPlayServices.class)
public class PermissionActivityTest {

    /**
     * Assigned by clickAllow and read by dexter and the assertions; it is null until clickAllow
     * runs.
     */
    private PermissionActivity screen;

    /** Allow asks the three permissions through Dexter; granting them all opens MainActivity. */
    @Test
    public void allowAndGrantOpensMain() {
        DexterActivity dexter = clickAllow(false);
        answer(dexter, true);
        // Granting all three permissions makes the screen start MainActivity and finish itself.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** A denial shows the snackbar whose settings button opens the app's settings. */
    @Test
    public void denialShowsSnackbarWithSettings() {
        answer(clickAllow(false), false);
        // A denial starts no activity. The search starts at the decor view, so it covers every
        // view in the window, including the snackbar.
        assertNull(shadowOf(screen).getNextStartedActivity());
        View settings = find(screen.getWindow().getDecorView(), screen.getString(R.string.permission_rationale_settings_button_text));
        assertNotNull(find(screen.getWindow().getDecorView(), screen.getString(R.string.all_permissions_denied_feedback)));
        // The snackbar's settings button should start the system's application-details settings
        // screen.
        settings.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** A rationale shows the dialog beside the system request; after a denial its OK asks again. */
    @Test
    public void rationaleShowsDialogAndOkAsksAgain() {
        // Passing true marks READ_CONTACTS as needing a rationale before Dexter runs, so the
        // rationale dialog appears beside the request.
        answer(clickAllow(true), false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.permission_rationale_title), shadowOf(dialog).getTitle().toString());
        // Pressing OK should start a new Dexter request; idling the looper lets that posted work
        // run before the next started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The second request is built without a rationale and then granted, which should end on
        // MainActivity as in the first test.
        answer(dexter(shadowOf(screen).getNextStartedActivity(), false), true);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds and sets up a fresh PermissionActivity, clicks allow, and returns the DexterActivity
     * built from the intent the click started.
     */
    private DexterActivity clickAllow(boolean rationale) {
        screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.findViewById(R.id.allow).performClick();
        return dexter(shadowOf(screen).getNextStartedActivity(), rationale);
    }

    private DexterActivity dexter(Intent intent, boolean rationale) {
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // Set before the DexterActivity is built, so the flag is already in place when Dexter
        // asks. Only READ_CONTACTS is flagged.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, rationale);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Pops any activity the Dexter screen started during setup and discards it, so its queue
        // is empty before answering.
        shadowOf(dexter).getNextStartedActivity();
        return dexter;
    }

    /**
     * Permission results default to 0, which is PERMISSION_GRANTED. On grant, the app shadow also
     * records the permissions as held, so later permission checks see them. On deny, only the
     * second entry becomes -1 (PERMISSION_DENIED), giving {0, -1, 0}: one denial is enough to fail
     * the request.
     */
    private static void answer(DexterActivity dexter, boolean grant) {
        PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // The request must cover exactly three permissions, matching the three results built
        // below.
        assertEquals(3, request.requestedPermissions.length);
        int[] results = new int[3];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            results[1] = -1;
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
