/*
 * Connects a calendar-insert result to the task flow: on success the task runs again through
 * TaskManager2.executeTask with the final flag true, and on failure a toast reports that the
 * insert failed.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.ResultCallback
import com.vallaria.taptop.util.toast.ToastUtils

internal class CalendarEventCallback(private val item: TasksItem, private val activity: BaseActivity) : ResultCallback {
    override fun onSuccess() {
        TaskManager2.executeTask(item, activity, null, true)
    }

    override fun onFail() {
        ToastUtils.showResText(activity, R.string.tip_insert_calendarevent_fail)
    }
}
