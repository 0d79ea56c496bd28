/*
 * Tests CustomToast, shared through getInstance. setGravityByPref maps a stored percentage and
 * position to a gravity and a vertical offset. showWithTimeSetOnToast shows a coloured toast whose
 * label counts down the seconds left until dismissTimerToast stops it. tearDown dismisses the
 * timer toast so a running countdown does not carry into the next test.
 */
package com.prisatia.indiancallerdetail.view;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CustomToast toast = CustomToast.getInstance(app);

    @After
    public void tearDown() {
        toast.dismissTimerToast();
    }

    private void assertGravity(String percent, String position, int gravity, int yOffset) {
        toast.setGravityByPref(percent, position);
        // Every case expects FILL_HORIZONTAL added to the vertical gravity.
        assertEquals(gravity | Gravity.FILL_HORIZONTAL, toast.getGravity());
        assertEquals(yOffset, toast.getYOffset());
    }

    /** The stored position picks centre, bottom, or top with a percentage offset; bad values fall back to top. */
    @Test
    public void setGravityByPref() {
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Position 1 is centre and 2 is bottom. Neither has an offset, whatever the percentage.
        assertGravity("55", "1", Gravity.CENTER_VERTICAL, 0);
        assertGravity("55", "2", Gravity.BOTTOM, 0);
        // Position 3 is top, offset by the percentage of the screen height. For example, 25 with a
        // height of 1000 pixels gives 250.
        assertGravity("25", "3", Gravity.TOP, height * 25 / 100);
        // A percentage that is not a number gives offset 0. A position of 0, or one that is not a
        // number, falls back to top with no offset.
        assertGravity("abc", "3", Gravity.TOP, 0);
        assertGravity("25", "0", Gravity.TOP, 0);
        assertGravity("25", "top", Gravity.TOP, 0);
    }

    /** The toast takes the colour set, the countdown label shows the seconds left as 00:0N, and dismissing stops the re-showing. */
    @Test
    public void countdownLabelAndDismiss() throws Exception {
        toast.setToastBGColor(Color.BLUE);
        // A 5000 ms countdown is posted through a handler on the main looper.
        toast.showWithTimeSetOnToast(5000, new Handler(Looper.getMainLooper()), true);
        // A short real wait followed by idling the main looper lets the label tick once, so it
        // reads 00:04.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.remainingTimeText);
        assertEquals("00:04", label.getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());

        // Counts the toasts shown so far. After dismissing and waiting over a second, the count
        // must not grow.
        int shown = ShadowToast.shownToastCount();
        toast.dismissTimerToast();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
