package com.dalverix.library.calendar.format;

import com.dalverix.library.calendar.CalendarDay;

/**
 * Format the first day of the month into a title string
 */
public interface TitleFormatter {

    /**
     * @param day the date of the month that should be formatted
     * @return the title associated with the month
     */
    CharSequence format(CalendarDay day);
}
