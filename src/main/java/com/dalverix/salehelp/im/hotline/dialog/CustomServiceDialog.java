/*
 * Dialog with two buttons and a close image, built from a fixed layout. Taps go to a single
 * IDialogSelect listener: the negative button passes 0 and the positive button passes 1. Any
 * cancel, including the close image, first cancels the dialog and then calls the listener's
 * cancel. Callers chain setDialogClick and buildCanCancel before show, because show applies the
 * cancel flag.
 */
package com.dalverix.salehelp.im.hotline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.salehelp.R;

public class CustomServiceDialog extends Dialog {
    private IDialogSelect dialogSelect;
    private ImageView img_serviceClose;

    //是否能取消 默认为false
    private boolean canCancel = false;

    public CustomServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomServiceDialog(Context context) {
        this(context, R.style.module_salehelp_dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_salehelp_doublebtn_dialog);
        initView(this);
    }

    private void initView(Dialog dialog) {

        img_serviceClose = findViewById(R.id.img_serviceClose);

        TextView btn_NeButton = findViewById(com.dalverix.library.framework.R.id.uiSpecs_btn_negative);
        TextView btn_PeButton = findViewById(com.dalverix.library.framework.R.id.uiSpecs_btn_positive);

        // Both stops use the same colour, so the gradient draws as a solid fill.
        int color[] = {Color.parseColor("#000000"), Color.parseColor("#000000")};

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        // Radii come in x/y pairs clockwise from the top-left corner, so only the bottom-right
        // corner is rounded, by 8dp.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0,
                DensityUtil.dipToPx(8), DensityUtil.dipToPx(8), 0, 0});
        btn_PeButton.setBackground(gradientDrawable);
        img_serviceClose.setOnClickListener(v -> {
            this.cancel();
        });

        btn_NeButton.setOnClickListener(v -> {
            // With no listener set, both button taps do nothing and the dialog stays open.
            if (dialogSelect != null) {
                dialogSelect.onClick(dialog, 0);
            }
        });

        btn_PeButton.setOnClickListener(v -> {
            if (dialogSelect != null) {
                dialogSelect.onClick(dialog, 1);
            }
        });
    }

    public interface IDialogSelect {
        void onClick(Dialog dialog, int which);
        void cancel();
    }

    public CustomServiceDialog setDialogClick(IDialogSelect dialogSelect) {
        this.dialogSelect = dialogSelect;
        return this;
    }

    public CustomServiceDialog buildCanCancel(boolean canCancel){
        this.canCancel = canCancel;
        return this;
    }

    /**
     * Back press and outside touch also reach this method, but only when canCancel is true.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (dialogSelect != null) {
            dialogSelect.cancel();
        }
    }

    @Override
    public void show() {

        super.show();
        // Applied on every show after super.show, so the latest buildCanCancel value wins; the
        // default false blocks both back press and outside touch.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }
}
