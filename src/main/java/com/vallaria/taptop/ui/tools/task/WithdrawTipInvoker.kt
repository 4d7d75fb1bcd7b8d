/*
 * Fills a floating withdrawal tip with a title, a payout icon and the amount, then closes it after
 * a delay or on a tap. EasyFloat passes the float's inflated view to invoke, so these ids must
 * exist in that layout.
 */
package com.vallaria.taptop.ui.tools.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.ui.tools.pop.GuideScoringPop

/**
 * tag must match the tag the float was shown under, since both dismissal paths close it by that
 * tag.
 */
internal class WithdrawTipInvoker(
    private val title: String,
    private val item: DrawMoneyBindsItem,
    private val amount: String,
    private val activity: AppCompatActivity,
    private val tag: String,
    private val showGuide: Boolean
) : OnInvokeView {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.tv_msg_title).text = title
        view.findViewById<ImageView>(R.id.iv_msg_icon)
            .setImageResource(
                if (item.platform == 4) R.mipmap.ic_bank_tip else R.mipmap.paytm
            )
        view.findViewById<TextView>(R.id.tv_msg_content).text =
            view.resources.getString(R.string.withdraw_msg_tip_content, amount)

        // Auto-dismiss the tip after five seconds
        view.postDelayed({
            EasyFloat.dismiss(activity, tag)
            // Only this timed path opens the scoring guide.
            if (showGuide) {
                GuideScoringPop.show(activity)
            }
        }, 5000)
        // A tap closes the tip early, but the delayed callback above stays scheduled.
        view.setOnClickListener {
            EasyFloat.dismiss(activity, tag)
        }
    }

}
