/*
 * Feed entry that holds one MPAdItem; its item type 2 sets it apart from the game ad entry, which
 * reports 3.
 */
package com.vallaria.taptop.model;

import com.vallaria.taptop.model.ad.MPAdItem;

public class HomeFeedsVideoAdItem extends HomeVideoBaseItem {

    private MPAdItem adItem;

    public MPAdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(MPAdItem adItem) {
        this.adItem = adItem;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
