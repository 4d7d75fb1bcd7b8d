/*
 * Holds one group of tasks from a response and lazily derives a single TasksItem from the group's
 * display text, caching it per instance.
 */
package com.vallaria.taptop.model.response

data class TasksGroup(
    val groupId: Int = 0,
    val group: String = "",
    val name: String = "",
    val summary: String = "",
    val icon: String = "",
    val tasks: ArrayList<TasksItem>? = null,
    val displayAmount: String? = "",
    val displayProfit: String? = "",
    var heapTasks: ArrayList<TasksItem>? = null,
    var type :GroupType? = null,
    val background: String = "",
    val guide: String = "",
    val index: Int = 0,
    val buttonColor: String? = "",
    val foldMode: Int = 0,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and a copied group
     * builds its own item.
     */
    private var dataTask: TasksItem? = null

    // Builds the task item from this group's display fields once and reuses it afterwards.
    fun createTaskData(): TasksItem {
        if (dataTask != null) {
            return dataTask!!
        } else {
            // Every caller gets this same object, so changes made to it show up on each later
            // call.
            dataTask = TasksItem().apply {
                this.name = this@TasksGroup.name
                this.summary = this@TasksGroup.summary
                this.guide = this@TasksGroup.guide
                this.displayAmount = this@TasksGroup.displayAmount
                this.displayProfit = this@TasksGroup.displayProfit
                this.buttonColor = this@TasksGroup.buttonColor
            }
            return dataTask!!
        }
    }
}
