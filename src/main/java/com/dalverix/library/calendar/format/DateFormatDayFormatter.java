package com.dalverix.library.calendar.format;

import com.dalverix.library.calendar.CalendarDay;

/**
 * The day of month as a number.
 */
public class DateFormatDayFormatter implements DayFormatter {

    @Override
    public String format(CalendarDay day) {
        return String.valueOf(day.getDay());
    }
}
