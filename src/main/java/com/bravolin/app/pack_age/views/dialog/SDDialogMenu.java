/*
 * Builds a layout in code with a list and a cancel button below it, and hands it to the base
 * dialog. Row taps and the cancel button each tell the listener first and then call dismissClick;
 * onDismiss forwards to the listener. setAdapter supplies the rows and setmListener the callbacks,
 * and both return the dialog for chaining.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * A menu sheet: the rows of an adapter and a cancel button under them.
 */
public class SDDialogMenu extends SDDialogBase {

    public interface SDDialogMenuListener {
        void onItemClick(View v, int position, SDDialogMenu dialog);

        void onCancelClick(View v, SDDialogMenu dialog);

        void onDismiss(SDDialogMenu dialog);
    }

    public ListView mLvContent;
    public TextView mTvCancel;
    /**
     * May stay null; taps then only dismiss.
     */
    private SDDialogMenuListener mListener;

    public SDDialogMenu() {
        super();
        init();
    }

    public SDDialogMenu(Activity activity) {
        super(activity);
        init();
    }

    protected void init() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mLvContent = new ListView(getContext());
        mLvContent.setBackgroundColor(Color.WHITE);
        root.addView(mLvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancel = new TextView(getContext());
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvCancel.setBackgroundColor(Color.WHITE);
        mTvCancel.setText(R.string.str_text_cancel);
        // The cancel row is 50dp tall and sits 8dp below the list.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SDViewUtil.dp2px(50));
        cancelParams.topMargin = SDViewUtil.dp2px(8);
        root.addView(mTvCancel, cancelParams);
        mTvCancel.setOnClickListener(this);
        // position is the adapter position of the tapped row; the dialog is dismissed after every
        // row tap, once the listener returns.
        mLvContent.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(view, position, SDDialogMenu.this);
            }
            dismissClick();
        });
        setDialogView(root, false);
        paddingClear();
    }

    public SDDialogMenu setAdapter(BaseAdapter adapter) {
        // Replaces any earlier adapter; the list's height wraps its rows.
        mLvContent.setAdapter(adapter);
        return this;
    }

    public SDDialogMenu setmListener(SDDialogMenuListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this click handler; row taps go through the
        // item listener set in init.
        if (v == mTvCancel) {
            if (mListener != null) {
                mListener.onCancelClick(v, this);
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
}
