package com.vallaria.taptop.ui.tools.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.vallaria.taptop.R
import com.vallaria.taptop.model.FacebookUser
import com.vallaria.taptop.model.ThirdLoginRequestModel
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.toast.ToastUtils

/**
 * Third-party sign-in: the login screen listens for the signed-in user through [ThirdLoginListener].
 */
object ThirdLoginHelper {

    interface ThirdLoginListener {
        fun dispatchTouchEvent(ev: MotionEvent): Boolean

        /** The signed-in user's profile, or null when the provider gave none. */
        fun onCompleted(user: FacebookUser?)
    }

    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Signs in with Facebook. On success the source "facebook" and the access token go into [model], then the
     * profile (e-mail, gender, picture) to [listener]; a cancel leaves everything as it was.
     */
    fun loginByFacebook(activity: Activity, model: ThirdLoginRequestModel, listener: ThirdLoginListener) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                model.source = "facebook"
                model.accessToken = result.accessToken.token
                val request = GraphRequest.newMeRequest(result.accessToken) { me, _ ->
                    listener.onCompleted(me?.let {
                        FacebookUser().apply {
                            email = it.optString("email")
                            gender = it.optString("gender")
                            picture = it.optJSONObject("picture")?.optJSONObject("data")?.optString("url")
                        }
                    })
                }
                request.setParameters(Bundle().apply { putString("fields", "email,gender,picture") })
                request.executeAsync()
            }

            override fun onCancel() {
                Logger.debug("facebook login cancelled")
            }

            override fun onError(error: FacebookException) {
                Logger.debug("facebook login error: ${error.message}")
                ToastUtils.showResText(activity, R.string.login_error)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /** The sign-in's result comes back to the screen's onActivityResult, which hands it on here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
