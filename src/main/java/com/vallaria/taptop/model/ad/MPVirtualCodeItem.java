/*
 * Config for one virtual code: its cache limit, its highest key tier index and its tiers. Nothing
 * here checks that maxKeyTierIndex matches a tier's index or that cacheSize is positive; that is
 * left to the code reading it.
 */
package com.vallaria.taptop.model.ad;

import java.util.ArrayList;

public class MPVirtualCodeItem {

    // 最大可缓存数量
    private int cacheSize;

    // 虚拟code
    private String code;

    // 最大关键层索引
    private int maxKeyTierIndex;

    private ArrayList<MPTierItem> tier;

    public int getCacheSize() {
        return cacheSize;
    }

    public String getCode() {
        return code;
    }

    public int getMaxKeyTierIndex() {
        return maxKeyTierIndex;
    }

    public ArrayList<MPTierItem> getTier() {
        return tier;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMaxKeyTierIndex(int maxKeyTierIndex) {
        this.maxKeyTierIndex = maxKeyTierIndex;
    }

    public void setTier(ArrayList<MPTierItem> tier) {
        this.tier = tier;
    }
}
