/*
 * The constructor builds the whole look in code: centred white 10 sp text, side padding, a 16 dp
 * minimum width and a fully rounded red background. These replace the matching values from the
 * layout. setBadgeCount only chooses visibility and text.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round red badge with a white count. setBadgeCount shows the count ("99+" above 99) and, when asked
 * to, hides the badge for a count of 0 or less.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    private static final int MAX_COUNT = 99;

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        // A radius far larger than half the height turns the background into a pill, or a circle
        // at minimum width.
        background.setCornerRadius(100f);
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        setBadgeCount(count, false);
    }

    public void setBadgeCount(int count, boolean goneWhenZero) {
        // Without goneWhenZero, a count of 0 or less still shows, as "0".
        if (count <= 0 && goneWhenZero) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Example: 100 shows "99+", 7 shows "7", and -3 shows "0".
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(Math.max(count, 0)));
    }
}
