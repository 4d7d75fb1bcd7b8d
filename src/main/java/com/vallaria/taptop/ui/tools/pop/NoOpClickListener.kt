/*
 * Click listener that ignores taps; SelectPayFunPop sets it on its root child.
 */
package com.vallaria.taptop.ui.tools.pop

import android.view.View

internal object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {}
}
