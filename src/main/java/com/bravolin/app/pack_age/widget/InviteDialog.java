/*
 * Builds an invitation card from InviteBean data (name, avatar, poster cover and QR code), shows
 * it full screen, and lets the user save it to the gallery or share it to WeChat as an image.
 * setData fills the views and starts the Glide loads. The cover and QR callbacks set isLoadCover
 * and isLoadQr, and once both are true showPreview snapshots the content view into previewIv.
 * viewConversionBitmap draws the card only after both flags are set and caches the result in
 * mInviteBitmap. The save and share paths reuse that cached bitmap, and cancel() recycles it.
 * Every share outcome closes the dialog.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.sdk.wechat.sharekit.reconstruction.OnShareListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.bean.InviteBean;
import com.elbevik.widget.toast.VTNToast;

public class InviteDialog extends BaseDialog implements OnShareListener {

    /**
     * The card layout that gets rendered to a bitmap. It stays INVISIBLE, so the user sees it only
     * through previewIv.
     */
    private View mContentView;
    private Context mCtx;
    private ImageView mIvCover;
    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvQr;
    private InviteBean inviteQrBean;
    private View ivClose;
    private ImageView previewIv;
    /**
     * Together these two flags gate every capture; both must be true before viewConversionBitmap
     * draws anything.
     */
    private boolean isLoadQr = false;
    private boolean isLoadCover = false;

    /**
     * The cached snapshot of mContentView. It is drawn once, shared by preview, save and share,
     * and recycled and cleared in cancel().
     */
    private Bitmap mInviteBitmap = null;

    public InviteDialog(Context context) {
        super(context);
        mCtx = context;
        setContentView(R.layout.layout_dialog_share);
    }

    @Override
    protected void initViews() {
        View clContent = findViewById(R.id.constraint_content);
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mIvQr = findViewById(R.id.iv_qr);
        ivClose = findViewById(R.id.iv_close);
        mIvCover = findViewById(R.id.iv_goods_cover);
        previewIv = findViewById(R.id.iv_preview);
        View btnSave = findViewById(R.id.btn_download);
        View btnShareWechat = findViewById(R.id.btn_share_wechat);
        View btnShareWechatMoment = findViewById(R.id.btn_share_moment);
        mContentView = findViewById(R.id.ll_content);
        // INVISIBLE, unlike GONE, keeps the view measured and laid out, so its width and height
        // are real when it is drawn into a bitmap.
        mContentView.setVisibility(View.INVISIBLE);

        btnSave.setOnClickListener(v -> {
            Context context = getContext();
            if (context != null) {
                Bitmap bitmap;
                try {
                    // The close button is hidden only for the capture. The catch block restores it
                    // too, so an exception cannot leave it hidden.
                    ivClose.setVisibility(View.GONE);
                    bitmap = viewConversionBitmap(mContentView);
                    ivClose.setVisibility(View.VISIBLE);
                    // A null result means the images were not ready; viewConversionBitmap has
                    // already shown its toast.
                    if (bitmap == null || bitmap.isRecycled()) return;
                } catch (Exception e) {
                    ivClose.setVisibility(View.VISIBLE);
                    VTNToast.showWarnToast("图片保存失败",true);
                    e.printStackTrace();
                    return;
                }

                // The bitmap is captured before the permission check, so granted() saves the
                // snapshot taken at click time. denied() does nothing and leaves the dialog open.
                PermissionCompatUtils.hasWriteGalleryPermission(context, new PermissionListener() {
                    @Override
                    public void granted() {
                        SDFileUtil.saveBitmapFile(bitmap);
                        VTNToast.showToast("保存成功，快去邀请吧",false);
                        BuriedPointAgent.onEvent(EventEnum.DC_13, PageEnum.DC_PERSONAL);
                        // cancel() recycles mInviteBitmap, so it must come after saveBitmapFile.
                        InviteDialog.this.cancel();
                    }

                    @Override
                    public void denied() {
                    }
                });
            }
        });

        btnShareWechat.setOnClickListener(v -> {
            try {
                ivClose.setVisibility(View.GONE);
                Bitmap bitmap = viewConversionBitmap(mContentView);
                ivClose.setVisibility(View.VISIBLE);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // This dialog is the share listener, so success, failure and cancel each close
                    // it. The moment button below differs only in the 4353 type and its event.
                    WXManager.getInstance().builder().setBitmap(bitmap).setShareType(4099).setOnShareListener(this).setWXType(4352).share();
                    BuriedPointAgent.onEvent(EventEnum.DC_12, PageEnum.DC_PERSONAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                VTNToast.showWarnToast("分享失败", true);
            }
        });

        btnShareWechatMoment.setOnClickListener(v -> {
            try {
                ivClose.setVisibility(View.GONE);
                Bitmap bitmap = viewConversionBitmap(mContentView);
                ivClose.setVisibility(View.VISIBLE);
                if (bitmap != null && !bitmap.isRecycled()) {
                    WXManager.getInstance().builder().setBitmap(bitmap).setShareType(4099).setOnShareListener(this).setWXType(4353).share();
                    BuriedPointAgent.onEvent(EventEnum.DC_11, PageEnum.DC_PERSONAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                VTNToast.showWarnToast("分享失败", true);
            }
        });

        ivClose.setOnClickListener(v -> {
            cancel();
        });

        //点击区域外关闭弹框
        clContent.setOnClickListener(v -> {
            cancel();
        });
    }

    public void setData(InviteBean data) {
        inviteQrBean = data;
        // data, its invite_qr and the name are all dereferenced without null checks.
        InviteBean.QrBean inviteQr = inviteQrBean.getInvite_qr();

        //name
        String name = inviteQr.getName();
        // Names longer than six characters keep their first five plus "...": an 8-character name
        // becomes 5 characters and an ellipsis, while a 6-character name stays whole.
        if (name.length() > 6) {
            name = name.substring(0, 5) + "...";
        }
        mTvName.setText(name);
        if (!TextUtils.isEmpty(inviteQr.getHeadimg())) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_user_placehold);
            // The avatar is cropped to a circle, with the placeholder shown while it loads.
            Glide.with(mIvHead).asDrawable().load(inviteQr.getHeadimg()).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvHead);
        } else {
            mIvHead.setImageResource(R.drawable.icon_user_placehold);
        }

        //cover
        Glide.with(mIvCover).asDrawable().load(inviteQr.getSharePoster()).error(R.drawable.icon_dialog_invite_cover).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                isLoadCover = true;
                showPreview();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                isLoadCover = true;
                showPreview();
                return false;
            }
        }).into(mIvCover);
        //QR二维码
        Glide.with(mIvQr).asDrawable().load(inviteQr.getQr()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).hideLoading();
                // A failed QR load leaves isLoadQr false. No preview is then built, and every
                // later capture ends in the failure toast.
                isLoadQr = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).hideLoading();
                isLoadQr = true;
                showPreview();
                return false;
            }
        }).into(mIvQr);

        // The dialog is shown right away, before any image arrives; previewIv stays empty until
        // showPreview fills it.
        show();
    }

    private void showPreview() {
        if (isLoadCover && isLoadQr) {
            // Whichever of the cover and QR callbacks arrives first finds one flag still false and
            // does nothing; the second one schedules the capture. The 500 ms delay gives the views
            // time to draw the newly loaded images before the snapshot.
            previewIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContentView != null) {
                        Bitmap contentBitmap = viewConversionBitmap(mContentView);
                        if (contentBitmap != null && !contentBitmap.isRecycled()) {
                            RelativeLayout.LayoutParams layoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // The width scales to the preview height so the card keeps its aspect
                            // ratio, using integer pixels. For example, a 720x1280 capture with a
                            // 960 px preview height gives 720*960/1280 = 540 px.
                            layoutParmas.width = contentBitmap.getWidth() * previewIv.getHeight() / contentBitmap.getHeight();
                            layoutParmas.height = previewIv.getHeight();
                            layoutParmas.addRule(RelativeLayout.BELOW, R.id.iv_close);
                            layoutParmas.addRule(RelativeLayout.ABOVE, R.id.ll_bottom);
                            layoutParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
                            layoutParmas.topMargin = mCtx.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_16);
                            layoutParmas.bottomMargin = mCtx.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_16);
                            previewIv.setLayoutParams(layoutParmas);
                            previewIv.setImageBitmap(contentBitmap);
                        } else {
                            // Without a usable bitmap the dialog closes.
                            cancel();
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void show() {
        // Clearing the decor padding and background and setting MATCH_PARENT both ways lets the
        // layout fill the screen. This happens before super.show() on every show.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
                decorView.setBackground(null);
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Fires the exposure event each time the dialog window is attached.
        BuriedPointAgent.onExposure(ExposureEnum.DC_278, PageEnum.DC_PERSONAL);
    }

    private Bitmap viewConversionBitmap(View v) {
        // If either image is not ready, a toast is shown and null is returned; every caller treats
        // null as nothing to save or share.
        if (isLoadCover && isLoadQr) {
            if (mInviteBitmap == null || mInviteBitmap.isRecycled()) {
                // A recycled cached bitmap is dropped and drawn again.
                mInviteBitmap = null;
                // 底图缺失
                Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(Color.WHITE);
                v.draw(canvas);
                mInviteBitmap = bmp;
            }
            // Later calls return this same bitmap without redrawing, so view changes made after
            // the first capture do not appear in it.
            return mInviteBitmap;
        } else {
            ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).showToast("邀请函制作失败，请点击重试哦...");
            return null;
        }

    }

    /**
     * Shares the card directly with the 4353 type, without a button tap. A missing view or unready
     * images give a toast, and a missing bitmap closes the dialog.
     */
    public void shareInviteBitmap() {
        if (mContentView == null) {
            ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).showToast("邀请函制作失败，请点击重试哦...");
            return;
        }
        if (isLoadCover && isLoadQr) {
            ivClose.setVisibility(View.GONE);
            Bitmap bitmap = viewConversionBitmap(mContentView);
            if (bitmap != null && !bitmap.isRecycled()) {
                ivClose.setVisibility(View.VISIBLE);
                WXManager.getInstance().builder().setBitmap(bitmap).setShareType(4099).setOnShareListener(this).setWXType(4353).share();
            } else {
                cancel();
            }
        } else {
            ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).showToast("邀请函制作失败，请点击重试哦...");
        }
    }

    public void showGone() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha is written into the window's attribute object before showing. showVisibility
        // later sets it back to 1 and applies it with setAttributes.
        params.alpha = 0f;
        show();
    }

    public void showVisibility() {
        // If the dialog was never shown, it is simply shown, and the alpha is left untouched.
        if (isShowing()) {
            Window window = getWindow();
            if (window == null) return;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            window.setAttributes(lp);
        } else {
            show();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // super.cancel() runs first, then the cached snapshot is freed; the next capture draws a
        // new one.
        if (mInviteBitmap != null && !mInviteBitmap.isRecycled()) {
            mInviteBitmap.recycle();
        }
        mInviteBitmap = null;
    }

    @Override
    public void onShareSuccess(int which) {
        // All three share outcomes close the dialog, which also frees the snapshot.
        cancel();
    }

    @Override
    public void onShareFailed(int which, String errorMessage) {
        cancel();
    }

    @Override
    public void onCancelShare(int which, String errorMessage) {
        cancel();
    }
}
