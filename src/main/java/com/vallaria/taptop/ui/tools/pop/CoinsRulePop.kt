/*
 * Shows a centered popup that explains the coin exchange rule and loads a native ad into a bottom
 * container. The companion show() builds and opens it, and onCreate then fills in the rule text,
 * wires the close button and requests the ad. The ad request ends one of two ways: onAdResult
 * hides the container, or onAdsLoaded fetches the item for the same position key and renders it
 * into the container. A render failure also hides the container, and every callback returns early
 * once the popup is dismissed.
 */
package com.vallaria.taptop.ui.tools.pop

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.CommonConfigItem
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.utils.ad.AdCallback2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2

class CoinsRulePop(val context: AppCompatActivity) : BasePopupView(context) {

    companion object {
        fun show(activity: AppCompatActivity) {
            XPopup.Builder(activity)
                .E(true)
                .F(true)
                .H(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(CoinsRulePop(activity))
                .show()
        }
    }

    /**
     * Both layout hooks return the same layout, so the base popup inflates it whichever id it asks
     * for.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_coins_rule
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_dialog_coins_rule
    }

    override fun onCreate() {
        super.onCreate()

        // 获取兑换金币的最小值
        val commonConfig: CommonConfigItem? =
            UserPrefs.getCommonConfig(
                context,
                "DICT_PROFIT_EXCHANGE_MIN"
            )
        // Falls back to 100 when the config entry or its value is missing; a stored value "500"
        // gives 500.
        val exchangeMin: Int = commonConfig?.value?.toInt() ?: 100
        findViewById<TextView>(R.id.tv_content)?.text =
            resources.getString(R.string.how_to_exchange_coins_rule, exchangeMin.toString())

        findViewById<View>(com.mintegral.msdk.appwall.R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // 底部广告原生
        val flAdNativeBottom: FrameLayout = findViewById(R.id.fl_ad_native_bottom)
        MultiPriceAdManager2.getInstance()
            .showAd(context, "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE", object :
                MultiPriceAdListener {
                override fun onAdResult(result: Boolean) {
                    // Ad results can arrive after the user has closed the popup, so views are only
                    // touched while it is still showing.
                    if (isDismiss) {
                        return
                    }
                    // 没有广告时
                    flAdNativeBottom.visibility = View.GONE
                }

                override fun onAdsLoaded(loadedAd: java.util.concurrent.ConcurrentHashMap<String, com.vallaria.taptop.model.ad.MPAdItem>) {
                    if (isDismiss) {
                        return
                    }
                    // The position key must match the one passed to showAd above, or the loaded
                    // item would not be found.
                    val mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(
                        this@CoinsRulePop.context,
                        "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE"
                    )
                    MultiPriceAdManager2.getInstance()
                        .directShowAdWithoutHolder(
                            this@CoinsRulePop.context,
                            "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE",
                            flAdNativeBottom,  mpAdItem, object : AdCallback2 {
                                override fun onSuccess() {
                                }

                                // A failed render collapses the empty container, the same as when
                                // no ad is available.
                                override fun onFail() {
                                    if (isDismiss) {
                                        return
                                    }
                                    flAdNativeBottom.visibility = View.GONE
                                }

                            })
                }

                // Supplies the hosting activity to the ad manager as the listener's context.
                override fun getContext(): android.content.Context {
                    return this@CoinsRulePop.context
                }


            })

    }

}
