/*
 * Builds an InputFilter that walks the inserted text code point by code point and drops those it
 * counts as emoji: any code point outside the Basic Multilingual Plane, any of type OTHER_SYMBOL,
 * the variation selectors FE00–FE0F and the zero-width joiner 200D.
 */
package com.vallaria.taptop.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for text fields.
 */
public final class InputFilterFactory {

    private InputFilterFactory() {
    }

    /** A filter that drops emoji and other pictographs from what is typed or pasted. */
    public static InputFilter create() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null until the first dropped code point, so input with nothing to drop
                // returns null, which InputFilter takes as keeping the source. For example, "ab😀c"
                // copies "ab" when it reaches the emoji, skips it and appends "c". If every code
                // point is dropped, an empty builder comes back and nothing is inserted.
                StringBuilder kept = null;
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    boolean emoji = len > 1 || Character.getType(cp) == Character.OTHER_SYMBOL
                            || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
                    if (emoji && kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    } else if (!emoji && kept != null) {
                        kept.appendCodePoint(cp);
                    }
                    i += len;
                }
                return kept;
            }
        };
    }
}
