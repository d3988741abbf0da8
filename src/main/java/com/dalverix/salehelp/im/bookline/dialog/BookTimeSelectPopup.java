/*
 * Bottom dialog for picking a date and an hour slot, then returning both to a caller. The raw day
 * list must be passed through setAppointmentList before the dialog is shown, because onCreate
 * builds everything from it once. Days without slots are dropped, and the rest become labels for
 * the left list and entries in a parallel filtered list. Tapping a date swaps the right list to
 * that day's slots and disables submit; tapping a free slot stores its hour and enables submit.
 * Submit closes the dialog and passes the date, hour and a display string to IPopupDialogCallBack.
 */
package com.dalverix.salehelp.im.bookline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.adapter.SelectLeftAdapter;
import com.dalverix.salehelp.im.bookline.adapter.SelectRightAdapter;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.dalverix.salehelp.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约-选时间（会话页面）
 */
public class BookTimeSelectPopup extends Dialog implements View.OnClickListener {
    private Context context;
    private List<String> leftSelect = new ArrayList<>();
    private RecyclerView recycleView_left, recycleView_right;
    private SelectLeftAdapter selectLeftAdapter;
    private SelectRightAdapter selectRightAdapter;
    private TextView mTvSubmit;
    private List<AppointmentPhoneListResponse.DataBean> appointmentList = new ArrayList<>();//原始数据
    /**
     * Same order and length as leftSelect, so an index from the left list picks the matching day
     * here.
     */
    private List<AppointmentPhoneListResponse.DataBean> unEmptyAppointmentList = new ArrayList<>();//过滤了空数据
    private String dateString;//选择的日期
    /**
     * Stays -1 until a slot is tapped; submit is disabled until rightClick sets it, so the submit
     * path never reports -1.
     */
    private int timePart = -1;//选择的时间段
    private IPopupDialogCallBack callBack;
    /**
     * Left list position, kept in step with the left adapter's own selection, which also starts at
     * 0.
     */
    private int leftSelectedP = 0;

    private BookTimeSelectPopup(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public BookTimeSelectPopup(@NonNull Context context) {
        this(context, R.style.module_salehelp_dialogStyle);
    }

    public BookTimeSelectPopup setAppointmentList(List<AppointmentPhoneListResponse.DataBean> appointmentList) {
        this.appointmentList = appointmentList;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_salehelp_im_book_time_select);
        Window window = this.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        mTvSubmit = findViewById(R.id.tv_ok);
        mTvSubmit.setOnClickListener(this);
        mTvSubmit.setEnabled(false);
        findViewById(R.id.img_closeSelectTime).setOnClickListener(this);
        recycleView_left = findViewById(R.id.recycleView_left);
        recycleView_right = findViewById(R.id.recycleView_right);
        recycleView_left.setLayoutManager(new LinearLayoutManager(context));
        recycleView_right.setLayoutManager(new LinearLayoutManager(context));
        //初始化左侧的日期，过滤没有可选时间段的日期
        if (appointmentList.size() > 0) {
            for (int i = 0; i < appointmentList.size(); i++) {
                AppointmentPhoneListResponse.DataBean bean = appointmentList.get(i);
                if (bean.getDetail() != null && bean.getDetail().size() > 0) {
                    String localDate = bean.getLocalDate();
                    try {
                        // Parses localDate as yyyy-MM-dd and reformats it as a month-and-day
                        // label.
                        String date = DateUtil.milliSecondStampToDate(DateUtil.dateToStamL(localDate, "yyyy-MM-dd"), "MM月dd日");
                        unEmptyAppointmentList.add(bean);
                        // The today and tomorrow prefixes are picked by position in the unfiltered
                        // list, so a day skipped for having no slots still uses up its index; days
                        // from the third on show the raw date string.
                        if (i == 0) {
                            leftSelect.add("今天" + date);
                        } else if (i == 1) {
                            leftSelect.add("明天" + date);
                        } else {
                            leftSelect.add(bean.getLocalDate());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        unEmptyAppointmentList.add(bean);
                        leftSelect.add(bean.getLocalDate());
                    }
                }
            }
            // The first remaining day is preselected, matching the left adapter's initial
            // highlight at 0.
            if (!unEmptyAppointmentList.isEmpty()) {
                dateString = unEmptyAppointmentList.get(0).getLocalDate();
            }
        }
        selectLeftAdapter = new SelectLeftAdapter(context, leftSelect);
        selectLeftAdapter.setLeftClick(new SelectLeftAdapter.ILeftClick() {
            @Override
            public void leftClick(int index) {
                leftSelectedP = index;
                AppointmentPhoneListResponse.DataBean dataBean = unEmptyAppointmentList.get(index);
                dateString = dataBean.getLocalDate();
                List<AppointmentPhoneListResponse.DataBean.DetailBean> detail = dataBean.getDetail();
                selectRightAdapter.setBeanList(detail);
                // The right choice is cleared because the check mark and timePart belong to the
                // previous day; submit stays disabled until a new slot is tapped.
                selectRightAdapter.resetStatus();
                selectRightAdapter.notifyDataSetChanged();
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackground(ContextCompat.getDrawable(context, R.drawable.module_salehelp_appointment_bg_normal));
            }
        });

        recycleView_left.setAdapter(selectLeftAdapter);
        selectRightAdapter = new SelectRightAdapter(context);
        selectRightAdapter.setRightClick(new SelectRightAdapter.IRightClick() {
            @Override
            public void rightClick(AppointmentPhoneListResponse.DataBean.DetailBean bean) {
                if (bean != null) {
                    timePart = bean.getTimePart();
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackground(ContextCompat.getDrawable(context, R.drawable.module_salehelp_appointment_bg_select));
                }
            }
        });
        // The right list shows the first remaining day's slots up front; with no days it stays
        // empty.
        if (!unEmptyAppointmentList.isEmpty()) {
            AppointmentPhoneListResponse.DataBean dataBean = unEmptyAppointmentList.get(0);
            selectRightAdapter.setBeanList(dataBean.getDetail());
        }
        recycleView_right.setAdapter(selectRightAdapter);
    }

    public BookTimeSelectPopup setCallBack(IPopupDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_closeSelectTime) {
            // Close only dismisses the dialog; the callback is not told.
            cancel();
        } else if (viewId == R.id.tv_ok) {
            //点击确认
            cancel();
            if (callBack != null) {
                // The display string joins the chosen left label and the hour range, so a timePart
                // of 9 adds "9:00 - 10:00" after the label.
                callBack.getCallBackData(dateString, timePart, leftSelect.get(leftSelectedP) + " " + timePart + ":00 - " + (timePart + 1) + ":00");
            }
        }
    }

    /**
     * date is the raw localDate of the chosen day, time is the start hour, and dateTime is the
     * text built for display.
     */
    public interface IPopupDialogCallBack {
        void getCallBackData(String date, int time, String dateTime);
    }
}
