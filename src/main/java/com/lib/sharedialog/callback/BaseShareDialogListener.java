package com.lib.sharedialog.callback;

/**
 * 公共分享弹窗监听
 */
public interface BaseShareDialogListener {
    /**
     * 点击分享
     *
     * @param shareTypeConstant
     */
    void onClick(int shareTypeConstant);

    /**
     * 点击取消
     */
    void onClickCancel();
}
