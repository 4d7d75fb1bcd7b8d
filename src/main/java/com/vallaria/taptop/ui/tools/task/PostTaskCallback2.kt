/*
 * Signed request callback for posting a task result: addParams fills the request body, and on
 * success it updates TaskManager2's task state, may show a guide or a task-list popup, and, when
 * withdraw is set and the reached count meets the condition, continues into withdrawal or task
 * submission. Both outcomes stamp ClickUtils.lastTime and drop the task id from
 * TaskManager2.handledTaskIds.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.VideoData
import com.vallaria.taptop.model.msg.ShowTaskListPopMsg
import com.vallaria.taptop.model.response.PostTaskResultResponse
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.common.net.HttpClient
import org.greenrobot.eventbus.EventBus

class PostTaskCallback2(
    private val item: TasksItem,
    private val extra: Any?,
    private val activity: BaseActivity,
    private val withdraw: Boolean
) : HttpClient.SignedParamsCallback<PostTaskResultResponse> {

    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // type 5 tasks carry the watched video's id
        if (item.type == 5 && extra is VideoData) {
            params["data"] = extra.id
        }
        // These three keys are always sent; data is added only for type 5 with a VideoData extra.
        params["type"] = item.type
        params["taskId"] = item.id
        params["group"] = item.group
        return params
    }

    override fun onSuccess(response: PostTaskResultResponse?) {
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager2.handledTaskIds.remove(item.id)
        TaskManager2.applyTaskResult(item, response)
        val guideShown = item.type == 5 &&
                TaskManager2.checkGuide(activity, 1)
        // A missing count or condition defaults to 0, so a null response still passes 0 >= 0 and
        // enters the branch below.
        val count = response?.data?.count ?: 0
        val condition = response?.data?.condition ?: 0
        if (count >= condition) {
            if (!guideShown && !withdraw && item.id > 0 && UserPrefs.shouldShowWithdrawGuide(activity)) {
                EventBus.getDefault().post(ShowTaskListPopMsg())
            }
            if (withdraw) {
                // Having a withdraw config leads to doWithdraw; without one, the task is submitted
                // instead.
                if (item.withdrawConfig != null) {
                    TaskManager2.doWithdraw(activity, item, extra as? RequestListener)
                } else {
                    TaskManager2.submitTask(activity, item, extra as? RequestListener)
                }
            }
        }
    }

    override fun onFailure(code: Int, msg: String?, response: PostTaskResultResponse?) {
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager2.handledTaskIds.remove(item.id)
    }
}
