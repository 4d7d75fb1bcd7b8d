/*
 * Describes one named group with an int type, a showMore flag and two independent lists, one of
 * VideoItem and one of AnswerUserItem; every field is set and read through plain accessors with no
 * checks.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class FindGroupItem {
    private String name;
    private int type;
    /**
     * data and users are separate lists, and either stays null if never set, so code reading a
     * group cannot assume both are present.
     */
    private ArrayList<VideoItem> data;
    private boolean showMore; //展示更多选项
    private ArrayList<AnswerUserItem> users;

    public ArrayList<VideoItem> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public ArrayList<AnswerUserItem> getUsers() {
        return users;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setData(ArrayList<VideoItem> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsers(ArrayList<AnswerUserItem> users) {
        this.users = users;
    }
}
