/*
 * Phone-number sign-in screen that collects an area code and a number, formats the number as the
 * user types, and asks the server for an SMS code before opening NextLoginActivity. Each text
 * change runs onPhoneChanged, which inserts the spaces, and then afterPhoneChanged, which strips
 * the spaces into phoneStr and enables the next button. The screen can also start Facebook sign-in
 * through ThirdLoginHelper, passing it the shared model and this activity as listener. A
 * successful result arrives as onCompleted and goes on to thirdLogin. The screen closes when a
 * login or bind success string arrives on the event bus.
 */
package com.vallaria.taptop.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.FacebookUser
import com.vallaria.taptop.model.ThirdLoginRequestModel
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.ui.activity.UserAgreementActivity
import com.vallaria.taptop.ui.activity.base.ThirdLoginBaseActivity
import com.vallaria.taptop.ui.fragment.main.NewMeFragment
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.login.ThirdLoginHelper
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.widget.FlipperNotificationView
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@描述 新登录页面
 */
@KeepAnnotation
class NewLoginActivity : ThirdLoginBaseActivity(), ThirdLoginHelper.ThirdLoginListener {
    /**
     * Area codes come from one comma-separated config value, without "+". The list is null when
     * that config entry or its value is missing, which leaves the menu empty.
     */
    private val areaCodeList: List<String>? by lazy {
        UserPrefs.getCommonConfig(this, "DICT_SMS_AREA_LIST")?.value?.split(",".toRegex())
    }

    /**
     * Built on the first tap of the area code, so it reads areaCodeList only then.
     */
    private val areaPopMenu: PopupMenu by lazy {
        val popupMenu = PopupMenu(this, findViewById<TextView>(R.id.tv_phone_area_code))
        areaCodeList?.forEach { popupMenu.menu.add("+$it") }
        // Choosing a code clears the number before the minimum length is recomputed. The cleared
        // text runs afterPhoneChanged, which resets phoneStr and disables the next button for the
        // new code.
        popupMenu.setOnMenuItemClickListener {
            findViewById<TextView>(R.id.tv_phone_area_code).text = it.title ?: ""
            findViewById<AppCompatEditText>(R.id.et_input_number).setText("")
            refreshMinPhoneLength(it.title)
            true
        }
        popupMenu
    }

    private val isBindPhone: Boolean by lazy { intent?.extras?.getBoolean("isBind") ?: false }

    private var phoneStr = ""

    private val isOAuthLogin: Boolean by lazy { intent?.extras?.getBoolean("isOAuthLogin") ?: false }

    /**
     * The same instance goes to loginByFacebook and later to thirdLogin, so whatever the helper
     * stores in it is visible in onCompleted.
     */
    private var model = ThirdLoginRequestModel()

    /**
     * Counts digits only, without the spaces. initViews replaces this default from the first area
     * code.
     */
    private var minPhoneLength = 11

    private fun afterPhoneChanged() {
        // The two extra characters leave room for the two formatting spaces. For example, 11
        // digits under "+86" allow 13 characters, as in "138 1234 5678".
        val maxLength = minPhoneLength + 2
        if (findViewById<AppCompatEditText>(R.id.et_input_number).text.toString().length > maxLength) {
            findViewById<AppCompatEditText>(R.id.et_input_number).setText(findViewById<AppCompatEditText>(R.id.et_input_number).text.toString().substring(0, maxLength))
        }
        // Rewriting the text can move the cursor, so it is put back at the end.
        findViewById<AppCompatEditText>(R.id.et_input_number).setSelection(findViewById<AppCompatEditText>(R.id.et_input_number).text.toString().length)
        phoneStr = findViewById<AppCompatEditText>(R.id.et_input_number).text.toString().trim { it <= ' ' }
        if (!StringUtils.isEmpty(phoneStr)) {
            findViewById<ImageView>(R.id.iv_clear_input).visibility = View.VISIBLE
            // Splitting on spaces and joining removes every formatting space, so phoneStr holds
            // digits only.
            phoneStr = phoneStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.joinToString("")
        } else {
            findViewById<ImageView>(R.id.iv_clear_input).visibility = View.GONE
        }
        if (StringUtils.isEmpty(phoneStr) && phoneStr.isNotEmpty()) {
            findViewById<AppCompatEditText>(R.id.et_input_number).setText("")
        }
        // With "+86", "138 1234 567" gives 10 digits and keeps the button disabled; one more digit
        // enables it.
        findViewById<TextView>(R.id.tv_login_next).isEnabled = phoneStr.length >= minPhoneLength
    }

    private fun doNext() {
        Analytics.logEventLambda(40002) {
            // Drops the leading "+", so "+86" becomes "86".
            val areaCode = findViewById<TextView>(R.id.tv_phone_area_code).text.toString().substringAfter("+")
            putString("number", areaCode + phoneStr)
        }
        showProDialogCancel()
        ApiClient.requestSmsCode(activity, BaseResponse::class.java, object : HttpClient.ParamsCallback<BaseResponse> {
            override fun prepareParams(params: HttpParams): HttpParams {
                params.n("rand", "login")
                // The area code and digits are sent as one string, for example "86" plus
                // "13812345678" gives "8613812345678".
                params.n("mobile", findViewById<TextView>(R.id.tv_phone_area_code).text.toString().substringAfter("+") + phoneStr)
                return params
            }

            override fun onSuccess(response: BaseResponse?) {
                // The progress dialog is dismissed on both success and failure before any
                // navigation or toast.
                disProDialog()
                ActivityUtils.startActivity(this@NewLoginActivity, NextLoginActivity::class.java, Bundle().apply {
                    putString("phone", phoneStr)
                    putString("areaCode", findViewById<TextView>(R.id.tv_phone_area_code).text.toString().substringAfter("+"))
                    putBoolean("isBind", isBindPhone)
                })
            }

            override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
                disProDialog()
                ToastUtils.showBottomText(activity, message)
            }

        })
    }

    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. The edges count as outside because the comparisons are strict.
     */
    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    // Formats the number as "xxx xxxx xxxx" and keeps the cursor next to the edited character
    private fun onPhoneChanged(s: CharSequence?, start: Int, before: Int) {
        if (s != null && s.isNotEmpty()) {
            val st = StringBuilder()
            for (x in 0 until s.length) {
                // Spaces are kept only at positions 3 and 8, and spaces anywhere else are dropped.
                // A space is inserted whenever the builder reaches length 4 or 9 without one.
                if (x == 3 || x == 8 || s[x] != ' ') {
                    st.append(s[x])
                    if (st.length == 4 || st.length == 9)
                        if (st[st.length - 1] != ' ')
                            st.insert(st.length - 1, ' ')
                }
            }
            // setText runs the watcher again. The already formatted text then rebuilds to the same
            // string, so this check stops the repetition. For example, "1381" becomes "138 1" and
            // is written, and the second pass leaves "138 1" unchanged.
            if (st.toString() != s.toString()) {
                // Typing the fourth digit gives start 3 and before 0. index starts at 4, and
                // because st[3] is the inserted space, it moves to 5, just after the new digit.
                var index = start + 1
                if (index >= st.length) {
                    index--
                }
                if (start >= 0 && start < st.length)
                    if (st[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {// removed
                        if (before == 1) {
                            index--
                        }
                    }
                findViewById<AppCompatEditText>(R.id.et_input_number).setText(st.toString())
                findViewById<AppCompatEditText>(R.id.et_input_number).setSelection(index)
            }
        }
    }

    /**
     * "+86" needs 11 digits and every other code needs 10. This method only enables the button;
     * afterPhoneChanged is what disables it.
     */
    private fun refreshMinPhoneLength(areaCode: CharSequence?) {
        minPhoneLength = when (areaCode) {
            "+86" -> 11
            "+91" -> 10
            "+01" -> 10
            else -> 10
        }
        if (phoneStr.length >= minPhoneLength) {
            findViewById<TextView>(R.id.tv_login_next).isEnabled = true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on, so views still receive
        // the touch after the keyboard is hidden.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val v: View? = currentFocus
            if (isHideInput(v, ev)) {
                hideSoftInput(v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Android calls onTextChanged before afterTextChanged for each edit, so the spacing is
        // applied before the length check and phoneStr are computed.
        findViewById<AppCompatEditText>(R.id.et_input_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterPhoneChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onPhoneChanged(s, start, before)
            }
        })

        findViewById<ImageView>(R.id.iv_clear_input).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_input_number).setText("")
        }
        findViewById<TextView>(R.id.tv_login_next).setOnClickListener {
            doNext()
        }
        findViewById<TextView>(R.id.tv_phone_area_code).setOnClickListener {
            areaPopMenu.show()
        }
        findViewById<TextView>(R.id.tv_login_facebook).setOnClickListener {
            ThirdLoginHelper.loginByFacebook(activity, model, this@NewLoginActivity)
        }
        // Binding a phone keeps the logged-in account, so there is no other account to sign in with.
        findViewById<TextView>(R.id.tv_login_facebook).visibility = if (isBindPhone) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_login_terms).setOnClickListener {
            ActivityUtils.startActivity(activity, UserAgreementActivity::class.java, Bundle().apply {
                putString("url", AppConstants.privacyUrl)
                putString("title", resources.getString(R.string.agreement_and_privacy))
            })
        }
        findViewById<ImageView>(R.id.doClose).setOnClickListener {
            activity.finish()
        }
        // An empty or missing list shows just "+".
        findViewById<TextView>(R.id.tv_phone_area_code).text = "+${areaCodeList?.getOrNull(0).orEmpty()}"
        // With no list the argument is "+null", which falls to the else branch and gives 10.
        refreshMinPhoneLength("+${areaCodeList?.getOrNull(0)}")
        // The flipper is configured only outside OAuth mode.
        if (!isOAuthLogin) {
            findViewById<FlipperNotificationView>(R.id.flipView).apply {
                setShowType(3)
                setDataType(1, false)
            }
        }
        // OAuth mode shows its own title and terms and hides the normal terms link.
        findViewById<TextView>(R.id.tv_oauth_title).visibility = if (isOAuthLogin) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_login_terms).visibility = if (isOAuthLogin) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_oauth_login_terms).visibility = if (isOAuthLogin) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded so ThirdLoginHelper, which was given this activity as
        // listener, can handle sign-in results it started.
        ThirdLoginHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCompleted(user: FacebookUser?) {
        // An empty token in the shared model means sign-in produced nothing usable, so an error
        // toast is shown and thirdLogin is never called.
        if (StringUtils.isEmpty(model.accessToken)) {
            ToastUtils.showResText(activity, R.string.login_error)
            return
        }
        if (user != null) {
            // The profile fields are optional: a null user still leads to thirdLogin with the
            // token alone.
            model.portrait = user.picture.toString()
            model.email = user.email
            Logger.debug("gender: ${user.gender}")
        }
        // This dialog stays up until onMessageEvent receives a success string.
        showProDialogCancel()
        thirdLogin(model)
    }

    override fun onDestroy() {
        // The static flag is reset before super, whether or not sign-in succeeded.
        NewMeFragment.dealLogin = 0
        super.onDestroy()
    }

    /**
     * The event bus delivers this on the main thread, so the dialog and finish calls run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        if (!StringUtils.isEmpty(data)) {
            // Both login and phone-binding success close this screen. Any other string is ignored.
            if (data == "LOGIN_SUCCESS" || data == "BINDPHONE_SUCCESS") {
                Logger.debug("收到登录成功消息")
                disProDialog()
                activity.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    override fun getContentView(): Int {
        return R.layout.activity_new_login
    }

}
