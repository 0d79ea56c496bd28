/*
 * Robolectric tests of two library screens, built and set up as on a device, with the WebView,
 * started intents and title read through Robolectric shadows. The help test loads the help text,
 * then hands the page's WebViewClient a mailto link and an ordinary link by hand, because no page
 * is really shown. It then checks the default title and the OK button.
 */
package in.manish.libutil.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import in.manish.libutil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelpTest {

    /** The declared help screen shows the help HTML; mailto opens an email chooser, other links load in place; OK closes. */
    @Test
    public void helpShowsHtmlMailsAndCloses() throws Exception {
        ActivityHelp activity = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        // getActivityInfo throws NameNotFoundException when the manifest does not declare the
        // activity, so this line fails the test in that case.
        activity.getPackageManager().getActivityInfo(new ComponentName(activity, ActivityHelp.class), 0);
        WebView web = activity.findViewById(R.id.helpView);
        ShadowWebView shadowWeb = shadowOf(web);
        // The shadow records the last loadData call; the help string resource must be what was
        // loaded.
        assertEquals(activity.getString(R.string.help), shadowWeb.getLastLoadData().data);

        // true means the client handled the link itself instead of letting the WebView navigate.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@mail.example"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real email intent in EXTRA_INTENT; the address is the part after
        // "mailto:", given as the first entry of EXTRA_EMAIL.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.help_mail_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/more.html"));
        // Any other link is loaded in the same WebView, and no activity is started for it.
        assertEquals("file:///android_asset/more.html", shadowWeb.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.setTitle(null);
        // With a null title, the screen must show the app name followed by " Help !".
        assertEquals(activity.getString(R.string.app_name) + " Help !", activity.getTitle().toString());

        activity.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The coming-soon screen shows its text. */
    @Test
    public void comingSoonShowsItsText() {
        ActivityComingSoon activity = Robolectric.buildActivity(ActivityComingSoon.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the view the activity set, expected to be a
        // TextView with some text.
        assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
    }
}
