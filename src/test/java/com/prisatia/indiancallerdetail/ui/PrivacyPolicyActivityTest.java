/*
 * Checks how PrivacyPolicyActivity chooses between its web view and its text view from the
 * KEY_TYPE and KEY_CONTENT intent extras, and that the main drawer's privacy item opens it. open
 * builds and sets up the activity for a given intent. shown reduces the result to one string, so a
 * single assertEquals covers which containers are visible and what the web view loaded.
 */
package com.prisatia.indiancallerdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class PrivacyPolicyActivityTest {

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    /**
     * Lists "web " and/or "text " for each visible container, then the last loaded URL. For
     * example, a visible web container that loaded a URL gives "web <url>", and a visible text
     * container with nothing loaded gives "text null".
     */
    private static String shown(Activity policy) {
        return (policy.findViewById(R.id.web_content).getVisibility() == View.VISIBLE ? "web " : "")
                + (policy.findViewById(R.id.text_content).getVisibility() == View.VISIBLE ? "text " : "")
                + shadowOf((WebView) policy.findViewById(R.id.privacyPolicy)).getLastLoadedUrl();
    }

    /** The drawer's "Privacy" opens the policy screen, which loads the policy URL into its web view. */
    @Test
    public void drawerPrivacyLoadsThePolicyUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work queued during setup before the menu action is performed.
        ShadowLooper.idleMainLooper();
        ((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The policy screen shows its web container and loads exactly the KEY_CONTENT value that
        // the drawer put into the intent.
        assertEquals("web " + intent.getStringExtra(PrivacyPolicyActivity.KEY_CONTENT), shown(open(intent)));
    }

    /** PrivacyPolicyActivity.init: the type is matched ignoring case, any other type shows the content as text, both extras are required. */
    @Test
    public void contentTypeRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)
                .putExtra(PrivacyPolicyActivity.KEY_CONTENT, "http://127.0.0.1/policy");
        // The lowercase type "url" still selects the web view, so the type is matched ignoring
        // case.
        assertEquals("web http://127.0.0.1/policy", shown(open(intent.putExtra(PrivacyPolicyActivity.KEY_TYPE, "url"))));
        // The same Intent object is reused, and putExtra overwrites both extras with the text type
        // and the plain content.
        Activity text = open(intent.putExtra(PrivacyPolicyActivity.KEY_TYPE, "SIMPLE_TEXT")
                .putExtra(PrivacyPolicyActivity.KEY_CONTENT, "Numbers stay on the phone."));
        // The text type shows only the text container and loads nothing into the web view.
        assertEquals("text null", shown(text));
        assertEquals("Numbers stay on the phone.", ((TextView) text.findViewById(R.id.policy_text)).getText().toString());
        try {
            // The type extra stays but the content is removed. Building the activity must then
            // throw IllegalArgumentException, and the empty catch is the passing path.
            intent.removeExtra(PrivacyPolicyActivity.KEY_CONTENT);
            open(intent);
            fail("no content");
        } catch (IllegalArgumentException expected) {
        }
    }
}
