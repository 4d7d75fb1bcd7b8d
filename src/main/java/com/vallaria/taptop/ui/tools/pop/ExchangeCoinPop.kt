/*
 * A popup that offers to turn the user's coin balance into cash. onCreate starts an optional
 * rotating light, fetches the exchange info and requests a bottom banner; refreshUI stores that
 * info, fills the views and wires the button to exchange(). exchange() checks the minimum and the
 * remaining chances, then either sends the request or, when no free chance is left, goes through
 * oneMoreTime() and performShowRewardAd(). A reward result of 1 reaches requestMoreTime(), which
 * grants one free chance and calls exchange() again. The fields info and canShowRewardAd are
 * shared across these callbacks, and onDismiss tears down the animation and banner.
 */
package com.vallaria.taptop.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.j1
import com.lxj.xpopup.b
import com.lxj.xpopup.core.BasePopupView
import com.robinhood.ticker.TickerView
import com.vallaria.taptop.R
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.NumberFormatUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.response.ExchangeInfo
import com.vallaria.taptop.model.response.ExchangeInfoResponse
import com.vallaria.taptop.ui.activity.MainActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.ui.tools.SoundEffectPlayer
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.utils.ad.AdCallback
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.utils.multipricead.ShowResultCallback

import com.lzy.okgo.model.HttpParams

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class ExchangeCoinPop(val context: BaseActivity, val scene: String) : BasePopupView(context) {

    companion object {
        /**
         * Logs event 30037 with the scene, then builds and shows a new popup; the result is true
         * in every case.
         */
        fun show(activity: BaseActivity, scene: String): Boolean {
            Analytics.logEvent(30037) {
                putString("scene", scene)
            }
            b.a(activity)
                .E(true)
                .F(true)
                .H(true)
                .Q(com.lxj.xpopup.d.c_2.ScaleAlphaFromCenter)
                .o(ExchangeCoinPop(activity, scene))
                .show()
            return true
        }
    }

    /**
     * Stays null until the first successful info response, and while it is null exchange() does
     * nothing.
     */
    private var info: ExchangeInfo? = null
    /**
     * Set only when the light animation was started in onCreate, so onDismiss must treat it as
     * optional.
     */
    private var lightAnimator: ObjectAnimator? = null
    /**
     * A random id per popup, passed to resetPosition on dismiss.
     */
    val tagForRelease = UUID.randomUUID().toString()
    /**
     * Set to true when a rewarded ad is requested and cleared by whichever ad callback handles it
     * first, so a load after a failure (or the reverse) is ignored.
     */
    var canShowRewardAd = false


    override fun getPopupLayoutId() = R.layout.layout_coins_exchange

    override fun onCreate() {
        super.onCreate()

        // A tap on the outer content view closes the popup, while taps inside ll_content are
        // swallowed below.
        getPopupContentView().setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            // consumes clicks on the content so they do not dismiss the popup
        }

        // The spinning light runs only above KitKat and when hasSpareMemory() allows it; otherwise
        // no image is set and lightAnimator stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && hasSpareMemory()) {
            findViewById<ImageView>(R.id.iv_top_light).setImageResource(R.mipmap.ic_exchange_pop_light)

            // One full turn every 6000 ms at a constant rate, repeating until onDismiss cancels
            // it.
            val translationDropAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_top_light), View.ROTATION, 0f, 360f)
            translationDropAnimator.duration = 6000
            translationDropAnimator.interpolator = LinearInterpolator()
            translationDropAnimator.repeatCount = ObjectAnimator.INFINITE
            translationDropAnimator.start()
            lightAnimator = translationDropAnimator
        }

        getExchangeInfo()

        // The banner container is shown or hidden by the load result, and each delivered view
        // replaces whatever the container held before.
        MultiPriceAdManager2.getInstance()
            .requestBanner(context, "AD_POSITION_EXCHANGE_BOTTOM_BANNER", object : AdCallback {
                override fun onSuccess() {
                    findViewById<FrameLayout>(R.id.fl_banner_content).visibility = View.VISIBLE
                }

                override fun onFailed() {
                    findViewById<FrameLayout>(R.id.fl_banner_content).visibility = View.GONE
                }

                override fun showView(view: View?) {
                    if (view != null) {
                        findViewById<FrameLayout>(R.id.fl_banner_content).removeAllViews()
                        findViewById<FrameLayout>(R.id.fl_banner_content).addView(view)
                    }
                }
            })
    }

    override fun onDismiss() {
        super.onDismiss()
        lightAnimator?.cancel()
        lightAnimator = null

        // clearView runs only when a banner was added, before the container is emptied.
        if (findViewById<FrameLayout>(R.id.fl_banner_content).childCount > 0) {
            MultiPriceAdManager.clearView(findViewById<FrameLayout>(R.id.fl_banner_content).findViewById(R.id.ad_banner))
        }
        findViewById<FrameLayout>(R.id.fl_banner_content).removeAllViews()
        MultiPriceAdManager2.getInstance().resetPosition(tagForRelease)

        // Posts the balance-refresh event 300 ms after closing so other screens can reload the
        // balance.
        postDelayed({
            org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH_USER_BALANCE")
        }, 300)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI(info: ExchangeInfo) {
        this.info = info

        if (info.profit >= info.min && info.free > 1) {
            findViewById<TextView>(R.id.tv_coins_ratio).visibility = View.GONE
        } else if (info.profit < info.min) {
            val tvCanNotConvert = findViewById<TextView>(R.id.tv_coins_ratio)
            tvCanNotConvert.text =
                resources.getString(R.string.less_coins_can_not_convert, info.min.toString())
        } else if (info.free == 0) {
            findViewById<TextView>(R.id.tv_coins_ratio).text = context.getString(R.string.click_and_get_more_chance)
        } else {
            findViewById<TextView>(R.id.tv_coins_ratio).visibility = View.GONE
        }

        // Below the minimum, the small card shows the raw profit; otherwise the main card shows
        // the amount that would be exchanged.
        if (info.profit < info.min) {
            findViewById<ConstraintLayout>(R.id.cl_card).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_card_s).visibility = View.VISIBLE
            findViewById<TickerView>(R.id.tv_coins_num2).text = info.profit.toString()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_card).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_card_s).visibility = View.GONE
            // Rounds profit down to a multiple of min, then caps it at max: profit 2350, min 500,
            // max 2000 gives 2350 - 350 = 2000, and profit 1250 gives 1000. When min is 0, profit
            // is only capped by max.
            val gold =
                Math.min(if (info.min > 0) (info.profit - (info.profit % info.min)) else info.profit, info.max)
            findViewById<TickerView>(R.id.tv_coins_num).text = gold.toString()

            // Cash value is gold divided by the configured rate, e.g. gold 1000 with rate 10000
            // formats 0.1; with no parseable rate the text shows "...".
            val ratio =
                UserPrefs.getCommonConfig(context, "DICT_PROFIT_EXCHANGE_RATE")?.value?.toDoubleOrNull()
            val d = if (ratio != null) NumberFormatUtils.formatMoney(gold.toDouble() / ratio) else "..."
            findViewById<TickerView>(R.id.tv_exchange_money_num).text =
                "（=" + resources.getString(R.string.cash_unit) + d + "）"
        }

        // The listener is attached only here, so the button does nothing until an info response
        // has arrived.
        findViewById<TextView>(R.id.iv_guide_btn).setOnClickListener {
            exchange()
        }
    }

    private fun getExchangeInfo() {
        // A null response or null data leaves the views as they were; on failure only the message
        // is passed on.
        ApiClient.requestExchangeInfo(context, object : HttpClient.ParamsCallback<ExchangeInfoResponse> {
            override fun onSuccess(response: ExchangeInfoResponse?) {
                if (response != null) {
                    response.data?.let { data ->
                        refreshUI(data)
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?, response: ExchangeInfoResponse?) {
                msg?.apply { j1.I(this) }
            }

            override fun prepareParams(params: HttpParams): HttpParams {
                return params
            }
        })
    }

    private fun exchange() {
        info?.apply {
            // The first check rejects a balance below the minimum and logs failure type 1 with no
            // request made.
            if (profit < min) {
                var toAst = resources.getString(R.string.less_coins_can_not_convert, min.toString())
                toAst = toAst.replace('\n', ' ')
                j1.I(toAst)
                Analytics.logEvent(30039) {
                    putString("type", "1")
                }
                return
            }

            // No paid and no free chances left: shows the daily-limit message with the configured
            // count, defaulting to "0", and logs type 2.
            if (total <= 0 && free == 0) {
                val times =
                    UserPrefs.getCommonConfig(context, "DICT_PROFIT_EXCHANGE_TIMES_DAY")?.value ?: "0"

                j1.I(
                    context.getString(R.string.exchange_count_null, times)
                )

                Analytics.logEvent(30039) {
                    putString("type", "2")
                }
                return
            }

            // Reached when total is above 0 (or free is negative), so the user can watch an ad for
            // another chance.
            if (free <= 0) {
                oneMoreTime()
                return
            }

            ApiClient.requestExchange(context, object : HttpClient.SignedParamsCallback<ExchangeInfoResponse> {
                override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                    // Same rounding as in refreshUI, using the fields of the info object this
                    // exchange started from.
                    val gold = Math.min(
                        if (min > 0) (profit - (profit % min)) else profit,
                        max
                    )
                    params["profit"] = Math.min(max, gold)
                    return params
                }

                // gold is computed from the pre-exchange info before refreshUI replaces it, so the
                // logged amount is what was exchanged.
                override fun onSuccess(response: ExchangeInfoResponse?) {
                    if (response?.data != null) {
                        SoundEffectPlayer.getInstance().playPush()
                        val gold = Math.min(
                            if (min > 0) (profit - (profit % min)) else profit,
                            max
                        )
                        com.vallaria.taptop.util.toast.ToastUtils.showBoxAniOrText(
                            context,
                            context.getString(R.string.exchange_successfully),
                            5
                        )
                        val accountInfo = response.data
                        // Inside this apply block, balance and profit refer to the stored account
                        // object, not to the exchange info.
                        UserPrefs.profitAccountInfo?.apply {
                            balance = accountInfo.balance.toString()
                            profit = accountInfo.profit.toString()
                        }

                        refreshUI(accountInfo)

                        dismiss()

                        Analytics.logEvent(30038) {
                            putString("scene", scene)
                            putString("gold", gold.toString())
                        }
                    }
                }

                // Logs the server code as the failure type.
                override fun onFailure(code: Int, msg: String?, response: ExchangeInfoResponse?) {
                    msg?.apply { j1.I(this) }
                    Analytics.logEvent(30039) {
                        putString("type", code.toString())
                    }
                }
            })
        }
    }

    private fun oneMoreTime() {
        Analytics.logEvent(10065) {
            // Scene is "3" when launched from MainActivity and "2" from any other activity.
            putString("scene", if (context is MainActivity) "3" else "2")
            putString("code", "AD_POSITION_EXCHANGE_VIDEO")
        }
        // The flag must be set before the ad is requested so the first load or failure callback is
        // accepted.
        canShowRewardAd = true
        context.showProDialogCancel()
        MultiPriceAdManager2.getInstance().setShowCallback(object : ShowResultCallback {
            // Result 1 grants the extra chance and 2 shows a retry message; results arriving after
            // the popup closes are ignored.
            override fun onResult(result: Int) {
                if ("AD_POSITION_EXCHANGE_VIDEO" == "AD_POSITION_EXCHANGE_VIDEO") {
                    if (!isDismiss) {
                        context.disProDialog()

                        if (result == 1) {
                            requestMoreTime()
                        } else if (result == 2) {
                            j1.F(R.string.oops_try_again_latter)
                        }
                    }
                }
            }

        })
        performShowRewardAd("AD_POSITION_EXCHANGE_VIDEO")
    }

    private fun performShowRewardAd(adType: String) {
        MultiPriceAdManager2.getInstance()
            .showAd(context, adType, object : MultiPriceAdListener {
                // Only the first load while the flag is set shows an ad; the 200 ms delay
                // re-checks dismissal and that an item is still available.
                override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                    if (isDismiss || !canShowRewardAd) {
                        return
                    }

                    canShowRewardAd = false

                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!isDismiss) {
                            MultiPriceAdManager2.getInstance().getAdItem(context, adType)?.let {
                                MultiPriceAdManager2.getInstance()
                                    .directShowAdWithoutHolder(context, adType, null, it, object : AdCallback2 {
                                        override fun onSuccess() {
                                        }

                                        override fun onFailed() {
                                        }

                                    })
                            }
                        }
                    }, 200)
                }

                // If the flag is still set, no ad has been shown yet, so this is treated as a
                // failure: the progress dialog is closed after 200 ms and a retry message appears.
                override fun onAdResult(success: Boolean) {
                    if (isDismiss) {
                        return
                    }

                    if (canShowRewardAd) {
                        canShowRewardAd = false

                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isDismiss) {
                                this@ExchangeCoinPop.context.disProDialog()
                            }
                        }, 200)

                        j1.F(R.string.try_again_later)
                    }
                }

                override fun getContext(): Context {
                    return this@ExchangeCoinPop.context
                }

            })
    }

    private fun requestMoreTime() {
        // Simulates a granted chance locally: free becomes 1 and total drops by one, e.g. total 3,
        // free 0 becomes total 2, free 1. exchange() then passes the free check and sends the
        // request.
        info?.run {
            free = 1
            total -= 1
            refreshUI(this)
            exchange()
        }
    }

}
