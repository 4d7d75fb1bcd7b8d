/*
 * Shows a task reward ad once it loads. TaskManager.instance.adDialogShowing works as a gate, so
 * only the first load or result callback after it is set acts, and that callback clears it. Each
 * path waits 200 ms on the main looper, checks the activity again and dismisses its progress
 * dialog before showing either the ad or the retry toast. A successful show logs event 30048 with
 * the task id as a string.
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

class TaskRewardAdListener(
    private val activity: BaseActivity,
    private val adPosition: String,
    private val item: TasksItem
) : MultiPriceAdListener {
    override fun getContext(): Context = activity

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (!TaskManager.instance.adDialogShowing) return
        // The flag is cleared before posting, so callbacks that arrive during the 200 ms delay
        // return at the check above. A load that comes after a failure result is therefore
        // ignored.
        TaskManager.instance.adDialogShowing = false

        Handler(Looper.getMainLooper()).postDelayed(
            object : Runnable {
                override fun run() {
                    // The activity may have finished by the time the delayed runnable runs, so its
                    // state is checked again.
                    if (activity.isFinishing || activity.isDestroyed) return
                    activity.disProDialog()

                    // The ad item is fetched when the delayed show runs, rather than taken from
                    // loadedAd.
                    MultiPriceAdManager2.getInstance()
                        .directShowAdWithoutHolder(
                            activity,
                            adPosition,
                            null,
                            MultiPriceAdManager2.getInstance().getAdItem(activity, adPosition),
                            object : AdCallback2 {
                                // 显示失败
                                override fun onFailed() {
                                    if (activity.isFinishing || activity.isDestroyed) return
                                    ToastUtils.showText(
                                        activity.getString(R.string.oops_try_again_latter),
                                    )
                                }

                                // 显示成功
                                override fun onSuccess() {
                                    Analytics.logEvent(30048) {
                                        putString("taskid", item.id.toString())
                                    }
                                }
                            },
                        )
                }
            },
            200,
        )
    }

    /**
     * Uses the same gate and delay as onAdsLoaded; isNativeAd is not read.
     */
    override fun onAdResult(isNativeAd: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!TaskManager.instance.adDialogShowing) {
            return
        }
        TaskManager.instance.adDialogShowing = false
        Handler(Looper.getMainLooper())
            .postDelayed(
                object : Runnable {
                    override fun run() {
                        if (activity.isFinishing || activity.isDestroyed) {
                            return
                        }
                        // The progress dialog is dismissed before the toast, so a failure does not
                        // leave it on screen.
                        activity.disProDialog()
                        ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
                    }
                },
                200,
            )
    }
}
