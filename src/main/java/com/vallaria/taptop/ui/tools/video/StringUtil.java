/*
 * String helpers that VidpawConverter uses to take URLs apart; null or empty input gives false or
 * null instead of throwing.
 */
package com.vallaria.taptop.ui.tools.video;

import java.util.List;

public class StringUtil {

    public static boolean contains(String content, String keyword) {
        if (content == null || keyword == null) {
            return false;
        }
        return content.contains(keyword);
    }

    /**
     * Appends the separator after every item, the last one included, so [a, b] with "," gives
     * "a,b,"; a null element throws NullPointerException.
     */
    public static <T> String join(List<T> items, String separator) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder itemBuilder = new StringBuilder();
        for (T item : items) {
            itemBuilder.append(item.toString());
            itemBuilder.append(separator);
        }
        return itemBuilder.toString();
    }

    /**
     * separator is a regular expression, so a metacharacter such as "?" must be escaped; "&" and
     * "=" need no escaping.
     */
    public static String[] split(String target, String separator) {
        if (target == null || target.isEmpty()) {
            return null;
        }
        return target.split(separator);
    }

    /**
     * Keeps the separator itself: "x?a=1" with "?" gives "?a=1".
     */
    public static String substringFrom(String target, String separator) {
        if (target == null || target.isEmpty()) {
            return null;
        }
        int index = target.indexOf(separator);
        if (index < 0) {
            return null;
        }
        return target.substring(index);
    }

    /**
     * Returns null when the separator is missing or sits at index 0, so "?a=1" gives null rather
     * than an empty string.
     */
    public static String substringBefore(String target, String separator) {
        if (target == null || target.isEmpty()) {
            return null;
        }
        int index = target.indexOf(separator);
        if (index <= 0) {
            return null;
        }
        return target.substring(0, index);
    }
}
