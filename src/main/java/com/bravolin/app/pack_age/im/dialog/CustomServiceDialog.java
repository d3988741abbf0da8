/*
 * Shows a centered two-button dialog with a close icon, reporting the button pressed as position 0
 * or 1 through IDialogSelect. Whether back and outside touches may close it is stored by
 * buildCanCancel and applied on every show.
 */
package com.bravolin.app.pack_age.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.dalverix.library.framework.utils.DensityUtil;

public class CustomServiceDialog extends Dialog {

    /**
     * With the default of false, back presses and outside touches do not close the dialog unless
     * buildCanCancel(true) runs before show.
     */
    private boolean canCancel = false;
    private ImageView img_serviceClose;
    private IDialogSelect dialogSelect;

    public CustomServiceDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public CustomServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_doublebtn_dialog);
        initView(this);
    }

    private void initView(Dialog dialog) {
        img_serviceClose = findViewById(R.id.img_serviceClose);
        TextView btn_negative = findViewById(R.id.uiSpecs_btn_negative);
        TextView btn_positive = findViewById(R.id.uiSpecs_btn_positive);
        // Both gradient stops share one color, so the fill is solid; the radii array lists x and y
        // for top-left, top-right, bottom-right and bottom-left in turn, so only the bottom-right
        // corner is rounded, by 8dp.
        int[] color = {Color.parseColor("#000000"), Color.parseColor("#000000")};
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        shape.setCornerRadii(new float[]{0f, 0f, 0f, 0f, DensityUtil.dipToPx(8f), DensityUtil.dipToPx(8f), 0f, 0f});
        btn_positive.setBackground(shape);

        // Closing through cancel rather than dismiss makes the overridden cancel notify
        // dialogSelect.
        img_serviceClose.setOnClickListener((v) -> {
            cancel();
        });

        btn_negative.setOnClickListener((v) -> {
            if (dialogSelect != null) {
                // The buttons never dismiss the dialog themselves; the dialog is passed along so
                // the listener can close it.
                dialogSelect.onClick(dialog, 0);
            }
        });

        btn_positive.setOnClickListener((v) -> {
            if (dialogSelect != null) {
                dialogSelect.onClick(dialog, 1);
            }
        });


    }

    public CustomServiceDialog setDialogClick(IDialogSelect dialogSelect) {
        this.dialogSelect = dialogSelect;
        return this;
    }


    public CustomServiceDialog buildCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    @Override
    public void cancel() {
        // The listener hears about every cancel, whether from the close icon or from back or
        // outside touch when allowed.
        super.cancel();
        if (dialogSelect != null) {
            dialogSelect.cancel();
        }
    }

    @Override
    public void show() {
        // Applied after super.show, so the flag set through buildCanCancel takes effect on each
        // show, while later calls to buildCanCancel wait for the next one.
        super.show();
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    public interface IDialogSelect {
        void cancel();

        void onClick(Dialog dialog, int position);
    }
}
