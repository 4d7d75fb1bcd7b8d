// Stand-in for BaseRecyclerViewAdapterHelper 2.x's multi-type item (com.chad.library.adapter.base.entity.MultiItemEntity):
// the item's view type, which BaseMultiItemQuickAdapter maps to a layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
