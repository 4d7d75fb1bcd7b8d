/*
 * Countdown timer for one price tier of a multi-price ad load. When time runs out and the tier is
 * still flagged as loading, it reports success to the listener.
 */
package com.vallaria.taptop.utils.multipricead;

import android.os.CountDownTimer;

import com.vallaria.taptop.util.Logger;

class LayerCountdownTimer extends CountDownTimer {
    final MultiPriceAdListener listener;
    final MultiPriceTierManager layer;

    LayerCountdownTimer(MultiPriceTierManager layer, long millisInFuture, long countDownInterval, MultiPriceAdListener listener) {
        super(millisInFuture, countDownInterval);
        this.layer = layer;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        // The listener is only told when the tier's first loading flag is still set at expiry. If
        // the flag was cleared before then, the timer ends with no callback.
        if (layer.loadingFlags[0]) {
            Logger.d("adtype " + "第" + layer.tierIndex + "层倒计时结束，触发下层下载 " + layer.placementCode);
            listener.onAdResult(true);
        }
    }
}
