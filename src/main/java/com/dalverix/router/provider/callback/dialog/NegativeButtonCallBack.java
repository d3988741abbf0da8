/*
 * One no-argument click callback for a dialog's cancel button.
 */
package com.dalverix.router.provider.callback.dialog;

/**
 * 取消按钮回调
 */
public interface NegativeButtonCallBack {
    void onClick();
}
