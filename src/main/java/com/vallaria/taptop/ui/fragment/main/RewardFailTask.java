/*
 * Posted when a rewarded ad loads after the activity is gone; if the activity is still destroyed
 * when it runs it only logs, otherwise it closes the progress dialog.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.Logger;

class RewardFailTask implements Runnable {
    final RewardAdListener listener;

    RewardFailTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) {
            Logger.d("adtype 页面已关闭 不展示广告 5");
            return;
        }
        listener.fragment.disProDialog();
    }
}
