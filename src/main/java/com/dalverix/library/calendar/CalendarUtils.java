package com.dalverix.library.calendar;

import java.util.Calendar;

/**
 * Calendars of the calendar widget, in the default time zone and locale.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
