/*
 * Forwards a direct-show error from the ad manager to the owning view's failure handler for the
 * stored position; success does nothing.
 */
package com.vallaria.taptop.widget;

import com.vallaria.taptop.utils.ad.AdCallback2;

class AdErrorCallback implements AdCallback2 {
    final AdLoadCallback loadCallback;

    AdErrorCallback(AdLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        loadCallback.view.doWhenRewardAdShowError(loadCallback.position);
    }
}
