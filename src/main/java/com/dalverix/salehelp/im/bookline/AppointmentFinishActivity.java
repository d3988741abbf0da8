/*
 * Confirmation screen for a booked callback: it shows the phone and callback time from the
 * appointmentDetail extra. It lets the user cancel the booking or open the booking form again in
 * edit mode. Cancelling asks for confirmation, then sends an update with status 1 through the
 * presenter. On success, cancelAppointmentSuccess posts an AppointmentModel on EventBus and leaves
 * the screen. onNewIntent repeats the initData loading so a reused instance shows the newly passed
 * appointment.
 */
package com.dalverix.salehelp.im.bookline;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;
import com.dalverix.salehelp.im.bookline.eventbus.AppointmentModel;
import com.dalverix.salehelp.mvp.p.AppointmentDetailPresenter;
import com.dalverix.salehelp.mvp.v.AppointmentDetailView;
import com.elbevik.widget.dialog.VTNDialog;

import org.greenrobot.eventbus.EventBus;

public class AppointmentFinishActivity extends BaseBuriedPointLinkActivity<AppointmentDetailPresenter> implements View.OnClickListener, AppointmentDetailView {
    private TextView mCallback_phonenum, mAppointment_callback_time;
    /**
     * Taken from the passed appointment. It stays 0 when no detail arrived, and cancel still sends
     * that value.
     */
    private int appointmentId;
    private AppointmentDetailResponse.AppointmentDetail appointmentDetail;

    @Override
    public void initView() {
        mCallback_phonenum = findViewById(R.id.callback_phonenum);
        mAppointment_callback_time = findViewById(R.id.appointment_callback_time);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_anew = findViewById(R.id.tv_anew);
        tv_cancel.setOnClickListener(this);
        tv_anew.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        appointmentDetail = (AppointmentDetailResponse.AppointmentDetail) getIntent().getSerializableExtra("appointmentDetail");
        if (appointmentDetail != null) {
            appointmentId = appointmentDetail.getId();
            String backPhone = appointmentDetail.getBackPhone();
            String callBackTime = appointmentDetail.getCallBackTimeToString();
            mCallback_phonenum.setText(backPhone);
            mAppointment_callback_time.setText(callBackTime);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_salehelp_activity_appointment_finish;
    }

    @Override
    public AppointmentDetailPresenter initPresenter() {
        return new AppointmentDetailPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancelling goes through a confirmation dialog. Only the positive button starts the
            // request.
            VTNDialog.Builder builder = new VTNDialog.Builder(this).setTitle("\u786e\u5b9a\u53d6\u6d88\u9884\u7ea6\u5417\uff1f");
            builder.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runAppointmentCancel();
                }
            });
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", null);
            builder.show();
        } else if (id == R.id.tv_anew) {
            Intent intent = new Intent(this, AppointmentActivity.class);
            // Passing the detail back as appointmentInfo makes AppointmentActivity prefill its
            // fields and send an update instead of a new booking.
            intent.putExtra("appointmentInfo", appointmentDetail);
            startActivity(intent);
        }
    }

    /**
     * 取消预约
     */
    private void runAppointmentCancel() {
        showLoading();
        AppointmentRequestBody body = new AppointmentRequestBody();
        // Only the status is set, with 1 meaning cancel, against the stored id.
        body.setStatus(1);
        getPresenter().AppointmentUpdate(appointmentId, body);
    }

    @Override
    public void cancelAppointmentSuccess() {
        // The info text is carried to whatever EventBus subscriber handles AppointmentModel,
        // before this screen backs out.
        AppointmentModel appointmentModel = new AppointmentModel();
        appointmentModel.setInfo("\u53d6\u6d88\u9884\u7ea6\u6210\u529f");
        EventBus.getDefault().post(appointmentModel);
        onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the loading done in initData. When the new intent has no detail, the old
        // appointmentDetail is replaced by null but the shown text and appointmentId stay as they
        // were.
        appointmentDetail = (AppointmentDetailResponse.AppointmentDetail) intent.getSerializableExtra("appointmentDetail");
        if (appointmentDetail != null) {
            appointmentId = appointmentDetail.getId();
            String backPhone = appointmentDetail.getBackPhone();
            String callBackTime = appointmentDetail.getCallBackTimeToString();
            mCallback_phonenum.setText(backPhone);
            mAppointment_callback_time.setText(callBackTime);
        }
    }
}
