/*
 * Shows a share sheet for a community item: it can send the item to WeChat as a mini program card
 * or a webpage link, draw a poster image to share or save to the album, and offer delete, report
 * or dislike entries. Callers create the dialog, set the listener and action type, and show it so
 * that onCreate binds the views. They then pass the item through setData, which fills the three
 * render views and loads the first file image as the link thumbnail. The save button works in two
 * steps: the first tap reveals the poster preview, which is drawn once four static readiness flags
 * are true, and the second tap writes the poster to storage. The close, action and share-success
 * paths go through dismissDialog, which resets the preview state before dismissing.
 */
package com.dalverix.community.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.BitmapUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.elbevik.widget.toast.VTNToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick handles every button by comparing view ids, so a new button needs both a listener in
 * initListener and a branch there.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private ImageView closeIv;
    private SharePreView mShareView;
    private ShareWXImgView mShareWXImgView;
    private ShareWXTopicView mShareWXTopicView;
    private TextView wxTv;
    private TextView wxCircleTv;
    private TextView saveTv;
    private TextView actionTv;
    private ImageView previewIv;

    private LinearLayout typeLL;
    private LinearLayout bottomLL;
    private LinearLayout cancelBottomLL;
    private RelativeLayout root;
    private ScrollView mShareLayout;
    private FileCompoundListener mFileCompoundListener;
    /**
     * Formats the save time to the second for the saved file name; it is used only inside the
     * permission callback of saveBitmap.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * These static flags are cleared in the constructor and read by showPreview and onClick; the
     * poster preview is drawn only when all four are true at the same moment. Because they are
     * public and static, any code can set them, and a new dialog resets them for every instance.
     */
    public static boolean isQRReady = false;
    public static boolean is1ImgReady = false;
    public static boolean is2ImgReady = false;
    public static boolean is3ImgReady = false;
    /**
     * Thumbnail source for the moments webpage share: onCreate sets the logo, and setData replaces
     * it with the first file image once Glide delivers it. A Glide result that arrives before
     * onCreate is therefore overwritten by the logo.
     */
    private Bitmap shareBitmap;

    public static final int TYPE_ACTION_DELETE = 1;
    public static final int TYPE_ACTION_REPORT = 2;

    /**
     * False means the save button still has to reveal the preview; true means the next tap saves.
     * dismissDialog sets it back to false.
     */
    private boolean isSavePic = false;
    /**
     * Holds TYPE_ACTION_DELETE, TYPE_ACTION_REPORT or the default -1, which hides the action
     * entry; it is passed back unchanged to onShareActionDelOrReport.
     */
    private int actionType = -1;

    private ShareActionListener shareActionListener;

    private Context mContext;

    /**
     * Clearing the shared readiness flags here stops a previous dialog's finished images from
     * unlocking the preview before this dialog's views have loaded.
     */
    public ShareDialog(Context context) {
        super(context, R.style.lib_community_musicFolderDialogstyle);
        mContext = context;
        isQRReady = false;
        is1ImgReady = false;
        is2ImgReady = false;
        is3ImgReady = false;
    }

    /**
     * Works before or after onCreate. Before onCreate the views are null, so only the field is
     * stored and initView applies it later. After onCreate the icon, text and visibility are
     * updated at once. Any value other than the two constants hides the row.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
        if (typeLL != null && mContext != null) {
            if (actionType == TYPE_ACTION_DELETE) {
                Drawable deleteDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_comment_delete);
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
                deleteDrawable.setBounds(0, 0, size, size);
                actionTv.setCompoundDrawables(null, deleteDrawable, null, null);
                actionTv.setText(R.string.lib_community_delete);
                typeLL.setVisibility(View.VISIBLE);
            } else if (actionType == TYPE_ACTION_REPORT) {
                Drawable reportDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_comment_report);
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
                reportDrawable.setBounds(0, 0, size, size);
                actionTv.setCompoundDrawables(null, reportDrawable, null, null);
                actionTv.setText(R.string.lib_community_report);
                typeLL.setVisibility(View.VISIBLE);
            } else {
                typeLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_community_dialog_communit_share);

        initView();
        initListener();


        // Decoded after the views are bound, so the moments share always has a thumbnail source
        // even if setData has no files or the Glide load fails.
        shareBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_community_vtn_logo_white);
    }

    /**
     * Called only from onCreate. The dislike entry is wired and shown only if
     * setShareActionListener was called before show(); a listener set later never reaches this
     * view.
     */
    private void initView() {
        root = findViewById(R.id.root);
        mShareLayout = findViewById(R.id.share_layout);
        mShareView = findViewById(R.id.share_view);
        wxTv = findViewById(R.id.tv_wx);
        wxCircleTv = findViewById(R.id.tv_wx_circle);
        saveTv = findViewById(R.id.tv_save);
        typeLL = findViewById(R.id.ll_type);
        actionTv = findViewById(R.id.tv_action);
        previewIv = findViewById(R.id.iv_preview);
        closeIv = findViewById(R.id.iv_close);
        bottomLL = findViewById(R.id.ll_bottom);
        cancelBottomLL = findViewById(R.id.ll_cancel_bottom);
        mShareWXImgView = findViewById(R.id.share_wx_img_view);
        mShareWXTopicView = findViewById(R.id.share_wx_topic_view);

        if (shareActionListener != null) {
            findViewById(R.id.tv_dislike).setVisibility(shareActionListener.isShowUnLikeEntry() ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_dislike).setOnClickListener(this);
        }

        if (actionType == TYPE_ACTION_DELETE) {
            Drawable deleteDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_comment_delete);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
            deleteDrawable.setBounds(0, 0, size, size);
            actionTv.setCompoundDrawables(null, deleteDrawable, null, null);
            actionTv.setText(R.string.lib_community_delete);
            typeLL.setVisibility(View.VISIBLE);
        } else if (actionType == TYPE_ACTION_REPORT) {
            Drawable reportDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_comment_report);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
            reportDrawable.setBounds(0, 0, size, size);
            actionTv.setCompoundDrawables(null, reportDrawable, null, null);
            actionTv.setText(R.string.lib_community_report);
            typeLL.setVisibility(View.VISIBLE);
        } else {
            typeLL.setVisibility(View.GONE);
        }
    }

    /**
     * Each image the poster view reports as loaded triggers showPreview, which does nothing until
     * all readiness flags are set, so only the last report draws the preview.
     */
    private OnWatchImgLoadListener imgLoadListener = new OnWatchImgLoadListener() {
        @Override
        public void onImgLoadSuccess() {
            showPreview();
        }
    };

    private void initListener() {
        closeIv.setOnClickListener(this);
        wxTv.setOnClickListener(this);
        wxCircleTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        actionTv.setOnClickListener(this);
        cancelBottomLL.setOnClickListener(this);
        // Any touch on the root that no child consumes closes the dialog; returning true consumes
        // the whole gesture, so one touch-down is enough.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissDialog();
                return true;
            }
        });
    }


    private CommunityShareInfoModule.DataBean mModule;

    /**
     * The render views receive data only if onCreate has already run, so this must be called after
     * show(). A null module still reaches mShareView but skips the other two views and the
     * thumbnail load.
     */
    public void setData(CommunityShareInfoModule.DataBean mModule) {
        this.mModule = mModule;
        if (mShareView != null) {
            mShareView.setData(mModule, imgLoadListener);
        }
        // Channel 5 goes to the topic view and every other channel to the image view; onClick uses
        // the same test to decide which view to render for the friend share.
        if (mShareWXImgView != null && mModule != null && mModule.getChannel() != 5) {
            mShareWXImgView.setData(mModule);
        }
        if (mShareWXTopicView != null && mModule != null && mModule.getChannel() == 5) {
            mShareWXTopicView.setData(mModule);
        }

        // Only the first file is used. A null first entry leaves the URL empty and the load still
        // runs; on failure shareBitmap keeps the logo.
        if (null != mModule && null != mModule.getFileList() && mModule.getFileList().size() > 0) {
            String imgUrl = "";
            if (mModule.getFileList().get(0) != null) {
                imgUrl = ((FileDTO) mModule.getFileList().get(0)).getFileUrl();
            }

            Glide.with(mContext).asBitmap().load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareBitmap = resource;
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
        }

    }

    /**
     * Draws mShareView into a bitmap and shows it scaled in previewIv. It is reached from the
     * image-load callback and from the first save tap, and it acts only when all four flags are
     * true.
     */
    private void showPreview() {
        if (is1ImgReady && is2ImgReady && is3ImgReady && isQRReady) {
            // The capture runs 500 ms later on the UI thread through previewIv's handler, so it
            // reads whatever size mShareView has at that time.
            previewIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mShareView != null) {
                        Bitmap bitmap = loadBitmapFromView(mShareView, mShareView.getWidth(), mShareView.getHeight());
                        if (bitmap != null && !bitmap.isRecycled()) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            int maxHeight = ScreenUtil.getScreenHeight() - mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_240);
                            // The height is fixed to the screen height minus the dimension offset,
                            // and the width keeps the bitmap's aspect ratio. For example, a screen
                            // height of 2000 px and an offset of 720 px give 1280; a 1080 x 1920
                            // capture then gets width 1280 * 1080 / 1920 = 720.
                            layoutParams.width = maxHeight * bitmap.getWidth() / bitmap.getHeight();
                            layoutParams.height = maxHeight;
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            previewIv.setLayoutParams(layoutParams);
                            previewIv.setImageBitmap(bitmap);
                        } else {
                            // If the view cannot be drawn, the whole dialog is cancelled rather
                            // than left showing an empty preview.
                            cancel();
                        }
                    }
                }
            }, 500);
        }

    }

    /**
     * Forwards the code URL to the poster view only after onCreate; earlier calls are dropped.
     */
    public void setMiniQR(String mUrl) {
        if (mShareView != null) {
            mShareView.setMiniQR(mUrl);
        }
    }

    /**
     * Each branch calls the matching listener callback, if one is set, before or after acting. The
     * WeChat and save branches depend on whether the preview layout is visible, which is set by
     * the first save tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // Second tap: the listener is told first, then saveImg renders and writes the poster.
            if (isSavePic) {
                if (shareActionListener != null) {
                    shareActionListener.onShareActionSaveImage();
                }
                saveImg();
            } else {
                // First tap: enters preview mode. The layout fades in from alpha 0 to 1 over 200
                // ms, the save entry changes icon and label, the action row hides and the sheet
                // switches to white text on dark backgrounds.
                isSavePic = true;
                mShareLayout.setAlpha(0);
                closeIv.setVisibility(View.VISIBLE);
                mShareLayout.setVisibility(View.VISIBLE);
                mShareLayout.animate().alpha(1.0f).setDuration(200).start();

                Drawable saveDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_save_pic);
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
                saveDrawable.setBounds(0, 0, size, size);
                saveTv.setCompoundDrawables(null, saveDrawable, null, null);
                saveTv.setText(R.string.lib_community_save_image);
                typeLL.setVisibility(View.GONE);

                int textColor = mContext.getResources().getColor(R.color.white);
                wxTv.setTextColor(textColor);
                wxCircleTv.setTextColor(textColor);
                saveTv.setTextColor(textColor);
                actionTv.setTextColor(textColor);

                root.setBackgroundColor(Color.parseColor("#e6000000"));
                bottomLL.setBackgroundColor(Color.parseColor("#e6000000"));
                cancelBottomLL.setVisibility(View.GONE);

                // If an image is still loading, only a toast is shown here; the preview appears
                // later through imgLoadListener.
                if (is1ImgReady && is2ImgReady && is3ImgReady && isQRReady) {
                    showPreview();
                } else {
                    if (mContext != null) {
                        VTNToast.showToast("正在生成分享图，请稍候");
                    }
                }
            }

        } else if (id == R.id.iv_close || id == R.id.ll_cancel_bottom) {
            if (shareActionListener != null) {
                shareActionListener.onShareActionCancel();
            }
            dismissDialog();
        } else if (id == R.id.tv_wx) {
            if (shareActionListener != null) {
                shareActionListener.onShareActionWechat();
            }


            // In preview mode the poster itself is shared as an image. Otherwise the hidden topic
            // or image view is captured and sent as a mini program card.
            if (mShareLayout.getVisibility() == View.VISIBLE) {
                sharePicture(0);
            } else {
                Bitmap bitmap = null;
                // The capture can return null when the view has no size even after measuring,
                // which leads to the failure toast.
                if (mModule != null && mModule.getChannel() == 5) {
                    bitmap = loadBitmapFromView(mShareWXTopicView, mShareWXTopicView.getWidth(), mShareWXTopicView.getHeight());
                } else {
                    bitmap = loadBitmapFromView(mShareWXImgView, mShareWXImgView.getWidth(), mShareWXImgView.getHeight());
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    shareWechatFriend(bitmap);
                } else {
                    DialogHelper.showPromptToast("分享失败，请稍后重试");
                }
            }
        } else if (id == R.id.tv_wx_circle) {
            if (shareActionListener != null) {
                shareActionListener.onShareActionWxCircle();
            }

            // In preview mode the poster is shared. Otherwise a webpage link is sent with
            // shareBitmap as the thumbnail, and nothing happens if that bitmap is missing or
            // recycled.
            if (mShareLayout.getVisibility() == View.VISIBLE) {
                sharePicture(1);
            } else {
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareWechat();
                }
            }
        } else if (id == R.id.tv_action) {
            // The dialog closes before the listener is told, so a listener that shows its own UI
            // does so after the sheet is gone.
            dismissDialog();

            if (shareActionListener != null) {
                shareActionListener.onShareActionDelOrReport(actionType);
            }
        } else if (id == R.id.share_layout) {
            dismissDialog();
        } else if (id == R.id.tv_dislike) {
            dismissDialog();
            if (shareActionListener != null) {
                shareActionListener.onDislikeAction();
            }
        }
    }

    /**
     * Shares the rendered poster through WXManager as a bitmap. A shareWay of 0 selects the first
     * WX type constant and any other value selects the second. The dialog closes only when capture
     * succeeds.
     */
    private void sharePicture(int shareWay) {

        Bitmap bitmap = loadBitmapFromView(mShareView, mShareView.getWidth(), mShareView.getHeight());
        if (bitmap != null && !bitmap.isRecycled()) {
            //微信朋友圈4353
            WXManager.getInstance().builder().setBitmap(bitmap).setShareType(4099).setWXType(shareWay == 0 ? 4352 : 4353).share();
            dismissDialog();
        } else {
            DialogHelper.showPromptToast("图片分享失败，请稍后重试");
        }
    }

    /**
     * Encodes the bitmap as PNG, so the quality value of 100 has no effect. The bytes are taken
     * from the stream after any recycle, so recycling the source cannot affect the result.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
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
     * Resets the two-step save state and the save button's icon and label, then dismisses. A
     * dialog shown again therefore starts with the preview hidden.
     */
    private void dismissDialog() {
        isSavePic = false;
        mShareLayout.setVisibility(View.GONE);
        Drawable saveDrawable = mContext.getResources().getDrawable(R.drawable.lib_community_created_share_img);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_56);
        saveDrawable.setBounds(0, 0, size, size);
        saveTv.setCompoundDrawables(null, saveDrawable, null, null);
        saveTv.setText(R.string.lib_community_created_img);
        dismiss();
    }

    /**
     * Every dismissal, including direct dismiss() calls from outside, sets ShareUtils.actionType
     * back to -1.
     */
    @Override
    public void dismiss() {
        ShareUtils.actionType = -1;
        super.dismiss();
    }

    /**
     * Sends a mini program card to a WeChat friend. It returns early with a toast if WeChat is
     * missing or cannot open mini programs, and it registers the app id before sending. Any
     * exception is only printed, and the dialog then stays open.
     */
    private void shareWechatFriend(Bitmap bitmap) {
        try {
            if (mContext == null) {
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

            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            // For channel 5 the title becomes "@" plus the author's nickname plus the WeChat
            // title.
            String title = mModule == null ? "" : mModule.getVxTitle();
            if (mModule != null && mModule.getChannel() == 5) {
                title = "@" + mModule.getContentShareDTO().getNickname() + mModule.getVxTitle();
            }
            String transaction = WXShareManager.buildTransaction("miniProgram");
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl = mModule.getH5();
            miniProgramObject.miniprogramType = ServerUtil.getInstance().getShareMiniEvnType();
            miniProgramObject.userName = "gh_000000000000";
            miniProgramObject.path = getMiniPath();
            miniProgramObject.withShareTicket = false;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
            // The thumbnail is the capture at half size in each dimension: 1000 x 800 becomes 500
            // x 400.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            // Above 128 KB of PNG data (131072 bytes), the helper compresses with a limit argument
            // of 128. Otherwise the PNG bytes are used directly and the scaled bitmap is recycled
            // inside bmpToByteArray.
            if (BitmapUtils.bmpToByteArray(thumbBitmap, false).length > 128 * 1024) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(thumbBitmap, 128);
            } else {
                msg.thumbData = bmpToByteArray(thumbBitmap, true);  // 设置缩略图
            }
            // Recycles the thumbnail in the branch where bmpToByteArray did not already recycle
            // it.
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }

            msg.title = title;
            msg.description = "";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = msg;
            req.scene = 0; // 微信好友
            WXApiImpl.getInstance().sendReq(req);
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the mini program page path from the item's channel, channel id and the current user
     * id code. For example, channel 3, user 42 and channel id 9 give
     * pages/web/index?t=3&c=42&s=v&id=9. Channel 1 has no id, and channel 6 sends t=7 with spuId
     * instead of id.
     */
    private String getMiniPath() {
        int userId = SPFactory.createUserSP().getCurrentUserIdCode();
        // A user id code of 0 leaves the c parameter empty, giving "&c=&s=v".
        String userIdStr = userId == 0 ? "" : String.valueOf(userId);
        String path = "";
        if (mModule != null) {
            if (mModule.getChannel() == 1) {
                path = "pages/web/index?t=" + mModule.getChannel() + "&c=" + userIdStr + "&s=v";
            } else if (mModule.getChannel() == 6) {
                path = "pages/web/index?t=7&c=" + userIdStr + "&s=v&spuId=" + mModule.getChannelId();
            } else {
                path = "pages/web/index?t=" + mModule.getChannel() + "&c=" + userIdStr + "&s=v&id=" + mModule.getChannelId();
            }
        }
        return path;
    }

    /**
     * Sends a webpage link to WeChat moments with a 150 px wide thumbnail made from shareBitmap.
     * It runs the same install and version checks and the same registration as the friend share,
     * and a failure is only printed.
     */
    private void shareWechat() {
        try {
            if (mContext == null) {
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

            WXApiImpl.getInstance().registerApp(mContext, DataCenterManager.getInstance().getWeiXinAppId());
            String title = mModule.getVxTitle();
            // For channel 5 a non-empty content title replaces the "@" plus nickname plus WeChat
            // title form.
            if (mModule != null && mModule.getChannel() == 5) {
                String tempTitle = "@" + mModule.getContentShareDTO().getNickname() + mModule.getVxTitle();
                if (!TextUtils.isEmpty(mModule.getContentShareDTO().getContentTitle())) {
                    tempTitle = mModule.getContentShareDTO().getContentTitle();
                }

                title = tempTitle;
            }
            // Titles longer than 50 characters are passed to StringUtils.split with 0 and 50
            // before sending.
            if (!TextUtils.isEmpty(title) && title.length() > 50) {
                title = StringUtils.split(title, 0, 50);
            }
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mModule.getH5();

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = "";


            // 宽或高为0时按150计算
            int width = shareBitmap.getWidth() == 0 ? 150 : shareBitmap.getWidth();
            // The height is scaled to keep the aspect ratio at width 150. For example, a 600 x 400
            // source gives 400 * 150 / 600 = 100, so the thumbnail is 150 x 100.
            int height = (shareBitmap.getHeight() == 0 ? 150 : shareBitmap.getHeight()) * 150 / width;
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(shareBitmap, 150, height, true);
            // This threshold is 64 KB (65536 bytes), lower than the friend share's, but the
            // compression helper still gets 128.
            if (BitmapUtils.bmpToByteArray(thumbBitmap, false).length > 64 * 1024) {
                msg.thumbData = BitmapUtil.compressImageToMiniProgram(thumbBitmap, 128);
            } else {
                msg.thumbData = bmpToByteArray(thumbBitmap, true);  // 设置缩略图
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXShareManager.buildTransaction("webpage");
            req.message = msg;
            req.scene = 1; // 支持微信朋友圈
            WXApiImpl.getInstance().sendReq(req);
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any caller-set file listener with one that shows a toast and copies the written
     * file into the album, then captures the poster and hands it to saveBitmap.
     */
    private void saveImg() {
        setFileCompoundListener(new FileCompoundListener() {
            @Override
            public void onSuccessFileCompound(final String compoundPath) {
                if (mContext != null) {
                    VTNToast.showToast("保存成功，快去分享吧");

                    SaveMediaUtils.savePicToAlbum(compoundPath);
                }
            }

            @Override
            public void onError() {
                if (mContext != null) {
                    VTNToast.showToast("保存失败");
                }
            }
        });
        Bitmap bitmap = loadBitmapFromView(mShareView, mShareView.getWidth(), mShareView.getHeight());
        saveBitmap(bitmap);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap using four bytes per pixel, so a 1080 x 1920 view
     * takes about 8.3 MB. Returns null when no size can be found.
     */
    private Bitmap loadBitmapFromView(View view, int width, int height) {
        if (width == 0 || height == 0) {
            // A view that has not been laid out reports zero size. Measuring it unconstrained
            // gives its natural size, so hidden views can still be drawn.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the poster to a public material_images path after asking for storage permission. A
     * null bitmap reports an error and closes the dialog at once.
     */
    private void saveBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            if (mFileCompoundListener != null) {
                mFileCompoundListener.onError();
                dismissDialog();
            }
            return;
        }
        final long now = System.currentTimeMillis();
        // Only a FragmentActivity context can request the permission; with any other context
        // nothing is written and no callback fires.
        if (mContext != null && mContext instanceof FragmentActivity) {
            String[] requestPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            DCPermissionUtil.request((FragmentActivity) mContext, requestPermissions, new PermissionListener() {
                @Override
                public void granted() {
                    try {
                        // The name uses the time ten seconds before the save: a save at 12:00:10
                        // gets the time part 120000.
                        String erImgPath = FileOperateUtil.createPublicFilePath("material_images", "IMG_" + simpleDateFormat.format(new Date(now - 10000)) + ".jpg");

                        File f = new File(erImgPath);
                        FileOutputStream fOut = new FileOutputStream(f);
                        try {
                            // Compresses as PNG, so the quality value of 80 is ignored. The
                            // finally block closes the stream even when compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                            fOut.flush();
                        } finally {
                            fOut.close();
                        }
                        if (mFileCompoundListener != null) {
                            mFileCompoundListener.onSuccessFileCompound(erImgPath);
                            dismissDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mFileCompoundListener != null) {
                            mFileCompoundListener.onError();
                            dismissDialog();
                        }
                    }
                }

                // On denial nothing happens: the dialog stays open in preview mode and no listener
                // callback runs.
                @Override
                public void denied() {
                }
            });
        }

    }


    /**
     * saveImg calls this and replaces any listener set here before each save.
     */
    public void setFileCompoundListener(FileCompoundListener mFileCompoundListener) {
        this.mFileCompoundListener = mFileCompoundListener;
    }

    public void setShareActionListener(ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    /**
     * Callbacks for the sheet's buttons. isShowUnLikeEntry is read once, in initView, and decides
     * whether the dislike entry is shown.
     */
    public interface ShareActionListener {
        void onShareActionWechat();

        void onShareActionWxCircle();

        void onShareActionSaveImage();

        void onShareActionCancel();

        void onShareActionDelOrReport(int actionType);

        void onDislikeAction();

        boolean isShowUnLikeEntry();
    }

    /**
     * Result of saveBitmap: success gives the written file path, and onError covers a null capture
     * and any write exception.
     */
    public interface FileCompoundListener {
        void onSuccessFileCompound(String compoundPath);

        void onError();
    }
}
