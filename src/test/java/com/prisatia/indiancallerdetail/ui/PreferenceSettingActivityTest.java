/*
 * Exercises PreferenceSettingActivity under Robolectric by clicking preference rows, calling
 * onPreferenceChange directly, and dragging the toast-duration circular slider. Each test then
 * reads the stored values back through AppSettings or the default shared preferences. setUp builds
 * a fresh activity before each test. click, change and confirmPosition each idle the main looper
 * afterwards, so dialogs and writes posted by the activity have run before the next assertion.
 * stored reads a setting as a String through AppSettings.getPrefernce, passing null for its second
 * and last arguments.
 */
package com.prisatia.indiancallerdetail.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.theme.Tutorial;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.view.CircularSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class PreferenceSettingActivityTest {

    private PreferenceSettingActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
    }

    /**
     * Matches list rows to the Preference by identity, comparing each adapter item with the object
     * findPreference returns. Only a matching row is clicked; if the key has no row, nothing is
     * clicked and only the later assertions notice.
     */
    private void click(String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the change listener directly, bypassing the UI. It asserts true, meaning the activity
     * accepted the new value.
     */
    private void change(int key, Object value) {
        assertTrue(activity.onPreferenceChange(activity.findPreference(activity.getString(key)), value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored(String key) {
        return (String) AppSettings.getPrefernce(activity, null, key, null);
    }

    /** Sets the shown custom position dialog to the percentage and confirms it. */
    private void confirmPosition(int percent) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Being attached to a window proves the custom-position dialog is actually showing, not
        // just created.
        assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
        ((SeekBar) dialog.findViewById(R.id.slider_callerpos)).setProgress(percent);
        // The positive button is what saves the seek bar's percentage. The looper idle lets that
        // save finish before stored is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The incoming switch turns the toast off, custom position opens its dialog, other items open their pages. */
    @Test
    public void settingsScreen() {
        // Clicking the incoming-call switch turns it off, which is saved as the string "0".
        click(activity.getString(R.string.pref_key_incoming_call_checkbox));
        assertEquals("0", stored(AppSettings.SAVE_INCOMING_CALL_STATE));
        // A ringing phone-state broadcast with a number. With the switch off, no service may
        // start.
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "9810012345"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        click(activity.getString(R.string.in_call_toast_position_key));
        // Item 3 of the incoming position list is the custom choice. It opens the percentage
        // dialog, where confirmPosition sets 30.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        confirmPosition(30);
        // The custom choice saves both the position index "3" and the chosen percentage "30".
        assertEquals("3", stored(AppSettings.POSITION_INCOMING_CALL));
        assertEquals("30", stored(AppSettings.POSITION_PERCENT_IN_CALL));

        click(activity.getString(R.string.pref_theme_key));
        assertEquals(Tutorial.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This preference is found by a literal key rather than a string resource.
        click("contacttodeveloper");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The activity starts a chooser, and the wrapped EXTRA_INTENT carries the actual SEND
        // action.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(activity.getString(R.string.like_facebook));
        assertEquals("https://www.facebook.com/ExampleAppPage", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.getString(R.string.update_app));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Each handled key stores its setting under the name the app reads back; a custom position of 0 stays 0. */
    @Test
    public void onPreferenceChangeForEachKey() {
        // Color values are passed and stored as signed integer strings, unchanged.
        change(R.string.pref_theme_key, "-769226");
        assertEquals("-769226", stored(AppSettings.CHANGE_BACKGROUND_COLOR));
        change(R.string.pref_font_key, "-5317");
        assertEquals("-5317", stored(AppSettings.CHANGE_COLOR_FONT));
        // Boolean switch values are stored as "0" or "1".
        change(R.string.pref_key_outgoing_call_checkbox, false);
        assertEquals("0", stored(AppSettings.SAVE_OUTGOING_CALL_STATE));
        change(R.string.pref_key_outgoing_call_checkbox, true);
        assertEquals("1", stored(AppSettings.SAVE_OUTGOING_CALL_STATE));

        // The percentage each fixed outgoing position stores. For example, choosing "1" must store
        // "23" under POSITION_PERCENT_OUT_CALL.
        String[] percents = {"55", "23", "87"};
        for (int i = 0; i < 3; i++) {
            change(R.string.out_call_toast_position_key, String.valueOf(i));
            assertEquals(String.valueOf(i), stored(AppSettings.POSITION_OUTGOING_CALL));
            assertEquals(percents[i], stored(AppSettings.POSITION_PERCENT_OUT_CALL));
        }
        // The incoming list uses the same table: position "2" stores "87" for incoming calls too.
        change(R.string.in_call_toast_position_key, "2");
        assertEquals("87", stored(AppSettings.POSITION_PERCENT_IN_CALL));
        // Position "3" stores no fixed percentage. It opens the custom dialog, and confirming 40
        // stores "40".
        change(R.string.out_call_toast_position_key, "3");
        confirmPosition(40);
        assertEquals("3", stored(AppSettings.POSITION_OUTGOING_CALL));
        assertEquals("40", stored(AppSettings.POSITION_PERCENT_OUT_CALL));
        // Pre-storing "0" and confirming 0 checks that a custom percentage of zero is kept, not
        // replaced.
        AppSettings.setPreference(activity, null, AppSettings.POSITION_PERCENT_OUT_CALL, "0");
        change(R.string.out_call_toast_position_key, "3");
        confirmPosition(0);
        assertEquals("0", stored(AppSettings.POSITION_PERCENT_OUT_CALL));
    }

    /** Touches the slider towards the given angle (radians, counter-clockwise from 3 o'clock). */
    private static void touch(CircularSlider slider, int action, double angle) {
        // Both coordinates use the width, so the center is taken as (c, c). Touch points lie on a
        // circle of radius width/3. Y subtracts the sine because screen y grows downward. For
        // example, angle π/2 gives (c, c − r), straight above the center.
        float c = slider.getWidth() / 2f, r = slider.getWidth() / 3f;
        // obtain takes down time, event time, action, x, y and meta state. Zero times are enough
        // here because only position and action are read.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                (float) (c + r * Math.cos(angle)), (float) (c - r * Math.sin(angle)), 0));
    }

    /** The toast duration dialog's circular slider counts on from the stored seconds, and OK stores the duration. */
    @Test
    public void sliderSetsToastDuration() {
        // Clicking the dialog preference, found by a literal key, opens the circular slider
        // dialog.
        click("toast_duration_dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CircularSlider slider = (CircularSlider) dialog.findViewById(R.id.circular);
        TextView label = (TextView) dialog.findViewById(R.id.textview);
        // Before any touch, the label shows 12 seconds.
        assertEquals("12", label.getText().toString());
        // Renders the slider once onto an offscreen bitmap the size of the view before any touch
        // is sent.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        // The first touch lands at 12 o'clock on the circle.
        touch(slider, MotionEvent.ACTION_DOWN, Math.PI / 2);
        // Seven moves of 0.1 rad each turn clockwise to π/2 − 0.7, and the label goes from 12 to
        // 14.
        for (int i = 1; i <= 7; i++) {
            touch(slider, MotionEvent.ACTION_MOVE, Math.PI / 2 - i * 0.1);
        }
        assertEquals("14", label.getText().toString());
        // Moving back to π/2 − 0.3 lowers the count by one, to 13.
        for (int i = 6; i >= 3; i--) {
            touch(slider, MotionEvent.ACTION_MOVE, Math.PI / 2 - i * 0.1);
        }
        assertEquals("13", label.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK saves the duration as an int under "messageloadlimit" in the default shared
        // preferences, not through AppSettings.
        assertEquals(13, PreferenceManager.getDefaultSharedPreferences(activity).getInt("messageloadlimit", 0));
    }
}
