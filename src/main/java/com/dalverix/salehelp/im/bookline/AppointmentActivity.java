/*
 * Screen where the user books or changes a phone callback. It collects an area code, a phone
 * number, a callback slot and an optional remark. A submit button is marked active only while the
 * phone length suits the area code and a callback time is filled. A tap then sends either an
 * update (when an existing appointment was passed in) or a new submission through the presenter.
 * Area codes arrive by EventBus from the area selection screen; registration happens in initData
 * and is removed in onDestroy. Time slots come from the presenter and are picked in a popup. A
 * successful result opens the finish screen.
 */
package com.dalverix.salehelp.im.bookline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.dialog.BookTimeSelectPopup;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;
import com.dalverix.salehelp.im.bookline.interfaces.AppointmentTextWatcher;
import com.dalverix.salehelp.mvp.p.AppointmentPhonePresenter;
import com.dalverix.salehelp.mvp.v.AppointmentPhoneView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回呼页面
 */
public class AppointmentActivity extends BaseBuriedPointLinkActivity<AppointmentPhonePresenter> implements View.OnClickListener, AppointmentPhoneView {

    private EditText mEt_phone_number, mEt_callback_time, mEt_introduction;
    private RelativeLayout mRl_callback_time;
    private TextView mTv_area_code, mTv_count;
    /**
     * Defaults to +86, which selects the exact-11-length rule in checkStatue. It is also prefixed
     * to the number sent to the server.
     */
    private String areaCode = "+86";
    private Button mBtn_submit;
    private AppointmentDetailResponse.AppointmentDetail appointmentDetail;
    /**
     * Holds the latest result of the validity stream. The submit click handler reads it instead of
     * recomputing the check.
     */
    private boolean isBackEnable = false;

    private String finalTime;
    /**
     * The slot date and part come only from the popup callback. A part of -1 means no slot was
     * picked, and submit then does nothing.
     */
    private int finalTimePart = -1;


    @Override
    public void initView() {
        mEt_phone_number = findViewById(R.id.et_phone_number);
        mEt_callback_time = findViewById(R.id.et_callback_time);
        mEt_introduction = findViewById(R.id.et_introduction);
        // Shows the remark length after each edit. mTv_count is assigned a few lines below, which
        // works because no text change can fire before initView returns.
        mEt_introduction.addTextChangedListener(new AppointmentTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTv_count.setText(String.valueOf(s.toString().length()));
            }
        });
        mBtn_submit = findViewById(R.id.btn_sumbit);
        mTv_count = findViewById(R.id.tv_count);
        mTv_area_code = findViewById(R.id.tv_area_code);
        mRl_callback_time = findViewById(R.id.rl_callback_time);
        mTv_area_code.setOnClickListener(this);
        mRl_callback_time.setOnClickListener(this);

        // combineLatest emits once both fields have emitted. RxTextView.textChanges emits the
        // current text on subscription, so the button state is set right away. checkStatue reads
        // the fields and areaCode directly rather than using the lambda arguments. An area code
        // change still re-runs the check because onEvent re-sets the phone text.
        Observable.combineLatest(RxTextView.textChanges(mEt_phone_number),
                RxTextView.textChanges(mEt_callback_time), (CharSequence phoneNumber, CharSequence callbackTime) ->
                        checkStatue()).subscribe(aBoolean -> {
                            if (aBoolean) {
                                isBackEnable = true;
                                mBtn_submit.setBackground(ContextCompat.getDrawable(AppointmentActivity.this, R.drawable.module_salehelp_appointment_bg_select));
                            } else {
                                isBackEnable = false;
                                mBtn_submit.setBackground(ContextCompat.getDrawable(AppointmentActivity.this, R.drawable.module_salehelp_appointment_bg_normal));
                            }
                        });
        // throttleFirst passes the first tap and drops taps for two seconds after it. For taps at
        // 0 s, 1 s and 2.5 s, the first and third pass.
        bindDisposable(RxView.clicks(mBtn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (isBackEnable) {
                if (!NetWorkUtil.isNetworkConnected(this)) {
                    VTNToast.showToast("\u60a8\u7684\u7f51\u7edc\u597d\u50cf\u4e0d\u592a\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                } else {
                    if (finalTime != null && finalTimePart != -1) {
                        AppointmentRequestBody body = new AppointmentRequestBody();
                        body.setRemark(mEt_introduction.getText().toString().trim());
                        // The mobile is sent as area code, a space, then the number. initData
                        // splits a returned phone on whitespace to recover those two parts.
                        body.setMobile(areaCode + " " + mEt_phone_number.getText().toString().trim());
                        body.setLocalDate(finalTime);
                        body.setTimePart(finalTimePart);
                        // Status 0 marks a booking; the finish screen sends status 1 to cancel.
                        body.setStatus(0);
                        requestSubmit(body);
                    }
                }
            }
        }));
    }

    /**
     * 提交或更新预约
     */
    private void requestSubmit(AppointmentRequestBody body) {
        showLoading();
        // appointmentDetail is set only when this screen was opened with an existing appointment,
        // so its id selects an update instead of a new submission.
        if (appointmentDetail != null) {
            getPresenter().appointmentUpdate(appointmentDetail.getId(), body);
        } else {
            getPresenter().appointmentSubmit(body);
        }
    }

    /**
     * 判断是否满足条件
     */
    private Boolean checkStatue() {
        // +86 needs exactly 11 characters; any other code needs at least 7. For example, 10
        // characters fail under +86 but pass under another code. The length counts untrimmed text,
        // while the emptiness check uses trimmed text.
        boolean checkPhoneLength;
        if (TextUtils.equals("+86", areaCode)) {
            checkPhoneLength = mEt_phone_number.getText().length() == 11 ? true : false;
        } else {
            checkPhoneLength = mEt_phone_number.getText().length() >= 7 ? true : false;
        }
        return !TextUtils.isEmpty(mEt_phone_number.getText().toString().trim()) && checkPhoneLength &&
                !TextUtils.isEmpty(mEt_callback_time.getText().toString().trim());
    }

    @Override
    public void initData(Bundle bundle) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Filled when the finish screen's rebook button opens this screen. When it is absent, the
        // form starts empty in submit mode.
        appointmentDetail = (AppointmentDetailResponse.AppointmentDetail) getIntent().getSerializableExtra("appointmentInfo");
        if (appointmentDetail != null) {
            String backPhone = appointmentDetail.getBackPhone();
            // Fields are prefilled only when the stored phone splits into at least two
            // whitespace-separated parts. A phone with no space leaves the area code, number and
            // remark at their defaults. The callback time is never prefilled, so a slot must be
            // picked again.
            String[] arrPhone = backPhone.split("\\s+");
            if (arrPhone.length > 1) {
                areaCode = arrPhone[0];
                backPhone = arrPhone[1];
                mTv_area_code.setText(areaCode);
                mEt_phone_number.setText(backPhone);
                mEt_introduction.setText(appointmentDetail.getRemark() == null ? "" : appointmentDetail.getRemark());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_salehelp_activity_appointment;
    }

    @Override
    public AppointmentPhonePresenter initPresenter() {
        return new AppointmentPhonePresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_area_code) {
            startActivity(new Intent(this, AreaSelectionActivity.class));
        } else if (id == R.id.rl_callback_time) {
            // Slots are requested first; the popup opens later in getAppointmentPhoneData when the
            // data arrives.
            showLoading();
            getPresenter().getAppointmentPhoneTime();
        }
    }

    /**
     * 选择区号回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel model) {
        // Only AREA_CODE_EVENT is treated as an area-code result; message carries the code.
        if (model.action == EventActionConfig.AREA_CODE_EVENT) {
            // For this event the message field carries the chosen area code.
            areaCode = model.message;
            mTv_area_code.setText(areaCode);
            if(TextUtils.equals("+86", areaCode)){
                // The length filter becomes 11 for +86 and 50 otherwise. Re-setting the same text
                // applies the new filter to the existing digits and fires a text change, so the
                // validity check reruns with the new code. setSelection then moves the cursor back
                // to the end.
                mEt_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                mEt_phone_number.setText(mEt_phone_number.getText());
                mEt_phone_number.setSelection(mEt_phone_number.getText().length());
            } else {
                mEt_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                mEt_phone_number.setText(mEt_phone_number.getText());
                mEt_phone_number.setSelection(mEt_phone_number.getText().length());
            }
        }
    }

    @Override
    public void getAppointmentPhoneData(List<AppointmentPhoneListResponse.DataBean> data) {
        // Null data opens no popup.
        if (data != null) {
            new BookTimeSelectPopup(this)
                    .setAppointmentList(data)
                    .setCallBack(new BookTimeSelectPopup.IPopupDialogCallBack() {
                        @Override
                        public void getCallBackData(String finalTime, int finalTimePart, String timeDisplay) {
                            // The display text fills the visible field and feeds the validity
                            // stream. finalTime and finalTimePart are kept for the request body.
                            mEt_callback_time.setText(timeDisplay);
                            AppointmentActivity.this.finalTime = finalTime;
                            AppointmentActivity.this.finalTimePart = finalTimePart;
                        }
                    }).show();
        }
    }

    @Override
    public void getAppointmentSubmitResult(AppointmentDetailResponse.AppointmentDetail data) {
        // Success passes the returned detail under appointmentDetail to the finish screen, and
        // this screen closes so Back does not return to the filled form.
        if (data != null) {
            Log.i("kkkkkkkkkkk", new Gson().toJson(data));
            Intent intent = new Intent(this, AppointmentFinishActivity.class);
            intent.putExtra("appointmentDetail", data);
            startActivity(intent);
            finish();
        }
    }
}
