package com.bravolin.app.pack_age.views;

import android.content.Context;

/**
 * The legacy lists' divider: the framework's RecycleViewDivider (orientation, height in px, colour).
 */
public class RecycleViewDivider extends com.dalverix.library.framework.widgets.recyclerview.RecycleViewDivider {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int color) {
        super(context, orientation, dividerHeight, color);
    }
}
