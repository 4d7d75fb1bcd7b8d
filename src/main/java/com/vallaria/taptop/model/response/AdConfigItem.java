/*
 * Pairs a code with its list of AdConfigDspItem entries; getDsp returns the stored list, so edits
 * to it change this item.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class AdConfigItem {
    private String code;
    private ArrayList<AdConfigDspItem> dsp;

    public String getCode() {
        return code;
    }

    public ArrayList<AdConfigDspItem> getDsp() {
        return dsp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDsp(ArrayList<AdConfigDspItem> dsp) {
        this.dsp = dsp;
    }
}
