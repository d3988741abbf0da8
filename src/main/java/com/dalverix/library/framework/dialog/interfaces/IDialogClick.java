package com.dalverix.library.framework.dialog.interfaces;

import android.app.Dialog;

/**
 * Click callback that receives the clicked dialog, so the handler can act on it without holding
 * its own reference.
 */
public interface IDialogClick {
    /**
     * 点击回调
     *
     * @param dialog 被点击的dialog
     */
    void onClick(Dialog dialog);
}
