/*
 * Shows a centred, dimmed dialog collecting a bank account number, holder name and IFSC code, and
 * returns them through a SafeHandler. Confirm checks each field in turn, stops with a toast at the
 * first failure, then sends message 1001 with the three strings and closes. Every dismissal sends
 * 1002 and unregisters from EventBus, which the dialog joins at the end of construction so
 * IFSCMessage events can fill the IFSC field. A link opens an IFSC lookup page taken from common
 * config.
 */
package com.vallaria.taptop.ui.tools.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.a1
import com.vallaria.taptop.R
import com.vallaria.taptop.model.msg.IFSCMessage
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.AlwaysVisibleTransformation
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.FontUtils
import com.vallaria.taptop.util.KeyboardUtils
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Constructing the dialog shows it at once; there is no separate show call.
 */
class ChangeBindBankDialog(context: Context, handler: SafeHandler, scene: String) {

    private val dialog = AlertDialog.Builder(context).create()

    init {
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_bind_bank, null))
        // The window setup below follows show(), and setContentView replaces the content installed
        // through setView.
        dialog.show()
        dialog.window?.setContentView(R.layout.layout_dialog_change_bind_bank)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params: WindowManager.LayoutParams? = dialog.window?.attributes
        params?.dimAmount = 0.75f
        params?.width = a1.g()
        dialog.window?.attributes = params
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setOnDismissListener {
            // Every close path, whether the close icon, a tap outside, back or a confirmed submit,
            // ends here, so the handler receives 1002 after any 1001.
            EventBus.getDefault().unregister(this@ChangeBindBankDialog)
            handler?.sendEmptyMessage(1002)
        }

        dialog.findViewById<View>(R.id.doSure).setOnClickListener {
            // Taps that ClickUtils judges too fast are dropped before any validation.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            val et_AccNumber = dialog.findViewById<EditText>(R.id.et_AccNumber)
            val et_AccHolder = dialog.findViewById<EditText>(R.id.et_AccHolder)
            val et_Ifsc = dialog.findViewById<EditText>(R.id.et_Ifsc)
            val accNum = et_AccNumber.text.toString()
            if (TextUtils.isEmpty(accNum.trim())) {
                ToastUtils.showText(context?.getString(R.string.please_enter_account_number))
                return@setOnClickListener
            }
            // Length is counted after trimming, so "1234567 " with a trailing space counts as
            // seven and is rejected.
            if (et_AccNumber.text.toString().trim().length < 8) {
                ToastUtils.showText(context?.getString(R.string.bankcard_illegal))
                return@setOnClickListener
            }
            val accHolder = et_AccHolder.text.toString()
            if (TextUtils.isEmpty(accHolder.trim())) {
                ToastUtils.showText(context?.getString(R.string.please_enter_account_holder_name))
                return@setOnClickListener
            }
            val ifsc = et_Ifsc.text.toString()
            if (TextUtils.isEmpty(ifsc.trim())) {
                ToastUtils.showText(context?.getString(R.string.please_enter_ifsc_code))
                return@setOnClickListener
            }
            // Four capital letters, a zero, then six letters or digits
            val pattern = "[A-Z]{4}0[0-9A-Za-z]{6}"
            // The IFSC text is matched untrimmed and in full, so "ABCD0123456" passes while
            // "abcd0123456" or a value with a trailing space fails.
            if (!Regex(pattern).matches(et_Ifsc.text.toString())) {
                ToastUtils.showText(context?.getString(R.string.invalid_ifsc_code))
                return@setOnClickListener
            }
            val message = Message()
            // The array holds the raw, untrimmed texts in the order account number, holder, IFSC.
            message?.obj = arrayOf (et_AccNumber.text.toString(), et_AccHolder.text.toString(), et_Ifsc.text.toString())
            message?.what = 1001
            handler?.sendMessage(message)
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        val tvTop = dialog.findViewById<TextView>(R.id.iv_text)
        tvTop?.typeface = FontUtils.getTypeface()
        val tvFind: TextView? = dialog.findViewById(R.id.tvFind)
        val paint = tvFind?.paint
        // Assigning flags replaces any earlier ones, leaving underline and anti-aliasing on the
        // link text.
        paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvFind?.setOnClickListener(FindIfscClickListener(context))
        val et_Ifsc = dialog.findViewById<EditText>(R.id.et_Ifsc)
        et_Ifsc?.transformationMethod = AlwaysVisibleTransformation()
        val ivBg = dialog.findViewById<ImageView>(R.id.iv_back_bg)
        // The background image is replaced only above API 19 and when hasSpareMemory is true.
        if (Build.VERSION.SDK_INT > 19 && hasSpareMemory()) {
            ivBg?.setImageResource(R.mipmap.ic_bind_account_bg)
        }
        // The keyboard is requested 100 ms later, through the same handler, for the account number
        // field.
        handler?.postDelayed({ KeyboardUtils.showSoftInput(dialog.findViewById<EditText>(R.id.et_AccNumber), context) }, 100)
        // Registered last; only the dismiss listener unregisters, so each dialog stays subscribed
        // until it is dismissed.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: IFSCMessage?) {
        // Runs on the main thread; a null message or empty code leaves the field alone, otherwise
        // the code overwrites it without the pattern check.
        if (!StringUtils.isNullOrEmpty(msg?.code)) dialog.findViewById<EditText>(R.id.et_Ifsc)?.setText(msg?.code)
    }

    internal class FindIfscClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(view: View) {
            // Event 10080 is logged with scene "2" before any page opens.
            Analytics.logEventLambda(10080) {
                putString("scene", "2")
            }

            (UserPrefs.getCommonConfig(context, "DICT_WITHDRAW_BANK_PAGE_URL"))?.value?.let {
                // handleUrl gets the URL first; only when it returns false does WebviewActivity
                // open with the URL and showTitleLin false.
                if (!ActivityUtils.handleUrl(context, it)) {
                    val bundle = Bundle()
                    bundle.putString("url", it)
                    bundle.putBoolean("showTitleLin", false)
                    ActivityUtils.startActivity(context, WebviewActivity::class.java, bundle)
                }
            }
        }
    }
}
