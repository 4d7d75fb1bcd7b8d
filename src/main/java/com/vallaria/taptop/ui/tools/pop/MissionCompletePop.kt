/*
 * Shows a notice that slides up from the bottom after a mission finishes, and closes when its
 * button is tapped or on its own after ten seconds. The companion show attaches the popup through
 * XPopup, then shows it at once or, for task 7, five seconds later. One main-looper handler
 * carries both delayed actions, and onDismiss clears every pending one on it.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SafeHandler

@SuppressLint("ViewConstructor")
class MissionCompletePop(val task: Int, context: Activity) : BasePopupView(context) {
    /**
     * Shared by the companion show and onShow; built on the main looper so both posted actions run
     * on the UI thread.
     */
    private val closeHandler = SafeHandler(Looper.getMainLooper())
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ll_go_task)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeHandler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        // Close on its own after 10 seconds
        closeHandler.postDelayed({ dismiss() }, 10000)
        // Logs the task number as a string under the "type" key each time the popup appears.
        Analytics.logEventLambda(10022) {
            putString("type", task.toString())
        }
    }

    // Touches are not consumed by the popup
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_mission_complete
    }

    companion object {
        fun show(task: Int, context: Activity) {
            val pop = MissionCompletePop(task, context)
            XPopup.Builder(context)
                    .E(false)
                    .K(false)
                    .H(false)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(pop)
            // Task 7 waits 5000 ms before showing; the delay is posted on the popup's own handler.
            if (task == 7) {
                pop.closeHandler.postDelayed({ pop.show() }, 5000)
            } else {
                pop.show()
            }
        }
    }
}
