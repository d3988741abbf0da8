/*
 * Animator listener that sets its view to INVISIBLE, which keeps its layout space, when an
 * animation ends or is cancelled; start and repeat are ignored.
 */
package com.dalverix.integral.ui

import android.animation.Animator
import android.view.View

class HideViewWithAlphaAnimListener internal constructor(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
