/*
 * Callback that is told whether the task tip should be visible.
 */
package com.vallaria.taptop.ui.tools.task

fun interface TaskTipListener {
    fun onVisibilityChanged(visible: Boolean)
}
