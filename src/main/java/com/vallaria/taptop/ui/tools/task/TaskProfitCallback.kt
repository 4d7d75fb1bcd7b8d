/*
 * Requests a task's profit by sending its type, id and group. On either outcome it removes the
 * task id from TaskManager.processingTaskIds and any withdraw config id from
 * TaskManager.withdrawConfigIds. A success with data records the finish, reports true to the
 * listener, shows the reward and posts the "REFRESH_TASK_LIST" string on EventBus. A failure shows
 * the server message if there is one and reports false.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.GetTaskProfitResultResponse
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

class TaskProfitCallback(
    private val item: TasksItem,
    private val listener: RequestListener?,
    private val activity: BaseActivity
) : HttpClient.SignedParamsCallback<GetTaskProfitResultResponse?> {
    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["type"] = item.type
        params["taskId"] = item.id
        params["group"] = item.group
        return params
    }

    override fun onSuccess(response: GetTaskProfitResultResponse?) {
        ClickUtils.lastClickTime = System.currentTimeMillis()
        val ids = TaskManager.processingTaskIds
        ids.remove(item.id)
        if (item.withdrawConfig != null) {
            TaskManager.withdrawConfigIds.remove(
                item.withdrawConfig!!.id
            )
        }
        // A reply without data returns after the id bookkeeping above, and the listener gets no
        // result in that case.
        if (response == null || response.data == null) {
            return
        }
        TaskManager.onTaskFinished(item, response.data!!)
        listener?.onResult(true)
        TaskManager.instance.showTaskReward(
            activity,
            item,
            response.data,
        )
        EventBus.getDefault().post("REFRESH_TASK_LIST")
    }

    override fun onFailure(code: Int, message: String?, response: GetTaskProfitResultResponse?) {
        ClickUtils.lastClickTime = System.currentTimeMillis()
        val ids =
            TaskManager.processingTaskIds
        ids.remove(item.id)
        if (item.withdrawConfig != null) {
            TaskManager.withdrawConfigIds
                .remove(item.withdrawConfig!!.id)
        }
        // A null message gives no toast, but the listener still receives false.
        if (message != null) {
            ToastUtils.showText(message)
        }
        listener?.onResult(false)
    }
}
