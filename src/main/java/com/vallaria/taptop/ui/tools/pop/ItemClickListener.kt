/*
 * Turns a tap on option row index 0 to 3 into type 1 to 4, logs it with the popup's scene, opens
 * the matching screen or popup, then dismisses the popup.
 */
package com.vallaria.taptop.ui.tools.pop

import android.os.Bundle
import android.view.View
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.me.BindBankAccountActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SpUtils

internal class ItemClickListener(private val index: Int, private val pop: SelectPayFunPop) : View.OnClickListener {

    override fun onClick(v: View?) {
        val type = index + 1
        if (type > 1) {
            // Any option except the first (type 2 to 4) stores the HAS_NO_PAYTM_SELECT flag as
            // true.
            SpUtils.put(pop.context, "HAS_NO_PAYTM_SELECT", true)
        }
        Analytics.logEventLambda(10073) {
            putString("scene", pop.scene)
            putString("type", type.toString())
        }
        // Marks this close as leading elsewhere, so onDismiss skips the guide resume.
        pop.isSimpleDismiss = false
        when (type) {
            1 -> {
                ActivityUtils.startActivityForResult(pop.context, BindBankAccountActivity::class.java, 1000)
            }
            2 -> {
                // A missing config entry or value returns before pop.dismiss(), leaving the popup
                // open.
                val item = UserPrefs.getCommonConfig(pop.context, "DICT_PHONE_BILL_EXCHANGE_URL") ?: return
                val url = item.value?:return
                if (!ActivityUtils.openUrlScheme(pop.context, url)) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    bundle.putBoolean("showTitleLin", false)
                    ActivityUtils.startActivityForResult(pop.context, WebviewActivity::class.java, bundle, 1000)
                }
            }
            3, 4 -> {
                // Types 3 and 4 reach SubmitPayFunPop as 1 and 2.
                SubmitPayFunPop.showPopup(pop.context, pop.scene, type - 2)
            }
        }
        pop.dismiss()
    }
}
