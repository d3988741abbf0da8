/*
 * Shows a month as a header row, a week-day row and a 6×7 grid of TextViews. The grid is built
 * once in the constructor, and showMonth refills every cell for the month of the day it is given.
 * Each change to the selection, limits, decorators or formatters redraws through showMonth, and
 * mShownMonth keeps the 1st of the visible month. Cells outside the month are blank and disabled.
 * A cell is enabled only if isSelectable allows its day, and an enabled cell's click selects the
 * day, redraws, then tells the listener.
 */
package com.dalverix.library.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.calendar.format.DateFormatTitleFormatter;
import com.dalverix.library.calendar.format.DayFormatter;
import com.dalverix.library.calendar.format.TitleFormatter;
import com.dalverix.library.calendar.format.WeekDayFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar: a title with previous/next month, the week-day names and a 6-week grid. A tap on
 * a day chooses it unless it is outside the minimum/maximum date or a decorator disabled it; the
 * OnDateChangedListener is told. setSelectedDate shows and marks a day.
 */
public class MaterialCalendarView extends LinearLayout {
    /**
     * Six rows fit every month: at most 6 leading days plus 31 days is 37 cells, more than the 35
     * of five rows.
     */
    private static final int WEEKS = 6;
    private static final int SELECTED_COLOR = Color.parseColor("#1E1E1E");
    private static final int DISABLED_COLOR = Color.parseColor("#CCCCCC");

    private final TextView mTitle;
    /**
     * Indexed [week][column]; column 0 is the locale's first day of the week, as laid out in the
     * constructor.
     */
    private final TextView[][] mCells = new TextView[WEEKS][7];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private TitleFormatter mTitleFormatter = new DateFormatTitleFormatter();
    private DayFormatter mDayFormatter = DayFormatter.DEFAULT;
    private OnDateChangedListener mListener;
    private CalendarDay mSelected;
    private CalendarDay mMinimum;
    private CalendarDay mMaximum;
    /**
     * The 1st of the visible month at midnight; month buttons and redraws take the month from it.
     */
    private Calendar mShownMonth;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        TextView previous = cell("<");
        TextView next = cell(">");
        mTitle = cell("");
        // Months move from mShownMonth, which is always the 1st, so moving on from January 31
        // cannot skip February.
        previous.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(previous, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        LinearLayout weekDays = row();
        Calendar c = CalendarUtils.getInstance();
        for (int i = 0; i < 7; i++) {
            // Maps column i to a Calendar day constant, starting at the locale's first day: with
            // Monday (2) first, i=0 gives 2 and i=6 gives (1+6)%7+1 = 1, Sunday.
            int dayOfWeek = (c.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            weekDays.addView(cell(WeekDayFormatter.DEFAULT.format(dayOfWeek)), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays);
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout week = row();
            for (int d = 0; d < 7; d++) {
                TextView cell = cell("");
                mCells[w][d] = cell;
                week.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }
        // Set before showMonth so it is never null; showMonth then replaces it with the 1st of
        // today's month.
        mShownMonth = CalendarUtils.getInstance();
        showMonth(CalendarDay.today());
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // 8dp of vertical padding converted to pixels, e.g. 24px at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setText(text);
        return tv;
    }

    private void moveMonth(int delta) {
        // Cloned so the shown month only changes through showMonth.
        Calendar c = (Calendar) mShownMonth.clone();
        c.add(Calendar.MONTH, delta);
        showMonth(CalendarDay.from(c));
    }

    private void showMonth(CalendarDay anyDayOfMonth) {
        Calendar first = CalendarUtils.getInstance();
        first.clear();
        first.set(anyDayOfMonth.getYear(), anyDayOfMonth.getMonth(), 1);
        mShownMonth = (Calendar) first.clone();
        mTitle.setText(mTitleFormatter.format(CalendarDay.from(first)));
        // Number of cells before the 1st in the first row: a 1st on Wednesday (4) with Sunday (1)
        // first gives (4-1+7)%7 = 3; the +7 keeps the value non-negative, e.g. a Sunday 1st with
        // Monday first gives (1-2+7)%7 = 6.
        int offset = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -offset);
        for (int w = 0; w < WEEKS; w++) {
            for (int d = 0; d < 7; d++) {
                final CalendarDay cd = CalendarDay.from(day);
                TextView cell = mCells[w][d];
                // Comparing the month alone is enough because the grid spans only 42 days, so no
                // day from another year with the same month index can appear.
                boolean inMonth = cd.getMonth() == anyDayOfMonth.getMonth();
                cell.setText(inMonth ? mDayFormatter.format(cd) : "");
                boolean enabled = inMonth && isSelectable(cd);
                cell.setEnabled(enabled);
                boolean selected = cd.equals(mSelected);
                // The disabled grey takes priority over selection; a selected, enabled day gets
                // white text on the dark background set below.
                cell.setTextColor(!enabled ? DISABLED_COLOR : selected ? Color.WHITE : SELECTED_COLOR);
                // inMonth is also required, so a selected day from a neighbouring month does not
                // light up a blank cell.
                cell.setBackgroundColor(selected && inMonth ? SELECTED_COLOR : Color.TRANSPARENT);
                // Cells are reused for every month, so the listener is replaced each time, and
                // each cell captures its own final cd.
                cell.setOnClickListener(enabled ? v -> onDayClick(cd) : null);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /** True when the day is within the limits and no decorator disabled it. */
    public boolean isSelectable(CalendarDay day) {
        // Both limits are inclusive: the minimum and maximum days themselves stay selectable.
        if (mMinimum != null && day.isBefore(mMinimum)) {
            return false;
        }
        if (mMaximum != null && day.isAfter(mMaximum)) {
            return false;
        }
        // Each decorator that accepts the day gets a fresh facade, so one decorator's setting
        // cannot carry over to another; the first one that disables the day ends the check.
        for (DayViewDecorator decorator : mDecorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                if (facade.areDaysDisabled()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void onDayClick(CalendarDay day) {
        // Set before the redraw so the new cell is painted as selected, and the listener runs only
        // once the grid is current.
        mSelected = day;
        showMonth(day);
        if (mListener != null) {
            mListener.onDateChanged(this, day);
        }
    }

    public void setSelectedDate(CalendarDay day) {
        mSelected = day;
        // A null day clears the selection but does not redraw.
        if (day != null) {
            showMonth(day);
        }
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public CalendarDay getSelectedDate() {
        return mSelected;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        // Redraws the same month so the new decorator's disabled days take effect at once.
        showMonth(CalendarDay.from(mShownMonth));
    }

    public void setMinimumDate(Date date) {
        // A null date gives a null limit, which removes the minimum.
        mMinimum = CalendarDay.from(date);
        showMonth(CalendarDay.from(mShownMonth));
    }

    public void setMaximumDate(Date date) {
        mMaximum = CalendarDay.from(date);
        showMonth(CalendarDay.from(mShownMonth));
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        // Null brings back the default formatter instead of storing null, which showMonth would
        // call.
        mTitleFormatter = formatter == null ? new DateFormatTitleFormatter() : formatter;
        showMonth(CalendarDay.from(mShownMonth));
    }

    public void setDayFormatter(DayFormatter formatter) {
        mDayFormatter = formatter == null ? DayFormatter.DEFAULT : formatter;
        showMonth(CalendarDay.from(mShownMonth));
    }
}
