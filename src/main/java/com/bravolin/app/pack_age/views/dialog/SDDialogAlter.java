/*
 * Two-button alert dialog. init inflates the layout, hands it to setDialogAlter and wires both
 * buttons to onClick, which dismisses first and then tells the optional listener which button was
 * pressed. onDismiss forwards dismissal to the listener as well.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;

public class SDDialogAlter extends SDDialogBase {
    public View mView;
    public TextView mTvCancel;
    public TextView mTvConfirm;
    private RelativeLayout parentLayout;


    public interface SDDialogAlterListener {
        void onClickConfirm(View v, SDDialogAlter dialog);

        void onClickCancel(View v, SDDialogAlter dialog);

        void onDismiss(SDDialogAlter dialog);
    }

    private SDDialogAlterListener mListener;

    /**
     * Returns this for chaining; with no listener set the buttons only dismiss.
     */
    public SDDialogAlter setmListener(SDDialogAlterListener mListener) {
        this.mListener = mListener;
        return this;
    }


    public SDDialogAlter(Activity activity) {
        super(activity);
        init();
    }


    /**
     * Uses the base class's no-argument construction, then runs the same init as the activity
     * constructor.
     */
    public SDDialogAlter() {
        super();
        init();
    }

    protected void init() {
        mView = LayoutInflater.from(getContext()).inflate(
                R.layout.abm_dialog_alter, null);
        parentLayout = mView.findViewById(R.id.dialog_parent);
        mTvCancel = (TextView) mView.findViewById(R.id.dialog_custom_tv_cancel);
        mTvConfirm = (TextView) mView.findViewById(R.id.dialog_custom_tv_confirm);
        setDialogAlter(mView, null, true);
        initViewStates();
    }

    private void initViewStates() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            clickCancel(v);
        } else if (v == mTvConfirm) {
            clickConfirm(v);
        }
    }

    /**
     * Dismissal starts before the listener callback, so a listener sees the dialog already
     * closing.
     */
    private void clickCancel(View v) {
        dismissClick();
        if (mListener != null) {
            mListener.onClickCancel(v, this);
        }
    }

    private void clickConfirm(View v) {
        dismissClick();
        if (mListener != null) {
            mListener.onClickConfirm(v, this);
        }
    }

    /**
     * Runs on every dismissal, including after either button, so a listener gets onDismiss in
     * addition to the click callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
