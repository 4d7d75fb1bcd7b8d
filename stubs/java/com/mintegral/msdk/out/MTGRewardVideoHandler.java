// Stand-in for Mintegral's MTGRewardVideoHandler (rewarded video). load() reports onLoadSuccess and
// onVideoLoadSuccess (or onVideoLoadFail when loads are set to fail, see MIntegralSDK); show() plays the ad to its end:
// onAdShow, onVideoComplete, onEndcardShow, then onAdClose(true, reward name, amount). An ad is shown once; showing
// without a loaded ad reports onShowFail. Callbacks come on the main looper.
package com.mintegral.msdk.out;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;

public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MIntegralSDK.post(() -> {
            if (MIntegralSDK.failLoads) {
                ready = false;
                if (listener != null) listener.onVideoLoadFail("no fill");
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId, String userId) {
        boolean wasReady = ready;
        ready = false;
        MIntegralSDK.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onShowFail("no ad ready to show");
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            listener.onAdClose(true, "reward " + rewardId, 1f);
        });
    }
}
