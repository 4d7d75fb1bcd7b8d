/*
 * Clears the manager's secondary callback on its first result, so once installed it acts only
 * once.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.utils.multipricead.ShowResultCallback

object NullAdCallback : ShowResultCallback {
    override fun onResult(result: Int) {
        MultiPriceAdManager2.getInstance().setSecondaryCallback(null)
    }
}
