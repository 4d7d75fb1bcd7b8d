/*
 * Animates a TextView's number from the value last shown to a new one over 800 ms, rebuilding
 * prefix, number and suffix on each frame. The shown field carries the current value between
 * calls, so a new count starts wherever the previous one stopped.
 */
package com.vallaria.taptop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * A number label that counts up (or down) from the value it shows to a new one, e.g. "+0" to
 * "+25" for the coins just earned.
 */
public class NumCount extends AppCompatTextView {

    /**
     * Starts at 0, so the first count on a new view runs up from 0.
     */
    private float shown;
    private ValueAnimator animator;

    public NumCount(Context context) {
        super(context);
    }

    public NumCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountText(float value, String prefix, String suffix) {
        if (animator != null) {
            // Cancelling first stops an older animation from still writing shown and the text.
            animator.cancel();
        }
        String pre = prefix == null ? "" : prefix;
        String post = suffix == null ? "" : suffix;
        // Decided by the target alone: for 25 every frame is printed as a rounded integer (0, 1, …
        // 25), while for 2.5 frames get up to two decimals.
        boolean whole = value == Math.rint(value);
        animator = ValueAnimator.ofFloat(shown, value);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            setText(pre + format(shown, whole) + post);
        });
        animator.start();
    }

    private static String format(float value, boolean whole) {
        if (whole) {
            return String.valueOf(Math.round(value));
        }
        // new BigDecimal(float) takes the float's exact binary value, which is then rounded
        // half-up to two places with trailing zeros removed, e.g. 12.5 gives "12.5" and 3.456
        // gives "3.46".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
