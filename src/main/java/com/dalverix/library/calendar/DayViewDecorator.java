package com.dalverix.library.calendar;

/**
 * Changes how chosen days look or behave: decorate is applied to each day shouldDecorate accepts.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
