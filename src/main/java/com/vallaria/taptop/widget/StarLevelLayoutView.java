package com.vallaria.taptop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a rating: the first rating stars in the full image, the rest in
 * the empty one.
 */
public class StarLevelLayoutView extends LinearLayout {

    private static final int STARS = 5;

    public StarLevelLayoutView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setRating(int rating, int fullRes, int emptyRes) {
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < rating ? fullRes : emptyRes);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            addView(star, lp);
        }
    }
}
