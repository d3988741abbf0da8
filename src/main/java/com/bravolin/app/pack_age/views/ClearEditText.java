/*
 * init picks the clear drawable, sizes it from the text size, hides it, and makes the view its own
 * focus and text listener. Visibility is recomputed on each focus change and on each text change
 * while focused. It is applied by swapping only the right compound drawable, so the left, top and
 * bottom drawables are kept. A finger lifted inside the right drawable's column counts as the
 * clear tap and is consumed; every other touch gets the normal editing behaviour.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box with a clear button: the right compound drawable (the system's clear icon when the layout
 * gives none) shows while the box has focus and text. Tapping it tells the listener first; unless the
 * listener answers true (handled), the text is cleared.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    /**
     * Holds the last focus change; while this is false, text changes leave the icon as it is.
     */
    private boolean hasFocus;
    private OnClickDrawableRightListener mListenerOnClickDrawableRight;

    public interface OnClickDrawableRightListener {
        boolean onClick(View v);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one (order: left, top, right, bottom).
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Example: 40 px text gives a 48 px square. A text size of 0 falls back to the drawable's
        // intrinsic size.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size > 0 ? size : mClearDrawable.getIntrinsicWidth(),
                size > 0 ? size : mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This occupies the single focus-listener slot, so a later outside
        // setOnFocusChangeListener replaces it and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setmListenerOnClickDrawableRight(OnClickDrawableRightListener listener) {
        mListenerOnClickDrawableRight = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks only while the icon is showing; when it is hidden, that area behaves like
        // ordinary text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone is the drawable's column between the total right padding and the plain
            // right padding. Example: width 300, padding 10, total 70 gives x strictly between 230
            // and 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                boolean handled = mListenerOnClickDrawableRight != null && mListenerOnClickDrawableRight.onClick(this);
                if (!handled) {
                    // Setting empty text fires onTextChanged, which hides the icon while the box
                    // is focused.
                    setText("");
                }
                // Consuming the up event keeps the tap from moving the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // The icon shows only when the box is focused and holds text.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
