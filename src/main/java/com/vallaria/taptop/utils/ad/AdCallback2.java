package com.vallaria.taptop.utils.ad;

/**
 * Result of showing an ad: onSuccess when it is shown, a failure otherwise. The failure has four
 * names among the implementations (onFail, onFailure, onFailed, onError); the callers call
 * onFail, and each name hands on to the next, so whichever one an implementation overrides is
 * reached. onClose tells that a shown ad was closed.
 */
public interface AdCallback2 {
    void onSuccess();

    default void onFail() {
        onFailure();
    }

    default void onFailure() {
        onFailed();
    }

    default void onFailed() {
        onError();
    }

    default void onError() {
    }

    default void onClose() {
    }
}
