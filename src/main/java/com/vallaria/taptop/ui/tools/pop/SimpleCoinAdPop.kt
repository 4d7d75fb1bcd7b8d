/*
 * Shows a modal popup announcing a coin reward, with up to two buttons and an optional ad slot,
 * for ShowModalData of type "1". tryShow is the entry point: it refuses while an instance is
 * showing, dismisses a visible SimpleRulesAdPop, calls XPopup.f with a dark color and shows a new
 * instance. onCreate starts an optional spinning header, requests an ad for adCode and fills in
 * the texts. Button taps dismiss the popup and report which button was pressed through
 * modalData.callback. The companion flag isShowPop is set in tryShow and cleared in onDismiss, and
 * onShow passes oldColor back to XPopup.f.
 */
package com.vallaria.taptop.ui.tools.pop

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.vallaria.taptop.R
import com.vallaria.taptop.model.ad.MPAdItem
import com.vallaria.taptop.model.js.ShowModalData
import com.vallaria.taptop.model.js.ShowModalTypeOneParams
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class SimpleCoinAdPop(val context: BaseActivity, private val modalData: ShowModalData) :
    BasePopupView(context) {

    companion object {
        /**
         * Read once, when the companion object is first initialized, not each time a popup is
         * shown.
         */
        val oldColor: Int = XPopup.c()

        /**
         * Blocks a second instance: set after show() in tryShow and reset only in onDismiss.
         */
        var isShowPop = false

        /**
         * Returns true only when a popup was shown; false for another type, other params, or while
         * one is already showing.
         */
        fun tryShow(activity: BaseActivity, modalData: ShowModalData): Boolean {
            // The params check also makes the cast in refreshUI succeed.
            if (modalData.type == "1" && modalData.params is ShowModalTypeOneParams) {
                if (isShowPop) {
                    return false
                }
                val popup = SimpleRulesAdPop.instance
                if (popup != null && popup.isShow()) {
                    popup.dismiss()
                }
                // darker shadow while this popup is shown; reset in onShow
                XPopup.f(Color.parseColor("#E6000000"))
                XPopup.Builder(activity).E(true).F(true).H(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(SimpleCoinAdPop(activity, modalData))
                    .show()
                isShowPop = true
                return true
            }
            return false
        }
    }

    private var headerAnimator: ObjectAnimator? = null

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        val customData = modalData.params as ShowModalTypeOneParams
        val tvGetCoins = findViewById<TextView>(R.id.tv_get_coins)
        tvGetCoins.text = "+${customData.value}"
        // The top button is hidden only when there is neither text nor a positive reward, e.g.
        // text "Double" with reward 50 shows "Double+50", null text with reward 50 shows "+50",
        // and text "Go" with reward 0 shows "Go".
        if (customData.rewardBtnText.isNullOrEmpty() && customData.reward <= 0) {
            findViewById<QMUIRoundLinearLayout>(R.id.btn_top).visibility = View.GONE
        } else {
            findViewById<QMUIRoundLinearLayout>(R.id.btn_top).visibility = View.VISIBLE
            var top_btn_str = customData.rewardBtnText ?: ""
            if (customData.reward > 0) {
                top_btn_str = "$top_btn_str+${customData.reward}"
            }
            val tvTopBtn = findViewById<TextView>(R.id.tv_top_btn)
            tvTopBtn.text = top_btn_str
        }
        val tvBottom = findViewById<TextView>(R.id.btn_bottom)
        tvBottom.text = customData.cancelBtnText ?: ""
        // Unlike the top button, blank text (such as spaces) also hides the bottom button.
        val is_bottom_btn_hide = customData.cancelBtnText.isNullOrBlank()
        findViewById<TextView>(R.id.btn_bottom).visibility =
            if (is_bottom_btn_hide) View.GONE else View.VISIBLE

        // The result map reports btnPos 1 for the top button and 2 for the bottom one.
        findViewById<QMUIRoundLinearLayout>(R.id.btn_top).setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(
                modalData,
                hashMapOf<String, Any>(Pair("btnPos", 1))
            )
        }

        findViewById<TextView>(R.id.btn_bottom).setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(
                modalData,
                hashMapOf<String, Any>(Pair("btnPos", 2))
            )
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_simple_ad
    }


    override fun onCreate() {
        super.onCreate()
        // A tap on the content view outside the inner card dismisses without sending any result to
        // the callback.
        getPopupContentView().setOnClickListener { dismiss() }
        // swallow clicks on the content so they don't reach the dismissing outer view
        findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).setOnClickListener(EmptyClickListener)
        // Without the required API level and spare memory, iv_header keeps its layout image and
        // headerAnimator stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && hasSpareMemory()) {
            findViewById<ImageView>(R.id.iv_header).setImageResource(R.mipmap.ic_light)
            val objectAnimator =
                ObjectAnimator.ofFloat(findViewById(R.id.iv_header), View.ROTATION, 0f, 360f)
            // One full turn every 8000 ms at constant speed, repeating until onDismiss cancels it.
            objectAnimator.duration = 8000
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.repeatCount = ValueAnimator.INFINITE
            objectAnimator.start()
            headerAnimator = objectAnimator
        }

        val adCode = modalData.adCode
        // No ad is requested when adCode is null or empty.
        if (!TextUtils.isEmpty(adCode)) {
            MultiPriceAdManager2.getInstance().showAd(
                context,
                adCode,
                object : MultiPriceAdListener {
                    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                        // The load can finish after the popup has closed, so nothing is rendered
                        // into a dismissed view.
                        if (isDismiss) {
                            return
                        }
                        // Renders the item from getAdItem into fl_ad_content; the outcome is
                        // ignored through EmptyAdCallback.
                        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
                            this@SimpleCoinAdPop.context,
                            adCode,
                            findViewById<FrameLayout>(R.id.fl_ad_content),
                            MultiPriceAdManager2.getInstance().getAdItem(this@SimpleCoinAdPop.context, adCode),
                            EmptyAdCallback()
                        )
                    }

                    override fun onAdResult(result: Boolean) {}

                    override fun getContext(): BaseActivity {
                        return this@SimpleCoinAdPop.context
                    }
                }

            );
        }

        // Runs after the ad request is issued, so the texts are filled whether or not an ad loads.
        refreshUI()
    }

    /**
     * Drops the callback, allows the next tryShow and stops the endless animator.
     */
    override fun onDismiss() {
        super.onDismiss()
        modalData.callback = null
        isShowPop = false
        headerAnimator?.cancel()
        headerAnimator = null
    }

    /**
     * Passes oldColor to XPopup.f, replacing the color tryShow set before building this popup.
     */
    override fun onShow() {
        super.onShow()
        // restore the shadow color that was in effect before tryShow changed it
        XPopup.f(oldColor)
    }
}
