/*
 * Reacts to the show result of a task video ad, but only for the positions
 * AD_POSITION_TASK_CORE_VIDEO and AD_POSITION_TIME_SCOPE_REWARD_VIDEO. Code 1 resumes the pending
 * task, code 2 shows the retry toast and code 3 logs event 30049 with the task id. Any other code,
 * and any other position, does nothing.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.multipricead.ShowResultCallback

internal class TaskVideoAdListener(
    private val adPosition: String,
    private val activity: BaseActivity,
    private val item: TasksItem
) : ShowResultCallback {
    override fun onResult(resultCode: Int) {
        if (adPosition != "AD_POSITION_TASK_CORE_VIDEO" &&
            adPosition != "AD_POSITION_TIME_SCOPE_REWARD_VIDEO") {
            return
        }
        when (resultCode) {
            1 -> {
                TaskManager.instance.resumePendingTask(activity)
            }

            2 -> {
                ToastUtils.showResText(activity, R.string.oops_try_again_latter)
            }

            3 -> {
                Analytics.logEvent(30049) {
                    putString("taskid", item.id.toString())
                }
            }
        }
    }
}
