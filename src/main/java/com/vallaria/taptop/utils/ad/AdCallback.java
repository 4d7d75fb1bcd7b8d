package com.vallaria.taptop.utils.ad;

import android.view.View;

/**
 * Result of a banner request: showView hands over the banner's view to put on screen, then the
 * AdCallback2 results follow.
 */
public interface AdCallback extends AdCallback2 {
    void showView(View view);

    default void onClosed() {
    }
}
