/*
 * Each callback is a no-op, so any callback a subclass does not override does nothing.
 */
package com.dalverix.community.listerer;

import android.view.animation.Animation;

/**
 * 只需覆写关心的回调
 */
public class CtmAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
