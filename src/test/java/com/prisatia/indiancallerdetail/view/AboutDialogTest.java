/*
 * Opens the About and Help dialogs from the main screen's toolbar menu and checks their content.
 * About shows the version text and the legal string. Its background is the colour that was stored
 * under CHANGE_BACKGROUND_COLOR before the dialog opened. Help loads the help string into a web
 * view, turns a mailto link into a mail intent wrapped in a chooser, and closes from its OK
 * button.
 */
package com.prisatia.indiancallerdetail.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.MainActivity;
import com.prisatia.indiancallerdetail.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class AboutDialogTest {

    /** About shows the version, the legal text and the theme setting's colour; Help shows the help page, mails from its link and closes on OK. */
    @Test
    public void aboutAndHelpDialogs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The colour is stored as a string before the tap, so the dialog finds it when it is
        // built.
        AppSettings.setPreference(main, null, AppSettings.CHANGE_BACKGROUND_COLOR, "-769226");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about, 0);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(R.id.info_text)).getText().toString().contains("Version 3.5.3"));
        assertEquals(main.getString(R.string.legal), ((TextView) about.findViewById(R.id.legal_text)).getText().toString());
        // The stored string, read as an int, is the colour of the background ColorDrawable.
        assertEquals(-769226, ((ColorDrawable) about.findViewById(R.id.id_about).getBackground()).getColor());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.help, 0);
        Dialog help = ShadowDialog.getLatestDialog();
        WebView page = (WebView) help.findViewById(R.id.helpView);
        assertEquals(main.getString(R.string.help), shadowOf(page).getLastLoadData().data);
        // shouldOverrideUrlLoading returns true, so the dialog handles the mail link itself
        // instead of loading it in the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@mail.example"));
        // The started intent carries the mail intent under EXTRA_INTENT, the way a chooser intent
        // does.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link's address becomes the first EXTRA_EMAIL entry.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        help.findViewById(R.id.btn_dialog_ok).performClick();
        // The OK button dismisses the help dialog.
        assertFalse(help.isShowing());
    }
}
