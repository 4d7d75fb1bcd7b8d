/*
 * Wraps one task, or a header or whole-group row when item is null, with the view type that the
 * multi-type adapter reads through getItemType.
 */
package com.vallaria.taptop.ui.tools.task

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallaria.taptop.model.response.TasksGroup
import com.vallaria.taptop.model.response.TasksItem

class TaskEntry(
    private val itemType: Int,
    var item: TasksItem?,
    val group: TasksGroup?,
    var extra: Any? = null //如果有特殊需求 則需要存值
): MultiItemEntity {

    /**
     * Entries match on item type, item id and group type, and hashCode mixes those three values
     * with the 31 multiplier.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TaskEntry) {
            return other.itemType == itemType && other.item?.id == item?.id && other.group?.type === group?.type
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + (item?.id?.hashCode() ?: 0)
        result = 31 * result + (group?.type?.hashCode() ?: 0)
        return result
    }

    fun getType(): Int = itemType

    override fun getItemType(): Int {
        return itemType
    }
}
