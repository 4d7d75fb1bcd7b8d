/*
 * Sorts tasks by descending groupIndex, then descending index: groupIndex 2, index 3 gives the key
 * -200003, which sorts ahead of groupIndex 1, index 50 at -100050.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.TasksItem

import java.util.Comparator

class TaskOrderComparator : Comparator<TasksItem> {
    override fun compare(item1: TasksItem, item2: TasksItem): Int {
        return compareValues(-100000 * item1.groupIndex - item1.index, -100000 * item2.groupIndex - item2.index)
    }

}
