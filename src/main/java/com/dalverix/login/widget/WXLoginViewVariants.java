/*
 * Adds no behaviour to the widgets-package WeChat login view; it only forwards the context and
 * attribute-set constructors to it.
 */
package com.dalverix.login.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalverix.login.widgets.WXLoginView;

public class WXLoginViewVariants extends WXLoginView {
    public WXLoginViewVariants(Context context) {
        super(context);
    }

    public WXLoginViewVariants(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
