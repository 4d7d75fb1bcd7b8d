/*
 * Fills a Bundle with the saved balance and profit, with "0.0" and "0" as fallbacks when no
 * account info is stored.
 */
package com.vallaria.taptop.ui.tools.pop

import android.os.Bundle
import com.vallaria.taptop.ui.tools.UserPrefs

object BalanceBundle : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) = bundle.fillBundle()

    private fun Bundle.fillBundle() {
        putString("money", UserPrefs.profitAccountInfo?.balance ?: "0.0")
        putString("gold", UserPrefs.profitAccountInfo?.profit ?: "0")

    }

}
