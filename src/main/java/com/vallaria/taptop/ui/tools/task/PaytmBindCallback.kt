/*
 * Handles the response to binding a Paytm account (platform 5) and, when the bind is for a task,
 * continues into the withdrawal. When a task is given, both outcomes stamp
 * ClickUtils.lastActionTime and remove the task's withdraw config id from
 * TaskManager2.withdrawConfigIds, so that config can be requested again. Both outcomes log an
 * analytics event.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.DrawMoneyBindsItem
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.toast.ToastUtils

internal class PaytmBindCallback(
    private val account: String?,
    private val task: TasksItem?,
    private val activity: BaseActivity,
    private val listener: RequestListener?,
    private val scene: String?
) : HttpClient.SignedParamsCallback<BaseResponse?> {
    override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["platform"] = 5
        // A null account is sent as an empty string.
        params["account"] = account ?: ""
        return params
    }

    /**
     * Without a task only the analytics event is logged; with one, the Paytm bind is cached in
     * UserPrefs before doWithdraw runs, so the withdrawal can use it.
     */
    override fun onSuccess(response: BaseResponse?) {
        if (task != null) {
            ClickUtils.lastActionTime = System.currentTimeMillis()
            TaskManager2.withdrawConfigIds.remove(task.withdrawConfig.id)
            val item: DrawMoneyBindsItem = DrawMoneyBindsItem()
            item.platform = 5
            item.name = "Paytm"
            UserPrefs.setBindsItem(item)
            if (!activity.isDestroyed) {
                TaskManager2.doWithdraw(activity, task, listener)
            }
        }
        Analytics.logEvent(40011, {
            putString("scene", scene)
            putString("type", "5")
            putString("account", account)
        })
    }

    override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
        if (task != null) {
            ClickUtils.lastActionTime = System.currentTimeMillis()
            TaskManager2.withdrawConfigIds.remove(task.withdrawConfig.id)
        }
        // The listener hears false on every failure, even after the activity is destroyed; the
        // toast appears only while the activity is alive and a message is present.
        if (listener != null) {
            listener.onResult(false)
        }
        if (!activity.isDestroyed) {
            if (message != null) {
                ToastUtils.showText(message)
            }
        }
        Analytics.logEvent(10059, {
            putString("method", "5")
            putString("scene", "1")
            putString("type", code.toString())
            putString("method", "5")
        })
    }
}
