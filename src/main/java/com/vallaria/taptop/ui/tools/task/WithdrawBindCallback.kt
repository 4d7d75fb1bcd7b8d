/*
 * Sends the account-binding request for platform 5 and, when a task is given, resumes its withdraw
 * once binding succeeds. In both outcomes, a present task has its withdraw config id removed from
 * TaskManager.withdrawConfigIds and ClickUtils.lastTime is stamped. A failure reports false to the
 * listener, toasts the server message and logs the error code. A success stores a binding item
 * locally and passes the listener on to TaskManager.startWithdraw.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs

class WithdrawBindCallback(
        private val account: String?, private val task: TasksItem?, private val activity: BaseActivity,
        private val listener: RequestListener?, private val scene: String?): HttpClient.SignedParamsCallback<BaseResponse> {

    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["platform"] = 5
        // A null account is sent as an empty string.
        params["account"] = account ?: ""
        return params
    }

    override fun onFailure(code: Int, msg: String?, t: BaseResponse?) {
        if (task != null) {
            ClickUtils.lastTime = System.currentTimeMillis()
            TaskManager.withdrawConfigIds.remove(task.withdrawConfig.id)
        }
        // The listener is told false even when no task was given.
        listener?.onResult(false)
        // The toast is skipped when the activity is already destroyed or there is no message.
        if (!activity.isDestroyed && msg != null) {
            ToastUtils.showText(msg)
        }
        Analytics.logEventLambda(10059) {
            putString("method", "5")
            putString("scene", "1")
            putString("type", code.toString())
            putString("method", "5")
        }
    }

    override fun onSuccess(t: BaseResponse?) {
        // On success the listener is never called here; it only reaches startWithdraw, so it hears
        // nothing when task is null or the activity is destroyed.
        if (task != null) {
            ClickUtils.lastTime = System.currentTimeMillis()
            TaskManager.withdrawConfigIds.remove(task.withdrawConfig.id)
            UserPrefs.setBindsItem(DrawMoneyBindsItem().apply {
                platform = 5
                name = "Paytm"
            })
            if (!activity.isDestroyed) {
                TaskManager.startWithdraw(activity, task, listener)
            }
        }
        Analytics.logEventLambda(40011) {
            putString("scene", scene)
            putString("type", "5") // PAYTM
            putString("account", account)
        }
    }
}
