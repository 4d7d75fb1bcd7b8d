/*
 * Signed request callback for claiming a task's profit: it sends type, taskId and group, and on
 * either outcome stamps ClickUtils.lastTime and releases the task id and any withdraw config id
 * held in TaskManager2. On success with data it updates task state, reports true to the listener,
 * shows the reward, asks the task list to refresh over EventBus and logs an event; on failure it
 * toasts the server message and reports false.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.GetTaskProfitResultResponse
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

class TaskProfitCallback2(
    private val item: TasksItem,
    private val listener: RequestListener?,
    private val activity: BaseActivity
) : HttpClient.SignedParamsCallback<GetTaskProfitResultResponse> {

    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["type"] = item.type
        params["taskId"] = item.id
        params["group"] = item.group
        return params
    }

    override fun onSuccess(response: GetTaskProfitResultResponse?) {
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager2.handledTaskIds.remove(item.id)
        item.withdrawConfig?.let { TaskManager2.withdrawConfigIds.remove(it.id) }
        // A success response without data stops here, after the ids are released, and the listener
        // is not called.
        val result = response?.data ?: return
        TaskManager2.applyTaskResult(item, null)
        listener?.onResult(true)
        TaskManager2.showTaskReward(activity, item, result)
        EventBus.getDefault().post("REFRESH_TASK_LIST")
        if (item.id > 0) {
            Analytics.logEvent(30030) {
                putString("type", item.id.toString())
                putString("scene", TaskManager2.currentScene)
                putString("gold", result.profit.toString())
                // Without a withdraw config the money field is logged as 0.
                putString("money", item.withdrawConfig?.amount ?: "0")
                putString("code", item.type.toString())
                putString("group", item.group.toString())
            }
        }
    }

    override fun onFailure(code: Int, msg: String?, response: GetTaskProfitResultResponse?) {
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager2.handledTaskIds.remove(item.id)
        item.withdrawConfig?.let { TaskManager2.withdrawConfigIds.remove(it.id) }
        msg?.let { ToastUtils.showText(it) }
        listener?.onResult(false)
    }
}
