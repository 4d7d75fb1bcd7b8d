/*
 * Implements AdCallback2 with success and failure handlers that do nothing.
 */
package com.vallaria.taptop.ui.tools.pop

import com.vallaria.taptop.utils.ad.AdCallback2

internal class EmptyAdCallback : AdCallback2 {
    override fun onSuccess() {

    }

    override fun onFailure() {

    }
}
