/*
 * Drives the main screen's drawer and toolbar menus under Robolectric with ShadowPlayServices. It
 * checks what each tap opens and which event category it sends to the app tracker. opened turns
 * whatever the last tap produced into one comparable string: a started activity's short class
 * name, an implicit intent's action and data, or the simple class name of a dialog that is still
 * showing. The second test checks back and home handling. The first back closes the drawer the
 * main screen opens with, and only a second back finishes the screen.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.prisatia.indiancallerdetail.ICDApplication;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.MainActivity;
import com.prisatia.indiancallerdetail.ui.STDActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class BaseAppCompActivityTest {

    /**
     * Expected text from opened for a share tap. The chooser intent has no component and no data
     * string, so the action is followed by the concatenated text null.
     */
    private static final String SHARE = "android.intent.action.CHOOSER null";
    /**
     * Expected text for a more-apps tap: a view intent whose data string is the store link.
     */
    private static final String MORE_APPS = "android.intent.action.VIEW https://play.google.com/store/apps/developer?id=free_app";

    /** The screen, intent or showing dialog the last tap opened. */
    private static String opened(Activity activity) {
        // getNextStartedActivity pops the queued intent, so each tap is checked only against the
        // intent it started. A tap that starts nothing falls through to the dialog branch.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is named only while it still shows. It is then dismissed, so a later tap
            // that opens nothing reports nothing instead of the old dialog's name.
            String shown = dialog.isShowing() ? dialog.getClass().getSimpleName() : "nothing";
            dialog.dismiss();
            return shown;
        }
        // Explicit intents give the class name relative to the package, e.g. .ui.STDActivityNew.
        // Implicit ones give action plus data.
        return started.getComponent() != null ? started.getComponent().getShortClassName()
                : started.getAction() + " " + started.getDataString();
    }

    /** Every drawer and options item, tapped on the main screen, opens its screen, dialog or intent and tracks it. */
    @Test
    public void drawerAndOptionsItemsOpenTheirTargets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper before the menus are read and tapped.
        ShadowLooper.idleMainLooper();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.main_nav_view)).getMenu();
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Each row holds the menu, the item id, what opened should report, and the event category
        // the tracker's last hit should carry. Drawer and options items that lead to the same
        // target expect the same text and category.
        Object[][] cases = {
                {drawer, R.id.nav_std, ".ui.STDActivityNew", "NavSTD"},
                {drawer, R.id.nav_isd, ".ui.ISDActivityNew", "NavISD"},
                {drawer, R.id.nav_dnd_service, ".ui.DndActivityNew", "NavDND"},
                {drawer, R.id.nav_recent_call, ".ui.TabbedActivity", "NavRecentCall"},
                {drawer, R.id.nav_about, "AboutDialog", "About"},
                {drawer, R.id.nav_help, "HelpDialog", "Help"},
                {drawer, R.id.nav_share, SHARE, "Share"},
                {drawer, R.id.nav_moreapps, MORE_APPS, "MoreApps"},
                {drawer, R.id.nav_setting, ".ui.PreferenceSettingActivity", "Setting"},
                {drawer, R.id.nav_privacy, ".ui.PrivacyPolicyActivity", "Privacy"},
                {options, R.id.about, "AboutDialog", "About"},
                {options, R.id.change_theme, ".theme.Tutorial", "ChangeTheme"},
                {options, R.id.share, SHARE, "Share"},
                {options, R.id.moreapps, MORE_APPS, "MoreApps"},
                {options, R.id.setting, ".ui.PreferenceSettingActivity", "Setting"},
                {options, R.id.privacy, ".ui.PrivacyPolicyActivity", "Privacy"},
                {options, R.id.help, "HelpDialog", "Help"},
        };
        // hits is the tracker's recorded list. Reading its last entry after each tap ties that tap
        // to the event it sent.
        List<Map<String, String>> hits = ((ICDApplication) activity.getApplication())
                .getTracker(ICDApplication.TrackerName.APP_TRACKER).hits;
        for (Object[] c : cases) {
            // The resource entry name labels a failing assertion with the item that failed.
            String item = activity.getResources().getResourceEntryName((Integer) c[1]);
            // performIdentifierAction returns true only when the item is found and its action is
            // handled.
            assertTrue(item, ((Menu) c[0]).performIdentifierAction((Integer) c[1], 0));
            ShadowLooper.idleMainLooper();
            // Target and category are compared as one string, e.g. .ui.STDActivityNew NavSTD, so a
            // mismatch shows both parts at once.
            assertEquals(item, c[2] + " " + c[3], opened(activity) + " " + hits.get(hits.size() - 1).get("&ec"));
        }
    }

    /** BaseAppCompActivity: back closes the open drawer before it leaves the screen; toolbar home on a sub-screen leaves it. */
    @Test
    public void backClosesTheDrawerFirstAndHomeLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The main screen starts with its drawer open, which gives the first back something to
        // close.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // Advances the clock 50 times by 20 ms, about one second. computeScroll is called after
        // each step so the drawer's closing scroll runs to its end.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer, so the screen is not finishing.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        STDActivityNew std = Robolectric.buildActivity(STDActivityNew.class).setup().get();
        // On a sub-screen the toolbar home item finishes the activity.
        assertTrue(shadowOf(std).clickMenuItem(android.R.id.home));
        assertTrue(std.isFinishing());
    }
}
