package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.model.response.DistributeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The distribute (promoted game/app) cards the video feed inserts between videos, as set by
 * setItems; getItem(n) gives the n-th card not shown yet in this session.
 */
public class DistributeAdManager {

    private static final DistributeAdManager INSTANCE = new DistributeAdManager();
    private final List<DistributeItem> items = new ArrayList<>();
    private final Set<Long> shown = new HashSet<>();

    public static DistributeAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setItems(List<DistributeItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** The n-th (from 0) card not shown yet, or null when there are not that many. */
    public synchronized DistributeItem getItem(int n) {
        int left = n;
        for (DistributeItem item : items) {
            if (!shown.contains(item.getId())) {
                if (left == 0) {
                    return item;
                }
                left--;
            }
        }
        return null;
    }

    /** A new session: every card may show again. */
    public synchronized void resetShown() {
        shown.clear();
    }

    public synchronized void markShown(long id) {
        shown.add(id);
    }
}
