/*
 * Shows a centered popup with an image loaded from a URL and a next button, logging one event when
 * it is built and another when next is tapped. Tapping next opens the login screen unless the
 * stored login type equals AppConstants.typeTwo, then closes the popup. The companion holds shared
 * state: show sets isShowPop to true and onDismiss resets it, while webCachePop keeps the popup
 * last shown over WebviewActivity.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.activity.login.NewLoginActivity
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.StringUtils

@SuppressLint("ViewConstructor")
class PicAndBtnPop(val context: BaseActivity, val picUrl: String) : BasePopupView(context) {

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.doClose).setOnClickListener { dismiss() }
        findViewById<View>(R.id.doNext).setOnClickListener {

            Analytics.logEventLambda(10104)
            // Any other login type sends the user to NewLoginActivity; in both cases the popup is
            // dismissed afterwards.
            if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                ActivityUtils.startActivity(context, NewLoginActivity::class.java)
            }
            dismiss()
        }
        // The URL goes through StringUtils.formatUrl before Fresco loads it into the image view.
        FrescoImageHelper.loadImage(StringUtils.formatUrl(picUrl),findViewById<SimpleDraweeView>(R.id.img))
        Analytics.logEventLambda(10103)

    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the flag set in show, whichever way the popup was closed.
        isShowPop = false
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_pic_and_btn
    }

    companion object {
        /**
         * Nothing here resets it on dismiss, so it keeps the last popup created from
         * WebviewActivity.
         */
        var webCachePop: PicAndBtnPop? = null
        var isShowPop = false
        /**
         * Always returns true, and sets the flag only after show has been called.
         */
        fun show(activity: BaseActivity, picUrl: String): Boolean {

            val p = PicAndBtnPop(activity, picUrl)
            // Keep a reference when shown over the web view
            if (activity is WebviewActivity) {
                webCachePop =p
            }
            XPopup.Builder(activity)
                    .E(true)
                    .F(true)
                    .H(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(p).show()
            isShowPop = true
            return true
        }
    }
}
