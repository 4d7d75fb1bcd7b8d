/*
 * Holds a vote's total, its options and an array of support values. The getters return the stored
 * list and array themselves, so changes callers make to them show up in this object.
 */
package com.vallaria.taptop.model;

import com.vallaria.taptop.model.response.OptionItem;

import java.util.ArrayList;

public class UserVote {

    private int allNum_pri;

    private ArrayList<OptionItem> option;

    private long[] supportList;

    public int getAllNum_pri() {
        return allNum_pri;
    }

    public ArrayList<OptionItem> getOption() {
        return option;
    }

    public long[] getSupportList() {
        return supportList;
    }

    public void setAllNum_pri(int allNum_pri) {
        this.allNum_pri = allNum_pri;
    }

    public void setOption(ArrayList<OptionItem> option) {
        this.option = option;
    }

    public void setSupportList(long[] supportList) {
        this.supportList = supportList;
    }
}
