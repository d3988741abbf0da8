/*
 * Notification dialog with one text and one button, built for a given activity or the last one
 * tracked by SDActivityManager. The button calls the listener's onClickConfirm and then dismisses;
 * onDismiss forwards to the listener's onDismiss. This class never calls onClickCancel.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDActivityManager;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.StringUtils;

public class SDDialogKf extends SDDialogBase {

    public interface SDDialogKfListener {
        void onClickConfirm(View v, SDDialogKf dialog);

        void onClickCancel(View v, SDDialogKf dialog);

        void onDismiss(SDDialogKf dialog);
    }

    private SDDialogKfListener mListener;
    private TextView mContent;
    private TextView btn;


    /**
     * Uses the most recent activity held by SDActivityManager as the dialog's activity.
     */
    public SDDialogKf() {
        this(SDActivityManager.getInstance().getLastActivity());
    }


    public SDDialogKf(Activity activity) {
        super(activity);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_notification, null);
        this.mContent = (TextView) view.findViewById(R.id.content);
        this.btn = (TextView) view.findViewById(R.id.btn_look);
        setDialogKf(view, null);
        initViewStates();
    }


    private void initViewStates() {
        btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The listener is told before dismissal, the reverse of SDDialogAlter's order.
        if (v == btn) {
            if (mListener != null) {
                mListener.onClickConfirm(v, this);
            }
            dismissClick();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    public void setContent(String content) {
        // Empty content is ignored, so the previous text stays.
        if (StringUtils.isEmpty(content)) return;
        if (mContent != null) mContent.setText(content);
    }

    /**
     * Returns nothing, so unlike SDDialogAlter this setter cannot be chained.
     */
    public void setmListener(SDDialogKfListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, the back key returns false without reaching the base handler, so the base
        // back-key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示监听返回按键
            if (this.isShowing())
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
