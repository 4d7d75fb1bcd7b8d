/*
 * Logs an analytics event for an id only when its on/off state changes, remembering the last
 * reported state per id in memory.
 */
package com.vallaria.taptop.ui.tools

import android.util.SparseBooleanArray
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils

/**
 * 状态埋点
 */
object StateEventReporter {
    private val reportedStates = SparseBooleanArray()

    @JvmStatic fun reportToggle(flag: Int, id: Int, scene: String?) {
        if (ClickUtils.isSpeed()) {
            return
        }
        val currentState = (flag > 0)
        // An id never seen counts as off, so its first off report is skipped. Calls rejected by
        // ClickUtils.isSpeed() neither log nor update the state.
        val oldState = reportedStates[id, false]
        if (oldState == currentState) {
            return
        }
        reportedStates.put(id, currentState)

        Analytics.logEventLambda(id) {
            putString("type", if (currentState) "2" else "1")
            scene?.let { s -> putString("scene", s) }
        }
    }

}
