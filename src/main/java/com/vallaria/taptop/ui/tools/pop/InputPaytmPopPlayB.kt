/*
 * Shows a dialog that asks for a Paytm account and reports the outcome to the caller through the
 * supplied handler. Confirming with non-blank text sends what=1001 carrying the trimmed text.
 * Every dismissal then sends what=1002 with arg1 set to dismissState, so a submit yields 1001
 * followed by 1002 with arg1=1. The "no Paytm" link dismisses with state 2 and opens
 * SelectPayFunPop, and the handler is also used to raise the keyboard after a delay. Analytics
 * events carry this popup's scene string.
 */
package com.vallaria.taptop.ui.tools.pop

import android.graphics.Paint
import android.os.Build
import android.os.Message
import android.text.TextPaint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.KeyboardUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.SafeHandler as WeakHandler
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.widget.FlipperNotificationView

class InputPaytmPopPlayB(val context: BaseActivity, private val callBack: WeakHandler, private val scene:String) :
    BasePopupView(context) {

    /**
     * The close state: 0 for a close without a choice, 1 after a submit, 2 after the "no Paytm"
     * link. Each path sets it before dismiss() so that onDismiss can read it.
     */
    private var dismissState = 0
    override fun getPopupLayoutId(): Int {
        return R.layout.layout_dialog_input_paytm2_play_b
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener(View.OnClickListener {
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edi), context)

            dismiss()
        })
        val edi:EditText =  findViewById<EditText>(R.id.edi)
        findViewById<View>(R.id.doSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Rapid repeat taps are dropped, which keeps a double tap from sending 1001 twice.
                if (ClickUtils.isFastClick()) {
                    return
                }
                // This logs before validation, so a confirm tap with empty input is still counted
                // as type "1".
                Analytics.logEventLambda(
                    10070
                ) {
                    putString(
                        "scene",
                        this@InputPaytmPopPlayB.scene
                    )
                    putString("type", "1")
                }
                // The trim drops spaces and control characters at both ends; for example, "  98765
                // " becomes "98765".
                val spaceString = edi.text.toString().trim { it <= ' ' }
                if (StringUtils.isEmpty(spaceString)) {
                    // Whitespace-only input is cleared from the field before focus and the
                    // keyboard are given back to it.
                    edi.setText("")
                    ToastUtils.showResText(
                        context,
                        R.string.paytm_account_cannot_be_null
                    )
                    edi.requestFocus()
                    KeyboardUtils.showSoftInput(edi, context)
                    Analytics.logEventLambda(
                        10071
                    ) {
                        putString(
                            "scene",
                            this@InputPaytmPopPlayB.scene
                        )
                    }
                    return
                }

                // This is sent before dismiss(), so the handler queue receives 1001 ahead of the
                // 1002 sent from onDismiss.
                val msg = Message()
                msg.obj = spaceString
                msg.what  = 1001
                callBack.sendMessage(msg)
                dismissState = 1
                dismiss()
            }
        })
        // A view keeps a single click listener, so this replaces the one set above; the keyboard
        // is still hidden in onDismiss.
        findViewById<View>(R.id.iv_close).setOnClickListener(View.OnClickListener { dismiss() })

        val tvNoPaytm: TextView = findViewById<View>(R.id.tvNoPaytm) as TextView
        val tvNoPaytmTp: TextPaint = tvNoPaytm.paint
        // Assigning flags replaces every existing paint flag with only underline and
        // anti-aliasing.
        tvNoPaytmTp.flags = (Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        tvNoPaytm.setOnClickListener {
            Analytics.logEventLambda(
                10070
            ) {
                putString(
                    "scene",
                    this@InputPaytmPopPlayB.scene
                )
                putString("type", "2")
            }
            dismissState = 2
            dismiss()
            // The next popup opens after this one is dismissed with state 2, which tells the
            // handler that the user moved on to the payment-method chooser.
            SelectPayFunPop.show(
                context,
                this@InputPaytmPopPlayB.scene
            )
        }
        // This button only logs event 10112 with scene "2", whatever this popup's scene is, and
        // does not dismiss the popup.
        findViewById<ImageView>(R.id.cancelBnt).setOnClickListener(SceneClickListener)
        val fv = findViewById<FlipperNotificationView>(R.id.fvPaytmNotify)
        fv.setShowType(7)
        fv.setDataType(1)
        val bg = findViewById<ImageView>(R.id.iv_bg_cover)
        // The cover image shows only above KitKat and when hasSpareMemory() is true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
            && hasSpareMemory()
        ) {
            bg.visibility = View.VISIBLE
        }

        // The keyboard request runs on the caller's handler 100 ms later, after onCreate has
        // returned, rather than immediately.
        callBack.postDelayed(object :Runnable {
            override  fun run() {
                KeyboardUtils.showSoftInput(edi, context)
            }
        }, 100L)
    }

    /**
     * This runs on every dismissal, so the caller always receives exactly one 1002 message per
     * popup, including after a submit.
     */
    override fun onDismiss() {
        super.onDismiss()

        val msg = Message()
        msg.arg1 = dismissState
        msg.what  = 1002
        callBack.sendMessage(msg)

        KeyboardUtils.hideSoftInput( findViewById<EditText>(R.id.edi), context)
    }

    override fun onShow() {
        super.onShow()
        Analytics.logEventLambda(
            10069
        ) {
            putString(
                "scene",
                this@InputPaytmPopPlayB.scene
            )
        }
    }

    companion object {
        /**
         * Returns true in every case once the popup has been built and show() has been called.
         */
        fun show( activity:BaseActivity, callBack: WeakHandler,  scene:String): Boolean {
            XPopup.Builder(activity)
                .E(true)
                .F(false)
                .H(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //弹出弹窗的动画效果
                .asCustom(
                    InputPaytmPopPlayB(
                        activity,
                        callBack, scene
                    )
                )
                .show()
            return true
        }
    }

    /**
     * This is a stateless singleton, so every instance of the popup shares the same listener.
     */
    private object SceneClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Analytics.logEventLambda(
                10112
            ) {
                putString(
                    "scene",
                    "2"
                )
            }
        }
    }


}
