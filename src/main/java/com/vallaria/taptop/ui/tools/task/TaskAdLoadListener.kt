/*
 * Ad-load listener for a task: whichever of onAdResult or onAdsLoaded arrives first while
 * TaskManager2.isAdLoading is set clears that flag. It then waits 200 ms on the main thread,
 * dismisses the progress dialog, and either shows a retry toast or shows the loaded ad for
 * adPosition. Later callbacks return early because the flag is already false. Each step checks
 * that the activity is neither finishing nor destroyed.
 */
package com.vallaria.taptop.ui.tools.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vallaria.taptop.R
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import java.util.concurrent.ConcurrentHashMap

class TaskAdLoadListener(
    private val activity: BaseActivity,
    private val adPosition: String,
    private val item: TasksItem
) : MultiPriceAdListener {

    override fun getContext(): Context = activity

    override fun onAdResult(success: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || !TaskManager2.isAdLoading) {
            return
        }
        TaskManager2.isAdLoading = false
        // The 200 ms delay runs on the main looper, so the activity is checked again inside the
        // posted block.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            activity.disProDialog()
            ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
        }, 200L)
    }

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        if (activity.isFinishing || activity.isDestroyed || !TaskManager2.isAdLoading) {
            return
        }
        TaskManager2.isAdLoading = false
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            activity.disProDialog()
            // The ad item is fetched from the manager at show time; loadedAd itself is not read.
            val adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, adPosition)
            MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
                activity,
                adPosition,
                null,
                adItem,
                object : AdCallback2 {
                    override fun onSuccess() {
                        // Event 30048 records a shown ad with the task id as a string.
                        Analytics.logEvent(30048) {
                            putString("taskid", item.id.toString())
                        }
                    }

                    override fun onFailure() {
                        if (activity.isFinishing || activity.isDestroyed) return
                        ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
                    }
                }
            )
        }, 200L)
    }
}
