package com.dalverix.library.calendar;

/**
 * What a decorator may set on a day.
 */
public class DayViewFacade {
    private boolean daysDisabled;

    /** The day can't be chosen. */
    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    public boolean areDaysDisabled() {
        return daysDisabled;
    }
}
