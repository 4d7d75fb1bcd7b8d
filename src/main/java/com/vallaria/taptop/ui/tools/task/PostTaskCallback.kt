/*
 * Signs and handles the request that posts a task by adding the task's type, id and group, plus a
 * video id for type 5. On any reply it refreshes the click time and removes the id from
 * TaskManager.processingTaskIds. A success whose data has finishStatus 0 may post the withdraw
 * guide popup or continue into the withdraw flow. A failure with a code above 200 calls
 * TaskManager.removeSpent for the item.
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

class PostTaskCallback(
    private val item: TasksItem,
    private val extra: Any?,
    private val activity: BaseActivity,
    private val isWithdraw: Boolean
) : HttpClient.SignedParamsCallback<PostTaskResultResponse?>{

    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        if (item.type == 5) {
            // The video id is added only when extra really is VideoData; any other extra adds no
            // data field.
            if (extra is VideoData) params["data"] = extra.id
        }
        params["type"] = item.type
        params["taskId"] = item.id
        params["group"] = item.group
        return params
    }

    override fun onSuccess(response: PostTaskResultResponse?) {
        ClickUtils.lastClickTime = System.currentTimeMillis()
        TaskManager.processingTaskIds.remove(item.id)
        TaskManager.onGetBandPostSuccess(item, response)

        // && short-circuits, so tryShowGuide is only attempted for type 5 tasks. A true result
        // suppresses the withdraw guide popup below.
        val mayShowGuide =
            item.type == 5 &&
                TaskManager.instance
                    .tryShowGuide(activity, 1)

        if (response != null &&
            response.data != null &&
            response.data!!.finishStatus == 0) {
            if (!mayShowGuide){
                if (!isWithdraw &&
                    item.id > 0L &&
                    UserPrefs.shouldShowWithdrawGuide(activity)) {
                    EventBus.getDefault().post(ShowTaskListPopMsg())
                }
            }

            if (isWithdraw) {
                // as? gives null, instead of throwing, for an extra that is not a RequestListener.
                val listener = extra as? RequestListener
                if (item.withdrawConfig != null) {
                    TaskManager.instance
                        .startWithdraw(activity, item, listener)
                } else {
                    TaskManager.instance
                        .startWithdrawTask(activity, item, listener)
                }
            }
        }
    }


    override fun onFailure(code: Int, message: String?, response: PostTaskResultResponse?) {
        ClickUtils.lastClickTime = System.currentTimeMillis()
        val ids =
            TaskManager.processingTaskIds
        ids.remove(item.id)
        // For example, code 500 calls removeSpent, while code 200 or below leaves the item as it
        // is.
        if (code > 200) {
            TaskManager.removeSpent(item)
        }
    }
}
