/*
 * Handles the load outcome of the integral wall ad. TaskManager.instance.integralWallLoading works
 * as a one-shot gate, so only the first callback after it is set goes on, and that callback clears
 * it. Both paths wait 200 ms on the main looper, check again that the activity is alive and
 * dismiss its progress dialog. A load then shows the ad, while a failure shows a retry toast. A
 * successful show may schedule AdWallPopActivity as a guide, limited by a stored counter, and
 * always posts IntegralWallAdShowMsg on EventBus.
 */
package com.vallaria.taptop.ui.tools.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.l_2
import com.vallaria.taptop.R
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.msg.IntegralWallAdShowMsg
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.fragment.task.AdWallPopActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

class ShowAdWallListener(private val activity: BaseActivity, private val adPosition: String) : MultiPriceAdListener {
    override fun getContext(): Context = activity

    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
        Logger.d("adtype TaskManager onLoaded")
        if (activity.isFinishing || activity.isDestroyed) return
        if (!TaskManager.instance.integralWallLoading) return
        // The flag is cleared before the delay, so a second onAdsLoaded or onAdResult that arrives
        // within the 200 ms window stops at the check above.
        TaskManager.instance.integralWallLoading = false
        Logger.d("adtype TaskManager onLoaded 1")
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                Logger.d("adtype TaskManager onLoaded 2")
                // The activity can finish during the 200 ms wait, so its state is checked again
                // before the dialog is touched.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                Logger.d("adtype TaskManager onLoaded 3")
                activity.disProDialog()
                val adCallback2: AdCallback2  = object : AdCallback2 {
                    // 显示失败
                    override fun onFailed() {
                        if (activity.isFinishing || activity.isDestroyed) {
                            return
                        }
                        ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
                    }

                    // 显示成功
                    override fun onSuccess() {
                        Logger.d("adtype 积分墙 展示成功回调")
                        // l_2.k() is asked for TIME_GUIDE_AD_WALL_SHOW with 0L, and the result is
                        // cast to Long. If ClickUtils.isTimeExpired accepts it, the current time
                        // is passed back under the same key and COUNT_GUIDE_AD_WALL_SHOW is reset
                        // to 0.
                        val lastFrChangeTime =
                            l_2.k()
                                .t("TIME_GUIDE_AD_WALL_SHOW", 0L) as Long
                        if (ClickUtils.isTimeExpired(lastFrChangeTime)) {
                            l_2
                                .k()
                                .C("TIME_GUIDE_AD_WALL_SHOW", System.currentTimeMillis())
                            SpUtils.putInt(App.getInstance(), "COUNT_GUIDE_AD_WALL_SHOW", 0)
                        }
                        var adWallFrCount =
                            SpUtils.getInt(App.getInstance(), "COUNT_GUIDE_AD_WALL_SHOW", 0) as Int
                        // At most two guide pops are scheduled per counting period. With a count
                        // of 1, the pop is scheduled and 2 is saved; the next successful show then
                        // skips the pop until the time check above resets the count.
                        if (adWallFrCount < 2) {
                            val item =
                                UserPrefs.getCommonConfig(
                                    App.getInstance(),
                                    "DICT_INTERGAL_WALL_GUIDE_STATUS",
                                )
                            // The guide runs only when the common config
                            // DICT_INTERGAL_WALL_GUIDE_STATUS exists with value "1"; otherwise the
                            // count is not raised either.
                            if (item != null && "1" == item.value) {
                                //加入待执行
                                activity
                                    .handler
                                    .postDelayed(
                                        object : Runnable {
                                            override fun run() {
                                                ActivityUtils.startActivity(
                                                    activity,
                                                    AdWallPopActivity::class.java
                                                )
                                            }
                                        },
                                        1000L,
                                    )
                                // The count goes up when the pop is scheduled, not when
                                // AdWallPopActivity opens one second later.
                                SpUtils.putInt(
                                    App.getInstance(),
                                    "COUNT_GUIDE_AD_WALL_SHOW",
                                    ++adWallFrCount,
                                )
                            }
                        }

                        // Posted on every successful show, whether or not a guide was scheduled.
                        EventBus.getDefault().post(IntegralWallAdShowMsg())
                    }
                };
                // AdLoadCallback is registered as the manager's secondary callback just before the
                // show call.
                MultiPriceAdManager2.getInstance().setSecondaryCallback(AdLoadCallback)

                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adPosition, null,
                    MultiPriceAdManager2.getInstance().getAdItem(activity, adPosition), adCallback2)

            }
        }, 200)
    }

    /**
     * Uses the same gate and 200 ms delay as onAdsLoaded. isNativeAd is not read, and the result
     * always ends in the retry toast.
     */
    override fun onAdResult(isNativeAd: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!TaskManager.instance.integralWallLoading) {
            return
        }
        TaskManager.instance.integralWallLoading = false
        Handler(Looper.getMainLooper())
            .postDelayed(
                object : Runnable {
                    override fun run() {
                        if (activity.isFinishing || activity.isDestroyed) {
                            return
                        }
                        activity.disProDialog()
                        ToastUtils.showText(activity.getString(R.string.oops_try_again_latter))
                    }
                },
                200,
            )
    }
}
