/*
 * Ad load callback whose failure and success handlers both do nothing.
 */
package com.vallaria.taptop.ui.tools.pop

import com.vallaria.taptop.utils.ad.AdCallback2

class SimpleRulesAdLoadCallback : AdCallback2 {
    override fun onFail() {
    }

    override fun onSuccess() {
    }
}
