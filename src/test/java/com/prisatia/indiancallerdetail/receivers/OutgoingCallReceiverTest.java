/*
 * Sends outgoing-call broadcasts and checks whether OutgoingCallReceiver starts
 * OutgoingCallDataService. The started intent is then run through IncomingCallReceiverTest's
 * helpers to read the toast's type, icon, countdown and gravity. Each test dismisses the shared
 * toast timer afterwards.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.services.OutgoingCallDataService;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.view.CustomToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static com.prisatia.indiancallerdetail.receivers.IncomingCallReceiverTest.imageRes;
import static com.prisatia.indiancallerdetail.receivers.IncomingCallReceiverTest.showToast;
import static com.prisatia.indiancallerdetail.receivers.IncomingCallReceiverTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @After
    public void tearDown() {
        // The CustomToast instance is shared, so its countdown is stopped before the next test.
        CustomToast.getInstance(app).dismissTimerToast();
    }

    private Intent dial(String number) {
        Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast before the queue is read. The result is null when the
        // receiver started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowApp.getNextStartedService();
    }

    /** A dialled number starts the service, which shows the caller toast for the set duration at the set position. */
    @Test
    public void dialShowsCallerToastForSetDuration() throws Exception {
        // The key is written straight into the default preferences as an int. The test expects a
        // limit of 5 to read 00:04 at the first tick, one second after starting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("messageloadlimit", 5).commit();
        // The test expects position "1" to give CENTER_VERTICAL | FILL_HORIZONTAL.
        AppSettings.setPreference(app, null, AppSettings.POSITION_OUTGOING_CALL, "1");
        Intent started = dial("01123456789");
        assertEquals(OutgoingCallDataService.class.getName(), started.getComponent().getClassName());

        View toast = showToast(OutgoingCallDataService.class, started);
        assertEquals("LANDLINE", text(toast, R.id.callType));
        assertEquals(R.drawable.bsnl, imageRes(toast, R.id.operatorTypeImage));
        assertEquals("00:04", text(toast, R.id.remainingTimeText));
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
    }

    /** Service codes are ignored, and so is every call once the outgoing switch is off. */
    @Test
    public void codesAndSwitchedOffIgnored() {
        // A code such as *123# starts no service.
        assertNull(dial("*123#"));
        // Storing "0" switches outgoing lookups off, so even a valid number starts nothing.
        AppSettings.setPreference(app, null, AppSettings.SAVE_OUTGOING_CALL_STATE, "0");
        assertNull(dial("9810012345"));
    }
}
