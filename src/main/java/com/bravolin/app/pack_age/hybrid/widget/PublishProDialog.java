/*
 * Shows a circular progress bar and a confirm text in a dialog, and limits how often progress
 * changes are drawn. The chainable setters store max progress, confirm text, the cancelable flag
 * and the listener in fields that initView reads once in onCreate, so they must be called before
 * the dialog is first shown. setProgress may be called at any time: it always stores the value,
 * which initView applies when the view is built, and it draws directly once the view exists.
 */
package com.bravolin.app.pack_age.hybrid.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bravolin.app.R;
import com.dalverix.library.framework.utils.LogUtils;

/**
 * 通用发布的进度dialog
 */
public class PublishProDialog extends Dialog {
    /**
     * Minimum gap in milliseconds between two drawn progress values below the maximum.
     */
    private static final int CHANGE_PROGRESS_UPDATE = 150;

    private int maxProgress = 100;
    private int progress = 0;
    private CharSequence confirmText;
    private boolean cancelable = true;
    private OnPositiveClickListener onPositiveClickListener;

    private CustomCircleProgressBar material_circleProgress;
    /**
     * Time of the last drawn progress; starting at 0 lets the first call after the view exists
     * draw at once.
     */
    private long currentTimeMillis = 0;

    public PublishProDialog(Context context) {
        super(context, R.style.module_material_CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_dialog_common_progress);
        initView();
    }

    private void initView() {
        material_circleProgress = findViewById(R.id.material_circleProgress);
        material_circleProgress.setMaxProgress(maxProgress);
        material_circleProgress.setProgress(progress);

        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);

        // When not cancelable, the confirm text gets no click listener, so tapping it does
        // nothing.
        if (cancelable)
            tvConfirm.setOnClickListener(v -> {
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(PublishProDialog.this);
                }
            });
    }


    public void setProgress(int i) {
        this.progress = i;
        if (material_circleProgress == null)
            return;
        LogUtils.d("-----progress", "setProgress-currentTimeMillis:" + currentTimeMillis);
        if (i < maxProgress) {
            long l = System.currentTimeMillis();
            LogUtils.d("-----progress", "setProgress-time:" + l);
            // Throttle redraws, but always let 99 through
            if (l - currentTimeMillis >= CHANGE_PROGRESS_UPDATE || i == 99) {
                material_circleProgress.setProgress(i);
                // Only a drawn value moves the timestamp: with the last draw at 1000 ms, a call at
                // 1100 with 40 is skipped, and one at 1160 is drawn and becomes the new mark.
                currentTimeMillis = l;
                LogUtils.d("-----progress", i + "====time:" + currentTimeMillis);
            }
        } else {
            // Values at or above the maximum are drawn as the maximum, with no throttling.
            material_circleProgress.setProgress(maxProgress);
        }
    }

    public PublishProDialog setMaxProgress(int num) {
        this.maxProgress = num;
        return this;
    }

    public PublishProDialog setPositiveText(CharSequence charSequence) {
        this.confirmText = charSequence;
        return this;
    }

    public PublishProDialog isCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PublishProDialog setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }


    @Override
    public void show() {
        super.show();
    }

    public interface OnPositiveClickListener {
        void onClick(Dialog dialog);
    }
}
