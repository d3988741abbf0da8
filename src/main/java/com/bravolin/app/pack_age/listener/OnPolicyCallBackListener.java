package com.bravolin.app.pack_age.listener;

/**
 * The outcome of a policy-update dialog: nothing to show, agreed, or declined.
 */
public interface OnPolicyCallBackListener extends com.dalverix.router.provider.callback.dialog.ButtonCallBack {
    void onNothing();

    void onPositionBtnClick();

    void onNegativeBtnClick();
}
