/*
 * Shows a full-screen tutorial overlay with no dimming behind it, in three steps. onCreate first
 * sets up the window and content view. It then puts one click listener on the content layout. Each
 * tap increments count, hides the previous step's images, re-anchors the action label with a
 * ConstraintSet and shows the next step's images. A tap after the third step cancels the dialog.
 * The back key cancels it at any step.
 */
package com.dalverix.integral.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.dalverix.integral.R
import com.dalverix.library.framework.dialog.base.BaseDialog

/**
 * Allows the literal step labels to be set directly on the TextView.
 */
@SuppressLint("SetTextI18n")
class IntegralGuideDialog(context: Context) : BaseDialog(context, R.style.lib_integral_Dialog_Fullscreen) {

    /**
     * Holds the step on screen and starts at 1 for the layout's initial step; it is shared by
     * every tap on the same dialog instance.
     */
    private var count = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // Lays content under the status bar and hides both system bars; OR-ing into the
            // existing flags keeps any flags already set.
            val option: Int = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            decorView.systemUiVisibility = (decorView.systemUiVisibility or option)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Assigning the modified params back through the setter makes the window apply the new
            // size and cutout mode.
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // The cutout mode field exists only from API 28, so older devices skip it and keep
                // the default cutout handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            // Zero dim leaves the screen behind untouched, so only the layout itself covers it.
            setDimAmount(0f)
        }
        // Must run before the findViewById calls below, which search this content view.
        setContentView(R.layout.lib_integral_dialog_guide)
        val tvAction: TextView = findViewById(R.id.tv_dialog_guide_action)
        val ivGuide: ImageView = findViewById(R.id.iv_dialog_guide)
        val ivGuide2: ImageView = findViewById(R.id.iv_dialog_guide2)
        val ivGuide2Top: ImageView = findViewById(R.id.iv_dialog_guide2_top)
        val ivGuide3: ImageView = findViewById(R.id.iv_dialog_guide3)
        val ivGuide3Top: ImageView = findViewById(R.id.iv_dialog_guide3_top)
        val constraintContent: ConstraintLayout = findViewById(R.id.constraint_dialog_content)
        // Each tap moves the guide to its next step; after the last step the dialog closes.
        constraintContent.setOnClickListener {
            // Pre-increment means the first tap gives 2, the second gives 3, and the third and any
            // later tap fall to else.
            when (++count) {
                2 -> {
                    ivGuide.visibility = View.GONE
                    // Cloning copies the live constraints so only the label's anchors change;
                    // clearing left and right drops its step-one horizontal anchors before the new
                    // ones attach.
                    val set = ConstraintSet()
                    set.clone(constraintContent)
                    set.clear(tvAction.id, ConstraintSet.LEFT)
                    set.clear(tvAction.id, ConstraintSet.RIGHT)
                    // Puts the label right of ivGuide2Top with bottoms aligned, offset by the
                    // dp_12 left and dp_10 bottom margins.
                    set.connect(
                        tvAction.id,
                        ConstraintSet.LEFT,
                        ivGuide2Top.id,
                        ConstraintSet.RIGHT
                    )
                    set.connect(
                        tvAction.id,
                        ConstraintSet.BOTTOM,
                        ivGuide2Top.id,
                        ConstraintSet.BOTTOM
                    )
                    set.setMargin(
                        tvAction.id, ConstraintSet.LEFT,
                        context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_12)
                    )
                    set.setMargin(
                        tvAction.id, ConstraintSet.BOTTOM,
                        context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_10)
                    )
                    set.applyTo(constraintContent)
                    ivGuide2.visibility = View.VISIBLE
                    ivGuide2Top.visibility = View.VISIBLE
                    tvAction.text = "2/3 下一步"
                }
                3 -> {
                    ivGuide2.visibility = View.GONE
                    ivGuide2Top.visibility = View.GONE
                    val set = ConstraintSet()
                    set.clone(constraintContent)
                    set.clear(tvAction.id, ConstraintSet.LEFT)
                    set.clear(tvAction.id, ConstraintSet.RIGHT)
                    // ivGuide3Top's right side is cleared so it can be chained to the label's left
                    // edge while the label is pinned to the parent's right.
                    set.clear(ivGuide3Top.id, ConstraintSet.RIGHT)
                    set.connect(
                        tvAction.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )
                    set.connect(
                        tvAction.id,
                        ConstraintSet.BOTTOM,
                        ivGuide3Top.id,
                        ConstraintSet.BOTTOM
                    )
                    set.connect(
                        ivGuide3Top.id,
                        ConstraintSet.RIGHT,
                        tvAction.id,
                        ConstraintSet.LEFT
                    )
                    set.setMargin(
                        tvAction.id, ConstraintSet.RIGHT,
                        context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_12)
                    )
                    set.setMargin(
                        ivGuide3Top.id, ConstraintSet.RIGHT,
                        context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_12)
                    )
                    set.setMargin(
                        tvAction.id, ConstraintSet.BOTTOM,
                        context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_12)
                    )
                    set.applyTo(constraintContent)
                    ivGuide3.visibility = View.VISIBLE
                    ivGuide3Top.visibility = View.VISIBLE
                    // Final label, shown while the next tap will close the dialog.
                    tvAction.text = "立即体验"
                }
                else -> {
                    // Reached on the third tap and on any later one.
                    cancel()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes the dialog whatever step count holds.
        cancel()
    }

    /**
     * Left empty; views are found and wired in onCreate instead.
     */
    override fun initViews() {

    }

}
