/*
 * Handler callback that routes two message codes to TaskManager2: one binds a withdraw account
 * from the message object, the other resets popup and guide state after a popup closes. It
 * consumes every message, returning true even for unknown codes.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Handler
import android.os.Message
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity

internal class TaskMessageHandler2(
    private val activity: BaseActivity,
    private val item: TasksItem?,
    private val listener: RequestListener?,
    private val requestTag: String
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 1001: withdraw request with the account in obj
            1001 -> {
                TaskManager2.bindWithdrawAccount(
                    activity,
                    msg.obj.toString(),
                    item,
                    listener,
                    requestTag
                )
            }
            // 1002: popup closed, arg1 tells the outcome
            1002 -> {
                // arg1 0 sets pendingGuideShow and calls onGuideFinished; arg1 1 clears
                // pendingGuideShow; any other value sets it without calling onGuideFinished.
                TaskManager2.pendingGuideShow = msg.arg1 != 1
                TaskManager2.paytmPopShowing = false
                val pending = msg.arg1 == 0
                if (pending) {
                    TaskManager2.onGuideFinished(activity)
                }
            }
        }
        return true
    }
}
