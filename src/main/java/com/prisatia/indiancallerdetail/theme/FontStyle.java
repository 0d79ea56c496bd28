package com.prisatia.indiancallerdetail.theme;

import com.prisatia.indiancallerdetail.R;

/**
 * Text size styles applied over the activity theme.
 */
public enum FontStyle {
    SMALL(R.style.FontStyle_Small),
    MEDIUM(R.style.FontStyle_Medium),
    LARGE(R.style.FontStyle_Large);

    private final int resId;

    FontStyle(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
