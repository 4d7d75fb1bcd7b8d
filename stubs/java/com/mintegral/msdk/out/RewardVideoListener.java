// Stand-in for Mintegral's RewardVideoListener: the callbacks of a rewarded video (MTGRewardVideoHandler).
package com.mintegral.msdk.out;

/**
 * Callbacks of MTGRewardVideoHandler, which never calls onVideoAdClicked.
 */
public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);
}
