/*
 * Fills a Bundle with string values from the task and its profit result: id, current scene,
 * profit, withdraw amount, type and group; invoke only calls fillBundle.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle
import com.vallaria.taptop.model.response.GetTaskProfitResult
import com.vallaria.taptop.model.response.TasksItem

class TaskProfitBundle(
    private val task: TasksItem,
    private val result: GetTaskProfitResult
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        fillBundle(bundle)
    }

    fun fillBundle(bundle: Bundle) {
        bundle.putString("type", task.id.toString())
        bundle.putString("scene", TaskManager.currentScene)
        bundle.putString("gold", result.profit.toString())
        // A missing withdraw config or amount is written as "0".
        val amount = task.withdrawConfig?.amount ?: "0"
        bundle.putString("money", amount)
        bundle.putString("code", task.type.toString())
        bundle.putString("group", task.group.toString())
    }
}
