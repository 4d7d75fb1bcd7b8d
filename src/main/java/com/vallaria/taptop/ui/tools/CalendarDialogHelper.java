/*
 * Looks up a calendar, inserts one recurring event into it and then a reminder for that event, all
 * through the ContentResolver. The result goes to the callback exactly once, after all the work is
 * done: onSuccess only when the event was inserted and its reminder was written, otherwise onFail.
 */
package com.vallaria.taptop.ui.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Puts a daily reminder (e.g. the check-in) into the user's calendar: an event at 9:00 from
 * tomorrow on, repeated for the given number of days, with an alarm at its start. The calendar
 * permissions must have been granted.
 */
public class CalendarDialogHelper {

    public static void show(Activity activity, String title, String description, int days, ResultCallback callback) {
        boolean ok = false;
        try {
            ContentResolver resolver = activity.getContentResolver();
            long calendarId = -1;
            // Only the first calendar row is used, and try-with-resources closes the cursor.
            try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    calendarId = c.getLong(0);
                }
            }
            // With no calendar, nothing is inserted and the callback gets onFail.
            if (calendarId >= 0) {
                Calendar start = Calendar.getInstance();
                // From now, one day is added and the time is set to 9:00:00 local time, so a call
                // at 23:00 on the 4th starts at 9:00 on the 5th.
                start.add(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.HOUR_OF_DAY, 9);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                event.put(CalendarContract.Events.TITLE, title);
                event.put(CalendarContract.Events.DESCRIPTION, description);
                event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
                // A recurring event takes a DURATION instead of an end time; each occurrence lasts
                // ten minutes.
                event.put(CalendarContract.Events.DURATION, "PT10M");
                // A days value of 0 or less still gives one occurrence; days = 7 gives
                // "FREQ=DAILY;COUNT=7", seven mornings in a row.
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + Math.max(1, days));
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                event.put(CalendarContract.Events.HAS_ALARM, 1);
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                if (uri != null) {
                    ContentValues reminder = new ContentValues();
                    // The new event's id is the last path segment of the URI the insert returns.
                    reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                    // Zero minutes puts the alert at the event's start.
                    reminder.put(CalendarContract.Reminders.MINUTES, 0);
                    reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                    ok = true;
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }
}
