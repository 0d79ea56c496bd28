package com.prisatia.indiancallerdetail.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.prisatia.indiancallerdetail.ICDApplication;

/**
 * The colour style picked on the change-theme screen (Tutorial), kept in the "COLOR" preferences
 * (ICDApplication.colors) as the decimal int of the style's colour.
 */
public class ColorPreferences {

    private static final String KEY_THEME = "THEME";

    /**
     * Palette's statics have no context of their own; ICDApplication builds the first
     * ColorPreferences in onCreate.
     */
    static Context appContext;

    private final Context context;

    public ColorPreferences(Context context) {
        this.context = context;
        appContext = context.getApplicationContext();
    }

    /**
     * Blue until a style is picked.
     */
    public ColorStyle getFontStyle() {
        String picked = ICDApplication.colors.getString(KEY_THEME, "");
        for (ColorStyle style : ColorStyle.values()) {
            if (colorValue(style).equals(picked)) {
                return style;
            }
        }
        return ColorStyle.BLUE;
    }

    /**
     * Stores Tutorial's pick.
     */
    void setFontStyle(ColorStyle style) {
        ICDApplication.colors.edit().putString(KEY_THEME, colorValue(style)).commit();
    }

    /**
     * No name has a theme of its own, so every name gets the picked style.
     */
    public int getThemeSubreddit(String subreddit) {
        return getFontStyle().getBaseId();
    }

    /**
     * There are no dark variants of the colour styles, so this is the picked style too.
     */
    public int getDarkThemeSubreddit(String subreddit) {
        return getFontStyle().getBaseId();
    }

    private String colorValue(ColorStyle style) {
        return String.valueOf(ContextCompat.getColor(context, style.getColor()));
    }
}
