package com.dalverix.library.calendar.format;

import com.dalverix.library.calendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format the title using a {@link DateFormat}
 * {@see java.text.SimpleDateFormat} for the format specification
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateFormat dateFormat;

    /**
     * Create a {@link DateFormatTitleFormatter} with format "MMMM yyyy"
     */
    public DateFormatTitleFormatter() {
        // The locale is read once here, so a later change of the default locale does not change
        // month names from this instance.
        this.dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    }

    /**
     * Create a {@link DateFormatTitleFormatter} with provided {@link java.text.DateFormat}
     *
     * @param format the format
     */
    public DateFormatTitleFormatter(DateFormat format) {
        this.dateFormat = format;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // One DateFormat serves every call, and SimpleDateFormat is not thread-safe, so format
        // from one thread at a time.
        return dateFormat.format(day.getDate());
    }
}
