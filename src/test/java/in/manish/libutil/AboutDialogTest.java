/*
 * Shows libutil's AboutDialog on a plain Activity. It checks that the dialog displays the legal
 * string and an info text with the package's version name filled in.
 */
package in.manish.libutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    /** The about dialog shows the legal text and the info text with the app's version filled in. */
    @Test
    public void showsLegalAndVersionedInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AboutDialog(activity).show();
        AboutDialog dialog = (AboutDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.legal), ((TextView) dialog.findViewById(R.id.legal_text)).getText().toString());
        // The version comes from the package manager, so the expected text follows the app's
        // version name.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        String info = ((TextView) dialog.findViewById(R.id.info_text)).getText().toString();
        // No %1$s placeholder may remain, which shows the version was formatted into the text
        // rather than left as a template.
        assertTrue(info, info.contains("Version " + version) && !info.contains("%1$s"));
    }
}
