package com.dalverix.library.calendar.format;

import com.dalverix.library.calendar.CalendarUtils;

/**
 * Format a weekday into the title of a weekday column
 */
public interface WeekDayFormatter {

    /**
     * Format day of week
     *
     * @param dayOfWeek {@see Calendar#DAY_OF_WEEK} for definitions
     * @return the string to be displayed for the weekday
     */
    CharSequence format(int dayOfWeek);

    /**
     * Default formatter for weekday titles
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());
}
