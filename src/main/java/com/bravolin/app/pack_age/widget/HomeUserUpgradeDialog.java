/*
 * Shows a full-width, dimmed, non-cancelable upgrade dialog whose image comes from the url given
 * to the constructor. Taps are reported through the PinkCardOnclickListener declared in
 * GuideUserUpgradeBlackPlusDialog. show() first downloads that url with Glide and displays the
 * dialog only once the file is ready, so the dialog never appears without its image. If the
 * download fails, the dialog is never shown and the listener's onCancel is called instead. An
 * animated GIF image is set to play through a single time.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bravolin.app.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class HomeUserUpgradeDialog extends BaseDialog implements View.OnClickListener {
    private ImageView adsIv;
    private Context context;
    private String url;

    private GuideUserUpgradeBlackPlusDialog.PinkCardOnclickListener pinkCardOnclickListener;

    public void setOnPinkCardOnclickListener(GuideUserUpgradeBlackPlusDialog.PinkCardOnclickListener pinkCardOnclickListener) {
        this.pinkCardOnclickListener = pinkCardOnclickListener;
    }

    public HomeUserUpgradeDialog(Context context, String url) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_upgrade_dialog);
        setCancelable(false);
        // A dim amount of 0.8 darkens most of the screen behind the card. The WRAP_CONTENT height
        // leaves the card's height to the layout, while its width fills the screen.
        getWindow().setDimAmount(0.8f);   //背景遮罩
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
        adsIv = findViewById(R.id.ad_image);
        adsIv.setOnClickListener(this);
        ImageView cancelTv = findViewById(R.id.ad_cancel);
        cancelTv.setOnClickListener(this);
        if (context != null && !TextUtils.isEmpty(url)) {
            // The anonymous target intercepts the decoded drawable before it reaches the view, so
            // a GIF can be adjusted first.
            AccessWebImage.with(context).load(url).skipMemoryCache(true).into(new DrawableImageViewTarget(adsIv) {
                @Override
                protected void setResource(Drawable resource) {
                    // Only animated GIFs are changed; a still image goes straight to the default
                    // handling.
                    if (resource instanceof GifDrawable) {
                        GifDrawable gif = (GifDrawable) resource;
                        gif.setLoopCount(1); // 播放1次
                    }
                    // The super call is what actually puts the drawable into adsIv.
                    super.setResource(resource);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // setCancelable(false) makes the default back handling a no-op, so cancel() closes the
        // dialog explicitly.
        cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_cancel) {    //取消
            // The isShowing guard keeps a late close tap from firing onCancel after the dialog is
            // already gone.
            if (isShowing()) {
                if (pinkCardOnclickListener != null) {
                    pinkCardOnclickListener.onCancel();
                }
                dismiss();
            }
        } else if (id == R.id.ad_image) {
            if (pinkCardOnclickListener != null) {
                pinkCardOnclickListener.onNext();
            }
            dismiss();
        }
    }


    @Override
    public void show() {
        // downloadOnly fetches the file without decoding it, and preload starts the request
        // without a view. Nothing is displayed until onResourceReady runs.
        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // A failed download means the dialog never shows, so onCancel is the caller's only
                // signal.
                if (pinkCardOnclickListener != null) {
                    pinkCardOnclickListener.onCancel();
                }
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // The qualified super call reaches BaseDialog.show() directly. Calling plain
                // show() here would start another download instead of displaying the dialog.
                HomeUserUpgradeDialog.super.show();
                return false;
            }
        }).preload();
    }
}
