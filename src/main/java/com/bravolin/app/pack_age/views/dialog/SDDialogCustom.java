/*
 * Builds a layout in code with a title, a content area and a button row, and hands it to the base
 * dialog through setDialogView. The setters return the dialog for chaining and hide a text view
 * when given empty or null text. A button click tells the listener first and then calls
 * dismissClick, and onDismiss forwards to the listener.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * A dialog with a title, a content area that subclasses fill (setCustomView) and cancel / confirm buttons;
 * an empty title or button text hides it.
 */
public class SDDialogCustom extends SDDialogBase {

    public interface SDDialogCustomListener {
        void onClickConfirm(View v, SDDialogCustom dialog);

        void onClickCancel(View v, SDDialogCustom dialog);

        void onDismiss(SDDialogCustom dialog);
    }

    public TextView mTvTitle;
    public LinearLayout mLlContent;
    public TextView mTvCancel;
    public TextView mTvConfirm;
    /**
     * May stay null: clicks then only dismiss, and onDismiss does nothing.
     */
    protected SDDialogCustomListener mListener;

    public SDDialogCustom() {
        super();
        init();
    }

    public SDDialogCustom(Activity activity) {
        super(activity);
        init();
    }

    protected void init() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // One 15dp value pads the title's top and sides and all four sides of the content area.
        int pad = SDViewUtil.dp2px(15);

        mTvTitle = text(R.id.dialog_custom_tv_title, 17, Color.parseColor("#333333"));
        mTvTitle.setPadding(pad, pad, pad, 0);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLlContent = new LinearLayout(getContext());
        mLlContent.setOrientation(LinearLayout.VERTICAL);
        mLlContent.setGravity(Gravity.CENTER);
        mLlContent.setPadding(pad, pad, pad, pad);
        root.addView(mLlContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mTvCancel = text(R.id.dialog_custom_tv_cancel, 15, Color.parseColor("#666666"));
        mTvCancel.setText(R.string.str_text_cancel);
        mTvConfirm = text(R.id.dialog_custom_tv_confirm, 15, Color.parseColor("#E60012"));
        mTvConfirm.setText(R.string.str_text_ok);
        // Zero width with weight 1 splits the row equally. If setTextCancel or setTextConfirm
        // hides one button, the other takes the whole row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, SDViewUtil.dp2px(45), 1);
        buttons.addView(mTvCancel, half);
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, SDViewUtil.dp2px(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // The title starts hidden until a non-empty title is set.
        setTextTitle(null);
        setDialogView(root, true);
    }

    private TextView text(int id, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    public SDDialogCustom setCustomView(View view, ViewGroup.LayoutParams params) {
        // Replaces whatever content view was set before.
        mLlContent.removeAllViews();
        if (params == null) {
            // Without params, the view keeps its own layout params or gets the LinearLayout's
            // defaults.
            mLlContent.addView(view);
        } else {
            mLlContent.addView(view, params);
        }
        return this;
    }

    public SDDialogCustom setTextTitle(String text) {
        return setText(mTvTitle, text);
    }

    public SDDialogCustom setTextConfirm(String text) {
        return setText(mTvConfirm, text);
    }

    public SDDialogCustom setTextCancel(String text) {
        return setText(mTvCancel, text);
    }

    private SDDialogCustom setText(TextView view, String text) {
        // Null and empty are treated alike: setTextConfirm("") removes the confirm button from the
        // layout.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
        return this;
    }

    public SDDialogCustom setmListener(SDDialogCustomListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two buttons; clicks from any other view are ignored.
        if (v == mTvCancel) {
            if (mListener != null) {
                mListener.onClickCancel(v, this);
            }
            // For both buttons the listener is called before dismissClick.
            dismissClick();
        } else if (v == mTvConfirm) {
            if (mListener != null) {
                mListener.onClickConfirm(v, this);
            }
            dismissClick();
        }
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }
}
