/*
 * Full-screen trial advertisement dialog with a cancel button and a web image, which plays a
 * shrink-and-slide animation when cancelled before the window actually closes. init inflates the
 * layout and hands it to the base class. showSlide sets centre gravity and the window animation
 * style before showing. Cancel starts the animated dismiss and delays the listener's cancel
 * callback by the same duration. Confirm notifies the listener at once and closes without
 * animation.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;

public class TrialDialogDialog extends SDDialogAdvertise {

    public TrialDialogDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The attributes are read, changed to fill the screen both ways, and written back with
        // setAttributes so the new size takes effect.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_trial, null);
        btnCancel = (ImageView) view.findViewById(R.id.ad_cancel);
        adImage = (WebImageView) view.findViewById(R.id.ad_image);

        setDialogMsg(view, null, false);
        // 设置一些默认支持
        initViewStates();

    }

    @Override
    public void showSlide() {
        setGrativity(Gravity.CENTER);
        setAnimations(R.style.anim_home_trial_dialog);
        show();
    }

    @Override
    protected void clickCancel(final View v) {
        if (mListener != null) {
            // The callback is posted first but runs only after DISMISS_ANIMA_DURATION, so the
            // listener hears of the cancel once the shrink animation started by dismiss below has
            // had time to finish.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onClickCancel(v, TrialDialogDialog.this);
                }
            }, DISMISS_ANIMA_DURATION);
        }
        this.dismiss();
    }

    @Override
    protected void clickConfirm(View view) {
        if (mListener != null) {
            mListener.onClickConfirm(view, this, "");
        }

        // Calling the base dismiss directly skips the animated override, so confirming closes the
        // dialog at once.
        super.dismiss();
    }


    /**
     * Milliseconds, shared by the dismiss animation and the delayed cancel callback so the two
     * stay in step.
     */
    private static final int DISMISS_ANIMA_DURATION = 300;

    @Override
    public void dismiss() {
        // Once the host activity is gone or finishing, the dialog is dismissed at once without
        // the shrink animation; after the activity is destroyed its window is already gone.
        if (mActivity == null || mActivity.isFinishing()) {
            if (mActivity == null || !mActivity.isDestroyed()) {
                super.dismiss();
            }
            return;
        }

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(DISMISS_ANIMA_DURATION);
        // Scales the content to zero while sliding it toward the lower right; with integer pixels
        // on a 1080x1920 screen where dp2px(32)=96 and dp2px(125)=375, it moves 540-96-40=404
        // across and 960-375-40=545 down.
        set.playTogether(
                ObjectAnimator.ofFloat(mLlAll, "scaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLlAll, "scaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mLlAll, "translationX", 0.0f, ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(32) - 40),
                ObjectAnimator.ofFloat(mLlAll, "translationY", 0.0f, ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(125) - 40)
        );
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The window is removed only here, after the animation ends; calling this.dismiss
                // instead would start another animation.
                TrialDialogDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();
    }
}
