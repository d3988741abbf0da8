package com.dalverix.library.recycleview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Interface for custom animations that can be applied to item views.
 */
public interface BaseAnimation {
    /**
     * Returns the animators to run on the given item view.
     */
    Animator[] getAnimators(View view);
}
