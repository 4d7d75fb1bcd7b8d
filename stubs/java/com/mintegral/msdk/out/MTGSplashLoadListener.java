// Stand-in for Mintegral's MTGSplashLoadListener: load result of a splash ad (MTGSplashHandler).
package com.mintegral.msdk.out;

public interface MTGSplashLoadListener {
    void onLoadSuccessed(int reqType);

    void onLoadFailed(String message, int reqType);
}
