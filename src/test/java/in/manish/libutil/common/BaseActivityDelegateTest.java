/*
 * Robolectric tests of the app's BaseDelegate, reached through PrivacyPolicyActivity's
 * getAppDelegate. The first test follows the loading overlay through a page load. Robolectric does
 * not really load the page, so the test calls the WebViewClient's onPageFinished itself. It then
 * clicks a menu item. The second test covers the dialer intent, the alert dialog's buttons and
 * hiding the soft keyboard. The dialog clicks are followed by idling the main looper so posted
 * work has run before the asserts.
 */
package in.manish.libutil.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.PrivacyPolicyActivity;
import com.prisatia.indiancallerdetail.ui.PreferenceSettingActivity;
import com.prisatia.indiancallerdetail.ui.common.BaseDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ShadowPlayServices is installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class BaseActivityDelegateTest {

    /** On the privacy screen the delegate's overlay shows while the page loads and hides when it finishes; the menu starts a screen. */
    @Test
    public void overlayFollowsPageLoadAndMenuStartsScreen() {
        // Type URL with an asset address makes the screen load a page into its WebView, which is
        // what starts the overlay.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(PrivacyPolicyActivity.KEY_TYPE, PrivacyPolicyActivity.URL)
                .putExtra(PrivacyPolicyActivity.KEY_CONTENT, "file:///android_asset/policy.html");
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        BaseDelegate delegate = activity.getAppDelegate();
        View overlay = activity.findViewById(R.id.loading_view);
        // The overlay must sit directly in the activity's content frame, over the layout, and must
        // already be showing after setup.
        assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
        assertTrue(delegate.isShowingLoadingView());

        WebView web = activity.findViewById(R.id.privacyPolicy);
        // Finishing the load by hand must both clear the delegate's flag and set the overlay to
        // GONE.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/policy.html");
        assertFalse(delegate.isShowingLoadingView());
        assertEquals(View.GONE, overlay.getVisibility());

        // Clicking the settings menu item must start PreferenceSettingActivity, checked by the
        // class name of the started component.
        shadowOf(activity).clickMenuItem(R.id.setting);
        assertEquals(PreferenceSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dialer gets the number; the alert dialog runs its yes listener and a null no listener just dismisses; the keyboard hides. */
    @Test
    public void dialerAlertAndKeyboard() {
        // Here the screen gets type "text" with empty content; nothing below checks the page.
        Intent intent = new Intent().putExtra(PrivacyPolicyActivity.KEY_TYPE, "text")
                .putExtra(PrivacyPolicyActivity.KEY_CONTENT, "");
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        BaseDelegate delegate = activity.getAppDelegate();

        delegate.openDialer("9876543210");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number must come through as a tel: URI on ACTION_DIAL, which opens the dialer rather
        // than calling.
        assertEquals(Uri.parse("tel:9876543210"), dial.getData());

        // An array, because the anonymous listener can only use an effectively final local, yet
        // must count clicks.
        final int[] yes = {0};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yes[0]++;
            }
        };
        delegate.showAlertDialog("Title", "Message", "OK", "Cancel", listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks are delivered through a message posted to the main looper, so
        // idle runs it before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, yes[0]);
        delegate.showAlertDialog("Title", "Message", "OK", "Cancel", listener);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button must close the dialog without running the listener, so the count
        // stays 1 from the earlier positive click.
        assertEquals(1, yes[0]);

        View web = activity.findViewById(R.id.privacyPolicy);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(web, 0);
        delegate.hideSoftKeyboard(web, 0);
        // The keyboard is shown first, so the assert shows that hideSoftKeyboard really hid it.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
