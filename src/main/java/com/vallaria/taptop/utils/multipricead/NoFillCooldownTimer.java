/*
 * Ends a no-fill cooldown: when the timer finishes, it sets the DSP's failure count in the tier's
 * cooldowns back to 0, so the next loadTier on that tier can pick the DSP and load again. The tick
 * callback does nothing.
 */
package com.vallaria.taptop.utils.multipricead;

import android.os.CountDownTimer;

import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.util.Logger;

class NoFillCooldownTimer extends CountDownTimer {
    final AdConfigDspItem dspItem;
    final MultiPriceTierManager tierManager;

    NoFillCooldownTimer(MultiPriceTierManager tierManager, long millisInFuture,
                        long countDownInterval, AdConfigDspItem dspItem) {
        super(millisInFuture, countDownInterval);
        this.tierManager = tierManager;
        this.dspItem = dspItem;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        tierManager.cooldowns.put(dspItem.getDspPositionCode(), 0);
        Logger.d("adtype MPTierManager 第" + tierManager.tierIndex + "层 解除冷却");
    }
}
