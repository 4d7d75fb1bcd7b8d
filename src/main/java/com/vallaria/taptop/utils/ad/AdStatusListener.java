package com.vallaria.taptop.utils.ad;

/**
 * Events of an ad view's life; a listener overrides those it cares about.
 */
public interface AdStatusListener {
    default void onAdLoaded() {
    }

    default void onAdReady() {
    }

    default void onAdLoadFailed() {
    }

    default void onAdFailed() {
    }

    default void onAdShow() {
    }

    default void onAdPlayed() {
    }

    default void onAdClicked() {
    }

    default void onAdSkipped() {
    }

    default void onAdCompleted() {
    }

    default void onAdEnded() {
    }

    default void onAdRewarded() {
    }

    default void onAdRefresh() {
    }

    default void onAdClosed() {
    }
}
