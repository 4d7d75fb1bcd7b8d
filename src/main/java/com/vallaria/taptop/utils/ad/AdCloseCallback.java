package com.vallaria.taptop.utils.ad;

/**
 * An AdCallback2 that also wants to know when the user closes the ad with its close button.
 */
public interface AdCloseCallback extends AdCallback2 {
    @Override
    void onClose();
}
