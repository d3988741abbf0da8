/*
 * Button whose enabled state and background drawable are always switched together through
 * isCanClick, so it never looks clickable while disabled.
 */
package com.dalverix.login.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.dalverix.login.R;

public class CommonButton extends AppCompatButton {
    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so any new or inflated button starts disabled with the
        // default background until isCanClick(true) is called.
        isCanClick(false);
        setGravity(Gravity.CENTER);
    }

    public void isCanClick(boolean isCanClick) {
        setEnabled(isCanClick);
        setBackgroundResource(isCanClick ? R.drawable.module_user_shape_blank_rectangle_gradient : R.drawable.module_user_default_button);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
