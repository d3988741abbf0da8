/*
 * Offers a bottom popup with an inner and an outer phone number. When one is chosen, it asks the
 * server through ImCallState how that line should be handled, then either dials the number or
 * opens a customer-service dialog. initView injects the routed bundle, and initData reads both
 * numbers from it and shows the popup. requestPhoneState records the chosen number in a field so
 * that later callbacks dial it. Cancelling the popup or the service dialog finishes the activity.
 * Dialing goes through callPhone, which is reached only once CALL_PHONE is held or has just been
 * granted.
 */
package com.bravolin.app.pack_age.im;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.im.dialog.BottomCustomPopup;
import com.bravolin.app.pack_age.im.dialog.CustomServiceDialog;
import com.dalverix.salehelp.im.hotline.IMManager;
import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.ideal.chatlibrary.util.ImCallState;

import java.util.List;

public class IMDialogActivity extends BaseActivity {

    private String inTel;
    private String outTel;
    private BottomCustomPopup bottomCustomPopup;

    private String currentPhoneNum;

    /**
     * Filled by ARouter's injector from the Intent extra named "bundle".
     */
    @Autowired(name = "bundle")
    Bundle bundle;

    @Override
    public void initView() {
        // This must run before initData reads this.bundle, because that field stays null until
        // injected.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads from the injected field, not from the bundle parameter; a missing key gives null,
        // which is handled below.
        outTel = this.bundle.getString("outTel");
        inTel = this.bundle.getString("inTel");
        // Built only once, so a repeated initData reuses the same popup.
        if (bottomCustomPopup == null) {
            bottomCustomPopup = new BottomCustomPopup(IMDialogActivity.this, new BottomCustomPopup.IClickCallBack() {
                @Override
                public void onSelect(View view, int position) {
                    // Position 0 queries the inner number with type "1" and position 1 the outer
                    // number with type "2"; other positions do nothing.
                    if (position == 0) {
                        showLoading();
                        requestPhoneState(String.valueOf(1), inTel);
                    } else if (position == 1) {
                        showLoading();
                        requestPhoneState(String.valueOf(2), outTel);
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling the popup ends the whole activity.
                    finish();
                }
            });
        }
        // Null numbers are shown as empty text rather than as "null".
        bottomCustomPopup.setInnerPhoneContent(inTel == null ? "" : inTel);
        bottomCustomPopup.setOutPhoneContent(outTel == null ? "" : outTel);
        bottomCustomPopup.show();
    }

    private void requestPhoneState(String type, String currentPhoneNum) {
        // There is no number to dial, so the loading started in onSelect is hidden and no query is
        // made.
        if (TextUtils.isEmpty(currentPhoneNum)) {
            hideLoading();
            return;
        }

        // Kept in a field because the permission and dialog callbacks run later and read the
        // number from there.
        this.currentPhoneNum = currentPhoneNum;

        ImCallState.queryState(type, new ImCallState.CallBackListener() {
            @Override
            public void success(String data) {
                hideLoading();
                // A null reply, or any reply other than "0" or "1", only ends the loading.
                if (data == null) {
                    return;
                }
                // "0" means dial at once; the popup is cancelled only after the call has been
                // started.
                if (data.equals(String.valueOf(0))) {//拨打电话
                    if (XXPermissions.isHasPermission(IMDialogActivity.this, Manifest.permission.CALL_PHONE)) {
                        callPhone(IMDialogActivity.this.currentPhoneNum);
                        if (bottomCustomPopup != null) {
                            bottomCustomPopup.cancel();
                        }
                    }else{
                        // Asks for the permission; the call and the popup closing happen in
                        // hasPermission.
                        XXPermissions.with(IMDialogActivity.this)
                                .permission(Manifest.permission.CALL_PHONE)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {
                                        callPhone(IMDialogActivity.this.currentPhoneNum);
                                        if (bottomCustomPopup != null) {
                                            bottomCustomPopup.cancel();
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        // The toast appears only when the library reports quick;
                                        // otherwise the denial is silent and the popup stays open.
                                        if (quick) {
                                            DCToastUtils.show("请允许拨打电话权限");
                                        }
                                    }
                                });
                    }
                } else if (data.equals(String.valueOf(1))) {//咨询客户经理
                    // For "1" the popup gives way to a service dialog, where option 0 dials the
                    // same number and option 1 starts a self-service IM session.
                    if (bottomCustomPopup != null) {
                        bottomCustomPopup.dismiss();
                    }
                    CustomServiceDialog customServiceDialog = new CustomServiceDialog(IMDialogActivity.this);
                    customServiceDialog.setDialogClick(new CustomServiceDialog.IDialogSelect() {
                        @Override
                        public void onClick(Dialog dialog, int opt) {
                            if (opt == 0) {
                                if (XXPermissions.isHasPermission(IMDialogActivity.this, Manifest.permission.CALL_PHONE)) {
                                    callPhone(IMDialogActivity.this.currentPhoneNum);
                                } else {
                                    XXPermissions.with(IMDialogActivity.this)
                                            .permission(Manifest.permission.CALL_PHONE)
                                            .request(new OnPermission() {
                                                @Override
                                                public void hasPermission(List<String> granted, boolean isAll) {
                                                    callPhone(IMDialogActivity.this.currentPhoneNum);
                                                }

                                                @Override
                                                public void noPermission(List<String> denied, boolean quick) {
                                                    if (quick) {
                                                        DCToastUtils.show("请允许拨打电话权限");
                                                    }
                                                }
                                            });
                                }
                            } else if (opt == 1) {
                                IMManager.getInstance().submitSelfIm(IMDialogActivity.this);
                            }
                            // The dialog closes after either option, even while a permission
                            // request is still pending.
                            customServiceDialog.cancel();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                    customServiceDialog.show();
                }
            }

            @Override
            public void error(String code) {
                // A failed query also ends the loading, then shows a generic server-error toast.
                hideLoading();
                showToast("服务器异常");
            }
        });
    }

    private void callPhone(String currentPhoneNum) {
        // ACTION_CALL places the call directly rather than opening the dialer, which is why every
        // caller checks CALL_PHONE first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + currentPhoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_imdialog;
    }

    @Override
    public Object initPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
