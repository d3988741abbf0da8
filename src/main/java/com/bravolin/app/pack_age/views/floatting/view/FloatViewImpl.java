package com.bravolin.app.pack_age.views.floatting.view;

import android.view.View;

/**
 * What a FloatViewLayout floats: the view itself, how far from the screen side it rests, and whether the
 * layer behind it is dimmed.
 */
public abstract class FloatViewImpl {

    public abstract View createFloatView();

    /** Distance in px between the resting float view and the side it snaps to. */
    public int setFloatViewSideOffset() {
        return 0;
    }

    /** Whether the layer dims what is behind the float view. */
    public boolean setEnableBackground() {
        return false;
    }
}
