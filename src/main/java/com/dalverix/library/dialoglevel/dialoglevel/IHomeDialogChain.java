package com.dalverix.library.dialoglevel.dialoglevel;

import android.content.DialogInterface;

/**
 * dialog chain
 */
public interface IHomeDialogChain {
    /**
     * 显示dialog
     */
    void show();

    /**
     * 设置dismiss事件
     * @param listener listener
     */
    void setOnDismissListener(DialogInterface.OnDismissListener listener);
}
