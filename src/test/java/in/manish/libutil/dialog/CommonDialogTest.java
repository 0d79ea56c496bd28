/*
 * Robolectric tests of the library's CommonDialog and CommonSpinner helpers, run on a plain
 * Activity. The commands count their runs in the shared runs array, slot 0 for yes and slot 1 for
 * no; JUnit makes a new test object for each test, so both slots start at 0. click presses a
 * button on the latest dialog. It then idles the main looper so the posted click has run before
 * the counts are checked.
 */
package in.manish.libutil.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import in.manish.libutil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private Activity activity;
    /**
     * runs[0] counts the yes command and runs[1] the no command; the spinner test reuses runs[0]
     * for its own command.
     */
    private final int[] runs = new int[2];
    private final IAlertBuilderCommand yes = new IAlertBuilderCommand() {
        @Override
        public void execute() {
            runs[0]++;
        }
    };
    private final IAlertBuilderCommand no = new IAlertBuilderCommand() {
        @Override
        public void execute() {
            runs[1]++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the dialog so the caller can still check its labels and whether it closed after the
     * click.
     */
    private AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** A yes/no dialog labels its buttons yes/no and runs the command of the button pressed, closing itself. */
    @Test
    public void yesNoDialogsRunTheirCommands() {
        CommonDialog.show(activity, "Head", "Body", yes, no);
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog.isShowing());
        CommonDialog.show(activity, "Head", "Body", yes, no);
        click(DialogInterface.BUTTON_NEGATIVE);
        CommonDialog.show(activity, "Head", "Body", yes);
        // Trace: positive gives runs[0] = 1, negative gives runs[1] = 1, and the negative button
        // of the yes-only dialog runs nothing, so both counts end at 1.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, runs[0]);
        assertEquals(1, runs[1]);

        // With a null no command, the negative button must be hidden (GONE).
        CommonDialog.createDialog(activity, "Head", "Body", "Go", "Stop", yes, null).show();
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** The spinner shows the given index and runs its command on later picks only, not on the initial selection (a pick as on a device: Robolectric's own extra callback off). */
    @Test
    public void spinnerRunsCommandOnPicksOnly() {
        Spinner spinner = new Spinner(activity);
        activity.setContentView(spinner);
        CommonSpinner.show(activity, spinner, 0, new String[] {"a", "b", "c"}, 2, new ISpinnerBuilderCommand() {
            @Override
            public void execute() {
                runs[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The start index 2 must be selected without running the command, so the count is still 0.
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals(0, runs[0]);
        // The property is set only around this one pick and is cleared in finally, so later tests
        // in the JVM do not see it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(1);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // Idling runs the posted selection callback; one pick must give exactly one run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }
}
