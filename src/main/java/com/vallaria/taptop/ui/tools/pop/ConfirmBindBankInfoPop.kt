package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.vallaria.taptop.R

/**
 * Asks the user to check the bank details before binding: info holds the account number, the
 * holder's name and the IFSC code. isConfirm() tells, once it is closed, whether they were
 * confirmed.
 */
@SuppressLint("ViewConstructor")
class ConfirmBindBankInfoPop(context: AppCompatActivity, private val info: Array<String>) : BasePopupView(context) {

    private var confirmed = false

    override fun getPopupLayoutId() = R.layout.pop_confirm_bind_bank

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm_account).text =
            context.getString(R.string.bank_account) + ": " + info.getOrElse(0) { "" }
        findViewById<TextView>(R.id.tv_confirm_holder).text =
            context.getString(R.string.accouont_holder_name) + ": " + info.getOrElse(1) { "" }
        findViewById<TextView>(R.id.tv_confirm_ifsc).text =
            context.getString(R.string.ifsc_code) + ": " + info.getOrElse(2) { "" }.uppercase()
        findViewById<TextView>(R.id.tv_confirm_cancel).setOnClickListener {
            confirmed = false
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm_ok).setOnClickListener {
            confirmed = true
            dismiss()
        }
    }

    fun isConfirm(): Boolean = confirmed
}
