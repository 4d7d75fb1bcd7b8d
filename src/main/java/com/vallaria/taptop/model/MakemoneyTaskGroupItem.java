/*
 * Groups a titled list of TasksItem entries under an int group number; nothing sets defaults
 * beyond Java's own, so group reads 0 and the list and title read null until set.
 */
package com.vallaria.taptop.model;

import com.vallaria.taptop.model.response.TasksItem;

import java.util.ArrayList;

public class MakemoneyTaskGroupItem {
      private int group;
      private ArrayList<TasksItem> tasksItems;
      private String title;

    public int getGroup() {
        return group;
    }

    public ArrayList<TasksItem> getTasksItems() {
        return tasksItems;
    }

    public String getTitle() {
        return title;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setTasksItems(ArrayList<TasksItem> tasksItems) {
        this.tasksItems = tasksItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
