/*
 * Writes the task's id, type and group, plus TaskManager.currentScene, into a Bundle as strings;
 * as a (Bundle) -> Unit, it can take the place of a bundle-building lambda.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle
import com.vallaria.taptop.model.response.TasksItem

class TaskScopeBundle(private val task: TasksItem) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        fillBundle(bundle)
    }

    fun fillBundle(bundle: Bundle) {
        bundle.putString("type", task.id.toString())
        bundle.putString("scene", TaskManager.currentScene)
        bundle.putString("code", task.type.toString())
        bundle.putString("group", task.group.toString())
    }
}
