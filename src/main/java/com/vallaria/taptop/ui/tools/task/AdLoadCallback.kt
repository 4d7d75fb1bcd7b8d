/*
 * Ignores the result code and clears the secondaryCallback of MultiPriceAdManager2 whenever a show
 * result arrives.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.utils.multipricead.ShowResultCallback

object AdLoadCallback : ShowResultCallback {
    override fun onResult(code: Int) {
        MultiPriceAdManager2.getInstance().secondaryCallback = null
    }
}
