package com.prisatia.indiancallerdetail.theme;

import android.content.Context;

/**
 * The font styles for post and comment text. No screen picks a text size, so both are the
 * medium style.
 */
public class FontPreferences {

    public FontPreferences(Context context) {
    }

    public FontStyle getPostFontStyle() {
        return FontStyle.MEDIUM;
    }

    public FontStyle getCommentFontStyle() {
        return FontStyle.MEDIUM;
    }
}
