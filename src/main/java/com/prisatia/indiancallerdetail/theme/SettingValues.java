package com.prisatia.indiancallerdetail.theme;

/**
 * Theme switches read while theming the system bars.
 */
public class SettingValues {

    /**
     * When true the navigation bar is coloured like the status bar; off by default.
     */
    public static boolean colorNavBar;
}
