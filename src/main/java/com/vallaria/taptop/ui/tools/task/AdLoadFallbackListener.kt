/*
 * Shows the ad for the given position as soon as a multi-price load reports back, without a
 * holder, and shows a retry toast when onAdResult is reported. A successful show may update
 * TaskManager.pendingWebTask from this item. Every step is skipped once the activity is destroyed.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import java.util.concurrent.ConcurrentHashMap

class AdLoadFallbackListener(
    private val activity: BaseActivity,
    private val adPosition: String,
    private val item: TasksItem
) : MultiPriceAdListener {
    override fun getContext(): BaseActivity = activity

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        if (activity.isDestroyed) return
        val adItem =
            MultiPriceAdManager2.getInstance().getAdItemFor(activity, adPosition, true)
        MultiPriceAdManager2.getInstance()
            .directShowAdWithoutHolder(
                activity,
                adPosition,
                null,
                adItem,
                object : AdCallback2 {
                    // 显示失败
                    override fun onFailed() {
                        if (activity.isDestroyed) return
                        ToastUtils.showResText(activity, R.string.oops_try_again_latter)
                    }

                    // 显示成功
                    override fun onSuccess() {
                        // Skipped when the item equals TaskManager.timerTask. Otherwise
                        // pendingWebTask is overwritten: for example, finishStatus 2 stores this
                        // item, while finishStatus 0 or 1 clears it to null.
                        if (TaskManager.timerTask != item) {
                            val pending: TasksItem? =
                                if (item.finishStatus != 0 && item.finishStatus != 1) item else null
                            TaskManager.pendingWebTask = pending
                        }
                    }
                },
            )
    }

    /**
     * isNativeAd is not read, so every result here ends in the retry toast.
     */
    override fun onAdResult(isNativeAd: Boolean) {
        if (activity.isDestroyed) return
        ToastUtils.showResText(activity, R.string.oops_try_again_latter)
    }
}
