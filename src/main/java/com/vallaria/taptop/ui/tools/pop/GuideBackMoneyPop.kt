/*
 * Offers a "back money" popup when the user presses back, showing the current balance and coins.
 * The companion's handleBackPress decides whether to show it. It declines if the last showing time
 * is recent, ClickUtils reports a limit, or the activity is not eligible, and otherwise records
 * the time and shows the popup. When the popup is dismissed, it finishes the activity unless the
 * user tapped the ad area. That tap posts "HOME_SHOW_TASK_LIST" through EventBus instead.
 */
package com.vallaria.taptop.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.l_2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.isEligible
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class GuideBackMoneyPop(
    val context: BaseActivity,
) : BasePopupView(context) {

    companion object {
        /**
         * Returns true only when the popup was shown, so callers can treat the back press as
         * handled.
         */
        fun handleBackPress(activity: BaseActivity): Boolean {
            l_2.k().apply {
                // The stored key defaults to 0L, so the first call has no previous showing time.
                val time = t("SHOW_BACK_VIDEO_LIST_TIME", 0L) as Long
                if (ClickUtils.isRecent(time) || ClickUtils.isLimited()) {
                    return false
                }
                if (activity.isEligible().not()) return false
                // The timestamp is stored before the popup appears, so the next check sees this
                // showing even if the popup is closed at once.
                C("SHOW_BACK_VIDEO_LIST_TIME", System.currentTimeMillis())
                XPopup.Builder(activity)
                    .E(true)
                    .F(false)
                    .H(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(GuideBackMoneyPop(activity))
                    .show()
                return true
            }
        }
    }

    override fun getPopupLayoutId() = R.layout.layout_back_money_guide

    /**
     * Starts as true, so every dismiss except the ad-area tap finishes the activity.
     */
    private var dismissFinish = true

    private var rotateAnimator: ObjectAnimator? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && hasSpareMemory()) {
            findViewById<ImageView>(R.id.iv_ac_content).setImageResource(R.mipmap.ic_light)
            val oa1 = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_ac_content), View.ROTATION, 0f, 360f)
            oa1.duration = 8000 //设置动画运行的时长
            oa1.interpolator = LinearInterpolator() //设置动画的插值器
            oa1.repeatCount = ObjectAnimator.INFINITE //设置动画重复次数
            oa1.start() //启动动画。
            rotateAnimator = oa1
        }
        // Uses the same fallbacks as BalanceBundle, so the screen matches the logged values when
        // no account info exists.
        val balance = UserPrefs.profitAccountInfo?.balance ?: "0.0"
        findViewById<TextView>(R.id.tv_money_num).text = balance
        val profit = UserPrefs.profitAccountInfo?.profit ?: "0"
        findViewById<TextView>(R.id.tv_coins_num).text = profit
        findViewById<View>(R.id.fl_ad_view).setOnClickListener {
            Analytics.logEventLambda(10049,BalanceBundle)
            // Must be set before dismiss(), because onDismiss reads this flag to decide whether to
            // finish the activity.
            dismissFinish = false
            dismiss()
            EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
        }
        findViewById<View>(R.id.closeView).setOnClickListener {
            dismiss()
        }

    }
    override fun onDismiss() {
        super.onDismiss()
        rotateAnimator?.cancel()
        rotateAnimator = null
        // Event 10005 is logged on every dismiss, whichever button closed the popup.
        Analytics.logEventWithBundle(10005)
        if (dismissFinish) context.finish()
    }


}
