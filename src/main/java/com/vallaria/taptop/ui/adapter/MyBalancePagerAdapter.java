/*
 * Feeds one MyBalanceSubListFragment per tab to an OpenPagerAdapter, keeping the tab items in its
 * own list. The list edits (add, swap, move to front, remove, replace) each call
 * notifyDataSetChanged. The base class locates pages through getItemData, getDataPosition and
 * dataEquals. getItem does not read the list: a page's "type" comes only from its position.
 */
package com.vallaria.taptop.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallaria.taptop.model.CategorySubItem;
import com.vallaria.taptop.ui.fragment.me.MyBalanceSubListFragment;
import com.vallaria.taptop.widget.OpenPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyBalancePagerAdapter extends OpenPagerAdapter<CategorySubItem> {

    /**
     * Owned copy of the tab items, and the source for the count and the data hooks.
     */
    private List<CategorySubItem> mDatas = new ArrayList<>();

    /**
     * Items are copied, so later changes to the caller's list have no effect. A null list gives
     * zero pages.
     */
    public MyBalancePagerAdapter(FragmentManager fm,List<CategorySubItem> itemList) {
        super(fm);
        mDatas.clear();
        if(itemList != null)
            mDatas.addAll(itemList);
    }

    public void addData(CategorySubItem data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Position 0 gets type 1 and position 2 gets type 3, whichever item currently sits at that
        // position.
        bundle.putInt("type",position+1);
        return MyBalanceSubListFragment.newInstance(bundle);
    }

    public void moveData(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // A swap, not a shift: moving 0 to 2 in [A, B, C] gives [C, B, A]. Indices out of range
        // throw IndexOutOfBoundsException.
        Collections.swap(mDatas, fromPosition, toPosition);
        notifyDataSetChanged();
    }
    public void moveDataToFirst(int fromPosition) {
        // Remove-then-insert keeps the others in order: moving 2 in [A, B, C] gives [C, A, B].
        CategorySubItem item=  mDatas.remove(fromPosition);
        mDatas.add(0,item);
        notifyDataSetChanged();
    }
    public void remove(int position){
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor, there is no null check here, so the list passed in must be non-null.
     */
    public void setNewData(List<CategorySubItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected boolean dataEquals(CategorySubItem data1, CategorySubItem data2) {
        // data1 must be non-null; equality is whatever CategorySubItem.equals defines.
        return data1.equals(data2);
    }

    @Override
    public int getDataPosition(CategorySubItem data) {
        // Returns -1 when the item is not in the list.
        return mDatas.indexOf(data);
    }

    @Override
    protected CategorySubItem getItemData(int position) {
        return mDatas.get(position);
    }

    public void addData(int index, CategorySubItem item) {
        mDatas.add(index,item);
        notifyDataSetChanged();
    }
}
