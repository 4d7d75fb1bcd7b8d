/*
 * Works like TaskInfoBundle but puts TaskManager2.currentScene under "scene" instead of the count.
 * The scene is read when the bundle is filled, not when the object is built.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle

import com.vallaria.taptop.model.response.TasksItem

class TaskSceneBundle(private val item: TasksItem) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        populateBundle(bundle)
    }

    fun populateBundle(bundle: Bundle) {
        bundle.putString("type", item.id.toString())
        bundle.putString("scene", TaskManager2.currentScene)
        bundle.putString("code", item.type.toString())
        bundle.putString("group", item.group.toString())
    }
}
