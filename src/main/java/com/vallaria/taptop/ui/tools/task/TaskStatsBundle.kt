/*
 * Writes the task's id, count, type and group into a Bundle as strings; invoke delegates to
 * fillBundle, so the object can be passed wherever a (Bundle) -> Unit is expected.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle
import com.vallaria.taptop.model.response.TasksItem

class TaskStatsBundle(private val task: TasksItem) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        fillBundle(bundle)
    }

    fun fillBundle(bundle: Bundle) {
        bundle.putString("type", task.id.toString())
        bundle.putString("number", task.count.toString())
        bundle.putString("code", task.type.toString())
        bundle.putString("group", task.group.toString())
    }
}
