// Stand-in for Mintegral's MTGSplashShowListener: show, countdown and close of a splash ad (MTGSplashHandler).
package com.mintegral.msdk.out;

public interface MTGSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String message);

    void onAdClicked();

    void onDismiss(int type);

    void onAdTick(long leftTime);
}
