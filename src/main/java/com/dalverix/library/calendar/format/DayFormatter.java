package com.dalverix.library.calendar.format;

import com.dalverix.library.calendar.CalendarDay;

/**
 * Format a {@link CalendarDay} for the data to be displayed on a day
 */
public interface DayFormatter {

    /**
     * @param day the day to be formatted
     * @return the text displayed on a day's cell
     */
    String format(CalendarDay day);

    /**
     * A single shared instance: every use of DEFAULT gets the same formatter object.
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();
}
