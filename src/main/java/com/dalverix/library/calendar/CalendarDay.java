/*
 * Immutable value for one calendar date. It is built through Calendar, so out-of-range parts are
 * normalized, and compared field by field, so it can be sorted, tested for before and after, and
 * used as a hash key. getCalendar and getDate turn it back into a time at local midnight.
 */
package com.dalverix.library.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the calendar: year, month (0-based, as java.util.Calendar) and day of month.
 */
public final class CalendarDay implements Comparable<CalendarDay> {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * clear() zeroes the time fields, and the lenient default Calendar normalizes overflow: month
     * 12 of 2023 becomes January 2024, and day 32 rolls into the next month.
     */
    public static CalendarDay from(int year, int month, int day) {
        Calendar c = CalendarUtils.getInstance();
        c.clear();
        c.set(year, month, day);
        return from(c);
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        // A null date gives a null day, not an exception; setMinimumDate and setMaximumDate rely
        // on this to remove a limit.
        if (date == null) {
            return null;
        }
        Calendar c = CalendarUtils.getInstance();
        c.setTime(date);
        return from(c);
    }

    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Calendar getCalendar() {
        Calendar c = CalendarUtils.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(CalendarDay o) {
        // Compares year, then month, then day; 0-based months still sort in calendar order.
        if (year != o.year) {
            return Integer.compare(year, o.year);
        }
        if (month != o.month) {
            return Integer.compare(month, o.month);
        }
        return Integer.compare(day, o.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        // Distinct for every real date, since month is at most 11 and day at most 31 and both fit
        // below 10000: 2024-03-15 (month 2) gives 20240215. It agrees with equals because both use
        // the same three fields.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        // Adds 1 so the text shows the human month number, e.g. month 2 prints as 3.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
