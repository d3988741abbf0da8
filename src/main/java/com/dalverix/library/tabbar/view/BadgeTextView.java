/*
 * Draws a centered white count on a coloured background that is reshaped on every size change.
 * This keeps the badge a pill with fully rounded ends.
 */
package com.dalverix.library.tabbar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The number badge on a tab: white text on a red pill that is a circle for one character.
 */
public class BadgeTextView extends AppCompatTextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        mBackground.setColor(Color.parseColor("#FF3B30"));
        setBackground(mBackground);
        // Four dp of side padding converted to pixels; at density 3.0 this is 12 px on each side.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setBadgeColor(int color) {
        mBackground.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A radius of half the height rounds the ends completely. A minimum width equal to the
        // height makes a single character a circle: h 48 gives radius 24 and width of at least 48.
        mBackground.setCornerRadius(h / 2f);
        setMinWidth(h);
    }
}
