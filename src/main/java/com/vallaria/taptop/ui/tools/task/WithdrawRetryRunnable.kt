/*
 * Defers a withdrawal retry: running it calls TaskManager2.doWithdraw with the activity, task and
 * listener it was built with.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity

internal class WithdrawRetryRunnable(
    private val activity: BaseActivity,
    private val item: TasksItem,
    private val listener: RequestListener?
) : Runnable {
    override fun run() {
        TaskManager2.doWithdraw(activity, item, listener)
    }
}
