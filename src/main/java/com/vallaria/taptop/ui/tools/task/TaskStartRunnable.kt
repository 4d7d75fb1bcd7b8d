/*
 * Runnable that asks TaskManager2 to show the ad for the stored position.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.ui.activity.base.BaseActivity

internal class TaskStartRunnable(
    private val activity: BaseActivity,
    private val adPosition: String
) : Runnable {
    override fun run() {
        TaskManager2.showAd(activity, adPosition)
    }
}
