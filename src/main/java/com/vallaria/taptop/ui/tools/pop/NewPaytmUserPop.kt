/*
 * Shows a centered welcome popup that points the user to a guide link read from common config. The
 * go button opens that link when it has one and logs a click event with scene "1" either way. The
 * close button only dismisses, and the companion show7 builds and shows the popup in one call.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics

@SuppressLint("ViewConstructor")
class NewPaytmUserPop(val context: BaseActivity) : BasePopupView(context) {

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ll_go).setOnClickListener {
            // Reads the "href" field of the DICT_PAYTM_NEW_MEMBER_GUIDE config entry;
            // TextUtils.isEmpty treats null and an empty string alike, so both skip opening.
            val url = UserPrefs.getCommonConfigValue(context, "DICT_PAYTM_NEW_MEMBER_GUIDE", "href")
            if (!TextUtils.isEmpty(url)) {
                ActivityUtils.openUrl(context, url)
            }
            // This event is logged whether or not a link was opened.
            Analytics.logEventLambda(10113) {
                putString("scene","1")
            }
        }
        // The cover image is shown only above KitKat and only when memory is to spare; otherwise it
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (hasSpareMemory()) {
                findViewById<ImageView>(R.id.iv_bg_cover).visibility = View.VISIBLE
            }
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_new_paytm_user
    }

    companion object {
        /**
         * Always returns true once show has been called, so callers can count the popup as shown.
         */
        fun show7(activity: BaseActivity): Boolean {
            XPopup.Builder(activity)
                    .E(true)
                    .F(false)
                    .H(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(NewPaytmUserPop(activity)).show()
            return true
        }
    }
}
