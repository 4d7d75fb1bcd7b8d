/*
 * Maps a success or failure result onto the task flow: success calls TaskManager.startTask again
 * for the same task with a null third argument and true, and failure shows the calendar-event
 * failure toast.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.ResultCallback

class TaskSuccessListener(private val task: TasksItem, private val activity: BaseActivity) : ResultCallback {
    override fun onSuccess() {
        TaskManager.startTask(task, activity, null, true)
    }

    override fun onFail() {
        ToastUtils.showResText(activity, R.string.tip_insert_calendarevent_fail)
    }
}
