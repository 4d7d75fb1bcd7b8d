/*
 * A shared click listener whose onClick does nothing, used to consume taps.
 */
package com.vallaria.taptop.ui.tools.pop

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
