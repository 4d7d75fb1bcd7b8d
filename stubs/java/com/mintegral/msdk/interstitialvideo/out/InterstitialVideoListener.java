// Stand-in for Mintegral's InterstitialVideoListener: the callbacks of an interstitial video
// (MTGInterstitialVideoHandler).
package com.mintegral.msdk.interstitialvideo.out;

/**
 * Callbacks of MTGInterstitialVideoHandler, which never calls onVideoAdClicked or
 * onAdCloseWithIVReward.
 */
public interface InterstitialVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);

    void onEndcardShow(String placementId, String unitId);
}
