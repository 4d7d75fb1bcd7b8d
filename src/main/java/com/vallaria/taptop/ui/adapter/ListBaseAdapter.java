/*
 * Base list adapter that keeps its rows in a public items list, which subclasses read inside
 * getView. addItems appends rows and replaceItems swaps them, and each of them notifies the view
 * only when the given list is non-empty. It also stores an item-select listener for subclasses to
 * use.
 */
package com.vallaria.taptop.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>(0);

    OnItemSelectListener itemSelectListener;

    /**
     * 在数据源的集合后面追加结果集
     */

    public void addItems(ArrayList<T> results) {
        // A null or empty list changes nothing and triggers no redraw.
        if (results != null && results.size() > 0) {
            items.addAll(results);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除原有的数据集，再加入新结果集
     */
    public void replaceItems(ArrayList<T> results) {
        // A null or empty list leaves the old rows in place, so this method cannot empty the list.
        if (results != null && results.size() > 0) {
            items.clear();
            items.addAll(results);
            notifyDataSetChanged();
        }
    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getCount() {
        // The row count is read straight from items, so any direct change to items must be
        // followed by notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
