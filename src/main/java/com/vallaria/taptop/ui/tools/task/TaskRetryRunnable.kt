/*
 * Wraps a withdraw restart as a Runnable, so running it later calls TaskManager.startWithdraw with
 * the captured activity, task and listener.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity

class TaskRetryRunnable(private val activity: BaseActivity, private val task: TasksItem, private val listener: RequestListener?) : Runnable {
    override fun run() {
        TaskManager.startWithdraw(activity, task, listener)
    }
}
