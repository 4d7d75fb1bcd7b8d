/*
 * Handler callback for two task message codes. Code 1001 submits the withdraw account, passing
 * msg.obj as a string. Code 1002 clears TaskManager.paytmPopShowing and sets
 * TaskManager.instance.guideFlag from arg1.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Handler
import android.os.Message
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity

internal class TaskMessageHandler(
    private val activity: BaseActivity,
    private val item: TasksItem?,
    private val listener: RequestListener?,
    private val pageTag: String
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1001 -> {
                val singleShotId = msg.obj.toString()
                TaskManager.instance.submitWithdrawAccount(activity, singleShotId, item, listener, pageTag)
            }
            1002 -> {
                // guideFlag is true for any arg1 except 1. For example, arg1 0 also calls
                // handleGuideOnResume, while arg1 2 sets the flag without that call.
                TaskManager.instance.guideFlag = (msg.arg1 != 1)
                TaskManager.paytmPopShowing = false
                if (msg.arg1 == 0) {
                    TaskManager.instance.handleGuideOnResume(activity)
                }
            }
        }
        // Every message is reported as handled, unknown codes included, so the Handler's own
        // handleMessage is never called.
        return true
    }
}
