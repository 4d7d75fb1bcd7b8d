/*
 * Listener for a retry ad load: if loading fails it toasts a retry message, and if ads load it
 * fetches the item for adPosition and shows it without a holder. A successful show sets or clears
 * TaskManager2.specialTask based on the task's finish status. Unlike TaskAdLoadListener, it checks
 * only isDestroyed and uses no loading flag or delay.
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

class TaskAdRetryListener(
    private val activity: BaseActivity,
    private val adPosition: String,
    private val item: TasksItem
) : MultiPriceAdListener {

    override fun getContext(): BaseActivity = activity

    override fun onAdResult(success: Boolean) {
        if (activity.isDestroyed) return
        ToastUtils.showResText(activity, R.string.oops_try_again_latter)
    }

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        if (activity.isDestroyed) return
        val adItem = MultiPriceAdManager2.getInstance().getAdItemFor(activity, adPosition, true)
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
            activity,
            adPosition,
            null,
            adItem,
            object : AdCallback2 {
                override fun onSuccess() {
                    // remember the task unless its finish status is 0 or 1
                    TaskManager2.specialTask = if (item.finishStatus != 0 &&
                        item.finishStatus != 1
                    ) item else null
                }

                override fun onFailure() {
                    if (activity.isDestroyed) return
                    ToastUtils.showResText(activity, R.string.oops_try_again_latter)
                }
            }
        )
    }
}
