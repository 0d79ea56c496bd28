package com.prisatia.indiancallerdetail.theme;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.prisatia.indiancallerdetail.R;

/**
 * Colour ints of the picked colour style, for views coloured in code.
 */
public class Palette {

    private static int color(int colorResId) {
        return ContextCompat.getColor(ColorPreferences.appContext, colorResId);
    }

    private static ColorStyle style() {
        return new ColorPreferences(ColorPreferences.appContext).getFontStyle();
    }

    /**
     * The picked style's main colour, for toolbars and tab strips.
     */
    public static int getDefaultColor() {
        return color(style().getColor());
    }

    public static int getStatusBarColor() {
        return color(style().getDarkColor());
    }

    /**
     * The background of content screens, the same for every style.
     */
    public static int getDefaultBGColor() {
        return color(R.color.background_color_default);
    }

    /**
     * The same colour at 80% brightness, alpha kept.
     */
    public static int getDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    // No subreddit or user name has colours of its own: every name gets the picked style's.

    public static int getColor(String subreddit) {
        return getDefaultColor();
    }

    public static int getSubredditStatusBarColor(String subreddit) {
        return getStatusBarColor();
    }

    public static int getColorUser(String user) {
        return getDefaultColor();
    }

    public static int getUserStatusBarColor(String user) {
        return getStatusBarColor();
    }
}
