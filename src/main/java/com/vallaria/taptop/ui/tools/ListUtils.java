package com.vallaria.taptop.ui.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {
    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * The items of list that match, in order; null for a null list.
     */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        if (list == null) {
            return null;
        }
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (predicate.test(t)) {
                out.add(t);
            }
        }
        return out;
    }
}
