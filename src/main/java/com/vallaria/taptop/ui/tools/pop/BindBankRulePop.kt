/*
 * Shows a centered, scaling dialog that lists what each bank-binding field needs, with an OK
 * button that closes it. Each call builds a new dialog; nothing is kept between calls.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R

/**
 * The rules of binding a bank account, from the bank-binding screen's title bar: what each field
 * needs.
 */
object BindBankRulePop {

    fun show(activity: AppCompatActivity) {
        XPopup.Builder(activity)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(RulePop(activity))
            .show()
    }

    @SuppressLint("ViewConstructor")
    private class RulePop(context: Context) : BasePopupView(context) {

        override fun getPopupLayoutId() = R.layout.pop_bind_bank_rule

        override fun onCreate() {
            super.onCreate()
            // Each string becomes one bulleted line, and the lines are joined with newlines,
            // giving three lines starting with "• " in this order: account number, holder name,
            // IFSC code.
            findViewById<TextView>(R.id.tv_bank_rule).text = listOf(R.string.please_enter_account_number, R.string.please_enter_account_holder_name,
                R.string.please_enter_ifsc_code).joinToString("\n") { "• " + context.getString(it) }
            findViewById<TextView>(R.id.tv_bank_rule_ok).setOnClickListener { dismiss() }
        }
    }
}
