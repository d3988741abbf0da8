/*
 * Drives a hotline help hand-off screen. initData shows loading, asks the presenter for the
 * hotline numbers and logs a page event. The presenter answers through getPhoneInfo,
 * getAppointmentDetail or getAppointmentDetailFail. With both numbers present, a dialog offers a
 * call or a booked call-back. Calling opens a bottom popup of the two numbers, which dials or
 * copies the chosen one; booking asks the presenter for the current appointment and opens the
 * matching screen. Missing numbers, booking results, a failed lookup and cancelling either dialog
 * all finish the activity, while dialing or copying leaves it open.
 */
package com.dalverix.salehelp.im.hotline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.AppointmentActivity;
import com.dalverix.salehelp.im.bookline.AppointmentFinishActivity;
import com.dalverix.salehelp.im.bookline.dialog.AppointmentDialog;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.PhoneInfoResponse;
import com.dalverix.salehelp.im.hotline.dialog.BottomCustomPopup;
import com.dalverix.salehelp.mvp.p.CheckStatusPresenter;
import com.dalverix.salehelp.mvp.v.CheckStatusView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;

public class IMDialogActivity extends BaseBuriedPointLinkActivity<CheckStatusPresenter> implements CheckStatusView {
    /**
     * Both dialogs are created on first use and reused for every later show.
     */
    private BottomCustomPopup bottomCustomPopup;
    private String currentPhoneNum;
    private AppointmentDialog appointmentDialog;

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestPhoneInfo();
        BuriedPointAgent.onEvent(EventEnum.DC_175, PageEnum.HELP_CUSTOMER_SERVICE);
    }

    private void requestPhoneInfo() {
        showLoading();
        getPresenter().getPhoneInfo();
    }

    private void getAppointmentState() {
        getPresenter().getAppointmentDetail();
    }

    private void showPhoneSelector(String phoneContent, String outPhoneContent) {
        // Created only on the first call, so its callback reads the two numbers captured then; the
        // texts set below are refreshed on every call.
        if (bottomCustomPopup == null) {
            bottomCustomPopup = new BottomCustomPopup(this, new BottomCustomPopup.IClickCallBack() {
                @Override
                public void onSelect(View view, int position) {
                    // Positions match BottomCustomPopup: 0 comes from the inner row and gives the
                    // domestic number, 1 from the outer row and gives the overseas one.
                    String phone = position == 0 ? phoneContent : outPhoneContent;
                    openDialerOrCopy(phone);
                }

                @Override
                public void cancel() {
                    // Cancelling the number selector also ends this activity.
                    finish();
                }
            });
        }
        // Null becomes an empty string, so the popup always overwrites its two text views.
        bottomCustomPopup.setInnerPhoneContent(phoneContent == null ? "" : phoneContent);
        bottomCustomPopup.setOutPhoneContent(outPhoneContent == null ? "" : outPhoneContent);
        bottomCustomPopup.show();
    }

    private void openDialerOrCopy(String phone) {
        // When no app can take the dial intent, the number is copied to the clipboard and a toast
        // reports it instead.
        if (!openDialer(phone)) {
            copyPhoneNumber(phone);
        }
    }

    private boolean openDialer(String phone) {
        // The number is appended to "tel:" unchanged; ACTION_DIAL only fills in the dialer and
        // places no call by itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A null result means no installed activity handles the intent, and startActivity would
        // then throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }

    private void showAppointmentDialog(String phoneContent, String outPhoneContent) {
        if (appointmentDialog == null) {
            appointmentDialog = new AppointmentDialog(this, new AppointmentDialog.IClickCallBack() {
                @Override
                public void onSelect(View view, int position) {
                    // 0 calls (the number selector), 1 books a call-back (booking or finish screen).
                    appointmentDialog.dismiss();
                    if (position == 0) {
                        showPhoneSelector(phoneContent, outPhoneContent);
                    } else {
                        // Which screen opens is decided only once the presenter returns the
                        // appointment detail.
                        getAppointmentState();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling the choice dialog closes this screen as well.
                    finish();
                }
            });
        }
        appointmentDialog.show();
    }

    private void copyPhoneNumber(String phone) {
        ClipboardUtils.copyText(phone);
        showToast(getString(R.string.module_salehelp_phone_number_copied));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_salehelp_activity_imdialog;
    }

    @Override
    public CheckStatusPresenter initPresenter() {
        return new CheckStatusPresenter(this);
    }

    @Override
    public void getPhoneInfo(PhoneInfoResponse.IMPhoneInfo imPhoneInfo) {
        String outPhoneContent = imPhoneInfo.getOverseasCall();
        String phoneContent = imPhoneInfo.getDomesticCall();
        // The selector is shown only when both numbers are present; otherwise this screen closes
        // without opening a popup.
        if (outPhoneContent == null || phoneContent == null) {
            finish();
            return;
        }
        showAppointmentDialog(phoneContent, outPhoneContent);
    }

    @Override
    public void getAppointmentDetail(AppointmentDetailResponse.AppointmentDetail detail) {
        // With no detail the booking form opens; otherwise the finish screen gets the detail under
        // the "appointmentDetail" key, which it must read with that same key.
        if (detail == null) {
            IMDialogActivity.this.startActivity(new Intent(this, AppointmentActivity.class));
        } else {
            Intent startIntent = new Intent(this, AppointmentFinishActivity.class);
            startIntent.putExtra("appointmentDetail", detail);
            startActivity(startIntent);
        }
        // Finishing in both branches takes this screen off the back stack, so going back from the
        // next screen skips it.
        finish();
    }

    @Override
    public void getAppointmentDetailFail(String error) {
        // The error text is shown as a toast before the screen closes.
        showToast(error);
        finish();
    }
}
