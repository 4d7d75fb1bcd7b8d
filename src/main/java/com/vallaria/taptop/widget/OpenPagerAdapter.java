/*
 * Keeps a list of pages, each pairing a fragment with the data item and the position it was made
 * for, and answers the ViewPager's calls from it. instantiateItem reuses the page already at a
 * position or makes one through getItem and queues an add; destroyItem forgets the page and queues
 * a remove. All queued changes share one transaction, committed in finishUpdate. After
 * notifyDataSetChanged, getItemPosition compares each page's stored item with the data now at its
 * position and answers unchanged, a new position, or none.
 */
package com.vallaria.taptop.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment pager adapter whose pages follow their data: each page remembers the item it was
 * made for, so when items are added, moved or removed the pages move with them (or are dropped)
 * instead of staying at their old positions.
 */
public abstract class OpenPagerAdapter<T> extends PagerAdapter {

    /**
     * position changes when getItemPosition finds the page's item at a new index.
     */
    private static final class Page<D> {
        final Fragment fragment;
        D data;
        int position;

        Page(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }

    private final FragmentManager fragmentManager;
    private final List<Page<T>> pages = new ArrayList<>();
    /**
     * Opened on the first add or remove of an update and shared until finishUpdate commits it.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment whose menu is visible; at most one at a time.
     */
    private Fragment primary;

    public OpenPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    protected abstract T getItemData(int position);

    /**
     * Used to tell whether the item at a page's stored position is still that page's item.
     */
    protected abstract boolean dataEquals(T data1, T data2);

    /**
     * Must return a negative number when the item is no longer in the data; getItemPosition then
     * drops the page.
     */
    public abstract int getDataPosition(T data);

    /**
     * Linear search returning the first page at that position, or null.
     */
    private Page<T> pageAt(int position) {
        for (Page<T> page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page<T> pageOf(Object fragment) {
        for (Page<T> page : pages) {
            if (page.fragment == fragment) {
                return page;
            }
        }
        return null;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Page<T> page = pageAt(position);
        if (page != null) {
            return page.fragment;
        }
        Fragment fragment = getItem(position);
        // Hidden until setPrimaryItem makes this page the current one.
        fragment.setMenuVisibility(false);
        transaction().add(container.getId(), fragment);
        // The item is stored as it was at creation; getItemPosition later compares against this
        // stored item.
        pages.add(new Page<>(fragment, getItemData(position), position));
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A fragment this list does not track is still removed from the manager.
        Page<T> page = pageOf(object);
        if (page != null) {
            pages.remove(page);
        }
        transaction().remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
            }
            fragment.setMenuVisibility(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Runs the queued adds and removes at once; allowing state loss keeps a commit after
            // the host saved its state from throwing.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's view is its fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    /** Where a page's item now is: unchanged, moved, or gone from the data. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        Page<T> page = pageOf(object);
        if (page == null) {
            return POSITION_NONE;
        }
        // Example: with items [A, B, C] and a page made for B at 1, removing A puts C at 1,
        // dataEquals fails, getDataPosition(B) returns 0 and the page moves to 0. The size check
        // covers data that shrank below the stored position.
        if (page.position < getCount() && dataEquals(page.data, getItemData(page.position))) {
            return POSITION_UNCHANGED;
        }
        int now = getDataPosition(page.data);
        if (now < 0) {
            return POSITION_NONE;
        }
        // Stored so that pageAt finds the page at its new position.
        page.position = now;
        return now;
    }
}
