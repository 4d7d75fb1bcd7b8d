/*
 * The countdown is one Runnable that reposts itself once a second on a main-looper Handler while
 * secondsLeft, which it shares with startCountdown, is above zero. initViews starts the countdown,
 * and each successful resend starts it again. The confirm button sends the trimmed code to either
 * the bind request or the login request. Every request shows a cancellable progress dialog, drops
 * its answer if the screen is already destroyed, and toasts the server's message on failure.
 */
package com.vallaria.taptop.ui.activity.login

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.LoginResponse
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus

/**
 * The SMS-code step of phone login: the code was just sent to areaCode + phone (extras). Entering
 * it logs in with the phone (or, with isBind, binds the phone to the account); the code can be
 * sent again once the 60 s countdown is over. Success is announced as LOGIN_SUCCESS /
 * BINDPHONE_SUCCESS, which also closes the phone screen.
 */
class NextLoginActivity : BaseActivity() {

    /**
     * These properties are lazy, so the extras are read on first use, once the intent is attached
     * rather than while the object is built; a missing extra becomes an empty string or false.
     */
    private val phone: String by lazy { intent?.extras?.getString("phone") ?: "" }
    private val areaCode: String by lazy { intent?.extras?.getString("areaCode") ?: "" }
    private val isBind: Boolean by lazy { intent?.extras?.getBoolean("isBind") ?: false }
    /**
     * The Handler uses the main looper, so tick runs on the UI thread and may touch views;
     * onDestroy clears every callback it still holds.
     */
    private val timer = Handler(Looper.getMainLooper())
    /**
     * Seconds still to show on the resend button: startCountdown sets it to 60 and each tick
     * lowers it by one.
     */
    private var secondsLeft = 0

    private val tick = object : Runnable {
        override fun run() {
            // If the view is not found, the tick returns without reposting, which ends the
            // countdown chain.
            val resend = findViewById<TextView>(R.id.tv_resend_code) ?: return
            if (secondsLeft > 0) {
                // For example, right after startCountdown the label reads the resend text with
                // (60s), then (59s), and so on down to (1s); the tick after that finds 0 and
                // re-enables the button, about 60 s after the start.
                resend.text = getString(R.string.resend_verify_code) + "(" + secondsLeft + "s)"
                resend.isEnabled = false
                // The count drops after it is displayed, so the label never shows (0s).
                secondsLeft--
                timer.postDelayed(this, 1000)
            } else {
                resend.setText(R.string.resend_verify_code)
                resend.isEnabled = true
            }
        }
    }

    override fun getContentView(): Int = R.layout.activity_next_login

    override fun initViews() {
        // The number is shown as a plus sign, the area code, a space and the phone; for example,
        // area code 91 and phone 98765 show "+91 98765".
        findViewById<TextView>(R.id.tv_code_phone).text = "+$areaCode $phone"
        findViewById<android.view.View>(R.id.doClose).setOnClickListener { finish() }
        val codeEdit = findViewById<EditText>(R.id.et_verify_code)
        val confirm = findViewById<TextView>(R.id.tv_code_login)
        codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only while the field holds non-blank text; before any typing,
                // its state comes from the layout.
                confirm.isEnabled = !s.isNullOrBlank()
            }
        })
        confirm.setOnClickListener {
            val code = codeEdit.text.toString().trim()
            // A code that is empty after trimming shows a prompt and sends nothing; otherwise
            // isBind picks the bind request or the login request.
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showResText(activity, R.string.please_input_verifycode)
            } else if (isBind) {
                bindPhone(code)
            } else {
                loginByPhone(code)
            }
        }
        findViewById<TextView>(R.id.tv_resend_code).setOnClickListener { sendCode() }
        startCountdown()
    }

    private fun startCountdown() {
        // Any pending tick is removed first, so two chains never run at once; two chains would
        // count down twice a second.
        timer.removeCallbacks(tick)
        secondsLeft = 60
        // The first tick runs at once, so (60s) appears without waiting a second.
        tick.run()
    }

    private fun sendCode() {
        showProDialogCancel()
        ApiClient.requestSmsCode(this@NextLoginActivity, BaseResponse::class.java, object : HttpClient.ParamsCallback<BaseResponse> {
            override fun prepareParams(params: HttpParams): HttpParams {
                params.n("rand", "login")
                // The mobile value is the area code and the number joined with no separator; for
                // example, 91 and 98765 give 9198765.
                params.n("mobile", areaCode + phone)
                return params
            }

            override fun onSuccess(data: BaseResponse?) {
                // The answer can arrive after the screen is gone, so this returns before touching
                // the dialog or any view.
                if (isActivityDestroy()) return
                disProDialog()
                // Only a successful resend restarts the countdown; after a failure the resend
                // button stays enabled for another try.
                startCountdown()
            }

            override fun onFailure(code: Int, message: String?, data: BaseResponse?) {
                if (isActivityDestroy()) return
                disProDialog()
                ToastUtils.showBottomText(activity, message)
            }
        })
    }

    private fun loginByPhone(code: String) {
        showProDialogCancel()
        ApiClient.loginByPhone(this@NextLoginActivity, LoginResponse::class.java, object : HttpClient.SignedParamsCallback<LoginResponse> {
            override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                // The mobile value has the same joined format as in the code request, so it names
                // the number the code was sent to.
                params["mobile"] = areaCode + phone
                params["verifycode"] = code
                params["source"] = "app"
                // A stored inviter code is added only when it is non-empty; without one, the
                // request carries no inviterCode key.
                val inviterCode = SpUtils.get(activity, "INVITER_CODE", "") as String
                if (!StringUtils.isEmpty(inviterCode)) {
                    params["inviterCode"] = inviterCode
                }
                return params
            }

            override fun onSuccess(data: LoginResponse?) {
                if (isActivityDestroy()) return
                disProDialog()
                val login = data?.data
                // A success that carries no login data or no token is treated as a failure: the
                // error toast shows and nothing is saved.
                if (login == null || StringUtils.isEmpty(login.token)) {
                    ToastUtils.showResText(activity, R.string.login_error)
                    return
                }
                // The session fields are written one at a time; a null name or portrait is stored
                // as an empty string, and the user id is stored as text.
                UserPrefs.setLoginType(AppConstants.typeTwo)
                UserPrefs.setUserId("" + login.id)
                UserPrefs.setNickname(StringUtils.nullToEmpty(login.name))
                UserPrefs.setPortrait(StringUtils.nullToEmpty(login.portrait))
                UserPrefs.setLastLoginTime(login.time)
                UserPrefs.setToken(login.token)
                UserPrefs.setNewer(login.newer)
                // Saved before the event, so its listeners read the new session.
                EventBus.getDefault().post("LOGIN_SUCCESS")
                ToastUtils.showResText(activity, R.string.login_success)
                finish()
            }

            override fun onFailure(code: Int, message: String?, data: LoginResponse?) {
                if (isActivityDestroy()) return
                disProDialog()
                ToastUtils.showBottomText(activity, message)
            }
        })
    }

    private fun bindPhone(code: String) {
        showProDialogCancel()
        // Binding sends the same mobile and code as login, but no inviter code, and it stores
        // nothing locally; only the toast and the posted event report success.
        ApiClient.post(this@NextLoginActivity, BaseResponse::class.java, object : HttpClient.SignedParamsCallback<BaseResponse> {
            override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                params["source"] = "app"
                params["mobile"] = areaCode + phone
                params["verifycode"] = code
                return params
            }

            override fun onSuccess(data: BaseResponse?) {
                if (isActivityDestroy()) return
                disProDialog()
                ToastUtils.showResText(activity, R.string.bind_phone_success)
                EventBus.getDefault().post("BINDPHONE_SUCCESS")
                finish()
            }

            override fun onFailure(code: Int, message: String?, data: BaseResponse?) {
                if (isActivityDestroy()) return
                disProDialog()
                ToastUtils.showBottomText(activity, message)
            }
        })
    }

    override fun onDestroy() {
        // Clearing every pending callback stops tick from reposting itself after the screen is
        // destroyed.
        timer.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
