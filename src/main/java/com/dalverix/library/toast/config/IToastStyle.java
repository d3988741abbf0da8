package com.dalverix.library.toast.config;

import android.content.Context;
import android.view.View;

/**
 * The look of the toasts ToastUtils shows: the view (its first TextView gets the text) and where
 * the toast sits.
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
