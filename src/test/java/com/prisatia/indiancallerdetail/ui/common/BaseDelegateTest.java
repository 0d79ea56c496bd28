/*
 * Checks on the main screen that analytics and ads are wired through. The first tracker hit is the
 * screen view, and a search with a typed number sends a click event labelled with that number. The
 * ad layout holds an AdView as its first child, and the layout stays gone when no ad is filled.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.prisatia.indiancallerdetail.ICDApplication;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class BaseDelegateTest {

    /** The main screen's view and a search reach the analytics tracker; the banner asks for an ad, gets no fill and stays hidden. */
    @Test
    public void screensEventsAndAds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<Map<String, String>> hits = ((ICDApplication) main.getApplication())
                .getTracker(ICDApplication.TrackerName.APP_TRACKER).hits;
        // In the tracker's parameter map, &t is the hit type and &cd the screen name.
        assertEquals("screenview ICDMainActivity", hits.get(0).get("&t") + " " + hits.get(0).get("&cd"));

        EditText number = (EditText) main.findViewById(R.id.editphone);
        number.requestFocus();
        // Focus is also set on the activity's shadow, so the activity reports the number field as
        // its current focus.
        shadowOf(main).setCurrentFocus(number);
        number.setText("9876543210");
        main.findViewById(R.id.searchbtn).performClick();
        // The search click's event is the last hit recorded.
        Map<String, String> event = hits.get(hits.size() - 1);
        assertEquals("event ButtonSearch clicked 9876543210",
                event.get("&t") + " " + event.get("&ec") + " " + event.get("&ea") + " " + event.get("&el"));
        // Polls up to 200 times at 25 ms, about five seconds, until the phone type view shows.
        // Each pass idles the main looper so the search's result can be posted back.
        for (int i = 0; i < 200 && main.findViewById(R.id.phonetype).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        LinearLayout ad = (LinearLayout) main.findViewById(R.id.ad_layout);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        // GONE here means the banner was left hidden after its ad request.
        assertEquals(View.GONE, ad.getVisibility());
    }
}
