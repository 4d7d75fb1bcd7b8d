/*
 * Runnable that, when a Handler or executor runs it, calls TaskManager.loadIntegralAd with the
 * stored activity and ad position.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.ui.activity.base.BaseActivity

internal class DelayedTaskRunnable(
    private val activity: BaseActivity,
    private val adPosition: String
) : Runnable {
    override fun run() {
        TaskManager.loadIntegralAd(activity,adPosition)
    }
}
