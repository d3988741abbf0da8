/*
 * Renders a full-screen share card with a title, a description, a cover image and a QR code, and
 * offers three actions: send a WeChat mini-program card to a chat, post an image to WeChat
 * Moments, or save the card to the gallery. initViews fills in the text and then starts two Glide
 * loads. Each load sets its own flag and calls showPreview, which goes on only once both flags are
 * set. After a delay it snapshots the content view into the cached bitmap field, which the Moments
 * share and the save action reuse.
 */
package com.elbevik.widget.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.utils.BitmapUtils;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.elbevik.widget.R;
import com.elbevik.widget.share.config.ShareInfoConfig;
import com.elbevik.widget.share.util.SDFileUtil;
import com.elbevik.widget.share.util.ShareBuryUtils;
import com.elbevik.widget.toast.VTNToast;

import java.io.ByteArrayOutputStream;

public class ShareChannelDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private ShareInfoConfig shareInfoConfig;
    private ImageView closeIv;
    private TextView wechatTv;
    private TextView wxCircleTv;
    private TextView downloadTv;
    private ImageView qrIv;
    private ImageView coverIv;
    private ImageView previewIv;
    private View mContentView;

    private String qrCodeUrl;
    private String imgUrl;
    private String title;
    private String desc;
    private TextView titleTv;
    private TextView contentTv;
    /**
     * Snapshot of the whole card (mContentView), made lazily by viewConversionBitmap once both
     * images have loaded and then reused; while it is null, the Moments and download actions do
     * nothing.
     */
    private Bitmap bitmap;
    /**
     * Snapshot of coverIv taken right after the cover is drawn; it is the fallback image for the
     * chat share when the share config has no image URL.
     */
    private Bitmap coverBitmap;
    /**
     * Set by the cover and QR load callbacks; showPreview and viewConversionBitmap both require
     * the two flags to be true.
     */
    private boolean isLoadCover = false;
    private boolean isLoadQr = false;

    public ShareChannelDialog(Context context, ShareInfoConfig shareInfoConfig) {
        super(context);
        this.mContext = context;
        this.shareInfoConfig = shareInfoConfig;
        // The layout is set here, before initViews runs, so the findViewById lookups there
        // resolve.
        setContentView(R.layout.lib_widget_dialog_share_vip_product);
    }

    @Override
    protected void initViews() {
        closeIv = findViewById(R.id.iv_close);
        previewIv = findViewById(R.id.iv_preview);
        mContentView = findViewById(R.id.scroll_content);
        wechatTv = findViewById(R.id.tv_wechat);
        wxCircleTv = findViewById(R.id.tv_wx_circle);
        downloadTv = findViewById(R.id.tv_download);
        qrIv = findViewById(R.id.qr_code_view);
        coverIv = findViewById(R.id.iv_cover);
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        // initData must run before loadQR and loadCover, because they read the qrCodeUrl and
        // imgUrl fields that it fills in.
        initData();
        loadQR();
        loadCover();
        initListener();
    }

    /**
     * 初始化分享相关数据 二维码、图片、标题、描述
     */
    private void initData() {
        // With a null config, the URL fields stay null and both loads return at once. The flags
        // never become true, so no preview is built and the card snapshot stays null.
        if (shareInfoConfig != null) {
            shareInfoConfig.getShareType();
            qrCodeUrl = shareInfoConfig.getQrCodeUrl();
            imgUrl = shareInfoConfig.getImgUrl();
            // A null title or description is shown as an empty string.
            title = shareInfoConfig.getTitle() == null ? "" : shareInfoConfig.getTitle();
            desc = shareInfoConfig.getDesc() == null ? "" : shareInfoConfig.getDesc();
            titleTv.setText(title);
            contentTv.setText(desc);
        }
    }

    private void loadQR() {
        if (mContext == null || shareInfoConfig == null || TextUtils.isEmpty(qrCodeUrl)) {
            return;
        }
        // The listener returns false, so Glide still places the drawable into qrIv after the
        // listener runs. The 500 ms delay in showPreview leaves time for it to appear before the
        // snapshot is taken.
        Glide.with(mContext).load(qrCodeUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure isLoadQr stays false, so the preview is never built and the save and
                // Moments actions have no bitmap to use.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mContext == null) {
                    return false;
                }
                isLoadQr = true;
                showPreview();
                return false;
            }
        }).into(qrIv);
    }

    private void loadCover() {
        if (mContext == null || shareInfoConfig == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // The flag is set and showPreview is called before the drawable is assigned. This is
        // harmless because showPreview only posts a delayed snapshot.
        Glide.with(mContext).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (mContext == null) {
                    return;
                }
                isLoadCover = true;
                showPreview();
                coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                coverIv.setImageDrawable(resource);
                coverBitmap = BitmapUtils.view2Bitmap(coverIv);
            }
        });
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        wxCircleTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Clearing the decor padding and background and setting MATCH_PARENT on the window lets
        // the layout cover the whole screen. This has to happen before super.show().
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
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (mContext == null || !isShowing()) {
                return;
            }
            cancel();
        } else if (id == R.id.tv_wechat) {
            // The first argument tells the tracking call which action was tapped: 1 for chat, 2
            // for Moments and 3 for download, matching the three branches.
            ShareBuryUtils.shareDlgMenuItemBigData(1, shareInfoConfig.getShareConfig(), shareInfoConfig.getContentId());
            ShareConfig shareConfig = shareInfoConfig.getShareConfig();
            // When the share config supplies its own image URL, that image is fetched
            // asynchronously as a Bitmap and shared once it arrives. Otherwise the cover snapshot
            // is used, and it is re-taken if it is missing or recycled.
            if (shareConfig != null && EmptyUtil.isNotEmpty(shareConfig.getImgUrl())) {
                String imgUrl = shareConfig.getImgUrl();
                Glide.with(getContext()).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareWxFriend(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            } else {
                if (coverBitmap == null || coverBitmap.isRecycled()) {
                    coverBitmap = BitmapUtils.view2Bitmap(coverIv);
                }
                shareWxFriend(coverBitmap);
            }

        } else if (id == R.id.tv_wx_circle) {
            ShareBuryUtils.shareDlgMenuItemBigData(2, shareInfoConfig.getShareConfig(), shareInfoConfig.getContentId());
            shareWxCircle();
        } else if (id == R.id.tv_download) {
            // Download acts only after the card snapshot exists, that is, after both images have
            // loaded and the preview has been built.
            if (bitmap != null && !bitmap.isRecycled()) {
                ShareBuryUtils.shareDlgMenuItemBigData(3, shareInfoConfig.getShareConfig(), shareInfoConfig.getContentId());
                savePic();
            }
        }
    }

    /**
     * 微信分享朋友圈
     */
    private void shareWxCircle() {
        try {
            // Uses the cached card snapshot rather than the cover. Until the preview has been
            // built, this returns silently.
            if (mContext == null || shareInfoConfig == null || bitmap == null || bitmap.isRecycled()) {
                return;
            }
            //微信是否安装
            if (!WXApiImpl.getInstance().isWXAppInstalled()) {
                DialogHelper.showPromptToast("没有安装微信");
                return;
            }
            //微信版本是否支持小程序
            if (!WXApiImpl.getInstance().isSupportMiniProgram()) {
                DialogHelper.showPromptToast("当前微信版本不支持打开");
                return;
            }
            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            //缩略图保持原图的宽高比
            int wxShareImgWidth = bitmap.getWidth();
            // A zero width or height is replaced with 150 so that the height calculation below
            // never divides by zero.
            if (wxShareImgWidth == 0) {
                wxShareImgWidth = 150;
            }
            int wxShareImgHeight = bitmap.getHeight();
            if (wxShareImgHeight == 0) {
                wxShareImgHeight = 150;
            }
            //这里统一按照150宽的来计算高度
            int wxShareReduceWidth = 150;
            // Keeps the aspect ratio at a width of 150 using integer division. For example, a
            // 1080×1920 snapshot gives 1920*150/1080 = 266, so the thumbnail is 150×266.
            int wxShareReduceHeight = wxShareImgHeight * wxShareReduceWidth / wxShareImgWidth;
            Bitmap wxSma150Bitmap = Bitmap.createScaledBitmap(bitmap, wxShareReduceWidth, wxShareReduceHeight, true);
            //缩略图超过64k时压缩
            byte[] thumbBytes = bmpToByteArray(wxSma150Bitmap, false);
            // 65536 bytes is 64 KB. The first encoding passes needRecycle false so the scaled
            // bitmap survives for a second encoding. The else branch encodes it again and recycles
            // it.
            if (thumbBytes.length > 65536) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(wxSma150Bitmap, 128);
            } else {
                msg.thumbData = bmpToByteArray(wxSma150Bitmap, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXShareManager.buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WXApiImpl.getInstance().sendReq(req);
            // The dialog closes only after the request is handed to WeChat. The early returns
            // above leave it open.
            this.dismiss();
        } catch (Exception e) {
            // Any exception is only printed, and the dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * 微信分享
     *
     * @param bitmap
     */
    private void shareWxFriend(Bitmap bitmap) {
        try {
            if (mContext == null || shareInfoConfig == null || bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if (!WXApiImpl.getInstance().isWXAppInstalled()) {//微信是否安装
                DialogHelper.showPromptToast("没有安装微信");
                return;
            }
            if (!WXApiImpl.getInstance().isSupportMiniProgram()) {//微信版本是否支持小程序
                DialogHelper.showPromptToast("当前微信版本不支持打开");
                return;
            }
            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            // An empty or null title becomes an empty string. The description below falls back to
            // the empty content string in the same way.
            String title = TextUtils.isEmpty(shareInfoConfig.getTitle()) ? "" : shareInfoConfig.getTitle();
            String content = "";
            String transaction = WXShareManager.buildTransaction("miniProgram");
            // 初始化一个WXMiniProgramObject对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // Without a share URL from the config, the card uses the fixed page below as its
            // webpage URL.
            if (!TextUtils.isEmpty(shareInfoConfig.getShare_url())) {
                miniProgramObj.webpageUrl = shareInfoConfig.getShare_url();
            } else {
                miniProgramObj.webpageUrl = "https://web.share.example/static-web/app-test/index.html";
            }
            // Chooses the mini-program build type from ServerUtil; the other fields give the
            // program id and page path.
            miniProgramObj.miniprogramType = ServerUtil.getInstance().getShareMiniEvnType();

            // 小程序原始id
            miniProgramObj.userName = TextUtils.isEmpty(shareInfoConfig.getMiniUserName()) ? "YOUR_MINI_PROGRAM_ID" : shareInfoConfig.getMiniUserName();

            // 小程序页面路径
            miniProgramObj.path = shareInfoConfig.getMiniPath();

            miniProgramObj.withShareTicket = false;

            // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

            //缩略图缩小一半，超过128KB时压缩
            Bitmap smallBm = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            byte[] thumbBytes = bmpToByteArray(smallBm, false);
            // 131072 bytes is 128 KB. Larger PNG output is handed to
            // BitmapUtil.compressImageToMiniProgram with 128 as its second argument.
            if (thumbBytes.length > 131072) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(smallBm, 128);
            } else {
                msg.thumbData = bmpToByteArray(smallBm, true);
            }
            // In the else branch, bmpToByteArray has already recycled smallBm, so the isRecycled
            // check stops a second recycle.
            if (smallBm != null && !smallBm.isRecycled()) {
                smallBm.recycle();
            }

            // 分享的标题
            msg.title = title;
            // 分享的描述
            msg.description = TextUtils.isEmpty(shareInfoConfig.getDesc()) ? content : shareInfoConfig.getDesc();

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();

            // transaction字段用与唯一标示一个请求
            req.transaction = transaction;
            // The scene is set to WXSceneSession, so this request goes to a chat, while
            // shareWxCircle uses WXSceneTimeline.
            req.message = msg;
            // SendMessageToWX.Req.WXSceneSession是分享到好友会话
            // SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
            // SendMessageToWX.Req.WXSceneFavorite是分享到微信收藏
            req.scene = SendMessageToWX.Req.WXSceneSession;

            WXApiImpl.getInstance().sendReq(req);

            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存相册
     */
    private void savePic() {
        if (mContext == null) {
            return;
        }
        final Bitmap bitmap;
        try {
            // The close button is hidden around the snapshot call. If the call throws, the catch
            // returns without showing it again.
            closeIv.setVisibility(View.GONE);
            // Returns the cached card snapshot when it exists. onClick only calls savePic in that
            // case.
            bitmap = viewConversionBitmap(mContentView);
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            closeIv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A snapshot failure shows a warning toast and stops before any permission request.
            VTNToast.showWarnToast("保存失败", true);
            e.printStackTrace();
            return;
        }
        // The bitmap is written, a success toast is shown and the dialog is dismissed only when
        // write permission is granted. On denial nothing happens and the dialog stays open.
        PermissionCompatUtils.hasWriteGalleryPermission(mContext, new PermissionListener() {
            @Override
            public void granted() {
                SDFileUtil.saveBitmapFile(bitmap, mContext);
                VTNToast.showSuccessToast("已保存至相册", false);
                dismiss();
            }

            @Override
            public void denied() {

            }
        });
    }


    /**
     * Bitmap转byte[] 支持回收
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes to PNG, which is lossless, so the quality value 100 has no effect on the output.
        // Callers that pass needRecycle true must not use bmp afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress, so the encoded bytes are already in the stream.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showPreview() {
        // Both load callbacks call this method. Only the call made after both flags are true goes
        // on, which is normally the one from whichever load finishes second.
        if (!isLoadCover || !isLoadQr) {
            return;
        }
        // The 500 ms delay gives both ImageViews time to draw their new images before the card is
        // snapshotted.
        previewIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView == null || mContext == null) {
                    return;
                }
                final Bitmap bitmap = viewConversionBitmap(mContentView);
                if (bitmap == null || bitmap.isRecycled()) {
                    // If no snapshot can be made, the dialog is cancelled rather than left showing
                    // an empty preview.
                    cancel();
                    return;
                }
                // 按预览区域高度等比缩放
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Scales the width to the preview height while keeping the snapshot's aspect
                // ratio. For example, a 1080×1920 snapshot in a 1200 px tall preview gets a width
                // of 1080*1200/1920 = 675.
                layoutParams.width = bitmap.getWidth() * previewIv.getHeight() / bitmap.getHeight();
                layoutParams.height = previewIv.getHeight();
                // Places the preview between the close button and the bottom bar, centred, with a
                // top margin of the lib_widget_dp_16 dimension.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_close);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
                previewIv.setLayoutParams(layoutParams);
                previewIv.setImageBitmap(bitmap);
            }
        }, 500L);
    }

    private Bitmap viewConversionBitmap(View v) {
        // Returns null until both images have loaded, so callers treat null as "not ready".
        if (!isLoadCover || !isLoadQr) {
            return null;
        }
        // The first snapshot is cached in the field and returned on every later call, whatever
        // view is passed in. Later changes to the card are therefore not reflected.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = BitmapUtils.view2Bitmap(v);
        return bitmap;
    }
}
