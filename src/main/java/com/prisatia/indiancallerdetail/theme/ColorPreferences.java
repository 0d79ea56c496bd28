package com.prisatia.indiancallerdetail.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.prisatia.indiancallerdetail.ICDApplication;
import com.prisatia.indiancallerdetail.util.AppSettings;

/**
 * The picked colour style. Two screens pick it, both as the decimal int of the style's colour:
 * Tutorial, which stores its pick in the "COLOR" preferences (ICDApplication.colors), and the
 * theme setting, which stores it under "change_color_theme". The later pick wins.
 */
public class ColorPreferences {

    private static final String KEY_THEME = "THEME";
    /**
     * The theme setting's value when Tutorial's pick was stored; a different value now means the
     * setting was picked later.
     */
    private static final String KEY_SETTING_AT_PICK = "THEME_SETTING";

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
        String setting = themeSetting();
        String picked = setting.equals(ICDApplication.colors.getString(KEY_SETTING_AT_PICK, ""))
                ? ICDApplication.colors.getString(KEY_THEME, setting) : setting;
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
        ICDApplication.colors.edit()
                .putString(KEY_THEME, colorValue(style))
                .putString(KEY_SETTING_AT_PICK, themeSetting())
                .commit();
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

    private String themeSetting() {
        return (String) AppSettings.getPrefernce(context, null, AppSettings.CHANGE_BACKGROUND_COLOR, "");
    }
}
