/*
 * Listens for multi-price ad loading and, when TaskManager2.integralWallLoading is set, shows the
 * ad for one tag or reports failure. The flag is shared state: whichever of onAdsLoaded or
 * onAdResult sees it true clears it and handles the request, so a later callback for the same load
 * does nothing. Both paths wait 200 ms on the main looper and check the activity again before
 * touching the UI. After a successful show, a guide screen may open, limited by a count and a time
 * window kept in SpUtils.
 */
package com.vallaria.taptop.ui.tools.task

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.vallaria.taptop.R
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.response.CommonConfigItem
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.fragment.task.AdWallPopActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.toast.ToastUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * The activity hosts the progress dialog and the toasts and receives the ad; tag selects which ad
 * item is shown.
 */
internal class AdRetryListener(private val activity: BaseActivity, private val tag: String?) : MultiPriceAdListener {
    override fun getContext(): Context = activity

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        Logger.d("adtype TaskManager onLoaded")
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Clearing the flag first makes this callback the only handler for the pending request, so
        // onAdResult cannot also show its failure toast for it.
        if (TaskManager2.integralWallLoading) {
            TaskManager2.integralWallLoading = false
            Logger.d("adtype TaskManager onLoaded 1")
            // The activity may finish during the 200 ms delay, so its state is checked again
            // inside the runnable.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                Logger.d("adtype TaskManager onLoaded 2")
                if (activity.isFinishing || activity.isDestroyed) {
                    return@Runnable
                }
                Logger.d("adtype TaskManager onLoaded 3")
                activity.disProDialog()
                // NullAdCallback resets the secondary callback to null on its first result, so it
                // covers this one show only.
                MultiPriceAdManager2.getInstance().setSecondaryCallback(NullAdCallback)
                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, tag,
                    null, MultiPriceAdManager2.getInstance().getAdItem(activity, tag), object : AdCallback2 {
                        override fun onSuccess() {
                            Logger.d("adtype 积分墙 展示成功回调")

                            // When isTimeExpired returns true for the stored time, the window
                            // restarts from now and the count goes back to 0.
                            val timeSet =
                                SpUtils.get(App.getInstance(), "TIME_GUIDE_AD_WALL_SHOW", 0L) as Long
                            if (ClickUtils.isTimeExpired(timeSet)) {
                                SpUtils.put(
                                    App.getInstance(),
                                    "TIME_GUIDE_AD_WALL_SHOW", System.currentTimeMillis()
                                )
                                SpUtils.put(App.getInstance(), "COUNT_GUIDE_AD_WALL_SHOW", 0)
                            }
                            val currentCount =
                                SpUtils.get(App.getInstance(), "COUNT_GUIDE_AD_WALL_SHOW", 0) as Int
                            // At most two guide launches happen per window: count 0 opens it and
                            // stores 1, count 1 opens it and stores 2, and count 2 skips it until
                            // the window expires.
                            if (currentCount < 2) {
                                val item: CommonConfigItem? = UserPrefs.getCommonConfig(
                                    App.getInstance(), "DICT_INTERGAL_WALL_GUIDE_STATUS"
                                )
                                // With no config item, or a value other than "1", nothing opens
                                // and the count stays unchanged.
                                if (item != null && "1" == item.value) {
                                    activity.handler.postDelayed({
                                        ActivityUtils.startActivity(activity, AdWallPopActivity::class.java)
                                    }, 1000L)
                                    // The count goes up as soon as the launch is scheduled, not
                                    // when the activity actually opens 1000 ms later.
                                    SpUtils.put(
                                        App.getInstance(),
                                        "COUNT_GUIDE_AD_WALL_SHOW", currentCount + 1
                                    )
                                }
                            }
                        }

                        override fun onFail() {
                            if (activity.isFinishing || activity.isDestroyed) {
                                return
                            }
                            ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
                        }
                    })
            }, 200)
        }
    }

    override fun onAdResult(success: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (TaskManager2.integralWallLoading) {
            TaskManager2.integralWallLoading = false
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if (activity.isFinishing || activity.isDestroyed) {
                    return@Runnable
                }
                activity.disProDialog()
                ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
            }, 200)
        }
    }

}
