/*
 * Reads the group title and its task list from the intent extras, shows the tasks in a four-column
 * grid, and sends every tap, on a row or on its doDraw button, through startTask. startTask drops
 * the tap when ClickUtils reports a fast click and otherwise hands the task to TaskManager.
 */
package com.vallaria.taptop.ui.fragment.task

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.TaskMultiItem
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.adapter.HomeMultiTaskListAdapter
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.util.ClickUtils

/**
 * The tasks of one task group (extras: taskList, the group's tasks; name, its title), opened from
 * a group card of the task page. A tap on a task starts it.
 */
class TaskTypeListActivity : BaseActivity() {

    private val adapter = HomeMultiTaskListAdapter(1)

    override fun getContentView(): Int = R.layout.activity_task_type_list

    override fun initViews() {
        findViewById<View>(R.id.iv_task_type_back).setOnClickListener { finish() }
        // With no extras or no "name" the title is left empty.
        findViewById<TextView>(R.id.tv_task_type_title).text = intent?.extras?.getString("name") ?: ""
        @Suppress("UNCHECKED_CAST")
        val tasks = intent?.extras?.getSerializable("taskList") as? ArrayList<TasksItem> ?: ArrayList()
        val list = findViewById<RecyclerView>(R.id.rv_task_type)
        list.layoutManager = GridLayoutManager(this, 4)
        // Each item takes as many of the 4 columns as its spanSize says; a position with no item
        // takes the full row.
        adapter.setSpanSizeLookup { _, position -> adapter.getItem(position)?.spanSize ?: 4 }
        adapter.setOnItemClickListener { _, _, position -> startTask(adapter.getItem(position)) }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.doDraw) startTask(adapter.getItem(position))
        }
        list.adapter = adapter
        // The adapter is attached before the data is set; each task is wrapped with type 1 and a
        // null third argument.
        adapter.setNewData(tasks.map { TaskMultiItem(1, it, null) })
    }

    private fun startTask(item: TaskMultiItem?) {
        if (ClickUtils.isFastClick()) return
        // An item with no task does nothing.
        val task = item?.task ?: return
        TaskManager.onTaskClick(this, task, "2")
    }
}
