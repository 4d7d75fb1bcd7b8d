// Stand-in for utilcode's SpanUtils: builds styled text part by part for a TextView. The code calls both the real
// names and obfuscated ones (a = append, c = appendImage, G = setForegroundColor, p = create). A style applies to the
// part appended last.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public final class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int partStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        partStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils a(CharSequence text) {
        return append(text);
    }

    /** appendImage(resourceId, align): align as in DynamicDrawableSpan (0 bottom, 1 baseline, 2 center). */
    public SpanUtils c(int resourceId, int align) {
        partStart = builder.length();
        builder.append("<img>");
        builder.setSpan(new ImageSpan(textView.getContext(), resourceId, align), partStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), partStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils G(int color) {
        return setForegroundColor(color);
    }

    /** Sets the text on the TextView and returns it. */
    public SpannableStringBuilder create() {
        if (textView != null) textView.setText(builder);
        return builder;
    }

    public SpannableStringBuilder p() {
        return create();
    }
}
