package com.dalverix.router.provider.callback.dialog;

/**
 * 确定/取消按钮回调
 */
public interface ButtonCallBack {
    /**
     * 确定 logic
     */
    void onPositionBtnClick();

    /**
     * 取消 logic
     */
    void onNegativeBtnClick();

}
