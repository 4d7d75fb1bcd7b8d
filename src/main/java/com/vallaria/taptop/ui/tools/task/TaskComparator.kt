/*
 * Orders TasksItem values by descending groupIndex, then by descending index.
 */
package com.vallaria.taptop.ui.tools.task

import com.vallaria.taptop.model.response.TasksItem
import java.util.Comparator

class TaskComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val task1 = o1 as TasksItem
        val task2 = o2 as TasksItem
        // The key sorts ascending, so group 2 index 3 (-200003) comes before group 1 index 50
        // (-100050); any other type fails the cast.
        return compareValues(-task1.groupIndex * 100000 - task1.index, -task2.groupIndex * 100000 - task2.index)
    }
}
