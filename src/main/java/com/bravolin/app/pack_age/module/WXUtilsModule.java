/*
 * Bridges Weex JavaScript pages to native Android features: each @JSMethod method reads its
 * arguments (a JSON string, a map or lists), acts on the Activity behind mWXSDKInstance's context,
 * and in most cases answers through a JSCallback map of string keys. The main areas are WeChat
 * sharing (invite share menu, mini program cards, link and image-text shares), cache, version and
 * account handling, image and video preview, downloads, and the system share sheet. Several
 * methods store the hosting Activity in weexActivity, and later share callbacks reuse it. The
 * WeChat entry points call registerApp before any share is built.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.activitys.splash.SplashActivity;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.AccountBeans;
import com.bravolin.app.pack_age.entity.AccountManageBean;
import com.bravolin.app.pack_age.entity.GoodsShareEntity;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.listener.OnWeichatShareClickListener;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.mvp.m.AppUploadVersionModel;
import com.bravolin.app.pack_age.mvp.p.ShareTaskPresenter;
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.utils.AddressPickerWindow;
import com.bravolin.app.pack_age.utils.CheckVersionUtil;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.utils.Util;
import com.bravolin.app.pack_age.video.VideoActivity;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.bravolin.app.pack_age.views.dialog.GoodsShareDialog;
import com.bravolin.app.pack_age.views.dialog.SDDatePicker;
import com.bravolin.app.pack_age.views.dialog.SDDialogQr;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.bravolin.app.pack_age.views.dialog.ShareInviteCodeDialog;
import com.bravolin.app.pack_age.weex.BaseActionActivity;
import com.bravolin.app.pack_age.weex.BaseWXModule;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.widget.InviteDialog;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.base.utils.SDCollectionUtil;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.NotificationPermissionUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.library.logcollect.utils.NetworkUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.router.Router;
import com.dalverix.library.x5webview.event.EventWeex2H5Bean;
import com.dalverix.library.x5webview.utils.WebDataUtil;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.dalverix.sdk.wechat.wxapi.WxCallbackHelper;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.InviteBean;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.sunday.eventbus.SDEventManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The module is also the view for its own ShareTaskPresenter, which reports back through
 * checkIsFirstShareToday.
 */
public class WXUtilsModule extends BaseWXModule implements CheckIsFirstShareTodayView {

    /**
     * Set from the Weex context when it is a BaseActivity (getABMShareView, hideKeyBorad) or a
     * WXActivity (showDataPicker), and not reset in this class, so a call whose context does not
     * match keeps using the Activity cached by an earlier call.
     */
    private BaseActivity weexActivity = null;
    /**
     * Created lazily by logoutAll under synchronized(this) and set back to null when its confirm
     * button is pressed, so at most one logout prompt exists per module.
     */
    private Dialog logoutDialog;
    /**
     * Only released in destroy, which drops the reference.
     */
    private AddressPickerWindow addressPickerWindow = null;
    /**
     * Cancelled in onActivityDestroy if it is still showing, then released.
     */
    private APPUpdateVersionDialog mAppUpdateVersionDialog;
    /**
     * Created on the first "share_goods" request, and its click listener is attached once at that
     * point; later requests reuse the same instance and listener.
     */
    private StringUtils stringUtils;
    /**
     * Holds the last "specialId" sent to getABMShareView and is read when a goods share completes,
     * so it must be set before the share is clicked.
     */
    private String specialId;



    /**
     * Static, so every module instance shares it; destroy on any instance dismisses it and clears
     * it.
     */
    private static SDDialogQr sdDialogQr;


    /**
     * Built with this module as its view, so the presenter's results come back to
     * checkIsFirstShareToday.
     */
    private final ShareTaskPresenter shareTaskPresenter = new ShareTaskPresenter(this);

    /**
     * Parses data with Gson into a GoodsShareEntity and shows a bottom GoodsShareDialog for it.
     * The dialog's WeChat click listener has an empty body. A parse or dialog error is printed and
     * swallowed, so JS sees no dialog and gets no error back.
     */
    @JSMethod(uiThread = true)
    public void getGoodsShareView(String data) {
        // The WeChat app id is registered first so the share dialog can reach WeChat.
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        Gson gson = new Gson();
        Activity activity = (Activity) mWXSDKInstance.getContext();
        try {
            GoodsShareEntity goodsShareEntity = gson.fromJson(data, GoodsShareEntity.class);
            GoodsShareDialog goodsShareDialog = new GoodsShareDialog(activity);
            goodsShareDialog.setOnWeichatShareClickListener(new OnWeichatShareClickListener() {
                @Override
                public void onWeichatShare() {
                }
            });
            goodsShareDialog.setData(goodsShareEntity);
            goodsShareDialog.showBottom(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享邀请码 分享URL
    @JSMethod(uiThread = true)
    public void getABMShareView(String data) {
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        // fastjson parses the payload into a Map, and each field below is read by key; a missing
        // key yields null rather than an error.
        Map map = (Map) JSON.parse(data);
        String shareType = (String) map.get("share_type");
        String shareTitle = (String) map.get("title");
        String shareDes = (String) map.get("desc");
        String shareUrl = (String) map.get("webUrl");
        String shareImg = (String) map.get("imageUrl");
        String copyValue = (String) map.get("copy_item");
        String linkShare = (String) map.get("invite_link");

        String imgUrlUsePicAndText = (String) map.get("shareIcon");  //图文分享专用
        String shareDescUsePicAndText = (String) map.get("shareDesc"); //图文分享文案专用
        // The id is copied to the static WXEntryActivity.SUBJECT_ID and to specialId only when the
        // key is present, so a payload without it leaves both with their earlier values.
        if (map.containsKey("specialId")) {
            WXEntryActivity.SUBJECT_ID = (String) map.get("specialId");
            specialId = (String) map.get("specialId");
        }

        // weexActivity is refreshed only for a BaseActivity context; if it was never set, the
        // method returns without showing anything.
        if ((Activity) mWXSDKInstance.getContext() instanceof BaseActivity) {
            weexActivity = (BaseActivity) mWXSDKInstance.getContext();
        }
        if (weexActivity == null) return;

        // A missing share_type is treated the same as "invite_code". The invite path needs a
        // non-empty invite_qr; the same JSON is then parsed a second time into an InviteBean and
        // the share menu opens as dialog type 3 with no title.
        if (shareType == null || shareType.equals("invite_code")) {
            String invite_qr = (String) map.get("invite_qr");
            if (StringUtils.isEmpty(invite_qr)) return;
            InviteBean inviteBean = new Gson().fromJson(data, InviteBean.class);
            shareWx(weexActivity, SDOtherUtil.getShareInvite(shareUrl, shareImg, shareTitle, shareDes, copyValue, linkShare,imgUrlUsePicAndText,shareDescUsePicAndText), inviteBean, 3, "");
            BuriedPointAgent.onEvent(EventEnum.DC_242, PageEnum.DC_PERSONAL);
        } else if (shareType != null && shareType.equals("share_goods")) {
            if (stringUtils == null) {
                stringUtils = new StringUtils();
                stringUtils.setOnWeichatShareClickListener(new OnWeichatShareClickListener() {
                    @Override
                    public void onWeichatShare() {

                        // An empty or null specialId is normalised to "" so completeTask never
                        // receives null.
                        if (TextUtils.isEmpty(specialId)) {
                            specialId = "";
                        }
                        shareTaskPresenter.completeTask(specialId);
                    }
                });
                // Both branches open the same share; the only difference is that the first one
                // also creates the helper and attaches its listener.
                stringUtils.shareWx(weexActivity, SDOtherUtil.getShareLv(shareUrl, shareImg, shareTitle, shareDes, copyValue));
            } else {
                stringUtils.shareWx(weexActivity, SDOtherUtil.getShareLv(shareUrl, shareImg, shareTitle, shareDes, copyValue));
            }
        }
    }

    /**
     * Opens the invite share menu for mShareItems and handles each menu choice. Nothing is shown
     * when the page is finishing, the item list is empty, or the invite bean or its QR block is
     * missing. The poster request is built before the menu opens, so choosing the poster only has
     * to call showDialog. Choosing "share link" reopens this same method 200 ms later with link
     * items, type 2 and the title "分享链接至".
     */
    public void shareWx(Activity mActivity, List<ShareActModel> mShareItems, InviteBean inviteBean, int type, String title) {
        if (CommonUtil.pageIsFinished(mActivity)) return;
        if (EmptyUtil.isEmpty(mShareItems)) return;
        if (inviteBean == null) return;
        InviteBean.QrBean inviteQr = inviteBean.getInvite_qr();
        if (inviteQr == null) return;
        String qr = inviteQr.getQr();
        String inviteTitle = inviteQr.getTitle();
        String name = inviteQr.getName();
        String headImg = inviteQr.getHeadimg();
        String sharePoster = inviteQr.getSharePoster();
        // The exposure event is logged before the menu is shown, once per call that passes the
        // guards above.
        BuriedPointAgent.onEvent(EventEnum.DC_exp_5, PageEnum.DC_PERSONAL);
        SDDialogShare sdDialogShare = new SDDialogShare(mActivity, type);
        sdDialogShare.setItems(mShareItems, mActivity).setTitle(title);

        // Builds the poster payload: bigData carries the share id and the QR URL and title,
        // businessData carries the inviter's name, head image, poster and QR URL, and the topic
        // selects the invitation poster template.
        WeexShareDialogBean weexShareDialogBean = new WeexShareDialogBean();
        WeexShareDialogBean.ExtraDataBean extraDataBean = new WeexShareDialogBean.ExtraDataBean();
        WeexShareDialogBean.ExtraDataBean.BigDataBean bigDataBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
        bigDataBean.setType("正文");
        bigDataBean.setShareUniqueId(inviteBean.getShareUniqueId());
        bigDataBean.setShareContentUrl(qr);
        bigDataBean.setShareContentTitle(inviteTitle);
        extraDataBean.setBigData(bigDataBean);
        WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();
        businessData.setName(name);
        businessData.setHeadimg(headImg);
        businessData.setSharePoster(sharePoster);
        businessData.setQrCodeUrl(qr);
        extraDataBean.setBusinessData(businessData);
        weexShareDialogBean.setTopic("share_poster_template_invitation");
        weexShareDialogBean.setExtraData(extraDataBean);
        // The caller is created from the finished payload, so the payload must be complete before
        // build() runs.
        ShareDialogCaller caller = new ShareDialogCaller.Builder(mActivity, weexShareDialogBean).build();
        sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

            @Override
            public void onItemClick(int index, final String mShareUrl, final String mShareImg, final String mShareTitle, final String mShareCtx,
                                    final String copyValue, final String linkShare, final String imgUrlUsePicAndText, final String shareDes, SDDialogShare dialog) {
                // The menu reports the chosen position; the case labels name each item. An index
                // outside 0 to 5 is ignored and the menu stays open.
                switch (index) {
                    case 0:// 微信好友
                        // The menu is dismissed right away, while shareWechat is still loading the
                        // card image in the background.
                        shareWechat(inviteBean);
                        dialog.dismissClick();
                        BuriedPointAgent.onEvent(EventEnum.DC_12, PageEnum.DC_PERSONAL);
                        break;
                    case 1:// 微信朋友圈
                        if (inviteBean == null) return;
                        if (CommonUtil.pageIsFinished(mActivity)) return;
                        dialog.dismissClick();
                        BuriedPointAgent.onEvent(EventEnum.DC_11, PageEnum.DC_PERSONAL);
                        // Sends a web-link share with the menu item's title, description, invite
                        // link and image-text icon. Case 5 builds the same request and differs
                        // only in the WX type value passed.
                        WXManager.getInstance()
                                .builder()
                                .setTitle(mShareTitle)
                                .setDesc(shareDes)
                                .setWebUrl(linkShare)
                                .setImageUrl(imgUrlUsePicAndText)
                                .setShareType(4097)
                                .setWXType(4353)
                                .share();
                        break;
                    case 2:  //邀请海报
                        if (inviteBean == null) return;
                        if (CommonUtil.pageIsFinished(mActivity)) return;
                        if (caller != null) {
                            caller.showDialog();
                        }
                        dialog.dismissClick();
                        BuriedPointAgent.onEvent(EventEnum.DC_274, PageEnum.DC_PERSONAL);
                        break;
                    case 3:  // 分享链接
                        dialog.dismissClick();
                        // The new menu is opened 200 ms after this one is dismissed, so the two
                        // dialogs do not overlap.
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reopens with the cached weexActivity rather than mActivity; both
                                // come from the Weex context when the invite path calls this
                                // method.
                                shareWx(weexActivity, SDOtherUtil.getLinkShare(mShareUrl, mShareImg, mShareTitle, mShareCtx, copyValue, linkShare,imgUrlUsePicAndText,shareDes), inviteBean, 2, "分享链接至");
                            }
                        }, 200);
                        BuriedPointAgent.onEvent(EventEnum.DC_10, PageEnum.DC_PERSONAL);
                        break;
                    case 4:  // 复制邀请
                        // The invite text is copied to the clipboard and confirmed with a toast.
                        // After 200 ms a bottom dialog shows the same text.
                        CopytextUtil.copy(copyValue, mActivity);
                        VTNToast.showToast("复制成功，快去邀请吧");
                        dialog.dismissClick();
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new ShareInviteCodeDialog(copyValue).showBottom(true);
                            }
                        }, 200);
                        BuriedPointAgent.onEvent(EventEnum.DC_10, PageEnum.DC_PERSONAL);
                        break;
                    case 5:  //图文分享
                        if (inviteBean == null) return;
                        if (CommonUtil.pageIsFinished(mActivity)) return;
                        dialog.dismissClick();
                        WXManager.getInstance().builder().setTitle(mShareTitle).setDesc(shareDes).setWebUrl(linkShare).setImageUrl(imgUrlUsePicAndText)
                                .setShareType(4097).setWXType(4352).share();
                        break;
                }
            }

            // Cancelling only logs an analytics event; dismissal has no handler.
            @Override
            public void onCancelClick(View view, SDDialogShare dialog) {
                BuriedPointAgent.onEvent(EventEnum.DC_431, PageEnum.DC_PERSONAL);
            }

            @Override
            public void onDismiss(SDDialogShare dialog) {

            }

        });
        sdDialogShare.showBottom();

    }

    /**
     * Sends the invite as a WeChat mini program card to a chat. Glide first loads the invite image
     * as a Bitmap, and the message is built and sent only in onResourceReady. If the image never
     * loads, no card is sent. A null context returns before loading.
     */
    private void shareWechat(final InviteBean inviteBean) {
        final Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        Glide.with(context).asBitmap().load(inviteBean.getImageUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // The transaction string is both the key of the callback registration and
                // req.transaction below, which lets the WeChat response be routed back to this
                // callback.
                String mTransaction = WXShareManager.buildTransaction("miniProgram");

                WxCallbackHelper.getInstance().registerWxCallback(mTransaction, (type, baseResp) -> {
                    // The callback removes itself on the first response, so one share shows at
                    // most one toast, and only when WeChat reports ERR_OK.
                    WxCallbackHelper.getInstance().removeWxCallback(mTransaction);
                    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                        VTNToast.showToast("分享成功");
                    }
                });

                WXMiniProgramObject object = new WXMiniProgramObject();
                object.webpageUrl = inviteBean.getWebUrl(); // 兼容低版本的网页链接
                object.miniprogramType = ServerUtil.getInstance().getShareMiniEvnType();// 正式版:0，测试版:1，体验版:2
                object.userName = inviteBean.getUserName();     // 小程序原始id
                object.path = inviteBean.getPath();            // 小程序页面路径
                object.withShareTicket = false;                //不允许携带分享ticket
                WXMediaMessage message = new WXMediaMessage(object);
                message.title = inviteBean.getTitle();
                message.description = inviteBean.getDesc();

                try {
                    // The image is scaled to half its width and height, for example 800x600 to
                    // 400x300, a quarter of the pixels. If the encoded bytes are over 128 * 1024 =
                    // 131072, they are recompressed through compressImageToMiniProgram with 128 as
                    // the limit argument; otherwise they are used as they are.
                    Bitmap realImage = Bitmap.createScaledBitmap(resource, resource.getWidth() / 2, resource.getHeight() / 2, true);
                    byte[] bytes = Util.bmpToByteArray(realImage, false);
                    if (bytes.length > (128 * 1024)) {
                        message.thumbData = BitmapUtil.compressImageToMiniProgram(realImage, 128);
                    } else {
                        message.thumbData = bytes;
                    }
                    // Only the scaled copy is recycled, after its bytes have been taken; the
                    // Glide-supplied resource is left to Glide.
                    if (realImage != null && !realImage.isRecycled()) {
                        realImage.recycle();
                    }
                    // A thumbnail that is still too large is only logged; the message is sent
                    // anyway.
                    if (message.thumbData.length > (128 * 1024)) {
                        LogUtils.d("图片太大了，质量压缩至最低仍不能满足要求...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = mTransaction;
                req.message = message;
                // WXSceneSession sends the card to a chat rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                WXApiImpl.getInstance().sendReq(req);
                // Any progress dialog held by SDDialogManager is closed once the request has been
                // handed to WeChat.
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });


    }

    /**
     * Activity.isDestroyed exists only from API 17, so older devices are checked with isFinishing
     * alone; a null activity counts as destroyed.
     */
    private static boolean isDestroyed(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        } else {
            return activity == null || activity.isFinishing();
        }
    }

    /**
     * Shows an InviteDialog for the bean, skipped when the bean is null or the page is finishing.
     */
    private void createQr(Activity activity, InviteBean bean) {
        if (bean == null) return;
        if (CommonUtil.pageIsFinished(activity)) return;
        InviteDialog inviteDialog = new InviteDialog(activity);
        inviteDialog.setData(bean);
        inviteDialog.show();
    }

    /**
     * Clears the data cache, the HTTP cache table, app cache files and the disk cache on a new
     * single-thread executor. The callback runs on that worker thread, and only when
     * clearCacheDiskSelf returns true, so a failed disk clear sends no reply to JS. The reported
     * size is the fixed string "0.00KB", not a new measurement.
     */
    @JSMethod(uiThread = false)
    public void clearCache(String data, final JSCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CacheDataManager.getInstance().removeAll();
                HttpCacheDaoManager.getInstance().deleteTable();
                SDOtherUtil.clearCache(VtnApplicationLike.getAppInstance().getApplicationContext());
                if (StringUtils.clearCacheDiskSelf()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("cache_size", "0.00KB");
                    callback.invoke(map);
                }
            }
        });
        // shutdown lets the task already submitted finish and only stops new work, so the thread
        // exits after the clear.
        executor.shutdown();
    }

    /**
     * Measures the cache size on the calling thread and returns it under "size".
     */
    @JSMethod(uiThread = false)
    public void getCacheSize(String data, final JSCallback callback) {
        Map<String, String> map = new HashMap<>();
        String cacheSize = StringUtils.getCacheSize(VtnApplicationLike.getAppInstance());
        map.put("size", cacheSize);
        callback.invoke(map);
    }

    /**
     * Returns the installed versionName under "version".
     */
    @JSMethod(uiThread = false)
    public void getAppVersion(final JSCallback callback) {
        Map<String, String> map = new HashMap<>();
        String versionName = SDPackageUtil.getCurrentPackageInfo().versionName;
        map.put("version", versionName);
        callback.invoke(map);
    }

    /**
     * Asks the server for version data and reacts on the success callback. Missing data, a missing
     * Weex instance, a non-Activity context or a finishing Activity end it silently. A stable
     * version of 677 or lower shows the "already latest" toast, for example 677 toasts and 678
     * opens the update dialog. A failure shows the server's error message.
     */
    @JSMethod(uiThread = true)
    public void upgradeApp() {
        AppUploadVersionModel mAppUploadVersionModel = new AppUploadVersionModel();
        INetCallBack<VersionBean> calBack = new INetCallBack<VersionBean>() {

            @Override
            public void onSuccess(VersionBean versionBean) {
                if (versionBean == null)
                    return;
                if (versionBean.getData() == null)
                    return;
                final VersionBean.DataBean versionData = versionBean.getData();

                if (mWXSDKInstance == null) {
                    return;
                }
                Context context = mWXSDKInstance.getContext();
                if (context == null || !(context instanceof Activity)) {
                    return;
                }
                Activity mActivity = (Activity) context;
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (versionData.getStableAppVersion() <= 677) {
                    showToast(com.blankj.utilcode.util.StringUtils.getString(R.string.app_image_latest_version));
                    return;
                }
                CheckVersionUtil.showUpdateVersionDialog((Activity)context,versionData,null);

            }

            @Override
            public void onFailed(String errorMsg, VersionBean response) {
                showToast(errorMsg);
            }

        };
        // checkVersion(true) supplies the request, and loadNetData runs it and passes the result
        // to calBack.
        loadNetData(mAppUploadVersionModel.checkVersion(true), calBack);
    }

    /**
     * Returns the current user's stored mobile number under "mobile".
     */
    @JSMethod(uiThread = false)
    public void getMobile(final JSCallback callback) {
        Map<String, String> map = new HashMap<>();
        String mobile = SPFactory.createUserSP().getCurrentUser().getMobile();
        map.put("mobile", mobile);
        callback.invoke(map);
    }

    /**
     * Always answers with an empty map.
     */
    @JSMethod(uiThread = false)
    public void getAppCacheData(String data, JSCallback callback) {
        callback.invoke(new HashMap<String, String>());
    }

    /**
     * 保存图片到本地
     */
    @JSMethod(uiThread = true)
    public void saveImage(Map<String, Object> data, JSCallback callback) {
        List<String> imgList = (List<String>) data.get("image");
        boolean showToast = true;
        boolean containsKey = data.containsKey("closeToast");
        if (containsKey) {
            showToast = !((Boolean) data.get("closeToast"));
        }
        Context appContext = mWXSDKInstance.getContext();
        if (appContext instanceof BaseActionActivity) {
            List<ImageList> imageList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                String url = imgList.get(i);
                ImageList bean = new ImageList();
                bean.setImg_url(url);
                imageList.add(bean);
            }
            boolean finalShowToast = showToast;
            ((BaseActionActivity) appContext).saveImg(imageList, new TaskAll.OnDownloadListener() {
                @Override
                public void execute(List<File> files) {
                    if (callback != null) {
                        Map<String, Object> params = new HashMap<>();
                        int success = 0;
                        if (files.size() >= imageList.size()) {
                            success = 1;
                        }
                        params.put("result", success);
                        params.put("num", files.size());
                        callback.invoke(params);
                    }

                }
            }, finalShowToast);
        }
    }

    /**
     * Returns the stored account list as a JSON string under "account". If none are stored, it
     * sends a one-item list built from the current user's id code and token instead.
     */
    @JSMethod(uiThread = false)
    public void getAccountData(JSCallback callback) {
        List<UserInfoBean> accounts = SPFactory.createUserSP().getAccounts();
        if (accounts == null || SDCollectionUtil.isEmpty(accounts)) {
            accounts = new ArrayList<>();
            UserInfoBean currentUser = new UserInfoBean();
            currentUser.setId(SPFactory.createUserSP().getCurrentUser().getIdCode());
            currentUser.setToken(SPFactory.createUserSP().getToken());
            accounts.add(currentUser);
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", new Gson().toJson(accounts));
        callback.invoke(map);
    }

    /**
     * Removes every stored account whose id equals the numeric value of "id", so duplicates with
     * the same id all go, and saves the remaining list through InitToggleDao. The callback is
     * answered only when the save succeeds. A null or empty list is still written back as an empty
     * AccountBeans.
     */
    @JSMethod(uiThread = false)
    public void removeAccount(String data, JSCallback callback) {
        Map<String, String> map = (Map<String, String>) JSON.parse(data);
        String id = map.get("id");
        List<AccountManageBean> accounts = AppRuntimeWorker.getAccounts();
        if (accounts == null || SDCollectionUtil.isEmpty(accounts)) {
            accounts = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(accounts)) {
            Iterator<AccountManageBean> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                int idCode = iterator.next().getId();
                // The id string is converted again on each pass; the iterator's remove is what
                // allows deleting while looping.
                if (idCode == StringUtils.toInt(id)) {
                    iterator.remove();
                }
            }
        }
        AccountBeans accountBeans = new AccountBeans();
        accountBeans.setBeans(accounts);
        boolean result = InitToggleDao.insertOrUpdateModel(accountBeans);
        if (result) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "success");
            callback.invoke(params);
        }
    }

    /**
     * Deletes stored account models and clears the user preferences before starting SplashActivity
     * with out_login=true, so the splash screen starts without the saved user. A null Weex
     * instance or context is not checked here.
     */
    @JSMethod(uiThread = false)
    public void logout() {
        Context appContext = mWXSDKInstance.getContext();
        InitToggleDao.deleteAllModel();
        SPFactory.createUserSP().clearAll();
        Intent intent = new Intent(appContext, SplashActivity.class);
        intent.putExtra("out_login", true);
        appContext.startActivity(intent);
    }

    /**
     * Shows a non-cancelable "account changed" prompt, and only while a user is logged in. The
     * synchronized block keeps concurrent calls from creating two dialogs. Confirming cancels the
     * dialog, clears the field, logs out through the account provider and deletes stored account
     * models.
     */
    @JSMethod(uiThread = false)
    public void logoutAll() {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        if (!SPFactory.createUserSP().isLogin()) {
            return;
        }
        synchronized (this) {
            if (logoutDialog == null) {
                VTNDialog.Builder builder = new VTNDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle("账号被修改")
                        .setContent("当前账号修改了登录信息，账号将被移除")
                        .setAutoCancel(false).setCancelable(false);
                builder.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                    dialog.cancel();
                    logoutDialog = null;
                    ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).logout();
                    InitToggleDao.deleteAllModel();
                });
                logoutDialog = builder.show();
            }
            // On a first call builder.show() has already displayed the dialog; this reshows a
            // dialog that exists but is hidden.
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        }
    }

    /**
     * Posts the enum's ordinal through SDEventManager, so listeners match on that integer.
     */
    @JSMethod(uiThread = false)
    public void toggleAccount() {
        SDEventManager.post(EnumEventTag.TOGGLE_ACCOUNT_SUCCESS.ordinal());
    }

    /**
     * A null or empty id is ignored; any other id is passed to the application object to register
     * with WeChat.
     */
    @JSMethod(uiThread = false)
    public void registerApp(String appId){
        if (StringUtils.isEmpty(appId)) {
            return;
        }
        VtnApplicationLike.getLikeInstance().registerWeiXinAppId(appId);
    }

    /**
     * Hides the soft keyboard through the BaseActivity; if the current context is not one, the
     * Activity cached earlier is used.
     */
    @JSMethod(uiThread = false)
    public void hideKeyBorad() {
        Context appContext = mWXSDKInstance.getContext();
        Activity activity = (Activity) appContext;
        if (activity instanceof BaseActivity) {
            weexActivity = (BaseActivity) activity;
        }
        if (weexActivity == null) return;
        weexActivity.hideSoftKeyboard(weexActivity);
    }

    // 基础版图片预览模式
    @JSMethod
    public void showImageWatcher(List<String> imageList, int currentPosition) {
        Context appContext = mWXSDKInstance.getContext();
        Activity activity = (Activity) appContext;
        Intent intent = new Intent(activity, PreviewActivity.class);
        ArrayList<String> imageUrlList = new ArrayList<String>();
        imageUrlList.addAll(imageList);
        intent.putStringArrayListExtra("image_data", imageUrlList);
        intent.putExtra("image_current", currentPosition);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_preview_in, android.R.anim.fade_out);
    }

    /**
     * Builds PreviewItemBean entries from the "data" array (url, specName and index, each "" when
     * missing) and starts PreviewActivity at "selectIndex", which is 0 when absent. A missing
     * "data" makes optJSONArray return null, the length() call then throws, and the catch below
     * swallows it, so nothing opens.
     */
    @JSMethod
    public void showNativeImageWatcher(String data, JSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int currentPosition = 0;
            if (jsonObject.has("selectIndex")) {
                currentPosition = jsonObject.optInt("selectIndex");
            }
            JSONArray pictures = jsonObject.optJSONArray("data");

            List<PreviewItemBean> previewItemBeanList = new ArrayList<>();
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject picture = pictures.getJSONObject(i);
                PreviewItemBean previewItemBean = new PreviewItemBean();
                String url = picture.optString("url", "");
                String specName = picture.optString("specName", "");
                String index = picture.optString("index", "");
                previewItemBean.setFileUrl(url);
                previewItemBean.setOptionName(specName);
                previewItemBean.setId(index);
                previewItemBeanList.add(previewItemBean);
            }
            Context context = mWXSDKInstance.getContext();
            // The finishing check comes after parsing and before the callback is stored, so a
            // closed page leaves the earlier static callback in place.
            if (CommonUtil.pageIsFinished(context)) {
                return;
            }
            // The callback is kept in a static field so PreviewActivity can answer JS after it
            // starts.
            PreviewActivity.sPreviewJSCallback = callback;
            Intent intent = new Intent(context, PreviewActivity.class);
            // The cast holds because the list was created as an ArrayList of Parcelable beans.
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) previewItemBeanList);
            intent.putExtra("image_current", currentPosition);
            context.startActivity(intent);
            // The transition override is only available on an Activity, so other context types
            // skip it.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.anim_preview_in, android.R.anim.fade_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts VideoActivity with the URL. The callback is answered with "" as soon as the Activity
     * is started, not when playback ends. A null or finishing Activity returns with no reply.
     */
    @JSMethod(uiThread = true)
    public void showVideo(String url, JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        if (callback != null) {
            callback.invoke("");
        }
    }

    /**
     * The callback is handed to WXActivity, which owns the event subscription; other hosts ignore
     * the request.
     */
    @JSMethod(uiThread = false)
    public void eventListener(JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof WXActivity) {
            ((WXActivity) activity).eventListener(callback);
        }
    }

    /**
     * Posts the REFRESH_CART ordinal through SDEventManager for any listener keyed on it.
     */
    @JSMethod(uiThread = false)
    public void refreshCart() {
        SDEventManager.post(EnumEventTag.REFRESH_CART.ordinal());
    }

    /**
     * Drops the picker reference and dismisses the shared static QR dialog.
     */
    @Override
    public void destroy() {
        if (addressPickerWindow != null) {
            addressPickerWindow = null;
        }
        if (sdDialogQr != null) {
            sdDialogQr.dismiss();
            sdDialogQr = null;
        }
    }

    /**
     * Sends the unread count under "kf_unreadCount"; a null callback is ignored.
     */
    private void updateUnreadCount(int count, JSCallback callback) {
        if (callback == null) return;
        Map<String, Integer> params = new HashMap<>();
        params.put("kf_unreadCount", count);
        callback.invoke(params);
    }

    /**
     * Updates every stored account whose id code equals the numeric "id" with the given fields. An
     * empty "nick_name" becomes "", and "heading" is written to both heading and headImg. If the
     * matched account is the current user, the current user record is replaced too. The whole list
     * is then saved back.
     */
    @JSMethod(uiThread = false)
    public void refreshAccount(Map<String, String> data) {
        int id = StringUtils.toInt(data.get("id"));
        String accountName = data.get("nick_name");
        List<UserInfoBean> accounts = SPFactory.createUserSP().getAccounts();
        for (UserInfoBean accountBean : accounts) {
            if (accountBean.getIdCode() == id) {
                accountBean.setName(TextUtils.isEmpty(accountName) ? "" : accountName);
                accountBean.setInvite_code(data.get("invite_code"));
                accountBean.setHeading(data.get("heading"));
                accountBean.setHeadImg(data.get("heading"));
                accountBean.setVerify(data.get("verify"));
                accountBean.setMobile(data.get("mobile"));
                accountBean.setToken(data.get("token"));
                accountBean.setLevel_name(data.get("level_name"));
                accountBean.setStatus(data.get("status"));
                if (accountBean.getIdCode() == SPFactory.createUserSP().getCurrentUserIdCode()) {
                    SPFactory.createUserSP().setCurrentUser(accountBean);
                }
            }
        }
        SPFactory.createUserSP().saveAccounts(accounts);
    }

    /**
     * Theme "1" turns status bar dark mode off; any other value, null included, turns it on.
     * MainActivity uses its own method, other Activities use StatusBarUtil, and non-Activity
     * contexts are left unchanged.
     */
    @JSMethod(uiThread = true)
    public void setStatusBarColor(String theme) {
        Context appContext = mWXSDKInstance.getContext();
        if (appContext instanceof MainActivity) {
            if (TextUtils.equals(theme, "1")) {
                ((MainActivity) appContext).setStatusBarDarkMode(false);
            } else {
                ((MainActivity) appContext).setStatusBarDarkMode(true);
            }
        } else if (appContext instanceof Activity) {
            if (TextUtils.equals(theme, "1")) {
                StatusBarUtil.setStatusBarDarkMode((Activity) appContext, false);
            } else {
                StatusBarUtil.setStatusBarDarkMode((Activity) appContext, true);
            }
        }
    }

    /**
     * Reports notification permission as "1" when enabled and "0" when not.
     */
    @JSMethod(uiThread = false)
    public void isOpenNotificationPermission(JSCallback callback) {
        if (callback != null) {
            Map<String, String> map = new HashMap<>();
            map.put("status", NotificationPermissionUtil.isNotificationPermissionOpen(mWXSDKInstance.getContext()) ? "1" : "0");
            callback.invoke(map);
        }
    }

    /**
     * Stores the "autoPlay" Boolean from the JSON under the same key in the "other" preferences
     * store.
     */
    @JSMethod(uiThread = false)
    public void saveVideoAutoPlayStatus(String data) {
        Map map = (Map) JSON.parse(data);
        Boolean autoplay = (Boolean) map.get("autoPlay");
        SPFactory.createOtherSP().saveBoolValue("autoPlay", autoplay);
    }

    /**
     * Returns the stored flag as the string "true" or "false", and "true" when it was never saved.
     */
    @JSMethod(uiThread = false)
    public void getVideoPlayStatus(JSCallback callback) {
        if (callback != null) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("result", String.valueOf(SPFactory.createOtherSP().getBoolValue("autoPlay", true)));
            callback.invoke(resultMap);
        }
    }

    /**
     * If notifications are already allowed, it answers status "1" right away. Otherwise a
     * BaseActionActivity keeps the callback to answer later, and the system settings page is
     * opened. On other hosts the callback is never answered.
     */
    @JSMethod(uiThread = false)
    public void openNotificationSetting(JSCallback callback) {
        if (NotificationPermissionUtil.isNotificationPermissionOpen(mWXSDKInstance.getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "1");
            callback.invoke(map);
        } else {
            Context appContext = mWXSDKInstance.getContext();
            if (appContext instanceof BaseActionActivity) {
                ((BaseActionActivity) appContext).setOpenNotificationsJsCallback(callback);
            }
            NotificationPermissionUtil.openPermissionSetting(appContext);
        }
    }

    /**
     * Needs a WXActivity context, or an Activity cached earlier, before it opens the picker. Each
     * value change is sent as "success" with ":00" appended, for example a value of "12:30" is
     * sent as "12:30:00".
     */
    @JSMethod(uiThread = true)
    public void showDataPicker(final JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof WXActivity) {
            weexActivity = (WXActivity) activity;
        }
        if (weexActivity == null) return;

        SDDatePicker addressPicker = new SDDatePicker("");
        addressPicker.setCanceledOnTouchOutside(true);
        addressPicker.setOnValueChangedListener(new SDDatePicker.OnValueChangeListener() {
            @Override
            public void onValueChange(String val) {
                if (callback == null) return;
                Map<String, String> params = new HashMap<>();
                params.put("result", "success");
                params.put("time", val + ":00");
                callback.invoke(params);
            }
        });
        addressPicker.showBottom();
    }

    /**
     * The base class is notified first, then an update dialog still on screen is cancelled and the
     * reference dropped.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mAppUpdateVersionDialog != null && mAppUpdateVersionDialog.isShowing()) {
            mAppUpdateVersionDialog.cancel();
        }
        mAppUpdateVersionDialog = null;
    }

    /**
     * 是否境外用户，海外设置为true
     *
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void isOverseas(JSCallback callback) {
        String carrierName = NetworkUtil.getCarrierName(mWXSDKInstance.getContext());
        Map<String, Boolean> resultMap = new HashMap<>();
        if (carrierName != null && (carrierName.contains("电信") || carrierName.contains("联通") || carrierName.contains("移动"))) {
            resultMap.put("result", false);
        } else {
            resultMap.put("result", true);
        }
        //环境类型为0或1时设置为false
        int nativeEvnType = ServerUtil.getInstance().getNativeEvnType();
        if (nativeEvnType == 0 || nativeEvnType == 1) {
            resultMap.put("result", false);
        }
        callback.invoke(resultMap);
    }

    @JSMethod(uiThread = false)
    public void showPublishProgressView(String data) {
        Context appContext = mWXSDKInstance.getContext();
        if (appContext != null) {
            boolean isWXActivity = appContext instanceof WXActivity;
        }
    }

    /**
     * Empty or null subject ids are ignored; otherwise the query is preloaded through WebDataUtil.
     */
    @JSMethod(uiThread = false)
    public void preloadSubjectQuery(String subjectId) {
        if (!TextUtils.isEmpty(subjectId)) {
            WebDataUtil.preloadSubjectQuery(subjectId);
        }
    }

    /**
     * weex调用方法透传给h5
     *
     * @param data
     */
    @JSMethod(uiThread = true)
    public void transToH5(String data) {
        // Posts the raw data on the default EventBus under the fixed
        // "WeexDataTransToH5Notification" name, for H5 subscribers to pick up.
        EventBus.getDefault().post(new EventWeex2H5Bean("WeexDataTransToH5Notification", data));
    }

    /**
     * app使用h5和原生切换
     */
    @JSMethod(uiThread = true)
    public void h5ForNative(JSCallback callback) {
        // Reports the router's native/web switch as "1" or "0".
        boolean nativeWebSwitch = Router.business.getNativeWebSwitch();
        Map<String, String> result = new HashMap<>();
        result.put("result", nativeWebSwitch ? "1" : "0");
        callback.invoke(result);
    }

    /**
     * app使用h5和原生切换
     */
    @JSMethod(uiThread = true)
    public void h5ForDzhNative(JSCallback callback) {
        // Same "1"/"0" reply, for the second switch in the business router.
        boolean dzhNativeWeb = Router.business.getDzhNativeWebSwitch();
        Map<String, String> result = new HashMap<>();
        result.put("result", dzhNativeWeb ? "1" : "0");
        callback.invoke(result);
    }

    @JSMethod(uiThread = true)
    public void toWatchLive(String data) {
    }

    @Override
    public void checkIsFirstShareToday(boolean isFirstShare) {

    }

    @JSMethod(uiThread = false)
    public void interceptSwipeBack(String data) {

    }

    /**
     * Saves images or one video through the hosting BaseActionActivity. It runs only when the host
     * is attached and urls is not empty, and nameList must have an entry for each URL index used.
     * Failure to create the public "material_images" folder is rethrown as a RuntimeException. Any
     * type other than "image" or "video" shows an error toast.
     */
    @JSMethod(uiThread = true)
    public void download(List<String> urls, List<String> nameList, String type, String timeStamp, final JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof BaseActionActivity) {
            final BaseActionActivity context = (BaseActionActivity) mWXSDKInstance.getContext();
            if (context == null || context.isDeAttach()) {
                return;
            }
            if (urls == null || urls.size() <= 0) {
                return;
            }
            String outPathFilesDir = null;
            try {
                outPathFilesDir = FileOperateUtil.createPublicDirPath("material_images");
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
            switch (type) {
                case "image":
                    File picPathFile = null;
                    if (outPathFilesDir != null) {
                        picPathFile = new File(outPathFilesDir, VtnApplicationLike.getAppInstance().getResources().getString(R.string.app_name));
                    }
                    // Images count as saved only if the folder named after the app exists and
                    // every expected "<timeStamp>_<name>.jpg" file exists with content. One
                    // missing or empty file sends the whole list to download again.
                    boolean isSave = true;
                    if (picPathFile == null || !picPathFile.exists()) {
                        isSave = false;
                    } else {
                        //检查是否已保存过，如果没有则开始保存
                        for (int i = 0; i < urls.size(); i++) {
                            String picUrl = urls.get(i);
                            // fileName keeps only the last path segment, for example timeStamp "7"
                            // and name "a/b.png" give "7_a/b.png" and then "b.png", and the file
                            // checked is "b.png.jpg".
                            String picName = fileName(timeStamp + "_" + nameList.get(i));
                            File file = new File(picPathFile, picName + ".jpg");
                            if (!file.exists() || file.length() <= 0) {
                                isSave = false;
                            }
                        }
                    }
                    // When everything is already saved, only a toast appears and the callback is
                    // not answered.
                    if (isSave) {
                        context.showPromptToast("已保存");
                    } else {
                        List<ImageList> downloadBeanList = new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            String picUrl = urls.get(i);
                            String picName = nameList.get(i);
                            ImageList bean = new ImageList();
                            bean.setImg_url(picUrl);
                            bean.setName(fileName(timeStamp + "_" + picName));
                            downloadBeanList.add(bean);
                        }
                        context.saveImg(downloadBeanList, new TaskAll.OnDownloadListener() {
                            @Override
                            public void execute(List<File> files) {
                                if (callback != null) {
                                    callback.invoke("");
                                }
                            }
                        }, true);
                    }
                    break;
                // Only the first URL and first name are used. The video is saved again unless the
                // file (app name plus the video name plus ".mp4" in the app's video folder) exists
                // with content. In that case the toast shows and the method returns with no reply.
                case "video":
                    File videoPathFile = null;
                    if (outPathFilesDir != null) {
                        videoPathFile = new File(outPathFilesDir, VtnApplicationLike.getAppInstance().getResources().getString(R.string.app_name) + "视频");
                    }
                    String videoName = fileName(timeStamp + "_" + nameList.get(0));
                    if (videoPathFile == null || !videoPathFile.exists()) {
                        //发起下载
                        context.saveVideo(videoName, urls.get(0));
                    } else {
                        //检查是否已保存过，如果没有则开始保存
                        File file = new File(videoPathFile, VtnApplicationLike.getAppInstance().getResources().getString(R.string.app_name) + videoName + ".mp4");
                        if (!file.exists() || file.length() <= 0) {
                            //发起下载
                            context.saveVideo(videoName, urls.get(0));
                        } else {
                            context.showPromptToast("已保存");
                            return;
                        }
                    }
                    // The callback is answered right after saveVideo is called, before the
                    // download is known to have finished.
                    if (callback != null) {
                        callback.invoke("");
                    }
                    break;
                default:
                    context.showErrToast("未识别的类型");
                    break;
            }

        }
    }

    /**
     * Shares images through the system chooser after storage permission is granted. The callback
     * is answered with "success" as soon as permission is granted, before any file exists. A
     * denied permission sends nothing back.
     */
    @JSMethod(uiThread = true)
    public void showSystemShare(List<String> urls, List<String> name, String type, String timeStamp, final JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof BaseActionActivity) {
            final BaseActionActivity activity = (BaseActionActivity) mWXSDKInstance.getContext();
            if (activity == null || activity.isDeAttach()) {
                return;
            }
            if (urls == null || urls.size() <= 0) {
                return;
            }
            PermissionCompatUtils.hasWriteGalleryPermission(activity, new PermissionListener() {
                @Override
                public void granted() {
                    if (callback != null) {
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("result", "success");
                        callback.invoke(resultMap);
                    }
                    final ArrayList<Uri> imagePathList = new ArrayList<Uri>();
                    switch (type) {
                        case "image":
                            String sharePath = null;
                            try {
                                sharePath = FileOperateUtil.createPublicFilePath("share", Utils.getApp().getString(R.string.app_name));
                            } catch (FileNotFoundException e) {
                                throw new RuntimeException(e);
                            }
                            final List<ImageList> unDownload = new ArrayList<>();
                            // Each image is looked for as "<timeStamp>_<name>_share.jpg" in the
                            // share folder. Cached files go straight into the Uri list; missing
                            // ones are queued for download. Downloaded files are added after the
                            // cached ones, so the shared order can differ from the URL order.
                            for (int i = 0; i < urls.size(); i++) {
                                String url = urls.get(i);
                                String picName = fileName(timeStamp + "_" + name.get(i) + "_share");
                                File file = new File(sharePath, picName + ".jpg");
                                if (file.exists() && file.length() > 0) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imagePathList.add(SDFileUtil.getImageContentUri(activity, file));
                                    } else {
                                        imagePathList.add(Uri.fromFile(file));
                                    }
                                } else {
                                    ImageList bean = new ImageList();
                                    bean.setImg_url(url);
                                    bean.setName(picName);
                                    unDownload.add(bean);
                                }
                            }
                            if (unDownload.size() <= 0) {
                                //开始分享
                                systemShare(activity, imagePathList, "image/*");
                            } else {
                                showLoading("请稍候...");
                                //发起下载,将图片下载到share文件夹
                                activity.saveImg(unDownload, new TaskAll.OnDownloadListener() {
                                    @Override
                                    public void execute(List<File> files) {
                                        if (files == null) {
                                            activity.showErrToast("图片获取失败");
                                            return;
                                        }
                                        // A partial result reports the shortfall, for example 5
                                        // queued and 3 files show "有2张图片获取失败", and the images that
                                        // did arrive are still shared.
                                        if (files.size() < unDownload.size()) {
                                            int fail = unDownload.size() - files.size();
                                            activity.showPromptToast("有" + fail + "张图片获取失败");
                                        }
                                        for (File f : files) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                imagePathList.add(SDFileUtil.getImageContentUri(activity, f));
                                            } else {
                                                imagePathList.add(Uri.fromFile(f));
                                            }
                                        }
                                        //开始分享
                                        systemShare(activity, imagePathList, "image/*");
                                    }
                                }, false);
                            }
                            break;
                        case "video":
                            activity.showPromptToast("暂不支持分享视频");
                            break;
                        default:
                            activity.showErrToast("未识别的类型");
                            break;
                    }

                }

                @Override
                public void denied() {

                }
            });
        }
    }

    /**
     * Sends all Uris as one ACTION_SEND_MULTIPLE intent through a chooser titled "分享". The grant
     * flags let the receiving app open the content Uris.
     */
    private void systemShare(final Activity activity, ArrayList<Uri> imagePathList, String type) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(type);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //添加需要的图片资源url
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagePathList);
        activity.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * Drops any directory part, so names cannot point outside the target folder.
     */
    private static String fileName(String name) {
        return new File(name).getName();
    }

    /**
     * Shares a web link to WeChat using the title, desc, url and icon fields. The content is set
     * on the shared WXShareManager with 0 as the scene argument. An inner Task of that same
     * manager then runs with the icon URL, and only when the network is available; otherwise a
     * prompt toast is shown. That toast path assumes the context is a BaseActivity.
     */
    @JSMethod(uiThread = true)
    public void shareWxFriends(String data, JSCallback callback) {
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        final Context context = mWXSDKInstance.getContext();
        Map map = (Map) JSON.parse(data);
        String shareTitle = (String) map.get("title");
        String shareDes = (String) map.get("desc");
        String shareUrl = (String) map.get("url");
        String shareImg = (String) map.get("icon");
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, DataCenterManager.getInstance().getWeiXinAppId(), false);
        WXShareManager.getInstance()
                .setShareContent(iwxapi,
                        0,
                        shareTitle,
                        shareDes,
                        shareUrl);
        boolean networkAvailable = TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance());
        if (networkAvailable) {
            WXShareManager.getInstance().new Task().execute(shareImg);
        } else {
            ((BaseActivity) context).showPromptToast("您的网络好像不太给力，请稍后再试");
        }
    }

    /**
     * Hands the URLs and callback to the hosting BaseActionActivity; on other hosts nothing
     * happens and the callback is never answered.
     */
    @JSMethod(uiThread = false)
    public void downloadFile(List<String> videoUrls, JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof BaseActionActivity) {
            BaseActionActivity appContext = (BaseActionActivity) context;
            appContext.downloadFile(videoUrls, callback);
        }
    }
}
