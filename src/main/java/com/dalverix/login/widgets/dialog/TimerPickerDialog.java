/*
 * Bottom-anchored date picker with three cyclic wheels for year, month and day, limited to dates
 * from 1920 up to today. initViews builds the option lists from a snapshot of the current calendar
 * and selects today by default. Choosing a year rebuilds the month wheel and then calls resetDay,
 * while choosing a month only calls resetDay, which rebuilds the day wheel for the chosen year and
 * month. On confirm the dialog closes and passes the year plus a zero-padded month and day to the
 * listener as strings. mOptionYears and indexTime are shared by initViews, the wheel listeners and
 * resetDay, so resetDay depends on initViews having filled them first.
 */
package com.dalverix.login.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dalverix.login.R;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimerPickerDialog extends AppCompatDialog {

    private WheelView wheel_day;
    private WheelView wheel_month;
    private WheelView wheel_year;
    /**
     * Snapshot of the current time taken in initViews; its year, month and day form the upper
     * bound for the month and day lists in both initViews and resetDay.
     */
    private Calendar indexTime;
    private OnSelectTimerListener onSelectTimerListener;

    /**
     * The year-filling loop in initViews advances this field, so after that loop it holds one past
     * the last year added rather than the first year.
     */
    private int startYear = 1920;
    /**
     * Ascending consecutive years, from the starting year through the current year; a wheel
     * position indexes straight into this list.
     */
    private List<Integer> mOptionYears = new ArrayList<>();

    public TimerPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TimerPickerDialog(Context context) {
        this(context, R.style.module_framework_CommonDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_user_dialog_timer_picker);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        View tv_cancel = findViewById(R.id.tv_cancel);
        View tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismissal happens before this check, so with no listener set, confirm simply
                // closes the dialog.
                if (onSelectTimerListener == null) return;
                String YY = "" + mOptionYears.get(wheel_year.getCurrentItem());
                // Wheel positions are zero-based and the month and day lists run consecutively
                // from 1, so adding 1 gives the value itself; for example, position 2 gives 3,
                // which is padded to "03".
                int mm = wheel_month.getCurrentItem() + 1;
                int dd = wheel_day.getCurrentItem() + 1;
                String MM = mm + "";
                if (mm < 10) MM = "0" + MM;
                String DD = dd + "";
                if (dd < 10) DD = "0" + DD;
                onSelectTimerListener.onSelected(mOptionYears.get(wheel_year.getCurrentItem()) + "", MM, DD);

            }
        });
        wheel_year = findViewById(R.id.wheel_year);
        wheel_month = findViewById(R.id.wheel_month);
        wheel_day = findViewById(R.id.wheel_day);
        wheel_year.setItemsVisibleCount(5);
        wheel_month.setItemsVisibleCount(5);
        wheel_day.setItemsVisibleCount(5);
        wheel_year.setCyclic(true);
        wheel_month.setCyclic(true);
        wheel_day.setCyclic(true);
        wheel_year.setLineSpacingMultiplier(2f);
        wheel_month.setLineSpacingMultiplier(2f);
        wheel_day.setLineSpacingMultiplier(2f);
        Calendar calendarDefault = Calendar.getInstance();
        // Only the year is read back from calendarDefault, so the month and day arguments here
        // have no effect on the result.
        calendarDefault.set(startYear, 1, 1);
        indexTime = Calendar.getInstance();
        int currentYear = indexTime.get(Calendar.YEAR);
        // This local variable shadows the field; the loop below increments the field through
        // this.startYear.
        int startYear = calendarDefault.get(Calendar.YEAR);
        int deltaYear = currentYear - startYear;
        // The loop runs deltaYear + 1 times; for example, a deltaYear of 3 appends 1920, 1921,
        // 1922 and 1923.
        for (int i = deltaYear; i >= 0; i--) {
            mOptionYears.add(this.startYear++);
        }
        List<Integer> mOptionMonths = new ArrayList<>();
        // Calendar.MONTH is zero-based, so this offers months 1 up to the current month, matching
        // the current year that is selected by default.
        for (int i = 0; i <= indexTime.get(Calendar.MONTH); i++) {
            mOptionMonths.add(i + 1);
        }
        List<Integer> mOptionDays = new ArrayList<>();
        for (int i = 1; i <= indexTime.get(Calendar.DAY_OF_MONTH); i++) {
            mOptionDays.add(i);
        }
        wheel_year.setAdapter(new ArrayWheelAdapter(mOptionYears, "年"));
        wheel_month.setAdapter(new ArrayWheelAdapter(mOptionMonths, "月"));
        wheel_day.setAdapter(new ArrayWheelAdapter(mOptionDays, "日"));
        // Selects the current year, the current month (its zero-based MONTH equals its list index)
        // and today, which is the last entry in the day list.
        wheel_year.setCurrentItem(mOptionYears.size() - 1);
        wheel_month.setCurrentItem(indexTime.get(Calendar.MONTH));
        wheel_day.setCurrentItem(mOptionDays.size() - 1);


        wheel_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<Integer> mOptionMonths = new ArrayList<>();
                // Every year except the last in the list (the current year) gets all 12 months;
                // the current year is capped at the current month.
                if (index != mOptionYears.size() - 1) {
                    for (int i = 1; i <= 12; i++) {
                        mOptionMonths.add(i);
                    }
                } else {
                    for (int i = 0; i <= indexTime.get(Calendar.MONTH); i++) {
                        mOptionMonths.add(i + 1);
                    }
                }
                wheel_month.setAdapter(new ArrayWheelAdapter(mOptionMonths, "月"));
                // Month resets to the first entry, and resetDay(0) rebuilds the days for January
                // of the new year, keeping both wheels consistent.
                wheel_month.setCurrentItem(0);
                resetDay(0);
            }
        });
        wheel_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                resetDay(index);
            }
        });
    }

    private void resetDay(int index) {
        int year = mOptionYears.get(wheel_year.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        // Starting from day 1, rolling DATE back by one wraps within the same month to its last
        // day without changing the month; for example, index 1 in a leap year gives 29.
        calendar.set(year, index, 1);
        calendar.roll(Calendar.DATE, -1);
        List<Integer> mOptionDays = new ArrayList<>();
        // last month of the current year: only offer days up to today
        if (year == indexTime.get(Calendar.YEAR) && index == indexTime.get(Calendar.MONTH)) {
            for (int i = 1; i <= indexTime.get(Calendar.DAY_OF_MONTH); i++) {
                mOptionDays.add(i);
            }
        } else {
            for (int i = 1; i <= calendar.get(Calendar.DATE); i++) {
                mOptionDays.add(i);
            }
        }
        wheel_day.setAdapter(new ArrayWheelAdapter(mOptionDays, "日"));
        // The selection always returns to day 1, because the previously selected index may not
        // exist in the new list.
        wheel_day.setCurrentItem(0);
    }

    /**
     * Wheel adapter that shows each integer followed by a suffix, such as 3 with "月" shown as
     * "3月".
     */
    public class ArrayWheelAdapter implements WheelAdapter<String> {
        List<Integer> data;
        String suffix;

        public ArrayWheelAdapter(List<Integer> data, String suffix) {
            this.data = data;
            this.suffix = suffix;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(data.get(index)) + suffix;
        }

        @Override
        public int indexOf(String o) {
            return data.indexOf(o);
        }
    }


    @Override
    public void show() {
        // Window attributes are set before super.show so the dialog appears full-width at the
        // bottom, with no padding on the decor view.
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        dialogWindow.setAttributes(layoutParams);

        super.show();
    }

    public interface OnSelectTimerListener {
        void onSelected(String year, String month, String day);
    }

    /**
     * The listener can be set at any point before confirm; if it is null, confirm only closes the
     * dialog.
     */
    public void setOnSelectTimerListener(OnSelectTimerListener onSelectTimerListener) {
        this.onSelectTimerListener = onSelectTimerListener;
    }
}
