/*
 * Tests the do-not-disturb check screen end to end: a number is typed, the search button is
 * tapped, a background request runs, and then result text, a dialog or toasts appear. Each test
 * starts StandIns with the application and reports both networks as connected before building the
 * activity, and tearDown stops StandIns again. check drives one search. awaitRequest waits for
 * that search's background work and then runs what it posts to the main thread, so together they
 * let a test read the shown result synchronously. The cases cover registered, de-activated and
 * unknown numbers, no answer, rejected input, no network, and leaving the screen mid-request.
 */
package com.prisatia.indiancallerdetail.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.StandIns;
import com.prisatia.indiancallerdetail.ui.DndActivityNew;
import com.prisatia.indiancallerdetail.view.MyProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class DNDFragmentTest {

    /**
     * Result text expected for a registered number. It is shown both in the result view and in the
     * dialog's message.
     */
    private static final String REGISTERED = "The number is registered to DO NOT DISTURB service, Tell to your friend "
            + "to make a call 1909 for deactivation.";
    private static final String NOT_ACTIVATED = "DO NOT DISTURB service is not activated. Call 1909 for activation.";

    private ActivityController<DndActivityNew> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // StandIns is started and the network state is set before the activity is built.
        StandIns.start(RuntimeEnvironment.getApplication());
        network(true);
        controller = Robolectric.buildActivity(DndActivityNew.class).setup();
        activity = controller.get();
    }

    /** What the phone reports for its mobile and wifi networks: both connected, or both down. */
    private static void network(boolean connected) {
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile and wifi get the same state, so the screen sees all or none connected whichever
        // type it asks about.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // The type name, WIFI or MOBILE, is written by reflection into the mTypeName field.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            manager.setNetworkInfo(type, info);
        }
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Types the number, taps the button and waits for the registry's answer; returns the shown result. */
    private String check(String number, boolean waitForAnswer) throws Exception {
        TextView result = (TextView) activity.findViewById(R.id.dnd_result);
        // Clearing the result first means an empty text afterwards shows the search wrote nothing.
        result.setText("");
        ((EditText) activity.findViewById(R.id.searchdnd)).setText(number);
        activity.findViewById(R.id.searchbtn).performClick();
        // Without waiting, the caller sees the state right after the tap, e.g. a toast from an
        // input check that never starts a request.
        if (waitForAnswer) {
            awaitRequest();
        }
        return result.getText().toString();
    }

    /** Waits until the search's background request is done, then runs what it posts back. */
    private static void awaitRequest() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one after another in order, so this count-down runs only
        // after the search's AsyncTask queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test instead of hanging if the request does not finish within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Runs the work the finished task posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** A registered number, typed with its country code, is posted to the registry and the screen says it is registered. */
    @Test
    public void registeredNumberIsReported() throws Exception {
        // The registered number is typed with the country code 91 in front.
        assertEquals(REGISTERED, check("91" + StandIns.REGISTERED, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(REGISTERED, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The first dialog shown is the progress dialog, and it has been dismissed once the answer
        // arrived.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof MyProgressDialog);
        assertFalse(progress.isShowing());
    }

    /** DNDFragment's phrases and checks: de-activated and unknown numbers are not activated; no answer, bad input or no network toasts. */
    @Test
    public void responsePhrasesAndNumberChecks() throws Exception {
        // A de-activated number and an unknown one both get the not-activated text.
        assertEquals(NOT_ACTIVATED, check(StandIns.DEACTIVATED, true));
        assertEquals(NOT_ACTIVATED, check("9000000001", true));
        // With StandIns stopped, the request gets no answer. The result stays empty and a toast
        // says the registry could not be reached.
        StandIns.stop();
        assertEquals("", check(StandIns.REGISTERED, true));
        assertEquals("The DND registry could not be reached, please try again.", ShadowToast.getTextOfLatestToast());
        // Too few digits, a plus sign and a space are each rejected before any request starts:
        // each gives a toast, no result text and no dialog.
        for (String bad : new String[] {"98765", "+919876543210", "98765 43210"}) {
            // The reset makes getLatestDialog reflect only this input.
            ShadowDialog.reset();
            assertEquals(bad, "", check(bad, false));
            assertEquals(bad, "Please enter the correct number.", ShadowToast.getTextOfLatestToast());
            assertNull(bad, ShadowDialog.getLatestDialog());
        }
        // With both networks down, the tap only toasts and no progress dialog appears.
        network(false);
        assertEquals("", check(StandIns.REGISTERED, false));
        assertEquals("Internet is not available, please check the internet setting.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Leaving the screen before the registry answers shows nothing afterwards. */
    @Test
    public void leavingDuringTheCheckShowsNothing() throws Exception {
        check(StandIns.REGISTERED, false);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Pauses, stops and destroys the activity while the request is still running.
        controller.pause().stop().destroy();
        awaitRequest();
        // The latest dialog is still the progress dialog, so nothing new was shown when the answer
        // came back.
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
