/*
 * Progress bar that can move its drawn progress smoothly. setProgressAnimate runs an
 * ObjectAnimator on the visual_progress property, a fraction from 0 to 1 that
 * setVisualProgressMine turns into a drawable level. The listener writes the final fraction back
 * as real progress when the animation ends or is cancelled. runAnimator holds the animation in
 * flight, so setProgress and a new setProgressAnimate cancel it before changing the value. This
 * keeps mineVisualProgress in step with getProgress()/getMax().
 */
package com.vallaria.taptop.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.vallaria.taptop.ui.tools.MemoryCheckKt;

public class AnimateProgressBar extends ProgressBar {
    /**
     * Drawable levels run from 0 to 10000, so a fraction of 0.25 becomes level 2500.
     */
    private static final int MAX_LEVEL = 10000;
    private static final DecelerateInterpolator PROGRESS_ANIM_INTERPOLATOR =
          new DecelerateInterpolator();
    private static final int MAX_DURATION = 1000;
    private Animator runAnimator;
    private float mineVisualProgress;
    /**
     * Getter and setter both use mineVisualProgress. The animator therefore reads its start value
     * from the current fraction, and each frame both redraws and stores the new fraction.
     */
    public final Property<AnimateProgressBar, Float> AASd =
          new Property<AnimateProgressBar, Float>(Float.class,
                "visual_progress") {
              @Override
              public Float get(AnimateProgressBar object) {
                  return object.mineVisualProgress;
              }

              @Override
              public void set(AnimateProgressBar object, Float value) {
                  object.setVisualProgressMine(android.R.id.progress, value);
                  object.mineVisualProgress = value;
              }
          };
    private final Animator.AnimatorListener
          listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Recorded here rather than in setProgressAnimate, so runAnimator is set only once the
            // animation has actually started.
            runAnimator = animator;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Syncs the real progress to where the animation stopped. A fraction of 0.5 with max
            // 100 gives 50. runAnimator is cleared first, so that setProgress does not cancel again.
            runAnimator = null;
            setProgress(Math.round(mineVisualProgress * getMax()));
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Commits the final fraction as real progress; for example, 0.7 with max 100 gives 70.
            setProgress(Math.round(mineVisualProgress * getMax()));
            runAnimator = null;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public AnimateProgressBar(Context context) {
        this(context, null);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private void setVisualProgressMine(int id,
          float progress) {
        mineVisualProgress = progress;
        Drawable bg = getProgressDrawable();
        // For a layered drawable, only the layer with the given id is levelled, falling back to
        // the whole drawable when no such layer exists.
        if (bg instanceof LayerDrawable) {
            bg = ((LayerDrawable) bg).findDrawableByLayerId(id);
            if (bg == null)
                bg = getProgressDrawable();
        }
        // Without any progress drawable, the view is only invalidated.
        if (bg != null)
            bg.setLevel((int) (progress * MAX_LEVEL));
        else
            invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (runAnimator != null) {
            runAnimator.cancel();
        }
        super.setProgress(progress);
        // Keeps the fraction in step with the new value; a max of 0 or less gives 0 instead of
        // dividing by it.
        mineVisualProgress =
              getMax() > 0 ? (float) progress / (float) getMax() : 0;
    }

    public synchronized void setProgressAnimate(int progress) {
        if (runAnimator != null) {
            runAnimator.cancel();
        }
        // Progress is set at once, without animation, unless hasSpareMemory returns true.
        if (!MemoryCheckKt.hasSpareMemory()) {
            setProgress(progress);
            return;
        }
        int to = progress;
        // Extra time grows with the distance: from 20 to 70 with max 100, diff is -50 and
        // |-50/100| × 1000 = 500, so the animation lasts 2500 ms.
        final int diff = getProgress() - to;
        //最少2秒钟走完
        final int duration =
              Math.round(Math.abs(diff / (getMax() * 1.0f)) * MAX_DURATION) + 2000;
        int fromInt = 0;
        int max = getMax() - fromInt;
        int value = to - fromInt;
        // With fromInt at 0, this is the target fraction; for example, 70 of max 100 gives 0.7,
        // and a max of 0 gives 0.
        float from = max > 0 ? (float) value / (float) max : 0;
        // Given one value, ObjectAnimator animates from the property's current value, read through
        // the getter, to this target.
        final ObjectAnimator animator =
              ObjectAnimator.ofFloat(this, this.AASd, from);
        if (Build.VERSION.SDK_INT >= 18) {
            // Lets the framework cancel an older animator on the same target and property when
            // this one starts; the method exists from API 18.
            animator.setAutoCancel(true);
        }
        animator.setDuration(duration);
        animator.setInterpolator(PROGRESS_ANIM_INTERPOLATOR);
        // The shared listener records this animator as runAnimator on start and syncs real
        // progress on end or cancel.
        animator.addListener(listener);
        animator.start();
    }
}
