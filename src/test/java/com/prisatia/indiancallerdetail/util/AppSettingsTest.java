/*
 * Checks the typed preference helpers. Reads fall back to the given default, or to an empty string
 * for the string getter. Each written type reads back as the same boxed type, and a named custom
 * file keeps its values apart from the default file.
 */
package com.prisatia.indiancallerdetail.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /** Settings rule: values keep their type, an Integer too, defaults and the custom file apply. */
    @Test
    public void typedGetAndPut() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is stored under k yet, so the default comes back.
        assertEquals("1", AppSettings.getPrefernce(app, null, "k", "1"));
        assertEquals("", AppSettings.getPrefernceString(app, null, "k"));

        AppSettings.setPreference(app, null, "b", (Object) Boolean.TRUE);
        AppSettings.setPreference(app, null, "l", (Object) 7L);
        AppSettings.setPreference(app, null, "f", (Object) 1.5f);
        AppSettings.setPreference(app, null, "i", 42);
        AppSettings.setPreference(app, null, "s", "x");
        assertEquals(Boolean.TRUE, AppSettings.getPrefernce(app, null, "b", false));
        assertEquals(7L, AppSettings.getPrefernce(app, null, "l", 0L));
        assertEquals(1.5f, AppSettings.getPrefernce(app, null, "f", 0f));
        assertEquals(42, AppSettings.getPrefernce(app, null, "i", 0));
        // An empty file name reads the same default file as null, where x was stored.
        assertEquals("x", AppSettings.getPrefernceString(app, "", "s"));

        // Writing to the file named CustomPref is read back through PREF_NAME_CUSTOM. Its value
        // for s leaves the default file's x unchanged.
        AppSettings.setPreference(app, "CustomPref", "s", "y");
        assertEquals("y", AppSettings.getPrefernce(app, AppSettings.PREF_NAME_CUSTOM, "s", ""));
        assertEquals("x", AppSettings.getPrefernce(app, null, "s", ""));
    }
}
