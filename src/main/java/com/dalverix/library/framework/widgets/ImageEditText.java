/*
 * Lays out a single-line EditText with no background that fills the remaining width, followed by
 * an image button. A text watcher on the field shows the button only while the field holds text,
 * so clearing the field in any way hides the button again. Without an OnButtonClickListener the
 * button clears the field itself; with one, the listener replaces that behaviour entirely.
 */
package com.dalverix.library.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input with an image button at its end (a clear button by default): the button shows while the
 * input has text, and a click goes to the OnButtonClickListener (which usually clears the input).
 */
public class ImageEditText extends LinearLayout {

    public interface OnButtonClickListener {
        void onClick(View view);
    }

    private final EditText mEditText;
    private final ImageView mButton;
    /**
     * Null keeps the button's built-in clear action.
     */
    private OnButtonClickListener mListener;

    public ImageEditText(Context context) {
        this(context, null);
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        if (attrs != null) {
            // Only android:hint is read from the layout attributes, and the array holds it at
            // index 0.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            mEditText.setHint(a.getText(0));
            a.recycle();
        }
        // A width of 0 with weight 1 gives the field all the width the button leaves.
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mButton = new ImageView(context);
        mButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            } else {
                // Setting empty text fires the watcher below, which hides the button.
                mEditText.setText("");
            }
        });
        addView(mButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText, which keeps the button in
                // step with the text.
                mButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public ImageView getButton() {
        return mButton;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
        // Puts the cursor at the end; this is skipped for null, which leaves the field empty.
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field with this single length limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Adds to the field's watchers rather than replacing them, so the button's own watcher
        // keeps working.
        mEditText.addTextChangedListener(watcher);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
