/*
 * Shows a "coming soon" popup for one of three payment methods. The type value (0 to 2) indexes
 * parallel title and image arrays. Close dismisses the popup. Back reopens SelectPayFunPop and
 * logs event 10083. Accept logs event 10082. On dismissal, isSimpleDismiss decides whether
 * TaskManager's guide handling runs.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.vallaria.taptop.R
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.FontUtils
import com.vallaria.taptop.ui.tools.task.TaskManager

@SuppressLint("ViewConstructor")
class SubmitPayFunPop(context: Context, val scene: String, val type: Int) :
    BasePopupView(context) {
    companion object {
        fun showPopup(activity: Context, scene: String, type: Int) {
            // The arrays hold three entries, so a type of 3 or more returns without showing
            // anything.
            if (type >= 3) {
                return
            }
            XPopup.Builder(activity)
                .E(true)
                .F(true)
                .H(true)
                .N(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(SubmitPayFunPop(activity, scene, type))
                .show()
        }
    }

    /**
     * Indexed together with topTipIds by type; for example, type 1 selects the Google Pay title
     * and image.
     */
    private val titleStrIds = arrayOf(
        R.string.mobile_recharge_coming_soon,
        R.string.google_pay_coming_soon,
        R.string.phonepe_coming_soon
    )
    private val topTipIds = arrayOf(
        R.mipmap.ic_pay_fun_mobile_big,
        R.mipmap.ic_pay_fun_google_big,
        R.mipmap.ic_pay_fun_phonepe_big
    )

    /**
     * Stays true unless the back button is used, because that path opens another popup instead.
     */
    private var isSimpleDismiss = true
    override fun getPopupLayoutId(): Int = R.layout.pop_submit_pay_fun

    override fun onCreate() {
        // Taps on the root child are consumed so they do nothing.
        getChildAt(0).setOnClickListener(SubmitPayFunNoOpClickListener)
        findViewById<TextView>(R.id.tv_title).setText(titleStrIds[type])
        findViewById<TextView>(R.id.tv_title).typeface = FontUtils.getTitleTypeface()
        findViewById<ImageView>(R.id.iv_top_tip).setImageResource(topTipIds[type])
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            isSimpleDismiss = false
            dismiss()
            SelectPayFunPop.show(context, scene)
            Analytics.logEventLambda(10083) {
                putString("scene", scene)
                // The logged type is offset by two, so type 0 is logged as "2".
                putString("type", (type + 2).toString())
            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_accept).setOnClickListener {
            dismiss()
            Analytics.logEventLambda(10082) {
                putString("scene", scene)
                putString("type", (type + 2).toString())
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Guide handling runs after close or accept, but not after the back button has opened
        // SelectPayFunPop.
        if (isSimpleDismiss) {
            TaskManager.instance.handleGuideOnResume(context)
        }
    }
}
