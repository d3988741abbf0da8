/*
 * Full-screen dialog that shows a promotional image loaded from a URL. A close button and the
 * image itself forward their taps to an optional listener. The views are found in onCreate, which
 * runs on first show, so setValue and the click handlers depend on those fields being set by then.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class UpgradePinkCardDialog extends BaseDialog {

    private ImageView iv_cancel;
    private ImageView iv_detail;
    private PinkCardOnclickListener pinkCardOnclickListener;

    public UpgradePinkCardDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_pink_card);
        // Tapping outside does not close the dialog, so the close icon or back key must.
        setCancelable(false);
        iv_cancel = findViewById(R.id.ad_cancel);
        iv_detail = findViewById(R.id.ad_image);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses itself before notifying the listener, and onCancal still
                // fires if it was already hidden.
                if (isShowing()) dismiss();
                if (pinkCardOnclickListener != null) {
                    pinkCardOnclickListener.onCancal();
                }
            }
        });

        // A tap on the image does not dismiss the dialog; closing it is left to the listener.
        iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinkCardOnclickListener != null) {
                    pinkCardOnclickListener.onDoUpgrade();
                }
            }
        });

    }

    public void setValue(String imageUrl) {

        // Null or empty URLs leave the image untouched. Otherwise Glide decodes the URL as a
        // bitmap asynchronously and fills the view when it arrives.
        if (!StringUtils.isEmpty(imageUrl)) {
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(getContext()).asBitmap().load(imageUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The image is dropped if it arrives before onCreate has found the view.
                    if (iv_detail != null) {
                        iv_detail.setImageBitmap(resource);
                    }
                }
            });
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Because the dialog is non-cancelable, the base back handling does nothing, so cancel()
        // is called explicitly to let the back key close it. This path does not call the listener.
        cancel();
    }

    public void setOnPinkCardOnclickListener(PinkCardOnclickListener pinkCardOnclickListener) {
        this.pinkCardOnclickListener = pinkCardOnclickListener;
    }

    public interface PinkCardOnclickListener {

        void onCancal();

        void onDoUpgrade();
    }


}
