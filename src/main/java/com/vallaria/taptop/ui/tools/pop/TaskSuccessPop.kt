/*
 * Builds a result dialog for a finished task, using the same layout as the other money results.
 * The value line is chosen in order: positive coins first, then a cash amount with the cash icon,
 * otherwise the line is hidden. A missing title falls back to a generic success string. show and a
 * both lead to the same builder.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R

/**
 * A task is done: its title and what it paid, coins (when given) or else a cash amount in Rs.
 */
@SuppressLint("ViewConstructor")
class TaskSuccessPop(
    activity: AppCompatActivity,
    private val coins: Int?,
    private val amount: Double?,
    private val title: String?
) : BasePopupView(activity) {

    override fun getPopupLayoutId() = R.layout.pop_money_result

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_result_title).text = title ?: context.getString(R.string.task_success)
        val value = findViewById<TextView>(R.id.tv_result_value)
        // Zero or negative coins count as none, so a task with 0 coins and an amount of 2.5 shows
        // the cash line.
        if (coins != null && coins > 0) {
            value.text = context.getString(R.string.you_won_numbers_coins, coins.toString())
        } else if (amount != null) {
            findViewById<ImageView>(R.id.iv_result_icon).setImageResource(R.mipmap.ic_withdraw_paytm)
            // Goes through BigDecimal so whole amounts lose their decimals: 5.0 shows as "5" and
            // 2.50 as "2.5". toPlainString keeps stripped values out of exponent form, so 100.0
            // shows as "100", not "1E+2".
            value.text = context.getString(R.string.rs1, amount.toBigDecimal().stripTrailingZeros().toPlainString())
        } else {
            // With neither reward, the line is removed from the layout rather than left blank.
            value.visibility = View.GONE
        }
        findViewById<View>(R.id.tv_result_ok).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(activity: AppCompatActivity, coins: Int?, amount: Double?, title: String?) {
            if (activity.isFinishing) return
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(TaskSuccessPop(activity, coins, amount, title))
                .show()
        }

        /** The same pop, for a push message's reward. */
        fun a(activity: AppCompatActivity, coins: Int, amount: Double?, title: String?) {
            // coins is non-null here, so the coins line is used whenever it is above zero.
            show(activity, coins, amount, title)
        }
    }
}
