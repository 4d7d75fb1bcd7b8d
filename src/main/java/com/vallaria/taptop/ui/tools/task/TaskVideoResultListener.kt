/*
 * Ad-show result callback that acts only for the core task video and time-scope reward video
 * positions, mapping result codes to TaskManager2, a toast or an analytics event.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.multipricead.ShowResultCallback

internal class TaskVideoResultListener(
    private val adPosition: String,
    private val activity: BaseActivity,
    private val item: TasksItem
) : ShowResultCallback {
    override fun onResult(resultCode: Int) {
        // For other positions, and for result codes other than 1, 2 or 3, the callback does
        // nothing.
        if (adPosition != "AD_POSITION_TASK_CORE_VIDEO" && adPosition != "AD_POSITION_TIME_SCOPE_REWARD_VIDEO") return
        // 1: show the pending video ad, 2: failure toast, 3: report the event for this task
        when (resultCode) {
            1 -> TaskManager2.completeVideoAdTask(activity)
            2 -> ToastUtils.showResText(activity, R.string.oops_try_again_latter)
            3 ->
                Analytics.logEvent(30049) { putString("taskid", item.id.toString()) }
        }
    }
}
