package com.vallaria.taptop.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Click throttling (a real time window per kind of action) and the date helpers the pages share. */
public final class ClickUtils {

    private static final long FAST_CLICK_MS = 500;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static long lastClickTime;
    public static long lastTime;
    public static long lastActionTime;

    private ClickUtils() {
    }

    /** True when the previous click came less than 500 ms ago; otherwise records this one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean fastClick() {
        return isFastClick();
    }

    /** True when the last recorded action (lastTime) is under a second old. */
    public static boolean isSpeed() {
        long now = System.currentTimeMillis();
        if (now - lastTime < 1000) {
            return true;
        }
        lastTime = now;
        return false;
    }

    /** True when the last recorded action (lastActionTime) is under two seconds old. */
    public static boolean isLimited() {
        return System.currentTimeMillis() - lastActionTime < 2000;
    }

    public static boolean isToday(long time) {
        return time > 0 && formatDate(time, "yyyy-MM-dd").equals(formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /** A time stamp counts while it falls on today's date. */
    public static boolean isWithinCooldown(long time) {
        return isToday(time);
    }

    public static boolean isRecent(long time) {
        return isToday(time);
    }

    public static boolean isTimeExpired(long time) {
        return !isToday(time);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(time, pattern);
    }

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** Whole days from start to end (negative when end lies before start). */
    public static int daysBetween(Date end, Date start) {
        return (int) Math.floor((end.getTime() - start.getTime()) / (double) DAY_MS);
    }

    /** The date n days from now as yyyy-MM-dd. */
    public static String getFutureDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return formatDate(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** Seconds as m:ss (or h:mm:ss). */
    public static String formatDuration(int seconds) {
        return DateUtils.formatElapsedTime(Math.max(0, seconds));
    }

    public static String formatRelativeTime(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
