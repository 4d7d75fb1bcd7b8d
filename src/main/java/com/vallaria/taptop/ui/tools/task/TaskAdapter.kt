package com.vallaria.taptop.ui.tools.task

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import java.util.Locale

/**
 * The task rows TaskListBuilder lays out for the vlayout manager: 1 group header, 3/4 image, 5
 * count, 6 bar, 7 icon tasks, and 8 slide / 9 chip groups shown as one row of their tasks.
 * Countdown tasks show their time left on the go button while the page timer runs.
 */
class TaskAdapter(@JvmField val mLayoutManager: VirtualLayoutManager?) :
    BaseMultiItemQuickAdapter<TaskEntry, BaseViewHolder>(ArrayList()) {

    /** Milliseconds the page timer has run since the list came in. */
    private var runTime = 0L

    init {
        addItemType(1, R.layout.listitem_task_group)
        for (type in intArrayOf(3, 4, 5, 6, 7)) addItemType(type, R.layout.listitem_task_entry)
        addItemType(8, R.layout.listitem_task_chips)
        addItemType(9, R.layout.listitem_task_chips)
    }

    override fun convert(helper: BaseViewHolder, entry: TaskEntry?) {
        val group = entry?.group
        when (entry?.itemType) {
            null -> return
            1 -> {
                helper.setText(R.id.groupName, group?.name ?: "")
                helper.setText(R.id.groupSummary, group?.summary ?: "")
                helper.setText(R.id.groupProfit, group?.displayProfit ?: "")
                helper.setText(R.id.groupArrow, "")
                FrescoImageHelper.loadImage(group?.icon, helper.getView<SimpleDraweeView>(R.id.groupIcon))
            }
            8, 9 -> {
                helper.setText(R.id.groupName, group?.name ?: "")
                val lin = helper.getView<LinearLayout>(R.id.chipsLin)
                lin.removeAllViews()
                group?.tasks?.forEach { task -> lin.addView(chipView(lin, task)) }
            }
            else -> {
                val task = entry.item ?: return
                helper.setText(R.id.taskName, task.name)
                helper.setText(R.id.taskSummary, task.summary)
                helper.setText(R.id.taskProfit, (task.displayProfit ?: task.profit)?.let { "+$it" } ?: "")
                FrescoImageHelper.loadImage(task.icon, helper.getView<SimpleDraweeView>(R.id.taskIcon))
                val progress = helper.getView<ProgressBar>(R.id.taskProgress)
                // Count tasks (type 5) show how far along they are.
                if (entry.itemType == 5 && task.condition > 0) {
                    progress.visibility = View.VISIBLE
                    progress.max = task.condition
                    progress.progress = task.count.coerceAtMost(task.condition)
                } else {
                    progress.visibility = View.GONE
                }
                bindButton(helper.getView(R.id.btn_go), task)
                helper.addOnClickListener(R.id.btn_go)
            }
        }
    }

    private fun chipView(parent: LinearLayout, task: TasksItem): View {
        val tv = TextView(parent.context)
        tv.text = task.name
        tv.setPadding(24, 12, 24, 12)
        tv.setBackgroundResource(R.drawable.bg_corner_f3f3f3_21)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.marginEnd = 16
        tv.layoutParams = lp
        tv.setOnClickListener { TaskManager.onTaskClick(mContext as? BaseActivity, task, "2") }
        return tv
    }

    private fun bindButton(button: TextView, task: TasksItem) {
        if (task.finishStatus == 1 && task.isTimerCountDown(runTime)) {
            val left = task.coolDownTime - task.lastIntervalTime - runTime / 1000
            button.text = String.format(Locale.US, "%02d:%02d", left / 60, left % 60)
            button.isEnabled = false
        } else {
            button.text = task.currentTips ?: task.tips ?: ""
            button.isEnabled = true
        }
    }

    /**
     * Called on each tick of the page timer with its run time; rebinds countdown rows. False once
     * none is counting down, so the timer can stop.
     */
    fun notifyAllTimerChange(runTime: Long): Boolean {
        this.runTime = runTime
        var counting = false
        data.forEachIndexed { i, entry ->
            val task = entry.item
            if (task != null && task.finishStatus == 1 && task.coolDownTime > 0) {
                counting = counting or task.isTimerCountDown(runTime)
                notifyItemChanged(i + headerLayoutCount)
            }
        }
        return counting
    }

    /** Rebinds the row of a task that changed elsewhere (same id). True if the list shows it. */
    fun notifyTasksItemChange(changed: TasksItem?): Boolean {
        if (changed == null) return false
        val index = data.indexOfFirst { it.item?.id == changed.id }
        if (index < 0) return false
        data[index].item = changed
        runTime = 0
        notifyItemChanged(index + headerLayoutCount)
        return true
    }
}
