/*
 * Shows a full-screen, undimmed three-step guide that moves forward each time its content is
 * tapped and closes itself after the last step. onCreate first sets the window to cover the whole
 * screen, including the cutout area on P and above. It then inflates the layout and attaches one
 * click listener. That listener and the count field act as a small state machine. Step 2 swaps the
 * poster image for the integral image, step 3 moves the action text onto the member image and
 * shows the member images, and the next tap cancels the dialog.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bravolin.app.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;

public class VTNHomeGuideDialog extends BaseDialog {

    /**
     * Current guide step, starting at 1 for the layout's initial state; each tap increments it
     * before the step is chosen, so the first tap gives 2.
     */
    private int count = 1;

    public VTNHomeGuideDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        嵌入式刘海屏机型适配
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // OR-ing onto the current flags keeps the decor view's existing visibility bits while
            // hiding the navigation and status bars and letting the layout extend under them.
            int uiOptions = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it and keep
            // the default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // A dim amount of 0 keeps the window from darkening whatever lies behind the dialog.
            window.setDimAmount(0);
            // The width, height and cutout edits made to lp take effect only once they are written
            // back here.
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_home_guide);
        TextView tvAction = findViewById(R.id.tv_dialog_guide_action);
        View ivIntegral = findViewById(R.id.iv_dialog_guide_integral);
        View ivPoster = findViewById(R.id.iv_dialog_guide_poster);
        View ivMember = findViewById(R.id.iv_dialog_guide_member);
        View ivMemberBottom = findViewById(R.id.iv_dialog_guide_member_bottom);
        ConstraintLayout clContent = findViewById(R.id.constraint_dialog_content);
        // The whole constraint layout is the click target, so a tap anywhere on the content
        // advances the step.
        clContent.setOnClickListener(v -> {
            count += 1;
            if (count == 2) {
                ivPoster.setVisibility(View.GONE);
                ivIntegral.setVisibility(View.VISIBLE);
                tvAction.setText("2/3 下一步");
            } else if (count == 3) {
                // Step 3 edits a copy of the current constraints: the left anchor is cleared and
                // tvAction's bottom is tied to ivMember's bottom, with 32dp right and 8dp bottom
                // margins; applyTo writes the result back to clContent.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(clContent);
                constraintSet.clear(tvAction.getId(), ConstraintSet.LEFT);
                constraintSet.connect(tvAction.getId(), ConstraintSet.BOTTOM, ivMember.getId(), ConstraintSet.BOTTOM);
                constraintSet.setMargin(tvAction.getId(), ConstraintSet.RIGHT, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32));
                constraintSet.setMargin(tvAction.getId(), ConstraintSet.BOTTOM, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8));
                constraintSet.applyTo(clContent);
                ivIntegral.setVisibility(View.GONE);
                ivMemberBottom.setVisibility(View.VISIBLE);
                ivMember.setVisibility(View.VISIBLE);
                tvAction.setText("立即体验");
            } else {
                // From count 4 on, which is the tap after the "立即体验" step, the dialog is
                // cancelled.
                cancel();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling cancel here closes the dialog on back whatever the superclass does with the
        // event.
        cancel();
    }

}
