package com.bravolin.app.pack_age.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A filled shape with rounded corners (corner sizes in dp), and state lists made of such shapes.
 */
public class SDDrawable extends GradientDrawable {

    public SDDrawable() {
        super();
        setColor(0xFFFFFFFF);
    }

    public SDDrawable color(int color) {
        setColor(color);
        return this;
    }

    /** Corners in dp: top left, top right, bottom right, bottom left. */
    public SDDrawable corner(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float tl = SDViewUtil.dp2px(topLeft);
        float tr = SDViewUtil.dp2px(topRight);
        float br = SDViewUtil.dp2px(bottomRight);
        float bl = SDViewUtil.dp2px(bottomLeft);
        setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return this;
    }

    /** Normal, focused, selected and pressed looks; a null one is left out. */
    public static Drawable getStateListDrawable(Drawable normal, Drawable focused, Drawable selected, Drawable pressed) {
        StateListDrawable list = new StateListDrawable();
        if (pressed != null) {
            list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            list.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (focused != null) {
            list.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (normal != null) {
            list.addState(new int[]{}, normal);
        }
        return list;
    }
}
