/*
 * A money-result dialog for a cash check-in. It sets the signed check-in icon, a title naming the
 * day of the series and the cash value, and an OK button that closes it. The companion show builds
 * the dialog and displays it centered with a scaling animation.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity

/**
 * After a check-in that pays cash: the day of the check-in series (serial) and the Rs it paid.
 */
@SuppressLint("ViewConstructor")
class SingleDoubleMoneyPop(activity: BaseActivity, private val payAmount: String, private val serial: Int) :
    BasePopupView(activity) {

    override fun getPopupLayoutId() = R.layout.pop_money_result

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_result_icon).setImageResource(R.mipmap.ic_checkindialog_signed)
        // serial is turned into text for the day string's placeholder, e.g. serial 3 fills it with
        // "3".
        findViewById<TextView>(R.id.tv_result_title).text = context.getString(R.string.single_day_name, serial.toString())
        // payAmount is placed into the string as given, with no rounding or reformatting.
        findViewById<TextView>(R.id.tv_result_value).text = context.getString(R.string.rs1, payAmount)
        findViewById<View>(R.id.tv_result_ok).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(activity: BaseActivity, payAmount: String, serial: Int) {
            // Returns without showing anything when the activity is finishing.
            if (activity.isFinishing) return
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(SingleDoubleMoneyPop(activity, payAmount, serial))
                .show()
        }
    }
}
