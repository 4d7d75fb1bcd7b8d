/*
 * Handles the response to a withdrawal request for one task and one withdraw config. Both outcomes
 * first stamp ClickUtils.lastActionTime and remove the config id and task id from TaskManager2's
 * sets, before any activity check, so the same withdrawal can be requested again. On success it
 * shows the withdraw tip, logs events and routes the task by type; on failure it chooses a
 * response by error code.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.model.response.WithdrawConfig
import com.vallaria.taptop.model.response.WithdrawResponse
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

internal class WithdrawCallback2(
    private val bindsItem: DrawMoneyBindsItem?,
    private val config: WithdrawConfig,
    private val task: TasksItem,
    private val activity: BaseActivity,
    private val listener: RequestListener?
) : HttpClient.SignedParamsCallback<WithdrawResponse?> {
    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // With no bound account the request falls back to platform 5; a null config amount is sent
        // as an empty string.
        params["platform"] = if ((bindsItem == null)) 5 else bindsItem.platform
        val amount: String = if (config.amount == null) "" else config.amount
        params["amount"] = amount
        params["configId"] = config.id
        return params
    }

    override fun onSuccess(response: WithdrawResponse?) {
        ClickUtils.lastActionTime = System.currentTimeMillis()
        TaskManager2.withdrawConfigIds.remove(config.id)
        TaskManager2.handledTaskIds.remove(task.id)
        // Only success clears pendingWithdrawTask; failure leaves it set.
        TaskManager2.pendingWithdrawTask = null
        // A destroyed activity or a response without data ends here, so the listener hears nothing
        // in that case.
        if (activity.isDestroyed || response?.data == null) {
            return
        }
        if (listener != null) {
            listener.onResult(true)
        }
        val configId: String = config.id.toString()
        // The last argument is true for every task type except 2.
        TaskManager2.showWithdrawMsgTip(
            activity, configId, response.data.amount ?: "",
            task.type != 2
        )
        Analytics.logEvent(40009, {
            putString("scene", "1")
            putString("money", response.data.amount ?: "")
            putString("withdrawid", config.id.toString())
        })
        // Follow-up UI runs only for positive task ids. Types other than 2 and 15 hand off to
        // submitTask and return, skipping the list refresh and the 30030 event.
        if (task.id > 0) {
            SpUtils.put(activity, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", true)
            when (task.type) {
                // Type 2 shows the login-play gift pop only when no listener was given.
                2 -> if (listener == null) {
                    GuideMoneyGiftPopForLoginPlayB.show(activity, task)
                }
                15 -> {
                    // Type 15 copies the server amount into displayAmount before the reward is
                    // shown.
                    task.displayAmount = response.data.amount
                    TaskManager2.showTaskReward(activity, task, null)
                }
                else -> {
                    TaskManager2.submitTask(activity, task, null)
                    return
                }
            }
        }
        if (task.id > 0) {
            EventBus.getDefault().post("REFRESH_TASK_LIST")
        }
        Analytics.logEvent(30030, {
            putString("type", task.id.toString())
            putString("scene", TaskManager2.currentScene)
            putString("gold", "0")
            // Unlike the request, the analytics event reports a null config amount as "0".
            val amount: String? = if (config.amount == null) "0" else config.amount
            putString("money", amount)
            putString("code", task.type.toString())
            putString("group", task.group.toString())
        })
    }

    override fun onFailure(code: Int, message: String?, response: WithdrawResponse?) {
        ClickUtils.lastActionTime = System.currentTimeMillis()
        TaskManager2.withdrawConfigIds.remove(config.id)
        TaskManager2.handledTaskIds.remove(task.id)
        // A destroyed activity skips the listener and every message.
        if (activity.isDestroyed) {
            return
        }
        if (listener != null) {
            listener.onResult(false)
        }
        if (code == 200300) {
            ToastUtils.showBottomText(activity, message)
            return
        }
        // 200301 goes to showPaytmPop without showing the message.
        if (code == 200301) {
            TaskManager2.showPaytmPop(activity, task)
            return
        }
        // Any code except 402, 401, 412 and 200304 shows the server message and stops here.
        if (code != 402 && code != 401 && code != 412 && code != 200304) {
            ToastUtils.showBottomText(activity, message)
            return
        }
        if (code == 200200) {
            ToastUtils.showBottomText(activity, message)
            return
        }
        // Code 200304 submits the task only for positive ids; otherwise nothing is shown.
        if (code == 200304) {
            if (task.id > 0) {
                if (listener != null) {
                    listener.onResult(false)
                }
                TaskManager2.submitTask(activity, task, null)
            }
            return
        }
        // Codes 402, 401 and 412 end here; for example, a 401 with a null message shows the
        // getdata_fail string.
        ToastUtils.showBottomText(
            activity,
            message ?: activity.getString(R.string.getdata_fail)
        )
    }

}
