package com.vallaria.taptop.utils.ad;

/**
 * Implemented by a splash ad's callback that wants to know when the splash went away, with the
 * SDK's dismiss type.
 */
public interface SplashDismissListener {
    void onDismiss(int type);
}
