/*
 * Shares one listener whose empty onClick soaks up taps on a view.
 */
package com.vallaria.taptop.ui.tools.pop

import android.view.View

/**
 * 拦截点击事件  什么也不做
 */
object ConsumeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
