package com.dalverix.library.dialoglevel.dialoglevel.model;

import android.content.DialogInterface;

import com.dalverix.library.dialoglevel.dialoglevel.IHomeDialogChain;

/**
 * One dialog waiting in a page's queue: its level (lower shows first), the delay before it shows,
 * and the caller's dismiss listener.
 */
public class DialogLevelModel {
    private final int level;
    private final long delayMillis;
    private final IHomeDialogChain dialog;
    private final DialogInterface.OnDismissListener dismissListener;

    public DialogLevelModel(int level, long delayMillis, IHomeDialogChain dialog, DialogInterface.OnDismissListener dismissListener) {
        this.level = level;
        this.delayMillis = delayMillis;
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    public int getLevel() {
        return level;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public IHomeDialogChain getDialog() {
        return dialog;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }
}
