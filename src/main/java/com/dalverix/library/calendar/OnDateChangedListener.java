package com.dalverix.library.calendar;

/** A day was chosen. */
public interface OnDateChangedListener {
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
