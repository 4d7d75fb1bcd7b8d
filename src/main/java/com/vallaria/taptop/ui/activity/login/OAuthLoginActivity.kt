/*
 * Runs the app side of an OAuth authorization-code login started by another app, which passes
 * appId, scope, state and optionally "result" and "package" extras. initViews checks those extras
 * and sends the user to NewLoginActivity unless the login type is 2. A "LOGIN_SUCCESS" string
 * event then either fetches the app's info for display or requests a token. getOAuthAppInfo and
 * initViews fill the shared authCodeParams map, which requestToken serializes, and doCallBack
 * returns code, scopes and state to the caller through setResult before closing.
 */
package com.vallaria.taptop.ui.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.TextView

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.OAuthInfo
import com.vallaria.taptop.model.response.OAuthInfoResponse
import com.vallaria.taptop.model.response.OAuthToken
import com.vallaria.taptop.model.response.OAuthTokenResponse
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.widget.MySimpleDraweeView

import com.lzy.okgo.model.HttpParams

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 第三方账号登录认证，基于OAuth授权码模式
 */
@KeepAnnotation
class OAuthLoginActivity : BaseActivity() {

    /**
     * Read lazily from the launching intent; initViews closes the activity if any of these three
     * is null or empty.
     */
    private val appId by lazy { intent.getStringExtra("appId") }
    private val scope by lazy { intent.getStringExtra("scope") }
    private val state by lazy { intent.getStringExtra("state") }

    /**
     * Filled in steps: redirect_uri in initViews, client_id, response_type and scope when the info
     * request is built, state when it succeeds; requestToken sends whatever is present at that
     * moment.
     */
    private val authCodeParams = HashMap<String, String>()

    /**
     * Appends key=value and then '&' for every entry, in HashMap iteration order and without
     * encoding; client_id=A and scope=S give "client_id=A&scope=S&" or the reverse, and an empty
     * map gives "".
     */
    private fun authCodeParamsString(): String {
        val sb = StringBuilder()
        for (item in authCodeParams) {
            sb.append(item.key)
            sb.append('=')
            sb.append(item.value)
            sb.append('&')
        }
        return sb.toString()
    }

    /**
     * Delivers the reply with RESULT_OK in every case, including the empty token built in
     * onBackPressed.
     */
    private fun doCallBack(info: OAuthToken) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW

        // A present "result" extra becomes the reply's data URI, and "package" limits the reply
        // intent to that app.
        getIntent().getStringExtra("result")?.let { intent.data = Uri.parse(it) }
        intent.setPackage(getIntent().getStringExtra("package"))
        // Null code and state are sent as empty strings; scopes are passed unchanged.
        intent.putExtra("code", info.code ?: "")
        intent.putExtra("scopes", info.scopes)
        intent.putExtra("state", info.state ?: "")
        setResult(RESULT_OK, intent)
        // When this is above one, only this activity finishes; otherwise, on API 21 and newer, its
        // task is removed as well.
        if (com.blankj.utilcode.util.a.C().size > 1) {
            finish()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask()
            } else {
                finish()
            }
        }
    }

    private fun getOAuthAppInfo() {
        ApiClient.getOAuthInfo(this, object : HttpClient.ParamsCallback<OAuthInfoResponse> {
            override fun prepareParams(params: HttpParams): HttpParams {
                params.put("client_id", appId)
                params.put("response_type", "code")
                params.put("scope", scope)
                // Copies the request parameters so that the later token request sends the same
                // client_id, response_type and scope.
                authCodeParams["client_id"] = appId
                authCodeParams["response_type"] = "code"
                authCodeParams["scope"] = scope
                return params
            }

            override fun onFailure(errorCode: Int, msg: String?, response: OAuthInfoResponse?) {
                disProDialog()
                ToastUtils.showText(msg ?: getString(R.string.getdata_fail))
            }

            override fun onSuccess(response: OAuthInfoResponse?) {
                disProDialog()
                response?.data?.let {
                    // state is only added once the info request succeeds, so a token request made
                    // before that omits it.
                    authCodeParams["state"] = state
                    refreshUI(it)
                }
            }
        })
    }

    override fun getContentView(): Int {
        return R.layout.activity_oauth_login
    }

    override fun initViews() {
        // Without all three extras the activity closes before any result is set.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope) || TextUtils.isEmpty(state)) {
            finish()
            return
        }
        leftIcon.setImageResource(R.mipmap.ic_close_black)
        titleTv.text = getString(R.string.log_in_with_intube)
        leftIcon.setOnClickListener {
            onBackPressed()
        }
        // Same value that doCallBack later uses as the reply's data URI.
        intent.getStringExtra("result")?.let { authCodeParams["redirect_uri"] = it }
        //登录
        findViewById<QMUIRoundButton>(R.id.btn_ok).setOnClickListener {
            // With login type 2, the button goes straight to the token path through
            // onMessageEvent; any other type opens the login screen flagged as an OAuth login.
            if (UserPrefs.getLoginType() == 2) {
                EventBus.getDefault().post("LOGIN_SUCCESS")
            } else {
                startActivity(Intent(this, NewLoginActivity::class.java).apply {
                    putExtra("isOAuthLogin", true)
                })
            }
        }

        showProDialogCancel()
        refreshLoginUI()
        // After 400 ms the login screen opens automatically unless the login type is already 2.
        findViewById<QMUIRoundButton>(R.id.btn_ok).postDelayed(object : Runnable {
            override fun run() {
                if (UserPrefs.getLoginType() != 2) {
                    startActivity(Intent(this@OAuthLoginActivity, NewLoginActivity::class.java).apply {
                        putExtra("isOAuthLogin", true)
                    })
                }
            }
        }, 400)
    }

    private fun refreshLoginUI() {
        val tvUserName = findViewById<TextView>(R.id.tv_user_name)
        tvUserName.text = UserPrefs.getNickname()

    }

    private fun refreshUI(data: OAuthInfo) {
        // 加载logo
        FrescoImageHelper.loadImage(data.application.logo, findViewById<MySimpleDraweeView>(R.id.sv_app_logo))

    }

    private fun requestToken() {
        ApiClient.requestOAuthToken(this, authCodeParamsString(), object : HttpClient.SignedParamsCallback<OAuthTokenResponse> {
            override fun onSuccess(response: OAuthTokenResponse?) {
                response?.data?.let {
                    doCallBack(it)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?, response: OAuthTokenResponse?) {
                ToastUtils.showText(msg ?: getString(R.string.getdata_fail))
            }

            override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                return params
            }
        })
    }

    /**
     * While this is false, backing out sends the caller an OK result with an empty code.
     */
    private var oAuthSuccess = false

    override fun onBackPressed() {
        if (!oAuthSuccess) {
            // Keeps the original state so the caller can still match the empty reply to its
            // request.
            doCallBack(OAuthToken("", state, "", "", ArrayList()))
        }
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        if (StringUtils.isEmpty(data)) return
        if (data == "LOGIN_SUCCESS") {
            // For types other than 2, the screen refreshes and the app info is fetched; type 2
            // requests the token instead.
            if (UserPrefs.getLoginType() != 2) {
                disProDialog()
                refreshLoginUI()
                getOAuthAppInfo()
            } else {
                requestToken()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Type 0 skips the fetch; any other type refetches the app info each time the activity
        // resumes.
        if (UserPrefs.getLoginType() != 0) {
            getOAuthAppInfo()
        }
    }

}
