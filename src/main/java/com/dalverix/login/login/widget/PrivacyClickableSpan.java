/*
 * A clickable text span that passes taps to a supplied listener and draws its text black without
 * an underline.
 */
package com.dalverix.login.login.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class PrivacyClickableSpan extends ClickableSpan {
    private View.OnClickListener mOnClickListener;

    public PrivacyClickableSpan(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The listener given to the constructor must be non-null; it receives the tapped widget.
        mOnClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // These replace the link colour and underline set by the superclass call just before.
        ds.setColor(Color.BLACK);
        ds.setUnderlineText(false);
    }
}
