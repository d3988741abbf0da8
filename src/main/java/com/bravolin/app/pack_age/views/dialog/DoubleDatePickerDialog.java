/*
 * Year-and-month picker dialog. The constructor stores the initial year and month, then init
 * inflates the layout, applies the application's typefaces and fills two number pickers from
 * string-array resources. Confirm dismisses and passes the chosen year and month, parsed from the
 * displayed strings, to the listener; cancel only dismisses.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDDrawable;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.NumberPickerView;

/**
 * 年月选择器
 */

public class DoubleDatePickerDialog extends SDDialogBase {
    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private TextView picker_title, btnCancel, btnConfirm;
    private NumberPickerView picker_year, picker_month;
    private final OnDateSetListener mCallBack;
    private final int mYear;
    private final int mMonthOfYear;
    private Typeface typeRegular;
    private Typeface typeMedium;
    private LinearLayout contentLayout;


    public interface OnDateSetListener {
        /**
         * @param year        年
         * @param monthOfYear 月
         */
        void onDateSet(int year, int monthOfYear);
    }

    /**
     * monthOfYear is 1-based, since initViewStates selects picker index monthOfYear - 1.
     */
    public DoubleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
        this.mCallBack = callBack;
        this.mYear = year;
        this.mMonthOfYear = monthOfYear;
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        setDialogView(view);
        this.contentLayout = view.findViewById(R.id.ll_picker);
        this.picker_title = view.findViewById(R.id.picker_title);
        this.picker_year = view.findViewById(R.id.picker_year);
        this.picker_month = view.findViewById(R.id.picker_month);
        this.btnCancel = view.findViewById(R.id.cancel);
        this.btnConfirm = view.findViewById(R.id.confirm);

        // Both typefaces come from the application instance, so it must exist before this dialog
        // is built.
        typeRegular = ZXApplication.getInstance().getTFRegular();
        typeMedium = ZXApplication.getInstance().getTFMedium();
        this.btnCancel.setTypeface(typeMedium);
        this.btnConfirm.setTypeface(typeMedium);
        this.picker_title.setTypeface(typeMedium);

        this.picker_year.setContentTextTypeface(typeRegular);
        this.picker_month.setContentTextTypeface(typeRegular);

        initViewStates();

    }




    /**
     * Rounded corners are applied only when enabled; passing false leaves the background
     * unchanged.
     */
    @Override
    public SDDialogBase setDefaultBackgroundEnable(boolean defaultBackgroundEnable) {
        if (defaultBackgroundEnable)
            SDViewUtil.setBackgroundDrawable(contentLayout, new SDDrawable().corner(5, 5, 5, 5));
        return this;
    }

    private void initViewStates() {
        String[] year = getContext().getResources().getStringArray(R.array.picker_year);
        String[] month = getContext().getResources().getStringArray(R.array.picker_month);
        this.picker_year.setDisplayedValues(year);
        this.picker_month.setDisplayedValues(month);
        // Picker values are indexes 0..length-1 into the displayed arrays, not years or months
        // themselves.
        this.picker_year.setMinValue(0);
        this.picker_year.setMaxValue(year.length - 1);
        this.picker_year.setValue(getYearValue(year));
        this.picker_month.setMinValue(0);
        this.picker_month.setMaxValue(month.length - 1);
        // Month 3 selects index 2, the third entry of the month array.
        this.picker_month.setValue(mMonthOfYear - 1);

        this.btnCancel.setOnClickListener(this);
        this.btnConfirm.setOnClickListener(this);
    }

    /**
     * Linear search for the entry whose parsed number equals mYear; a match at the third entry
     * returns 2, and no match falls back to index 0, the first entry.
     */
    public int getYearValue(String[] year) {
        for (int i = 0; i < year.length; i++) {
            if (mYear == StringUtils.toInt(year[i])) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            clickCancel(v);
        } else if (v == btnConfirm) {
            clickConfirm(v);
        }
    }

    private void clickCancel(View v) {
        dismissClick();
    }


    /**
     * The listener receives the displayed strings parsed as numbers, not picker indexes, so the
     * resource arrays decide the values reported.
     */
    private void clickConfirm(View v) {
        dismissClick();
        if (mCallBack != null) {
            mCallBack.onDateSet(StringUtils.toInt(this.picker_year.getContentByCurrValue()), StringUtils.toInt(this.picker_month.getContentByCurrValue()));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
