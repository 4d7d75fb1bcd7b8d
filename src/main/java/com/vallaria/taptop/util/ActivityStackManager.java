/*
 * Tracks activities in the order they are added, with every method synchronized on the one shared
 * instance. Callers must add and remove activities themselves, though both finish methods also
 * drop what they finish from the list.
 */
package com.vallaria.taptop.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, in start order. */
public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        stack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public synchronized boolean isActivityExist(Class<?> cls) {
        for (Activity a : stack) {
            // Only the exact class matches, not its subclasses, and an activity that is already
            // finishing counts as gone.
            if (a.getClass() == cls && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishActivity(Class<?> cls) {
        // A copy is walked because removing from the list being iterated would throw
        // ConcurrentModificationException.
        for (Activity a : new ArrayList<>(stack)) {
            if (a.getClass() == cls) {
                a.finish();
                stack.remove(a);
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity a : new ArrayList<>(stack)) {
            a.finish();
        }
        stack.clear();
    }
}
