/*
 * Picks a theme through Tutorial and checks that later screens take on its colours. MainActivity's
 * toolbar menu starts Tutorial. Tutorial is built from that started intent, and choosing a row
 * finishes it and changes Palette's default colour. Screens created after the choice are opened
 * fresh and compared against the colour resources.
 */
package com.prisatia.indiancallerdetail.theme;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.MainActivity;
import com.prisatia.indiancallerdetail.ui.STDActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class TutorialTest {

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static int background(Activity activity, int id) {
        // Assumes the view's background is a ColorDrawable. Any other background throws
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs work the screen posted while it was being set up, before its colours are
        // read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** "Change theme" opens Tutorial; the style picked there colours the toolbar, button and list accent of later screens. */
    @Test
    public void pickedStyleColoursLaterScreens() {
        MainActivity main = open(MainActivity.class);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.change_theme, 0);
        // Building Tutorial from the intent MainActivity started checks that the menu item really
        // led there.
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Tutorial's content view holds the ListView as its first child, so it is reached without
        // an id.
        ListView styles = (ListView) ((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Red", styles.getAdapter().getItem(2));
        // The click passes no view, with position 2 and id 2, matching the "Red" row checked
        // above.
        styles.performItemClick(null, 2, 2);
        assertTrue(tutorial.isFinishing());

        int red = color(R.color.theme_red);
        // Palette's default colour carries the choice, so screens created afterwards can read it.
        assertEquals(red, Palette.getDefaultColor());
        // MainActivity is opened again because colours are applied when a screen is created, and
        // the earlier instance predates the choice.
        main = open(MainActivity.class);
        assertEquals(red, background(main, R.id.toolbar));
        assertEquals(red, background(main, R.id.call_log));
        STDActivityNew std = open(STDActivityNew.class);
        assertEquals(red, background(std, R.id.toolbar));
        // The status bar gets the dark variant of the theme, not the toolbar colour.
        assertEquals(color(R.color.theme_red_dark), std.getWindow().getStatusBarColor());
        RecyclerView list = (RecyclerView) std.findViewById(R.id.recyclerView);
        // Creating and binding row 0 by hand runs the adapter's colouring without waiting on
        // RecyclerView layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(red, ((TextView) row.itemView.findViewById(R.id.more_info)).getCurrentTextColor());
    }
}
