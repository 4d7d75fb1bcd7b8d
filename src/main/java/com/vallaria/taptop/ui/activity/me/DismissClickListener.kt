/*
 * A stateless dialog listener that only dismisses its dialog; it serves as the cancel button of
 * the restart warning.
 */
package com.vallaria.taptop.ui.activity.me

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
