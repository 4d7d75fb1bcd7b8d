package com.vallaria.taptop.ui.tools.login

import android.view.MotionEvent
import com.vallaria.taptop.model.FacebookUser

/**
 * Third-party sign-in: the login screen listens for the signed-in user through [ThirdLoginListener].
 */
object ThirdLoginHelper {

    interface ThirdLoginListener {
        fun dispatchTouchEvent(ev: MotionEvent): Boolean

        /** The signed-in user's profile, or null when the provider gave none. */
        fun onCompleted(user: FacebookUser?)
    }
}
