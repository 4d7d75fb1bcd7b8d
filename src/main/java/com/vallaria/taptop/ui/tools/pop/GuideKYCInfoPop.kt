/*
 * Shows a pop that slides up from the bottom and tells a Paytm-KYC-locked user about the lock. The
 * user can open a help link or confirm through the postKycLock request. showIfLocked is the entry
 * point: it returns false without showing anything when the account status is null or not locking,
 * or when the HAS_NOT_SHOW_POP_KYC_HINT preference is already true. Otherwise it logs event 10108,
 * shows the pop and returns true. The companion's kycWithDrawLock flag is shared by every caller;
 * refreshLockState sets it and any dismissal of a pop shown this way clears it.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.MainActivity
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SpUtils

@SuppressLint("ViewConstructor")
class GuideKYCInfoPop(private val context: BaseActivity) : BasePopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        SpanUtils.with(findViewById<TextView>(R.id.tv_paytm_kyc_hint)).a(context.getString(R.string.paytm_kyc_hint_1)).c(R.mipmap.ic_withdraw_paytm_small, 2).a(context.getString(R.string.paytm_kyc_hint_2)).p()
        findViewById<QMUIRoundButton>(R.id.btn_jump_kyc_info).setOnClickListener {

            // The link comes from the DICT_PAYTM_KYC_H5 common config item. When the item or its
            // value is null, the tap does nothing and logs nothing.
            val item = UserPrefs.getCommonConfig(context, "DICT_PAYTM_KYC_H5")
            if (item != null && item.value != null) {
                // tryOpenLink is tried first. Only when it returns false is the URL handed to
                // WebviewActivity under the "url" extra.
                if (!ActivityUtils.tryOpenLink(context, item.value)) {
                    val bundle = Bundle()
                    bundle.putString("url", item.value)
                    ActivityUtils.startActivity(context, WebviewActivity::class.java, bundle)
                }

                // Type "1" marks the help-link tap. The confirm button logs the same event 10109
                // with type "2".
                Analytics.logEvent(10109) { putString("type", "1") }
            }


        }
        findViewById<TextView>(R.id.tv_kyc_ok).setOnClickListener {
            openKycLock()
            Analytics.logEvent(10109) { putString("type", "2") }
        }

    }

    private fun openKycLock() {
        // The progress dialog is closed on both success and failure. The pop is dismissed only on
        // success, so after a failed request it stays open and the user can tap confirm again.
        context.showProDialogCancel()
        ApiClient.postKycLock(context, object : HttpClient.SignedParamsCallback<BaseResponse> {
            override fun onSuccess(response: BaseResponse?) {
                // Once this preference is true, showIfLocked returns false and refreshLockState
                // returns early on every later call.
                SpUtils[context, "HAS_NOT_SHOW_POP_KYC_HINT"] = true
                context.disProDialog()
                dismiss()
            }

            override fun onFailure(code: Int, msg: String?, response: BaseResponse?) {
                context.disProDialog()
            }

            // Adds nothing, so the request carries only what the client already put into
            // paramsRaw.
            override fun addParams(paramsRaw: HashMap<String, Any>): HashMap<String, Any> {
                return paramsRaw
            }
        })
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_kyc_hint_pop
    }

    val activityContext: BaseActivity
        get() = context

    companion object {
        /**
         * A single process-wide flag shared by all instances. It stays false until
         * refreshLockState sets it.
         */
        private var kycWithDrawLock = false
        fun isKycWithDrawLock(): Boolean {
            return kycWithDrawLock
        }

        fun setKycWithDrawLock(kycWithDrawLock: Boolean) {
            Companion.kycWithDrawLock = kycWithDrawLock
        }

        fun showIfLocked(activity: BaseActivity, unLockRun: Runnable) : Boolean {
            val status = UserPrefs.accountStatus
            if (status == null || !status.isPaytmKycLocking) {
                return false
            }
            // The preference is read with a default of false, so on a fresh install the pop is
            // shown whenever the account is locking.
            val hasShow = SpUtils[activity, "HAS_NOT_SHOW_POP_KYC_HINT", false] as Boolean
            if (hasShow) {
                return false
            }
            Analytics.logEvent(10108) {
                putString("type", if (activity is MainActivity) "1" else "2")
            }
            XPopup.Builder(activity)
                    .E(true)
                    .F(false)
                    .H(true)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow() {}
                        // Every dismissal, whether by the close icon, a successful confirm or any
                        // other path, clears the flag and then runs unLockRun, so the caller
                        // resumes only after the pop is gone.
                        override fun onDismiss() {
                            setKycWithDrawLock(false)
                            unLockRun.run()
                        }
                        override fun a() {}
                        override fun b(): Boolean {
                            return true
                        }
                        override fun c() {}
                    })
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(GuideKYCInfoPop(activity))
                    .show()
            return true
        }

        fun refreshLockState() {
            // When the preference is true, the flag keeps its current value. Otherwise it mirrors
            // the account status, and it becomes false when the status is null.
            if (SpUtils[App.getInstance(), "HAS_NOT_SHOW_POP_KYC_HINT", false] as Boolean) {
                return
            }
            val acStatus = UserPrefs.accountStatus
            setKycWithDrawLock(acStatus != null && acStatus.isPaytmKycLocking)
        }
    }
}
