/*
 * Gives an AdCallback2 whose success and close callbacks both do nothing.
 */
package com.vallaria.taptop.ui.tools.pop

import com.vallaria.taptop.utils.ad.AdCallback2

class EmptyAdListener : AdCallback2 {
    override fun onSuccess() {
    }

    override fun onClose() {
    }
}
