/*
 * Builds a dialog for picking a date on a calendar and an hour and minute on two number wheels,
 * then reports both as one string. `init` is the single setup path: it inflates the layout, seeds
 * the date and time from a "date time" string or from the current clock, and wires every listener.
 * The date and time labels work as tabs that swap the calendar and the time wheels. `defaultHour`
 * and `defaultMinute` are shared state: the wheels write them, the time label shows them, and the
 * confirm button joins them with the date label's text for the registered listener. A decorator
 * disables days before today.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.NumberPickerView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.dalverix.library.calendar.CalendarDay;
import com.dalverix.library.calendar.DayViewDecorator;
import com.dalverix.library.calendar.DayViewFacade;
import com.dalverix.library.calendar.MaterialCalendarView;
import com.dalverix.library.calendar.OnDateChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择控件
 */
public class SDDatePicker extends SDDialogBase{
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    private MaterialCalendarView mCalendarView;
    private TextView mConfirm;
    private TextView mTime,mDate;//时间
    private NumberPickerView mHour,mMinute;//hour下拉 --分钟下拉
    private LinearLayout time_picker;
    /**
     * Wheel position n stands for `strHour[n]` or `strMinute[n]`, so these arrays translate
     * between wheel indexes and the hour and minute text.
     */
    private String[] strHour = getContext().getResources().getStringArray(R.array.hour);
    private String[] strMinute = getContext().getResources().getStringArray(R.array.minute);
    /**
     * Start empty and are filled in `init`, either from the current clock or from the passed time.
     */
    private String defaultHour = "";//默认小时
    private String defaultMinute = "";//默认分钟
    private OnValueChangeListener mListener = null;

    /**
     * Only stores the activity; the views and listeners are built by the `String` constructor,
     * which calls `init`.
     */
    public SDDatePicker(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * An empty `time` makes `init` fall back to the current date and time.
     */
    public SDDatePicker(String time) {
        init(time);
    }

    private void init(String time) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date, null);
        mDate = view.findViewById(R.id.date);//日期
        mTime = view.findViewById(R.id.time);//时间
        mConfirm = view.findViewById(R.id.confirm);
        mCalendarView = view.findViewById(R.id.calendarView);//日期控件
        time_picker = view.findViewById(R.id.time_picker);
        mHour = view.findViewById(R.id.hour);
        mMinute = view.findViewById(R.id.minute);
        setPickerView(view, null,false);
        mConfirm.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The dialog is dismissed before the callback, and the value is the date label's
                // text, a space, the hour, a colon and the minute.
                dismiss();
                if (mListener!=null){
                    mListener.onValueChange(mDate.getText()+" "+defaultHour+":"+defaultMinute);
                }
            }
        });
        if (!StringUtils.isEmpty(time)){
            // The input must hold a date and a time separated by a space, with year, month and day
            // joined by dashes. Fewer parts make the array indexing throw.
            String []date=time.split(" ");
            String []ymd=date[0].split("-");
            // `ymd[1]` and `ymd[2]` hold no dash any more, so these splits return the same text as
            // their first element.
            String []month=ymd[1].split("-");
            String []day=ymd[2].split("-");
            // The month is lowered by one because `CalendarDay` months are zero-based, as the +1
            // in the date listener shows; "03" becomes 2.
            mCalendarView.setSelectedDate(CalendarDay.from(StringUtils.toInt(ymd[0]),StringUtils.toInt(month[0])-1,StringUtils.toInt(day[0])));
            mDate.setText(date[0]);
        }
        mCalendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
                // Zero-pads to two digits: month index 2 gives "03" and day 7 gives "07", so the
                // label reads year-MM-dd.
                String month=(date.getMonth()+1<10?("0"+(date.getMonth()+1)):((date.getMonth()+1)+""));
                String day=(date.getDay()<10?("0"+date.getDay()):(date.getDay()+""));
                mDate.setText(date.getYear()+"-"+month+"-"+day);
            }
        });
        mDate.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The selected tab gets the dark color and the other turns gray. Exactly one of
                // the calendar or the time wheels stays visible.
                mTime.setTextColor(Color.parseColor("#999999"));
                mDate.setTextColor(Color.parseColor("#1e1e1e"));
                time_picker.setVisibility(View.GONE);
                mCalendarView.setVisibility(View.VISIBLE);
            }
        });
        mTime.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mDate.setTextColor(Color.parseColor("#999999"));
                mTime.setTextColor(Color.parseColor("#1e1e1e"));
                mCalendarView.setVisibility(View.GONE);
                time_picker.setVisibility(View.VISIBLE);
            }
        });
        // 添加禁用今天之前日期的修饰器
        mCalendarView.addDecorator(new PrimeDayDisableDecorator());
        // 使用标准Calendar类获取当前时间(年/月/日)
        Calendar calendar=Calendar.getInstance();
        // With no passed time, today is selected; otherwise the selection parsed from `time` is
        // kept.
        if (StringUtils.isEmpty(time))
        mCalendarView.setSelectedDate(calendar.getTime());
         // Rebuilds today's date as year-MM-dd with the same zero-padding as the date listener. It
         // is applied only when no time was passed.
         String year=(CalendarDay.from(calendar.getTime()).getYear()<10?("0"+(CalendarDay.from(calendar.getTime()).getYear())):((CalendarDay.from(calendar.getTime()).getYear())+""));
        String month=(CalendarDay.from(calendar.getTime()).getMonth()+1<10?("0"+(CalendarDay.from(calendar.getTime()).getMonth()+1)):((CalendarDay.from(calendar.getTime()).getMonth()+1)+""));
         String day=(CalendarDay.from(calendar.getTime()).getDay()<10?("0"+(CalendarDay.from(calendar.getTime()).getDay())):((CalendarDay.from(calendar.getTime()).getDay())+""));
        if (StringUtils.isEmpty(time))
        mDate.setText(year+"-"+month+"-"+day);
        String minute=(calendar.get(Calendar.MINUTE)<10?("0"+calendar.get(Calendar.MINUTE)):((calendar.get(Calendar.MINUTE))+""));
        // Without a passed time, the hour is unpadded (9 stays "9") while the minute is padded (5
        // becomes "05"). Otherwise both come from the part after the space, split on ':'.
        if (StringUtils.isEmpty(time)){
            defaultHour = calendar.get(Calendar.HOUR_OF_DAY)+"";
            defaultMinute = minute;
        }else {
            String hour = time.split(" ")[1];
            String []sz=hour.split(":");
            defaultHour = sz[0];
            defaultMinute = sz[1];
        }
        mTime.setText(defaultHour+":"+defaultMinute);
        mHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
             @Override
             public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                 // The hour listener writes only on a real change, while the minute listener below
                 // writes on every call.
                 if (oldVal!=newVal){
                     defaultHour = strHour[newVal];
                     mTime.setText(defaultHour+":"+defaultMinute);
                 }
             }
         });
        mMinute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                defaultMinute = strMinute[newVal];
                mTime.setText(defaultHour+":"+defaultMinute);
            }
        });
        // A maximum of length-1 keeps every wheel index inside its array. If the text is not found
        // in the array, the wheel sits at index 0 while `defaultHour`/`defaultMinute` keep the
        // unmatched text.
        mHour.setMaxValue(strHour.length-1);
        mHour.setValue(getHourValue(defaultHour,strHour));
        mMinute.setMaxValue(strMinute.length-1);
        mMinute.setValue(getMinuteValue(defaultMinute,strMinute));

        // 同理这里设置最小日期为五年前
        calendar.set(calendar.get(Calendar.YEAR)-5,calendar.get(Calendar.MONTH), 1);
        // `calendar` now holds the 1st of the current month, five years back.
        mCalendarView.setMinimumDate(calendar.getTime());
        // 同理这里设置最大日期为5年后的10月31日
        calendar.set(calendar.get(Calendar.YEAR)+10, 9, 31);
        // The year was already lowered by 5, so adding 10 lands five years ahead. Month 9 is
        // October in zero-based `Calendar`.
        mCalendarView.setMaximumDate(calendar.getTime());
    }
    /**
     * Linear search that returns the first matching index, or 0 when nothing matches or the array
     * is empty. `getMinuteValue` uses the same logic.
     */
    public int getHourValue(String value,String[] arr){
        for (int i = 0;i<arr.length;i++){
            if (value.equals(arr[i]))
                return i;
        }
        return 0;
    }
    public int getMinuteValue(String value,String[] arr){
        for (int i = 0;i<arr.length;i++){
            if (value.equals(arr[i]))
                return i;
        }
        return 0;
    }
    // 禁用今天之前日期的修饰器
    private static class PrimeDayDisableDecorator implements DayViewDecorator {
        /**
         * Indexed by day of month. Slot 0 is never written, and slots 1 to 34 are recomputed on
         * every `shouldDecorate` call. Being static, the table is shared by all instances.
         */
        private static boolean[] PRIME_TABLE=new boolean[]{
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false};


        @Override
        public boolean shouldDecorate(CalendarDay day) {
            Calendar calendar=Calendar.getInstance();
            boolean[] flags=PRIME_TABLE;
            // Slot i becomes true when day i of the given month is before today: an earlier year,
            // an earlier month of this year, or this month with i below today's date. If today is
            // the 15th, i=10 gives true and i=15 gives false, so today stays selectable.
            for (int i=1;i<PRIME_TABLE.length;i++){
               if (day.getYear()<calendar.get(Calendar.YEAR))
                   flags[i]=true;
               else if (day.getYear()==calendar.get(Calendar.YEAR)&&day.getMonth()<calendar.get(Calendar.MONTH))
                   flags[i]=true;
               else if (day.getYear()==calendar.get(Calendar.YEAR)&&day.getMonth()==calendar.get(Calendar.MONTH)&&i<calendar.get(Calendar.DATE))
                   flags[i]=true;
               else
                   flags[i]=false;
            }
            return flags[day.getDay()];
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Every day matched by `shouldDecorate` is shown disabled.
            view.setDaysDisabled(true);
        }
    }
    /**
     * Receives the combined date and time string built by the confirm button.
     */
    public interface OnValueChangeListener{
        void onValueChange(String value);
    }
    public void setOnValueChangedListener(OnValueChangeListener listener){
        mListener = listener;
    }
}
