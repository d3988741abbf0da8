package com.bravolin.app.pack_age.manager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * Background drawables of rows and buttons: white, grey while pressed.
 */
public class SDDrawableManager {
    private static final int WHITE = Color.WHITE;
    private static final int GRAY = Color.parseColor("#E5E5E5");

    /** White, grey when pressed; with corners, rounded. */
    public Drawable getSelectorWhiteGray(boolean corner) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, fill(GRAY, corner));
        selector.addState(new int[]{}, fill(WHITE, corner));
        return selector;
    }

    /** A white item with a thin grey border (the single item of a list); with corners, rounded. */
    public Drawable getLayerWhiteStrokeItemSingle(boolean corner) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(WHITE);
        d.setStroke(Math.max(1, SDViewUtil.dp2px(0.5f)), GRAY);
        if (corner) {
            d.setCornerRadius(SDViewUtil.dp2px(8));
        }
        return d;
    }

    private Drawable fill(int color, boolean corner) {
        if (!corner) {
            return new ColorDrawable(color);
        }
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(SDViewUtil.dp2px(8));
        return d;
    }
}
