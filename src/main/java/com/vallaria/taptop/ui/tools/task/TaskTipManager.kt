/*
 * Singleton that decides whether the home task tip is shown and passes tasks to the current
 * HomeTaskTipView. init stores weak references to the views and replays currentTask, which is held
 * strongly and so outlives each view. updateVisibility combines enabled, autoShow and currentTask
 * into visible, notifies listeners, then shows or hides the tip.
 */
package com.vallaria.taptop.ui.tools.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.vallaria.taptop.model.response.TasksItem
import java.lang.ref.WeakReference
import java.util.HashMap

object TaskTipManager {
    @JvmField val instance = this
    /**
     * Weak references let the views be collected; once one is gone, every call that goes through
     * it does nothing.
     */
    private var contextRef: WeakReference<Context>? = null
    private var tipViewRef: WeakReference<View>? = null
    private var homeTipRef: WeakReference<HomeTaskTipView>? = null
    private var autoShow: Boolean = true
    private var enabled: Boolean = true
    private var currentTask: TasksItem? = null

    @get:SuppressLint("UnChecked")
    private val context: Context?
        get() = contextRef?.get()

    private val listeners = HashMap<String, TaskTipListener>()
    private fun notifyListeners() {
        if (listeners.isEmpty()) return
        for (l in listeners.values) {
            l.onVisibilityChanged(visible)
        }
    }

    /**
     * Reads the task from the view, not from currentTask. clear only nulls the view's copy, so
     * init or showTask can restore it.
     */
    @JvmOverloads
    fun takeTask(clear: Boolean = false): TasksItem? {
        if (clear) {
            homeTipRef?.get()?.task = null
            return null
        }
        return homeTipRef?.get()?.task
    }

    fun getTask(): TasksItem? = takeTask()

    var visible: Boolean = false

    @JvmOverloads
    fun updateVisibility(show: Boolean = autoShow) {
        var mShow = show
        // When disabled, a show request only reports invisible and leaves autoShow and the tip
        // unchanged; a hide request carries on below.
        if (!enabled && mShow) {
            visible = false
            notifyListeners()
            return
        }

        // Without a task the tip is hidden, and autoShow keeps that decision for the next refresh.
        if (currentTask == null) {
            mShow = false
        }
        autoShow = mShow
        visible = mShow
        notifyListeners()
        val tipView = homeTipRef?.get()
        if (tipView != null) {
            if (autoShow && currentTask != null) {
                showTask(currentTask!!)
            } else {
                tipView.scheduleAutoHide(true)
            }
        }
    }

    fun showTask(showTask: TasksItem) {
        currentTask = showTask
        homeTipRef?.get()?.updateTask(showTask)
    }

    fun init(context: Context, tipView: View, homeTaskTipView: HomeTaskTipView) {
        contextRef = WeakReference(context)
        tipViewRef = WeakReference(tipView)
        homeTipRef = WeakReference(homeTaskTipView)
        currentTask?.let {
            homeTaskTipView.updateTask(it)
        }
    }

    /**
     * Listeners are keyed by tag, so adding the same tag again replaces its listener.
     */
    fun addListener(listener: TaskTipListener, tag: String) {
        listeners[tag] = listener
    }

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }

    fun setEnabled(enabled: Boolean) {
        TaskTipManager.enabled = enabled
        updateVisibility(enabled)
    }

    fun refresh() {
        updateVisibility()
    }
}
