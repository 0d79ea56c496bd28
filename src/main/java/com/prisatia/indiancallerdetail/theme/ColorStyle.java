package com.prisatia.indiancallerdetail.theme;

import com.prisatia.indiancallerdetail.R;

/**
 * The colour styles a user can pick: each has its main colour, a darker shade for the status bar
 * and the theme style that carries them.
 */
public enum ColorStyle {
    BLUE("Blue", R.color.theme_blue, R.color.theme_blue_dark, R.style.Theme_Color_Blue),
    GREEN("Green", R.color.theme_green, R.color.theme_green_dark, R.style.Theme_Color_Green),
    RED("Red", R.color.theme_red, R.color.theme_red_dark, R.style.Theme_Color_Red),
    PURPLE("Purple", R.color.theme_purple, R.color.theme_purple_dark, R.style.Theme_Color_Purple),
    ORANGE("Orange", R.color.theme_orange, R.color.theme_orange_dark, R.style.Theme_Color_Orange);

    /**
     * Every colour style is laid over the app's light base theme.
     */
    public static final int THEME_LIGHT = 0;

    private final String title;
    private final int color;
    private final int darkColor;
    private final int baseId;

    ColorStyle(String title, int color, int darkColor, int baseId) {
        this.title = title;
        this.color = color;
        this.darkColor = darkColor;
        this.baseId = baseId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The colour resource id of the main colour.
     */
    public int getColor() {
        return color;
    }

    public int getDarkColor() {
        return darkColor;
    }

    /**
     * The style resource id.
     */
    public int getBaseId() {
        return baseId;
    }

    public int getThemeType() {
        return THEME_LIGHT;
    }
}
