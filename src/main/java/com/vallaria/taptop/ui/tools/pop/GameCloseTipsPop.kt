/*
 * Shows a full-screen popup when the user tries to leave a task web page, with a title, subtitle
 * and one or two buttons taken from LoginOutTipsData. The companion's show builds and shows the
 * popup. onCreate then wires clicks, starts an optional rotating light and asks
 * MultiPriceAdManager2 for a native ad for fl_ad_content. The top button only closes the popup.
 * The bottom button clears the activity's loginOutTipsData and sends a back press, and both
 * buttons log event 30051 with a different "type". Every dismiss path clears loginOutTipsData and
 * stops the rotation.
 */
package com.vallaria.taptop.ui.tools.pop

import android.animation.ObjectAnimator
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
import com.vallaria.taptop.model.js.LoginOutTipsData
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class GameCloseTipsPop(
    val context: WebviewActivity,
    private val tipsData: LoginOutTipsData,
    private val tasksItem: TasksItem?
) : BasePopupView(context) {


    companion object {
        /**
         * Read once, when the companion is first used, so it holds the value from before any
         * show call changed it.
         */
        val oldColor = XPopup.c()

        fun show(activity: WebviewActivity, modalData: LoginOutTipsData, item: TasksItem?): Boolean {
            // parseColor reads #AARRGGBB, so this is black at alpha 0xE6 (230 of 255, about 90%
            // opaque).
            XPopup.f(Color.parseColor("#E6000000"))
            XPopup.Builder(activity)
                .E(true)
                .F(true)
                .H(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GameCloseTipsPop(activity, modalData, item))
                .show()
            // Always returns true, because nothing before this line can return early.
            return true
        }
    }

    /**
     * Stays null when the rotation condition in onCreate fails, so onShow and onDismiss use safe
     * calls.
     */
    private var rotationAnimator: ObjectAnimator? = null

    override fun getPopupLayoutId() = R.layout.pop_game_close_tip

    /**
     * Each text falls back to "" when its field is null, and the bottom button is hidden when btn2
     * is null or blank.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        findViewById<TextView>(R.id.tv_title).text = tipsData.title ?: ""
        findViewById<TextView>(R.id.tv_title_two).text = tipsData.subtitle ?: ""
        findViewById<TextView>(R.id.tv_top_btn).text = tipsData.btn1 ?: ""
        findViewById<TextView>(R.id.btn_bottom).text = tipsData.btn2 ?: ""
        findViewById<TextView>(R.id.btn_bottom).visibility = if (tipsData.btn2?.isNotBlank() == true) View.VISIBLE else View.GONE
        findViewById<QMUIRoundLinearLayout>(R.id.btn_top).setOnClickListener {
            dismiss()
            Analytics.logEventLambda(30051) {
                // When tasksItem is null, these toString calls log the literal text "null" rather
                // than skipping the key.
                putString("taskid", tasksItem?.id.toString())
                putString("code", tasksItem?.type.toString())
                putString("group", tasksItem?.group.toString())
                putString("type", "1")
            }
        }
        findViewById<TextView>(R.id.btn_bottom).setOnClickListener {
            dismiss()
            // Cleared before onBackPressed, so the activity has no pending tips data while it
            // handles this back press.
            context.loginOutTipsData = null
            context.onBackPressed()
            Analytics.logEventLambda(30051) {
                putString("taskid", tasksItem?.id.toString())
                putString("code", tasksItem?.type.toString())
                putString("group", tasksItem?.group.toString())
                putString("type", "2")
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        // A tap anywhere on the popup's content view closes it.
        popupContentView.setOnClickListener {
            dismiss()
        }
        // The info card takes its own clicks, so taps inside the card do not reach the dismiss
        // listener above.
        findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).setOnClickListener(
            ConsumeClickListener
        )
        // The rotation runs only when hasSpareMemory() is true. 8000 ms per full turn is 45 degrees
        // per second.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && hasSpareMemory()) {
            findViewById<ImageView>(R.id.iv_ac_content).setImageResource(R.mipmap.ic_light)
            val oa1 = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_ac_content), View.ROTATION, 0f, 360f)
            oa1.duration = 8000 //设置动画运行的时长
            oa1.interpolator = LinearInterpolator() //设置动画的插值器
            oa1.repeatCount = ObjectAnimator.INFINITE //设置动画重复次数
            oa1.start() //启动动画。
            rotationAnimator = oa1
        }

        if (!TextUtils.isEmpty("AD_POSITION_CONTENT_NATIVE")) {
            MultiPriceAdManager2.getInstance().showAd(context, "AD_POSITION_CONTENT_NATIVE", object :
                MultiPriceAdListener {
                override fun getContext(): WebviewActivity = this@GameCloseTipsPop.context

                override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                    // The ad can finish loading after the user has closed the popup, and this
                    // guard keeps it out of a dismissed view.
                    if (isDismiss) return
                    /*
                     * show ad.
                     */
                    val item = MultiPriceAdManager2.getInstance().getAdItem(this@GameCloseTipsPop.context, "AD_POSITION_CONTENT_NATIVE")
                    // The item is looked up again by the same position key, and its result
                    // callbacks are ignored through EmptyAdListener.
                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
                        this@GameCloseTipsPop.context, "AD_POSITION_CONTENT_NATIVE", findViewById<FrameLayout>(R.id.fl_ad_content),
                        item, EmptyAdListener()
                    )
                }

                override fun onAdResult(success: Boolean) {

                }
            })
        }

        refreshUI()
    }

    /**
     * Cancelling matters because the animator repeats forever. Clearing loginOutTipsData here
     * covers the top button and outside taps as well as the bottom button.
     */
    override fun onDismiss() {
        super.onDismiss()
        rotationAnimator?.cancel()
        context.loginOutTipsData = null
    }

    override fun onShow() {
        super.onShow()
        // Starts the animator again only if it is not running, so a second onShow does not restart
        // the turn from zero degrees.
        rotationAnimator?.let { if (!it.isStarted) it.start() }
        // Passes back the value captured in oldColor after show passed a different one.
        XPopup.f(oldColor)
    }
}
