package com.vallaria.taptop.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallaria.taptop.model.response.TasksGroup;
import com.vallaria.taptop.model.response.TasksItem;

import java.util.Objects;

/**
 * A row of the task list: a group header (task null) or a task of a group. A header of a folded
 * group holds its tasks as sub items. itemType is the row's view type, styleType its look
 * (1 ad video, 2 chip).
 */
public class TaskMultiItem extends AbstractExpandableItem<TaskMultiItem> implements MultiItemEntity {
    private final int itemType;
    private final TasksItem task;
    private final TasksGroup group;
    private final TaskMultiUI ui;
    private final int styleType;

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group) {
        this(itemType, task, group, null, 0);
    }

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group, TaskMultiUI ui) {
        this(itemType, task, group, ui, 0);
    }

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group, TaskMultiUI ui, int styleType) {
        this.itemType = itemType;
        this.task = task;
        this.group = group;
        this.ui = ui;
        this.styleType = styleType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Headers are level 0, tasks level 1.
     */
    public int getLevel() {
        return task == null ? 0 : 1;
    }

    /**
     * The row's view type, as getItemType.
     */
    public int getType() {
        return itemType;
    }

    public boolean hasSubItem() {
        return getSubItems() != null && !getSubItems().isEmpty();
    }

    public TasksItem getTask() {
        return task;
    }

    public TasksGroup getGroup() {
        return group;
    }

    public TaskMultiUI getUi() {
        return ui;
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * Columns of the 4-column task grid: chips sit four to a row, ad videos two, the rest fill it.
     */
    public int getSpanSize() {
        if (task != null && styleType == 2) {
            return 1;
        }
        return task != null && styleType == 1 ? 2 : 4;
    }

    /**
     * Rows are equal when they show the same group and task in the same view type, so a rebuilt
     * list can take over the expanded state of the old one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskMultiItem)) {
            return false;
        }
        TaskMultiItem other = (TaskMultiItem) o;
        return itemType == other.itemType && Objects.equals(group, other.group) && Objects.equals(task, other.task);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, group, task);
    }
}
