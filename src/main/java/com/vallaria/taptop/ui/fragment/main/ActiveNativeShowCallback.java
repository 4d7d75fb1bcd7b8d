/*
 * Reports to the page how showing a slot native ad went: success makes that slot's frame visible
 * and sends 200, failure sends 400, and both do nothing once the activity is destroyed.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.view.View;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.utils.ad.AdCallback2;

class ActiveNativeShowCallback implements AdCallback2 {
    final ActiveNativeListener task;

    ActiveNativeShowCallback(ActiveNativeListener task) {
        this.task = task;
    }

    @Override
    public void onFail() {
        if (task.fragment.isActivityDestroy()) return;
        if (task.fragment.device != null) {
            task.fragment.device.sendPlayAdResultDetailed(400, task.sourceId, task.sourceType);
            Logger.d("adtype wheel " + (task.slot == 1 ? "顶部" : "底部") + "原生 " + task.loadCode + " 回调h5 " + 400);
        }
    }

    @Override
    public void onSuccess() {
        if (task.fragment.isActivityDestroy()) return;
        (task.slot == 1 ? task.fragment.activeFramelayout1 : task.fragment.activeFramelayout2).setVisibility(View.VISIBLE);

        // The frame is made visible even when the bridge is null; only the report to the page
        // needs device.
        if (task.fragment.device != null) {
            task.fragment.device.sendPlayAdResultDetailed(200, task.sourceId, task.sourceType);
            Logger.d("adtype wheel " + (task.slot == 1 ? "顶部" : "底部") + "原生 " + task.loadCode + " 回调h5 " + 200);
        }
    }
}
