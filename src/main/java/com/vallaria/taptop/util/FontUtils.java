package com.vallaria.taptop.util;

import android.graphics.Typeface;

/** The typefaces for numbers, money and titles (the app ships no font files: system faces). */
public final class FontUtils {

    private FontUtils() {
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMoneyTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static Typeface getTitleTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
