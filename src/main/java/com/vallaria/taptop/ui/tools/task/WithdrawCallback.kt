/*
 * Builds the signed withdraw request for one task and withdraw config, then reacts to the server's
 * answer. In both outcomes it first releases the config id and task id held in TaskManager and
 * stamps ClickUtils.lastTime, and then it stops if the activity is destroyed. A failure reports
 * false to the listener and picks its reaction by error code. A success reports true, shows the
 * withdraw tip, logs events and may chain into a pop, a reward or a follow-up task, depending on
 * task.type.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.R
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.model.response.WithdrawConfig
import com.vallaria.taptop.model.response.WithdrawResponse
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import org.greenrobot.eventbus.EventBus

class WithdrawCallback(
    private val bindsItem: DrawMoneyBindsItem?, private val withdrawConfig: WithdrawConfig,
    private val task: TasksItem, private val activity: BaseActivity,
    private val listener: RequestListener?): HttpClient.SignedParamsCallback<WithdrawResponse> {

    /**
     * The platform falls back to 5 when no binding item is given, and a null amount is sent as an
     * empty string.
     */
    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["platform"] = bindsItem?.platform ?: 5
        params["amount"] = withdrawConfig.amount ?: ""
        params["configId"] = withdrawConfig.id
        return params
    }

    override fun onFailure(code: Int, msg: String?, t: WithdrawResponse?) {
        // Cleanup runs before the destroyed check, so the ids are released even when there is no
        // UI left to update.
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager.withdrawConfigIds.remove(withdrawConfig.id)
        TaskManager.processingTaskIds.remove(task.id)
        if (activity.isDestroyed) {
            return
        }
        listener?.onResult(false)
        when(code) {
            200300 -> {
                ToastUtils.showBottomText(activity, msg)
            }
            200301 -> {
                // 200301 shows the account input pop instead of a toast.
                TaskManager.showPaytmInput(activity, task)
            }
            // 401, 402 and 412 share a bottom toast that falls back to the getdata_fail string
            // when msg is null; 200304 restarts the withdraw task only for a positive task id and
            // shows no toast.
            402, 401, 412, 200200, 200304 -> {
                if (code == 200200) {
                    ToastUtils.showBottomText(activity, msg)
                } else {
                    if (code == 200304) {
                        if (task.id > 0) {
                            listener?.onResult(false)
                            TaskManager.startWithdrawTask(activity, task, null)
                        }
                    } else {
                        ToastUtils.showBottomText(activity, msg ?: activity.getString(R.string.getdata_fail))
                    }
                }
            }
            else -> {
                // Any other code shows msg as given, with no fallback text.
                ToastUtils.showBottomText(activity, msg)
            }
        }
    }

    override fun onSuccess(t: WithdrawResponse?) {
        ClickUtils.lastTime = System.currentTimeMillis()
        TaskManager.withdrawConfigIds.remove(withdrawConfig.id)
        TaskManager.processingTaskIds.remove(task.id)
        // Only success clears pendingWithdrawTask; onFailure leaves it set.
        TaskManager.pendingWithdrawTask = null
        val data = t?.data
        // When data is null, the method ends here after cleanup, so the listener gets no result at
        // all.
        if (activity.isDestroyed || data == null) {
            return
        }
        listener?.onResult(true)
        // The last argument is false only for type 2 tasks.
        TaskManager.showWithdrawMsgTip(activity, withdrawConfig.id.toString(), data.amount ?: "", task.type != 2)
        Analytics.logEventLambda(40009) {
            putString("scene", "1")
            putString("money", data.amount ?: "")
            putString("withdrawid", withdrawConfig.id.toString())
        }
        // Only tasks with a positive id set the guide flag and branch by type; for example, type
        // 15 copies the amount that was paid into displayAmount before showing the reward.
        if (task.id > 0L) {
            SpUtils.put(activity, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", true)
            when (task.type) {
                2 -> {
                    if (listener == null) {
                        GuideMoneyGiftPopForLoginPlayB.show(activity, task)
                    }
                }
                15 -> {
                    task.displayAmount = data.amount
                    TaskManager.showTaskReward(activity, task, null)
                }
                else -> {
                    // Other types chain into startWithdrawTask and return, skipping the list
                    // refresh and the 30030 event.
                    TaskManager.startWithdrawTask(activity, task, null)
                    return
                }
            }
        }
        // With a positive id, this point is reached only for types 2 and 15.
        if (task.id > 0L) {
            EventBus.getDefault().post("REFRESH_TASK_LIST")
        }
        // Gold is always logged as 0, and money comes from the config amount rather than from the
        // server's paid amount.
        Analytics.logEventLambda(30030) {
            putString("type", task.id.toString())
            putString("scene", TaskManager.currentScene)
            putString("gold", 0.toString())
            putString("money", withdrawConfig.amount ?: "0")
            putString("code", task.type.toString())
            putString("group", task.group.toString())
        }
    }
}
