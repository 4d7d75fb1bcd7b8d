/*
 * One tier of a virtual code: its index and its list of AdConfigDspItem entries. The getter
 * returns the stored list itself, not a copy.
 */
package com.vallaria.taptop.model.ad;

import com.vallaria.taptop.model.response.AdConfigDspItem;

import java.util.ArrayList;

public class MPTierItem {

    private ArrayList<AdConfigDspItem> dsp;

    // 索引
    private int index;

    public ArrayList<AdConfigDspItem> getDsp() {
        return dsp;
    }

    public int getIndex() {
        return index;
    }

    public void setDsp(ArrayList<AdConfigDspItem> dsp) {
        this.dsp = dsp;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
