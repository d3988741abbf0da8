/*
 * Forwards a dialog's dismissal to two receivers: the caller's own listener and the level
 * controller's OnDLDismissListener, which is given the DialogLevelModel rather than the
 * DialogInterface. Nothing is forwarded until bind() registers this object on the model's dialog.
 */
package com.dalverix.library.dialoglevel.dialoglevel.controller;

import android.content.DialogInterface;

import com.dalverix.library.dialoglevel.dialoglevel.model.DialogLevelModel;

public class DismissListenerBinder implements DialogInterface.OnDismissListener {

    //dialog的具体实现
    private DialogLevelModel model;
    //外部传入的dismiss接口
    private DialogInterface.OnDismissListener dismissListener;
    //层级控制的dismiss接口
    private OnDLDismissListener dlDismissListener;

    public interface OnDLDismissListener {
        void onDismiss(DialogLevelModel model);
    }

    public DismissListenerBinder(DialogLevelModel model, OnDLDismissListener listener, DialogInterface.OnDismissListener dismissListener) {
        this.model = model;
        this.dismissListener = dismissListener;
        this.dlDismissListener = listener;
    }

    /**
     * 将当前dialog和dismiss接口进行绑定
     */
    public void bind() {
        model.getDialog().setOnDismissListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //首先调用外部的dismiss方法
        if (dismissListener != null) {
            // The caller's listener runs before the level controller is told, and either listener
            // is skipped when it is null.
            dismissListener.onDismiss(dialog);
        }
        //再通知层级控制
        if(dlDismissListener!=null){
            dlDismissListener.onDismiss(model);
        }

    }


}
