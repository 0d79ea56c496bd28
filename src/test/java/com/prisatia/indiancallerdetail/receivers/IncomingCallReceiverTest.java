/*
 * Sends phone-state broadcasts to IncomingCallReceiver and reads the service intents it starts and
 * stops from ShadowApplication's queues. IncomingCallDataService is then run directly to inspect
 * the CustomToast it shows. The receiver keeps call state between tests, so setUp ends any session
 * and empties both queues, and tearDown dismisses the toast's timer. The static helpers showToast,
 * text and imageRes are also used by OutgoingCallReceiverTest.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.services.IncomingCallDataService;
import com.prisatia.indiancallerdetail.services.OutgoingCallDataService;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.view.CustomToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() {
        // The receiver keeps its call state in statics: an idle broadcast ends any session left over.
        send(TelephonyManager.EXTRA_STATE_IDLE, "9810012345");
        // The idle broadcast can queue a stop intent and stopped services. Clearing them keeps
        // them out of each test's assertions.
        shadowApp.clearStartedServices();
        while (shadowApp.getNextStoppedService() != null) ;
    }

    @After
    public void tearDown() {
        // CustomToast is a shared instance, so a countdown left running would carry into the next
        // test.
        CustomToast.getInstance(app).dismissTimerToast();
    }

    private void send(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper delivers the broadcast, so the receiver has run by the time the
        // caller checks the queues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the started service and returns the toast its first countdown tick shows. */
    static View showToast(Class<? extends android.app.Service> service, Intent intent) throws Exception {
        // create runs onCreate, then startCommand runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        // Thread.sleep passes real time, which the looper idle does not advance. Idling afterwards
        // runs whatever was posted during the wait, so a tick later than 400 ms would not be seen
        // here.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // instanceof is also false when no toast was shown, so a missing toast fails here.
        assertTrue(toast instanceof CustomToast);
        return toast.getView();
    }

    static String text(View toast, int id) {
        return ((TextView) toast.findViewById(id)).getText().toString();
    }

    static int imageRes(View toast, int id) {
        // The shadow records which resource a drawable came from, so icons are compared by
        // R.drawable id and not by pixels.
        return shadowOf(((ImageView) toast.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertStopped() {
        // Both queues are first-in, first-out. A stopped call expects exactly this order: a start
        // intent carrying "stop" for IncomingCallDataService, then stops of
        // IncomingCallDataService and OutgoingCallDataService.
        Intent stop = shadowApp.getNextStartedService();
        assertEquals(IncomingCallDataService.class.getName(), stop.getComponent().getClassName());
        assertEquals("stop", stop.getStringExtra("stop"));
        assertEquals(IncomingCallDataService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(OutgoingCallDataService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    /** Ringing starts the service, which shows the caller toast at the set position; off-hook stops it. */
    @Test
    public void ringingShowsCallerToastUntilAnswered() throws Exception {
        // The test expects position "2" to give the BOTTOM | FILL_HORIZONTAL gravity asserted
        // below.
        AppSettings.setPreference(app, null, AppSettings.POSITION_INCOMING_CALL, "2");
        send(TelephonyManager.EXTRA_STATE_RINGING, "9810012345");
        // getNextStartedService removes the intent, so later checks see only what follows it.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(IncomingCallDataService.class.getName(), started.getComponent().getClassName());

        View toast = showToast(IncomingCallDataService.class, started);
        assertEquals("MOBILE", text(toast, R.id.callType));
        assertEquals("\nState: Delhi\nOperator: AIRTEL( GSM )", text(toast, R.id.customToastText));
        assertEquals(R.drawable.airtel, imageRes(toast, R.id.operatorTypeImage));
        assertEquals(R.drawable.phone_icon, imageRes(toast, R.id.customToastImage));
        // The first countdown tick is already shown, so the timer text reads 00:39.
        assertEquals("00:39", text(toast, R.id.remainingTimeText));
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

        send(TelephonyManager.EXTRA_STATE_OFFHOOK, "9810012345");
        assertStopped();
        // Answering cancels the toast as well as stopping the services.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    /** Idle ends a call only after off-hook; number-less broadcasts and the switched-off setting do nothing. */
    @Test
    public void stateMachine() {
        // Idle without an earlier off-hook starts and stops nothing.
        send(TelephonyManager.EXTRA_STATE_IDLE, "9810012345");
        assertNull(shadowApp.getNextStartedService());

        // Off-hook with no ringing before it starts no service, but the idle after it still ends
        // the call with the full stop sequence.
        send(TelephonyManager.EXTRA_STATE_OFFHOOK, "9810012345");
        assertNull(shadowApp.getNextStartedService());
        send(TelephonyManager.EXTRA_STATE_IDLE, "9810012345");
        assertStopped();

        // A ringing broadcast without a number is ignored.
        send(TelephonyManager.EXTRA_STATE_RINGING, null);
        assertNull(shadowApp.getNextStartedService());

        // Storing "0" switches incoming lookups off, so even a valid ringing number starts
        // nothing.
        AppSettings.setPreference(app, null, AppSettings.SAVE_INCOMING_CALL_STATE, "0");
        send(TelephonyManager.EXTRA_STATE_RINGING, "9810012345");
        assertNull(shadowApp.getNextStartedService());
    }

    private View show(String number) throws Exception {
        // Dismissing the previous toast first makes the latest toast the one for this number.
        CustomToast.getInstance(app).dismissTimerToast();
        // The receiver is bypassed. The number goes in directly under
        // IncomingCallReceiver.INCOMING_NUMBER.
        return showToast(IncomingCallDataService.class,
                new Intent(app, IncomingCallDataService.class).putExtra(IncomingCallReceiver.INCOMING_NUMBER, number));
    }

    /** IncomingCallDataService's title, icons and details for landline, telemarketer, foreign and unknown callers. */
    @Test
    public void toastForEachCallerType() throws Exception {
        View toast = show("01123456789");
        assertEquals("LANDLINE", text(toast, R.id.callType));
        assertTrue(text(toast, R.id.customToastText).contains("City: New Delhi"));
        assertEquals(R.drawable.bsnl, imageRes(toast, R.id.operatorTypeImage));
        assertEquals(R.drawable.phone_icon_land, imageRes(toast, R.id.customToastImage));

        toast = show("1401001234");
        assertEquals("TELECALLER", text(toast, R.id.callType));
        assertEquals(R.drawable.airtel, imageRes(toast, R.id.operatorTypeImage));
        assertEquals(R.drawable.telecaller, imageRes(toast, R.id.customToastImage));

        toast = show("+442079460958");
        assertEquals("ISD Call", text(toast, R.id.callType));
        assertEquals("\nCountry: United Kingdom\nCapital: London", text(toast, R.id.customToastText));
        assertEquals(R.drawable.world, imageRes(toast, R.id.operatorTypeImage));

        // Five digits match nothing, so the unknown text and icon are shown.
        toast = show("12345");
        assertTrue(text(toast, R.id.customToastText).contains("UNKNOWN"));
        assertEquals(R.drawable.unknown, imageRes(toast, R.id.operatorTypeImage));
    }
}
