/*
 * Collects a bank account number, holder name and IFSC code, checks them on the device, and binds
 * the account on the server after the user confirms the entry in a popup. The submit button runs
 * the checks, and a passing entry opens a confirmation popup. When that popup is dismissed after a
 * confirm, the request is sent, and the request rebuilds its parameters from the fields rather
 * than from the checked strings. A success stores a local bind record with platform 4, returns
 * RESULT_OK and closes the page. An event-bus message can also fill in the IFSC field from
 * elsewhere in the app.
 */
package com.vallaria.taptop.ui.activity.me

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.msg.IFSCMessage
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.pop.BindBankRulePop
import com.vallaria.taptop.ui.tools.pop.ConfirmBindBankInfoPop
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.AlwaysVisibleTransformation
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.NumberFormatUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   : 绑定银行账户页面
 */
@KeepAnnotation
class BindBankAccountActivity : BaseActivity() {

    /**
     * The base class inflates this layout; the views looked up below by id come from it.
     */
    override fun getContentView(): Int = R.layout.activity_bind_bank_account

    override fun initViews() {
        findViewById<TextView>(R.id.leftTv).setText(R.string.bank_account)
        // The back icon in the title bar goes through the normal back handling.
        leftIcon.setOnClickListener() {
            onBackPressed()
        }

        // The right title text opens a popup with the binding rules and does nothing else.
        rightTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BindBankRulePop.show(activity)
            }
        })

        // The balance is read from the stored profit account info once, when the views are set up,
        // and is not refreshed while the page stays open.
        findViewById<TextView>(R.id.tv_my_balance).text = getString(
            R.string.available_balance_1,
            NumberFormatUtils.format(UserPrefs.profitAccountInfo?.balance)
        )

        // Each of the three watchers clears its own field's error after any edit, so an error from
        // the last submit disappears as soon as the user starts fixing it.
        findViewById<AppCompatEditText>(R.id.et_number).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_number).error = ""
            }
        })
        findViewById<AppCompatEditText>(R.id.et_account_holder).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_account_holder).error = ""
            }

        })
        findViewById<AppCompatEditText>(R.id.et_ifsc_code).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_ifsc_code).error = ""
            }

        })
        // The IFSC field uses its own transformation method, set in code rather than left to the
        // layout.
        findViewById<EditText>(R.id.et_ifsc_code).transformationMethod =
            AlwaysVisibleTransformation()
        // The submit button only checks the fields and opens the confirmation popup; the network
        // request is made later from the popup's dismiss callback.
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All three errors are cleared first, so after this click only the field that
                // failed the current check shows an error.
                val tlNumber = findViewById<TextInputLayout>(R.id.tl_number)
                tlNumber.error = ""
                val tlAccountHolder = findViewById<TextInputLayout>(R.id.tl_account_holder)
                tlAccountHolder.error = ""
                val tlIfscCode = findViewById<TextInputLayout>(R.id.tl_ifsc_code)
                tlIfscCode.error = ""

                val number = findViewById<AppCompatEditText>(R.id.et_number).text.toString()
                // The checks run in field order and stop at the first failure. They look at
                // trimmed text; the request reads the fields again, trimming only the account number.
                if (TextUtils.isEmpty(number.trim())) {
                    tlNumber.error = getString(R.string.please_enter_account_number)
                    return
                }

                // A number that is too short is reported with a toast, not an inline error. For
                // example, "1234567" has 7 characters and is rejected, while "12345678" passes.
                if (number.trim().length < 8) {
                    ToastUtils.showText(getString(R.string.invalid_bank_account))
                    return
                }

                val accountHolder =
                    findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
                if (TextUtils.isEmpty(accountHolder.trim())) {
                    tlAccountHolder.error = getString(R.string.please_enter_account_holder_name)
                    return
                }
                val ifscCode = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
                if (TextUtils.isEmpty(ifscCode.trim())) {
                    tlIfscCode.error = getString(R.string.please_enter_ifsc_code)
                    return
                }

                // The code is uppercased before matching. For example, "sbin0001234" becomes
                // "SBIN0001234": four letters, then "0", then six letters or digits, so it
                // matches. "SBIN1001234" fails because its fifth character is not 0.
                val ifsc = ifscCode.toUpperCase(Locale.ENGLISH)
                val ifscPattern = "[A-Z]{4}0[0-9A-Za-z]{6}"
                val isMatch = Regex(ifscPattern).matches(ifsc)
                if (!isMatch) {
                    tlIfscCode.error = getString(R.string.invalid_ifsc_code)
                    return
                }
                showConfirmBindInfoPop()
            }
        })
        // The IFSC lookup page URL comes from the common config key. If that entry or its value is
        // null, the click does nothing.
        findViewById<QMUIRoundButton>(R.id.tv_find_ifsc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val item = UserPrefs.getCommonConfig(
                    this@BindBankAccountActivity, "DICT_WITHDRAW_BANK_PAGE_URL")
                if (item != null) {
                    val url = item.value
                    if (url != null) {
                        // If the URL cannot be opened outside the app, it opens in the in-app
                        // WebviewActivity with the title line hidden. In both cases event 10080 is
                        // logged with scene 3.
                        val isOpen = ActivityUtils.openExternal(activity, url)
                        if (!isOpen) {
                            val bundle = Bundle()
                            bundle.putString("url", url)
                            bundle.putBoolean("showTitleLin", false)
                            ActivityUtils.startActivity(
                                this@BindBankAccountActivity,
                                WebviewActivity::class.java,
                                bundle
                            )
                        }
                        Analytics.logEvent(10080) {
                            putString("scene", "3")
                        }
                    }
                }
            }

        })
    }

    /**
     * Runs on the main thread so it can write to the EditText directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: IFSCMessage?) {
        // Stops a late message from touching the views after the activity is destroyed.
        if (isDestroy) {
            return
        }
        // A null message or an empty code leaves the field unchanged. A filled code replaces the
        // text, which also fires the IFSC watcher and clears its error.
        if (!StringUtils.isEmpty(message?.code)) {
            findViewById<AppCompatEditText>(R.id.et_ifsc_code).setText(message?.code)
        }
    }

    /**
     * Copies the raw, untrimmed text of the three fields, in the order number, holder, IFSC, for
     * the confirmation popup to show.
     */
    private fun showConfirmBindInfoPop() {
        val array = arrayOf<String>("", "", "")
        array[0] = findViewById<AppCompatEditText>(R.id.et_number).text.toString()
        array[1] = findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
        array[2] = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
        val confirmBindBankInfoPop = ConfirmBindBankInfoPop(activity, array)
        XPopup.Builder(
            activity
        )
            .E(true)
            .F(true)
            .H(true)
            .N(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {

                }

                // The request is sent only if the popup reports a confirm when it is dismissed.
                // Any other way of closing it leaves the page as it is.
                override fun onDismiss() {
                    if (confirmBindBankInfoPop.isConfirm()) {
                        submitBankAccount()
                    }
                }

                // Always returns true.
                override fun b(): Boolean {
                    return true
                }

                override fun c() {

                }

                override fun a() {

                }
            })
            .popupAnimation(
                PopupAnimation.ScaleAlphaFromCenter
            ).asCustom(confirmBindBankInfoPop)
            .show()
    }

    private fun submitBankAccount() {
        // The progress dialog shown here is dismissed in both onSuccess and onFailure.
        showProDialogCancel()
        ApiClient.bindBankAccount(
            activity, BaseResponse::class.java,
            object : HttpClient.SignedParamsCallback<BaseResponse> {
                // The parameters are read from the fields when the request is built. The account
                // number is trimmed, the holder name is sent as typed, and the IFSC code is
                // uppercased the same way as in the check.
                override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                    // Platform 4 is the same value stored in the local bind record on success.
                    params["platform"] = 4
                    params["account"] =
                        findViewById<AppCompatEditText>(R.id.et_number).text.toString().trim()
                    params["accountName"] =
                        findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
                    params["bankCode"] =
                        findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
                            .toUpperCase(Locale.ENGLISH)
                    return params
                }

                // The dialog is dismissed even if the activity is already gone. The bind record,
                // the result and finish() only happen while the activity is still alive.
                override fun onSuccess(t: BaseResponse?) {
                    disProDialog()
                    if (!isActivityDestroy()) {
                        val bankBind = DrawMoneyBindsItem()
                        bankBind.platform = 4
                        bankBind.name = "Bank"
                        UserPrefs.setBindsItem(bankBind)
                        ToastUtils.showText("Bind Account Success")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    // Event 40011 is logged on every success, whether or not the activity is still
                    // alive, and it records the untrimmed account text.
                    Analytics.logEvent(40011) {
                        putString(
                            "account",
                            findViewById<AppCompatEditText>(R.id.et_number).text.toString()
                        )
                        putString("scene", "3")
                        putString("type", "4")
                    }
                }

                // Unlike onSuccess, this dismisses the dialog only while the activity is alive,
                // and it then shows the server message at the bottom of the screen.
                override fun onFailure(code: Int, msg: String?, data: BaseResponse?) {
                    if (!isActivityDestroy()) {
                        disProDialog()
                        ToastUtils.showBottomText(activity, msg)
                    }

                    // Event 10059 is logged on every failure, with the numeric failure code as the
                    // type.
                    Analytics.logEvent(10059) {
                        putString("scene", "3")
                        putString("type", code.toString())
                        putString("method", "4")
                    }
                }
            }
        )
    }
}
