/*
 * Drives TabbedActivity's call-log tabs under Robolectric. It covers the rows each tab shows, the
 * dialogs for a row tap and long press, sorting through the sort dialog, the per-tab refresh map,
 * recreation, and contact lookups. setUp calls StandIns.start, adds one outgoing call, resets
 * LogFragment.sortBy, then builds the activity. tearDown calls StandIns.stop. settle alternates
 * idling the main looper with 50 ms sleeps, giving work outside that looper time to post its
 * results. The list, rows, selectTab and sortBy helpers reach into the pager's fragments, the tab
 * strip and the sort dialog.
 */
package com.prisatia.indiancallerdetail.ui;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.StandIns;
import com.prisatia.indiancallerdetail.receivers.History;
import com.prisatia.indiancallerdetail.receivers.LazyAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class TabbedActivityTest {

    private ActivityController<TabbedActivity> controller;
    private TabbedActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        // Adds an outgoing 20-second call, with a null name, placed ten minutes (600000 ms) before
        // now.
        StandIns.addCall(RuntimeEnvironment.getApplication(), "9810012345", null, CallLog.Calls.OUTGOING_TYPE, 20,
                System.currentTimeMillis() - 600000);
        // sortBy is static, so it is reset to the default order. This stops a sort chosen in one
        // test from carrying into the next.
        LogFragment.sortBy = CallLog.Calls.DEFAULT_SORT_ORDER;
        controller = Robolectric.buildActivity(TabbedActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Twenty rounds of idle plus 50 ms sleep give about a second for loading. The final idle runs
     * anything posted during the last sleep.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the page at this position, as the pager's FragmentManager holds it. */
    private RecyclerView list(int page) {
        // Pager fragments are looked up by the "android:switcher:<pager id>:<position>" tag. For
        // page 3 that is "android:switcher:" + R.id.view_pager + ":3". The fragment must already
        // exist, or the lookup returns null and reading mRecyclerView throws.
        return ((LogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page)).mRecyclerView;
    }

    /** The texts of the rows shown on the page. */
    private List<String> rows(int page, int id) {
        RecyclerView list = list(page);
        List<String> texts = new ArrayList<>();
        // Reads only the row views the RecyclerView currently has laid out, skipping hidden ones.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Taps the page-th tab view inside the tab strip's first child, then waits for the selected
     * tab to load.
     */
    private void selectTab(int page) throws InterruptedException {
        ((ViewGroup) activity.mMaterialTabs.getChildAt(0)).getChildAt(page).performClick();
        settle();
    }

    private void sortBy(int choice) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.sort_layout)).getChildAt(0).performClick();
        // The sort dialog is the latest support AlertDialog. Clicking item choice applies that
        // sort, and settle lets the re-sort finish.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        settle();
    }

    /** The tabs list their calls with operator logo, duration and time; tap shows details; long press offers call. */
    @Test
    public void recentCallTabs() throws Exception {
        // Titles fall back to "Unknown" for calls with no name. Tab 0 and tab 1 each show two rows
        // here.
        assertEquals("[Asha, Unknown]", rows(0, R.id.title).toString());
        assertEquals("[Unknown, Office]", rows(1, R.id.title).toString());
        View row = list(0).getChildAt(0);
        assertEquals("9876543210", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // A 42-second call is shown as "00:00:42", followed by " | " and the call time.
        assertTrue(((TextView) row.findViewById(R.id.more_info)).getText().toString().startsWith("00:00:42 | "));
        ImageView logo = (ImageView) row.findViewById(R.id.thumbnail_sim_provider);
        // The operator logo is checked by the drawable resource it was created from.
        assertEquals(R.drawable.airtel, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Tapping a row opens a details dialog titled with the caller's name. Its message includes
        // the region text for the number.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog details = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.getWindow().getDecorView().isAttachedToWindow());
        assertEquals("Asha", ((TextView) details.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) details.findViewById(android.R.id.message)).getText().toString().contains("Punjab"));
        details.dismiss();

        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // A long press offers three actions, the third being "Send message". Item 0 starts
        // ACTION_CALL with a tel: URI for the row's number.
        assertEquals(3, menu.getListView().getAdapter().getCount());
        assertEquals("Send message", ((MenuItem) menu.getListView().getAdapter().getItem(2)).getTitle().toString());
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    /** Sort re-sorts the visible tab and marks the others stale; a stale tab re-sorts once when selected. */
    @Test
    public void sortAndRefreshMap() throws Exception {
        // The refresh map is keyed by tab position. After the first load, both created tabs are
        // marked true (up to date).
        assertEquals("{0=true, 1=true}", activity.tabRefreshStateMap.toString());
        // Sorting while tab 0 is current re-sorts only tab 0. It marks tab 1 false, and tab 1
        // keeps its old order until it is shown.
        sortBy(1);
        assertEquals("[9988776655, 9876543210]", rows(0, R.id.subtitle).toString());
        assertEquals("{0=true, 1=false}", activity.tabRefreshStateMap.toString());
        assertEquals("[Unknown, Office]", rows(1, R.id.title).toString());

        // Showing stale tab 1 re-sorts it once and sets its entry back to true.
        activity.mViewPager.setCurrentItem(1);
        settle();
        assertEquals("[Office, Unknown]", rows(1, R.id.title).toString());
        assertEquals(true, activity.tabRefreshStateMap.get(1));

        // Tab 3 lists the call added in setUp (9810012345) alongside 9988776655, which sort choice
        // 1 places first.
        selectTab(3);
        assertEquals(3, activity.mViewPager.getCurrentItem());
        assertEquals("[9988776655, 9810012345]", rows(3, R.id.subtitle).toString());
        // Choice 0 reverses that order on the current tab.
        sortBy(0);
        assertEquals("[9810012345, 9988776655]", rows(3, R.id.subtitle).toString());
    }

    /** A sort chosen on a distant tab tapped first sorts that tab. */
    @Test
    public void sortOnADistantTabTappedFirst() throws Exception {
        // Tab 3 is tapped straight from tab 0 without visiting the tabs in between. The next sort
        // must still reach that tab's list.
        selectTab(3);
        sortBy(1);
        assertEquals("[9988776655, 9810012345]", rows(3, R.id.subtitle).toString());
    }

    /** After the screen is recreated, the restored tabs still sort. */
    @Test
    public void sortAfterRecreate() throws Exception {
        // recreate destroys and rebuilds the activity. The field is reassigned so the helpers read
        // the new instance and its restored fragments.
        activity = controller.recreate().get();
        settle();
        sortBy(1);
        assertEquals("[9988776655, 9876543210]", rows(0, R.id.subtitle).toString());
    }

    /** The unknown tab hides a call whose number a contact names; the contact's photo is found by number; the call log is closed after loading. */
    @Test
    public void contactsAndCallLogReads() throws Exception {
        // Registers the Contacts provider under the contacts authority, so the app's contact
        // lookups reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        selectTab(3);
        // 9988776655 now resolves to a contact, so tab 3 drops it and keeps only the unnamed call.
        assertEquals("[9810012345]", rows(3, R.id.subtitle).toString());
        // The photo is found in two steps: the phone lookup for NAMED yields contact id 7, then
        // the photo query for contact 7 returns the image bytes.
        assertNotNull(LazyAdapter.getContactImage(activity, Contacts.NAMED));

        // A one-element array lets the anonymous subclass hand back the cursor it received, for
        // checking after loadingCallLog returns.
        final Cursor[] read = new Cursor[1];
        new History(activity, activity.getContentResolver()) {
            @Override
            public Cursor getAllCallLogs(ContentResolver cr) {
                return read[0] = super.getAllCallLogs(cr);
            }
        }.loadingCallLog();
        // The cursor returned by getAllCallLogs must be closed once loadingCallLog has finished.
        assertTrue(read[0].isClosed());
    }

    /** The phone's contacts: one contact, found by its number, with a photo. */
    public static class Contacts extends ContentProvider {

        /**
         * The one number this provider resolves to a contact.
         */
        static final String NAMED = "9988776655";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor;
            if (uri.equals(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, NAMED))) {
                cursor = new MatrixCursor(new String[] {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME});
                cursor.addRow(new Object[] {7L, "Ravi"});
            } else if (uri.equals(Uri.parse(ContactsContract.Contacts.CONTENT_URI + "/7/photo"))) {
                cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO});
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try (InputStream in = getContext().getResources().openRawResource(R.drawable.airtel)) {
                    // Copies the raw resource byte by byte until read returns -1 at end of stream.
                    for (int b = in.read(); b >= 0; b = in.read()) {
                        png.write(b);
                    }
                } catch (IOException e) {
                    // query cannot throw a checked exception, so a read failure is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                cursor.addRow(new Object[] {png.toByteArray()});
            } else {
                return null;
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
