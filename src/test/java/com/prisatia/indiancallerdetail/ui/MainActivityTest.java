/*
 * Drives MainActivity through search, the first-run and upgrade dialogs, and the rate prompt.
 * Stored preferences carry over between activities built in the same test, which the launch
 * sequences rely on. The helpers read the labelled result rows, treating hidden rows as null, and
 * list the titles of dialogs still showing. Search runs asynchronously, so search() waits in real
 * time until the main looper has work, then runs it.
 */
package com.prisatia.indiancallerdetail.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.util.AppSettings;

import in.manish.libutil.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class MainActivityTest {

    /**
     * -1 is not a view id. It tells search() to use the keyboard's search action instead of
     * clicking a button.
     */
    private static final int KEYBOARD = -1;

    /** The three search triggers show mobile, landline (no stale district after it), foreign details; a short number toasts. */
    @Test
    public void searchShowsNumberDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        search(main, R.id.searchbtn, "09810012345");
        // Hidden rows come back as null, so a mobile result shows no district or city rows.
        assertEquals(Arrays.asList("Phone:", "Mobile", "State:", "Delhi", null, null, null, null, "Operator:", "AIRTEL( GSM )"),
                results(main));
        search(main, R.id.call_log, "01123456789");
        assertEquals(Arrays.asList("Phone:", "Landline", "State:", "Delhi", "District:", "Delhi", "City:", "New Delhi",
                "Operator:", "BSNL"), results(main));
        search(main, R.id.searchbtn, "1401001234");
        // After a landline search, the district and city rows stay visible but empty instead of
        // keeping Delhi and New Delhi.
        assertEquals(Arrays.asList("Phone:", "Telecaller", "State:", "Delhi", "District:", "", "City:", "", "Operator:",
                "AIRTEL( GSM )"), results(main));
        search(main, KEYBOARD, "+442079460958");
        // A foreign result reuses the first two label rows for Country and Capital and hides the
        // rest.
        assertEquals(Arrays.asList("Country:", "United Kingdom", "Capital:", "London", null, null, null, null, null, null),
                results(main));
        search(main, R.id.searchbtn, "981001234");
        assertEquals(main.getString(R.string.please_enter_correct_num), ShadowToast.getTextOfLatestToast());
        // A nine-digit number shows an error toast and hides every row.
        assertEquals(Arrays.asList(null, null, null, null, null, null, null, null, null, null), results(main));
    }

    /** A new install stores the rating thresholds and opens the drawer; the next launch shows the position setters once. */
    @Test
    public void firstRunThenSecondLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3", AppSettings.getPrefernce(main, null, AppSettings.AFTER_NUM_DAYS_RATE_DIALOG_SHOWN, ""));
        assertEquals("5", AppSettings.getPrefernce(main, null, AppSettings.AFTER_APPUSES_COUNT_RATE_DIALOG_SHOWN, ""));
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The first launch opens the drawer and shows no dialog.
        assertEquals(0, dialogTitles().size());
        // The second launch shows the incoming and outgoing position setters.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Drag Bar to set position for Incoming Call", "Drag Bar to set position for Outgoing Call"),
                dialogTitles());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count stays 2 because the earlier dialogs are still showing and the third launch
        // adds none.
        assertEquals(2, dialogTitles().size());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    /** An upgrade from an older stored version shows the version dialog and the setters, then stores the new version. */
    @Test
    public void upgradeShowsVersionDialog() {
        // Without setup the activity is only constructed, so it acts as a Context for writing
        // preferences before any launch runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Storing version 20 makes the next launch take the upgrade path.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt(DeviceUtil.PREF_VERSION_INSTALLED, 20).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Drag Bar to set position for Incoming Call", "Drag Bar to set position for Outgoing Call",
                main.getString(R.string.version_title)), dialogTitles());
        // The test expects the stored version to be 27 after that launch.
        assertEquals(27, DeviceUtil.getVersionInstalled(main));
        // The upgrade path leaves the rating thresholds unset.
        assertEquals("", AppSettings.getPrefernce(main, null, AppSettings.AFTER_NUM_DAYS_RATE_DIALOG_SHOWN, ""));
    }

    /** Searches count uses; past both the set uses and days onStart asks to rate; Later restarts the count; Rate opens the store. */
    @Test
    @Config(instrumentedPackages = "com.prisatia.indiancallerdetail.util")
    public void rateAfterUsesAndDays() throws Exception {
        // Instrumenting the util package lets Robolectric's clock drive its time reads, so
        // advancing the looper by three days is seen as days passing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String rate = "Rate " + main.getString(R.string.app_name);
        // After four uses and three days there is still no prompt, because uses fall short of the
        // stored threshold of 5.
        searches(main, 4);
        ShadowLooper.idleMainLooper(3, TimeUnit.DAYS);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(dialogTitles().contains(rate));
        // The fifth use meets the threshold, so the next launch asks to rate.
        searches(main, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(dialogTitles().contains(rate));
        // Later restarts the count, so five more uses without the days passing bring no prompt.
        clickLatest(AlertDialog.BUTTON_NEUTRAL);
        searches(main, 5);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(dialogTitles().contains(rate));
        ShadowLooper.idleMainLooper(3, TimeUnit.DAYS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(dialogTitles().contains(rate));
        // Rate opens a view intent whose id query parameter is the package name.
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getPackageName(), store.getData().getQueryParameter("id"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the user has rated, the prompt is not shown again.
        assertFalse(dialogTitles().contains(rate));
    }

    private static void searches(MainActivity main, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // "98" is too short to look up, but each search still counts as a use.
            search(main, R.id.searchbtn, "98");
        }
    }

    private static void clickLatest(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void search(MainActivity main, int button, String number) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        EditText edit = (EditText) main.findViewById(R.id.editphone);
        edit.setText(number);
        // Gives the activity a focused view, as a typing user would have.
        shadowOf(main).setCurrentFocus(edit);
        if (button == KEYBOARD) {
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            main.findViewById(button).performClick();
        }
        // Waits up to 500 × 10 ms = 5 seconds of real time and stops as soon as the main looper
        // has a message queued, meaning the search has posted back.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Runs what the search posted, so the result rows and any toast are in place.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> results(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.phonetypetv, R.id.phonetype, R.id.statetv, R.id.state, R.id.districttv, R.id.district,
                R.id.citytv, R.id.city, R.id.operatortv, R.id.operator}) {
            TextView view = (TextView) main.findViewById(id);
            // Rows that are not VISIBLE are recorded as null, which distinguishes a hidden row
            // from an empty one.
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    private static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        // getShownDialogs lists every dialog shown during the test. Only those still showing are
        // counted, each by its alertTitle text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                titles.add(((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            }
        }
        return titles;
    }
}
