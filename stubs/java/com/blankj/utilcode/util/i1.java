// Stand-in for utilcode's TimeUtils under its obfuscated name i1.
package com.blankj.utilcode.util;

import java.util.Calendar;

public final class i1 {

    /** isToday(millis), in the device's time zone. */
    public static boolean J0(long millis) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return millis >= start && millis < day.getTimeInMillis();
    }
}
