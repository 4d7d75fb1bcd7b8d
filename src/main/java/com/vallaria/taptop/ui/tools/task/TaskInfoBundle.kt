/*
 * Writes a task's id, count, type and group into a Bundle as strings under "type", "number",
 * "code" and "group"; calling the object as a function does the same.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle

import com.vallaria.taptop.model.response.TasksItem

class TaskInfoBundle(private val item: TasksItem) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        populateBundle(bundle)
    }

    fun populateBundle(bundle: Bundle) {
        bundle.putString("type", item.id.toString())
        bundle.putString("number", item.count.toString())
        bundle.putString("code", item.type.toString())
        bundle.putString("group", item.group.toString())
    }
}
