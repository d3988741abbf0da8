/*
 * Builds a shareable prize card: it fills the header from a ShareInfoConfig, then loads the prize
 * picture and a fixed QR image with Glide. When both loads succeed, it snapshots the content view
 * into a bitmap and shows that bitmap as a scaled preview. The buttons send the same cached bitmap
 * to a WeChat chat or the timeline, or save it to the gallery. The two load flags and the cached
 * bitmap field are the state shared by the callbacks, the preview and the buttons. initData must
 * run before loadCover and loadQR, because it sets the URLs they read.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.utils.BitmapUtils;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.elbevik.widget.R;
import com.elbevik.widget.share.config.ShareInfoConfig;
import com.elbevik.widget.share.util.SDFileUtil;
import com.elbevik.widget.toast.VTNToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

/**
 * @desc 抽奖分享弹窗
 */
public class ShareLuckyDrawDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Snapshot of mContentView, cached by viewConversionBitmap and reused for the preview, both
     * share paths and the save path. Until it exists, onClick ignores the share and save buttons.
     */
    private Bitmap bitmap;

    private ShareInfoConfig shareInfoConfig;

    private View mContentView;
    private ImageView previewIv;
    private ImageView coverIv;
    private ImageView qrIv;
    private ImageView closeIv;
    private TextView wechatTv;
    private TextView wxCircleTv;
    private TextView downloadTv;

    /**
     * Each flag is set only in its Glide success callback. showPreview and viewConversionBitmap do
     * nothing until both are true.
     */
    private boolean isLoadCover = false;
    private boolean isLoadQr = false;
    private Context mContext;

    private TextView tipTv;
    private TextView titleTv;
    private CircleImageView circleImageView;
    private TextView avatarTv;

    private String awardType;
    private String awardPicture;
    private String qrCodeUrl;

    private LinearLayout topLL;   // 顶部的布局

    public ShareLuckyDrawDialog(Context context, ShareInfoConfig config) {
        super(context);
        mContext = context;
        shareInfoConfig = config;
        setContentView(R.layout.lib_widget_dialog_share_lucky_draw);
    }

    @Override
    protected void initViews() {
        closeIv = findViewById(R.id.iv_close);
        previewIv = findViewById(R.id.iv_preview);
        mContentView = findViewById(R.id.scroll_content);
        wechatTv = findViewById(R.id.tv_wechat);
        wxCircleTv = findViewById(R.id.tv_wx_circle);
        downloadTv = findViewById(R.id.tv_download);
        circleImageView = findViewById(R.id.iv_avatar_logo);
        avatarTv = findViewById(R.id.tv_avatar);
        coverIv = findViewById(R.id.iv_cover);
        qrIv = findViewById(R.id.iv_qr);
        topLL = findViewById(R.id.ll_top);
        tipTv = findViewById(R.id.tv_tip);
        titleTv = findViewById(R.id.tv_title);
        // initData must come first, since loadCover and loadQR return early on empty URLs. The
        // trailing showPreview returns at once unless both loads already finished synchronously.
        initListener();
        initData();
        loadCover();
        loadQR();
        showPreview();
    }

    private void initData() {
        if (shareInfoConfig != null) {
            awardType = shareInfoConfig.getAwardType();
            awardPicture = shareInfoConfig.getAwardPicture();
            // 固定的二维码图片地址
            qrCodeUrl = "https://img.example/abmau/202104/a44a75b9eb15e4a4174fddec131d81bb.png";
            String headUrl = shareInfoConfig.getHeadImage();
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(mContext).load(headUrl).into(circleImageView);
            }
            // A nickname "Ann" gives "Ann向你推荐". A null or empty nickname leaves avatarTv with
            // whatever text the layout gave it.
            String avatar = TextUtils.isEmpty(shareInfoConfig.getNickName()) ? "" : shareInfoConfig.getNickName()+"向你推荐";
            if (!TextUtils.isEmpty(avatar)) {
                avatarTv.setText(avatar);
            }
            // A null awardType matches no branch and falls to the final else. INVISIBLE, unlike
            // GONE, keeps the tip's space in the layout so the card height does not shift.
            if ("1".equals(awardType) ||"5".equals(awardType)) {
                titleTv.setText("立即分享抽奖活动");
                topLL.setVisibility(View.VISIBLE);
                tipTv.setVisibility(View.INVISIBLE);
            } else if ("2".equals(awardType) || "3".equals(awardType)||"4".equals(awardType)||"8".equals(awardType)||"9".equals(awardType)||"10".equals(awardType)||"11".equals(awardType)) {
                // 卡券
                topLL.setVisibility(View.VISIBLE);
                tipTv.setVisibility(View.VISIBLE);
                titleTv.setText("领取成功，快去分享吧！");
                tipTv.setText("系统将于5分钟内，发放至【个人中心-我的卡券】");
            } else if ("6".equals(awardType)) {
                // 积分
                topLL.setVisibility(View.VISIBLE);
                tipTv.setVisibility(View.VISIBLE);
                titleTv.setText("领取成功，快去分享吧！");
                tipTv.setText("系统将于5分钟内，发放至您的积分账户");
            } else if ("7".equals(awardType)) {
                topLL.setVisibility(View.VISIBLE);
                tipTv.setVisibility(View.VISIBLE);
                titleTv.setText("领取成功，快去分享吧！");
                tipTv.setText("关注【ACME会员服务号】及时获取发货信息");
            } else {
                topLL.setVisibility(View.INVISIBLE);
                tipTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 加载二维码图片
     */
    private void loadQR() {
        if (null == mContext || null == shareInfoConfig || TextUtils.isEmpty(qrCodeUrl)) {
            return;
        }
        Glide.with(mContext).load(qrCodeUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide apply its normal failure handling to qrIv; isLoadQr
                // stays false.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (null == mContext) {
                    return false;
                }
                // Whichever of the QR and cover loads finishes second passes the flag check in
                // showPreview and triggers the snapshot.
                isLoadQr = true;
                showPreview();
                return false;
            }
        }).into(qrIv);
    }

    /**
     *  加载奖品图片
     */
    private void loadCover() {
        // With no prize picture, nothing is loaded and isLoadCover stays false.
        if (null == shareInfoConfig || TextUtils.isEmpty(awardPicture)) {
            return;
        }
        Glide.with(mContext).load(awardPicture).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (null == mContext) {
                    return false;
                }
                isLoadCover = true;
                // 按223:276的比例设置封面高度
                RelativeLayout.LayoutParams coverLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                coverLp.width = coverIv.getWidth();
                coverLp.height = coverIv.getWidth() * 276 / 223;
                coverIv.setLayoutParams(coverLp);
                showPreview();
                // Returning false lets Glide still set the drawable into coverIv after the resize.
                return false;
            }
        }).into(coverIv);
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        wxCircleTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Clearing the decor view's padding and background and sizing the window to MATCH_PARENT
        // lets the layout fill the screen. This must happen before super.show() creates the window
        // content.
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            View view = dialogWindow.getDecorView();
            if (null != view) {
                view.setPadding(0,0,0,0);
                view.setBackground(null);
            }
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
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
    public void onClick(View view) {
        // Each share or save action requires the cached snapshot to exist and not be recycled, so
        // the buttons only work after the preview has been captured.
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (mContext != null && isShowing()) {
                dismiss();
            }
        } else if (id == R.id.tv_wechat) {
            if (null != bitmap && !bitmap.isRecycled()) {
                shareWxFriend();
            }
        } else if (id == R.id.tv_wx_circle) {
            if (null != bitmap && !bitmap.isRecycled()) {
                shareWxCircle();
            }
        } else if (id == R.id.tv_download) {
            if (null != bitmap && !bitmap.isRecycled()) {
                savePic();
            }
        }

    }

    /**
     * 微信朋友圈
     */
    private void shareWxCircle() {
        try {
            if (mContext == null || shareInfoConfig == null) {
                return;
            }
            // The same installation and version checks gate both share paths; each failure shows a
            // toast and keeps the dialog open.
            if (!WXApiImpl.getInstance().isWXAppInstalled()) {
                DialogHelper.showPromptToast("没有安装微信");
                return;
            }
            if (!WXApiImpl.getInstance().isSupportMiniProgram()) {
                DialogHelper.showPromptToast("当前微信版本不支持打开");
                return;
            }
            // 注册到微信
            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // A zero dimension is replaced by 150 so the division below cannot divide by zero. For
            // example, a 750x1334 snapshot gives a thumbnail height of 150 * 1334 / 750 = 266, so
            // the thumbnail is 150x266.
            int width = bitmap.getWidth() == 0 ? 150 : bitmap.getWidth();
            int height = bitmap.getHeight() == 0 ? 150 : bitmap.getHeight();
            int standardThumbHeight = 150 * height / width;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, standardThumbHeight, true);
            // 缩略图超过64KB时进行压缩
            byte[] thumbBytes = bmpToByteArray(thumbBmp, false);
            if (thumbBytes.length > 65536) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(thumbBmp, 128);
            } else {
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXShareManager.buildTransaction("img");
            req.message = msg;
            // The timeline scene is the only difference from shareWxFriend.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WXApiImpl.getInstance().sendReq(req);
            // The dialog closes only after sendReq returns. Any exception is printed and the
            // dialog stays open.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信朋友
     */
    private void shareWxFriend() {
        try {
            if (mContext == null || shareInfoConfig == null) {
                return;
            }
            if (!WXApiImpl.getInstance().isWXAppInstalled()) {
                DialogHelper.showPromptToast("没有安装微信");
                return;
            }
            if (!WXApiImpl.getInstance().isSupportMiniProgram()) {
                DialogHelper.showPromptToast("当前微信版本不支持打开");
                return;
            }
            // 注册到微信
            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            int width = bitmap.getWidth() == 0 ? 150 : bitmap.getWidth();
            int height = bitmap.getHeight() == 0 ? 150 : bitmap.getHeight();
            int standardThumbHeight = 150 * height / width;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, standardThumbHeight, true);
            // 缩略图超过64KB时进行压缩
            byte[] thumbBytes = bmpToByteArray(thumbBmp, false);
            if (thumbBytes.length > 65536) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(thumbBmp, 128);
            } else {
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXShareManager.buildTransaction("img");
            req.message = msg;
            // The session scene sends the image to a single chat rather than the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            WXApiImpl.getInstance().sendReq(req);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存至相册
     */
    private void savePic() {
        if (null == mContext) {
            return;
        }
        // This local shadows the field; viewConversionBitmap still returns the cached field when
        // one exists. closeIv is hidden during capture so a fresh capture leaves out the close
        // icon, and it is shown again afterwards.
        Bitmap bitmap;
        try {
            closeIv.setVisibility(View.GONE);
            bitmap = viewConversionBitmap(mContentView);
            if (null == bitmap || bitmap.isRecycled()) {
                return;
            }
            closeIv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A capture exception shows a warning toast and stops before the permission request.
            VTNToast.showWarnToast("保存失败", true);
            e.printStackTrace();
            return;
        }
        // Saving, the success toast and dismissal all happen only in granted(). A denial leaves
        // the dialog open with no message.
        PermissionCompatUtils.hasWriteGalleryPermission(mContext, new PermissionListener() {
            @Override
            public void granted() {
                SDFileUtil.saveBitmapFile(bitmap, mContext);
                VTNToast.showToast("已保存至相册", false);
                dismiss();
            }

            @Override
            public void denied() {
            }
        });
    }

    /**
     * Encodes bmp as PNG, where the quality argument has no effect because PNG is lossless. With
     * needRecycle set, bmp is recycled after encoding, so callers must not use it afterwards. The
     * returned bytes do not depend on it.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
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

    /**
     * 加载完成后显示预览截图
     */
    private void showPreview(){
        // Called from initViews and from both load callbacks. It proceeds only once both images
        // are in place.
        if (!isLoadCover || !isLoadQr) {
            return;
        }
        // The capture runs 500 ms later on previewIv's handler, after the cover resize requested
        // in loadCover has had a layout pass.
        previewIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView == null || null == mContext) {
                    return;
                }
                Bitmap bitmap = viewConversionBitmap(mContentView);
                if (null == bitmap || bitmap.isRecycled()) {
                    // If no snapshot can be made, the dialog is cancelled rather than shown
                    // without a preview.
                    cancel();
                    return;
                }
                RelativeLayout.LayoutParams previewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The preview keeps the snapshot's aspect ratio at previewIv's current height. For
                // example, a 1080x1920 snapshot with a height of 960 gives a width of 1080 * 960 /
                // 1920 = 540.
                previewLp.width = bitmap.getWidth() * previewIv.getHeight() / bitmap.getHeight();
                previewLp.height = previewIv.getHeight();
                previewLp.addRule(RelativeLayout.BELOW, R.id.layout_tip);
                previewLp.addRule(RelativeLayout.ABOVE, R.id.ll_bottom);
                previewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewLp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
                previewIv.setLayoutParams(previewLp);
                previewIv.setImageBitmap(bitmap);
            }
        }, 500);
    }

    /**
     * view转bitmap
     *
     * @param view view
     * @return bitmap
     */
    private Bitmap viewConversionBitmap(View view) {
        // Both operands are plain booleans, so the non-short-circuit & gives the same result as
        // &&. The first successful capture is cached and returned on later calls; the method
        // returns null until both images have loaded.
        if (isLoadCover & isLoadQr) {
            if (null == bitmap || bitmap.isRecycled()) {
                bitmap = BitmapUtils.view2Bitmap(view);
            }
            return bitmap;
        }
        return null;
    }
}
