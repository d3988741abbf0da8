/*
 * Shows an image dialog with a close button. Tapping the image reports a confirm and tapping close
 * reports a cancel, and each then dismisses the dialog; any dismissal is also forwarded.
 * `setValue` loads an image URL into the `WebImageView` with Glide request options and a target
 * width derived from the screen width. Every callback goes through `mListener` and is skipped
 * while it is null.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.webimage.view.WebImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class SDDialogAdvertise extends SDDialogBase {

    /**
     * 取消按钮
     */
    protected ImageView btnCancel;

    /**
     * 图片
     */
    protected WebImageView adImage;

    /**
     * May stay null; each callback site checks it first.
     */
    protected SDDialogVersionListener mListener;

    public interface SDDialogVersionListener {

        void onClickConfirm(View v, SDDialogAdvertise dialog, String url);

        void onClickCancel(View v, SDDialogAdvertise dialog);

        void onDismiss(SDDialogAdvertise dialog);
    }

    /**
     * Attaches to the most recent activity reported by `SDActivityManager`.
     */
    public SDDialogAdvertise() {
        this(SDActivityManager.getInstance().getLastActivity());
    }

    public SDDialogAdvertise(Context context) {
        super(context, R.style.app_home_dialog);
        init();
    }


    protected void init() {
        // The views are looked up and passed to `setDialogMsg` before the listeners are attached
        // in `initViewStates`.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_ad, null);

        btnCancel = (ImageView) dialogView.findViewById(R.id.ad_cancel);
        adImage = (WebImageView) dialogView.findViewById(R.id.ad_image);
        setDialogMsg(dialogView, null, false);
        initViewStates();
    }

    protected void initViewStates() {

        // Both views send their clicks to this class's `onClick`, which tells them apart by
        // identity.
        adImage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            clickCancel(v);
        } else if (v == adImage) {
            clickConfirm(v);
        }
    }


    protected void clickConfirm(View v) {
        if (mListener != null) {
            // The URL argument is passed as an empty string, and the listener runs before
            // `dismissClick`.
            mListener.onClickConfirm(v, this, "");
        }

        dismissClick();
    }

    protected void clickCancel(View v) {
        if (mListener != null) {
            mListener.onClickCancel(v, this);
        }
        dismissClick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    private boolean isDeAttach() {
        return mActivity.isFinishing()
                || mActivity.isDestroyed();
    }


    public void setValue(String url) {
        // Nothing loads for an empty URL or when `CommonUtil.pageIsFinished` reports the context's
        // page as finished.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (CommonUtil.pageIsFinished(getContext())) {
            return;
        }
        // Target width is the screen width minus 70dp. For example, if `dp2px(70)` yields 210 on a
        // 1080-pixel screen, the image gets 870.
        int screenW = SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(70);
        //设置加载图片
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .transform(new RoundedCorners(SDViewUtil.dp2px(6)))
                .placeholder(R.drawable.ic_empty)
                .error(R.drawable.ic_empty)
                .override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both branches set `DecodeFormat.DEFAULT` on the options and hand the URL and width to
        // `loadWithDestWidth`.
        if (SDFileUtil.isGif(url)) {
            loadGif(url, screenW, options);
        } else {
            loadPic(url, screenW, options);
        }
    }


    private void loadPic(String url, int widthView, RequestOptions options) {
        options=options.format(DecodeFormat.DEFAULT);
        adImage.loadWithDestWidth(url, 0, 0, options, widthView);
    }

    private void loadGif(String url, int widthView, RequestOptions options) {
        options=options.format(DecodeFormat.DEFAULT);
        adImage.loadWithDestWidth(url, 0, 0, options, widthView);
    }


    public void setmListener(SDDialogVersionListener mListener) {
        this.mListener = mListener;
    }
}
