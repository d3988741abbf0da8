/*
 * Handles JSON messages from Weex pages that either open a WeChat mini program for payment or
 * share content through WeChat, and reports share outcomes back through the page's JSCallback.
 * doActionWithMessage checks that WeChat is installed and supports mini programs, then parses
 * topic and data and records specialId. It sends "pay" to openPayMini, while "share" marks the
 * share task through ShareTaskPresenter and branches on scene to shareMini or shareFriend. Both
 * share paths download the image with Glide, register a per-transaction response handler with
 * WxCallbackHelper, and build and send a SendMessageToWX request. Results go out through
 * sendFailAction and sendShareCallback, and the progress dialog opened at the start of a share is
 * dismissed after sending or on a failure before sending.
 */
package com.bravolin.app.pack_age.module.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.mvp.p.ShareTaskPresenter;
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView;
import com.bravolin.app.pack_age.utils.Util;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.dalverix.sdk.wechat.wxapi.WxCallbackHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CheckIsFirstShareTodayView so it can be passed to ShareTaskPresenter; every callback
 * of that interface below is empty, so nothing the presenter reports is shown.
 */
public class WeChatAppletModule extends BaseMessageModule implements CheckIsFirstShareTodayView {
    private static final String TAG = "WeChatModule";

    /**
     * Created with this module as its view and used only to mark the share task complete before a
     * share starts.
     */
    private ShareTaskPresenter shareTaskPresenter = new ShareTaskPresenter(this);
    /**
     * Holds the last specialId seen and is kept across calls, so a share message without specialId
     * reuses the previous value; it is set to an empty string if still unset at share time.
     */
    private String specialId;

    @Override
    public void doActionWithMessage(String message, JSCallback callback) {
        // This and the two checks below return without invoking the callback, so the page gets no
        // result in these cases.
        if (mWXSDKInstance.getContext() == null) {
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
        try {

            JSONObject jsonObject = new JSONObject(message);
            // A message without a topic is treated as a payment request.
            String topic = jsonObject.optString("topic", "pay");
            JSONObject data = jsonObject.optJSONObject("data");
            // specialId is copied both into the static WXEntryActivity.SUBJECT_ID and into this
            // module's field, so both hold the same value after this message.
            if (data.has("specialId")){
                WXEntryActivity.SUBJECT_ID =  data.optString("specialId","");
                specialId = data.getString("specialId");
            }
            Log.d("WeChatAppletModule", "weichatShare:---->WeChatAppletModule" + specialId + ",topic:" + topic);
            switch (topic) {
                case "pay": {
                    openPayMini(data, callback);
                    break;
                }
                case "share": {
                    if (TextUtils.isEmpty(specialId)) {
                        specialId = "";
                    }
                    // The task is marked complete before the image loads or WeChat replies, so it
                    // is reported even when the share later fails or is cancelled.
                    shareTaskPresenter.completeTask(specialId);
                    // Registers the app id from DataCenterManager, whereas the pay path registers
                    // the app id carried in the message.
                    VtnApplicationLike.getLikeInstance().registerWeiXinAppId(DataCenterManager.getInstance().getWeiXinAppId());
                    // Scene 0 sends a mini program card and 1 sends an image to the timeline; a
                    // missing scene (-1) or any other value sends nothing and leaves the callback
                    // uninvoked.
                    int scene = data.optInt("scene", -1);
                    if (scene == 0) {
                        shareMini(data, callback);
                    } else if (scene == 1) {
                        shareFriend(data, callback);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or runtime error is only printed, and the page receives no callback.
            e.printStackTrace();
        }
    }

    /**
     * Requires app_id, user_name, path and mini_program_type; a missing key throws JSONException,
     * which is printed and ends the call before anything is sent or the callback is handed on.
     */
    public void openPayMini(JSONObject data, JSCallback callback) {
        try {
            String appId = data.getString("app_id");
            String userName = data.getString("user_name");
            String path = data.getString("path");
            path = appendAccelerateParams(path);
            int miniProgramType = data.getInt("mini_program_type");
            VtnApplicationLike.getLikeInstance().registerWeiXinAppId(appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = miniProgramType;
            Context context = mWXSDKInstance.getContext();
            // The callback is only handed to the hosting WXActivity and is never invoked here, so
            // the page hears back only through that activity; other context types get nothing.
            if (context != null && context instanceof WXActivity) {
                WXActivity activity = (WXActivity) context;
                activity.setAlsoCallBack(callback);
            }
            WXApiImpl.getInstance().sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null or empty input unchanged; otherwise keeps the existing query and appends ym
     * with AccelerateManager's current host code, so path "pages/pay?id=7" with code 3 becomes
     * "pages/pay?id=7&ym=3".
     */
    private String appendAccelerateParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri oldUri = Uri.parse(url);
        Uri.Builder builder = oldUri.buildUpon();
        builder.appendQueryParameter("ym", String.valueOf(AccelerateManager.getInstance().getAccelerateHostCode()));
        String newUrl = builder.toString();
        return newUrl;
    }

    /*分享*/
    public void shareMini(JSONObject data, JSCallback callback) {
        // This dialog is closed at the end of onResourceReady, or by sendFailAction(true, ...)
        // when the image download or JSON parsing fails.
        SDDialogManager.showProgressDialog("请稍后...");
        try {

            // Only webPageUrl has a default; user_name, path, title, desc and imageURL are
            // required, and a missing one jumps to the JSONException handler below.
            String webPageUrl = data.optString("webPageUrl", "https://www.baidu.com"); //小程序需要
            String userName = data.getString("user_name");
            String path = data.getString("path");
            String title = data.getString("title");
            String desc = data.getString("desc");
            String imageUrl = data.getString("imageURL");
            // Glide delivers the bitmap asynchronously, so the rest of the share runs in the
            // target's callbacks after this method has returned.
            Glide.with(mWXSDKInstance.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A fresh transaction id links WeChat's later response to this share;
                            // the handler is registered before sendReq so it is in place when the
                            // response arrives, and it removes itself first so each transaction is
                            // handled once.
                            String transaction = WXShareManager.buildTransaction("miniProgram");
                            WxCallbackHelper.getInstance().registerWxCallback(transaction,(type,resp)->{
                                WxCallbackHelper.getInstance().removeWxCallback(transaction);
                                // errCode 0 reports success with the original data as payload; any
                                // other code is reported as a failure with that code, passing
                                // false because the dialog was already dismissed after sending.
                                if (resp.errCode == 0){
                                    VTNToast.showToast("分享成功");
                                    sendShareCallback(data,false,callback);
                                }else {
                                    sendFailAction(false,"微信分享异常",resp.errCode,callback);
                                }
                            });
                            WXMediaMessage msg = null;
                            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                            miniProgramObject.webpageUrl = webPageUrl;//兼容低版本的网页链接
                            // The environment type comes from ServerUtil rather than from the
                            // message.
                            miniProgramObject.miniprogramType = ServerUtil.getInstance().getShareMiniEvnType();//小程序code环境
                            miniProgramObject.userName = userName; //小程序原始id
                            miniProgramObject.path = path; //小程序页面路径;
                            miniProgramObject.withShareTicket = false;
                            msg = new WXMediaMessage(miniProgramObject);
                            msg.title = title;
                            msg.description = desc;
                            Bitmap bmp = resource;
                            Bitmap thumbBmp = null;
                            try {
                                // Both sides are halved first, so an 800x600 image becomes
                                // 400x300; if its encoded bytes still exceed 131072 (128 * 1024),
                                // BitmapUtil compresses it further, otherwise those bytes become
                                // the thumbnail.
                                thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * 1 / 2, bmp.getHeight() * 1 / 2, true);/*缩放*/
                                byte[] bytes = Util.bmpToByteArray(thumbBmp, false);
                                int length = bytes.length;
                                // 如果进行比例缩小后图片质量仍不能满足要求，则进行质量压缩
                                int THUMB_MAX_LENGTH = 128 * 1024;
                                if (length > THUMB_MAX_LENGTH) {
                                    LogUtils.d(TAG, "继续压缩");
                                    int THUMB_SIZE_MIN = 128;
                                    byte[] newData = BitmapUtil.compressImageToMiniProgram(thumbBmp, THUMB_SIZE_MIN);
                                    msg.thumbData = newData;
                                } else {
                                    LogUtils.d(TAG, "比例缩小后满足要求");
                                    msg.thumbData = bytes;
                                }
                                // The scaled copy is recycled only after its bytes have been
                                // taken; the loaded resource itself is not recycled here.
                                if (thumbBmp != null && !thumbBmp.isRecycled()) {
                                    thumbBmp.recycle();
                                }

                                LogUtils.d(TAG, "图片地址：" + imageUrl + ">>>>>>>>>" + "最终缩略图大小 = " + msg.thumbData.length / 1024 + "kb");

                                // An oversized thumbnail is only logged, and the message is sent
                                // anyway.
                                if (msg.thumbData.length > THUMB_MAX_LENGTH) {
                                    LogUtils.d(TAG, "图片太大了，质量压缩至最低仍不能满足要求...");
                                }

                            } catch (Exception e) {
                                // An exception here is printed and the message is still sent with
                                // whatever thumbData was set before it.
                                e.printStackTrace();
                            }

                            final SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = transaction;
                            req.message = msg;
                            // Uses scene 0 directly, while shareFriend uses the timeline constant.
                            req.scene = 0;
                            WXApiImpl.getInstance().sendReq(req);
                            // Dismissed right after sending, before WeChat's response comes back
                            // through the registered handler.
                            SDDialogManager.dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image download closes the dialog and reports error code 4
                            // without any WeChat request being made.
                            sendFailAction(true,"封面图下载失败",4,callback);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing required key reports error code -1 and closes the dialog opened above.
            sendFailAction(true,"解析异常",-1,callback);
        }

    }
    /*分享*/
    public void shareFriend(JSONObject data, JSCallback callback) {
        SDDialogManager.showProgressDialog("请稍后...");
        try {
            // Only imageURL is read from the message; title, desc and path play no part in this
            // share.
            String imageUrl = data.getString("imageURL");
            Glide.with(mWXSDKInstance.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String transaction = WXShareManager.buildTransaction("img");
                            WxCallbackHelper.getInstance().registerWxCallback(transaction,(type,resp)->{
                                WxCallbackHelper.getInstance().removeWxCallback(transaction);
                                if (resp.errCode == 0){
                                    VTNToast.showToast("分享成功");
                                    sendShareCallback(data,false,callback);
                                }else {
                                    sendFailAction(false,"微信分享异常",resp.errCode,callback);
                                }
                            });
                            // The full downloaded bitmap is sent as the image, and a separate
                            // scaled copy serves as the thumbnail.
                            WXImageObject imageObject = new WXImageObject(resource);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;
                            int THUMB_SIZE = 100;
                            // Scales to a fixed 100x100 whatever the aspect ratio, so a 400x200
                            // image is squashed to a square; the true flag passed to
                            // bmpToByteArray differs from shareMini's false.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = transaction;
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;

                            WXApiImpl.getInstance().sendReq(req);

                            SDDialogManager.dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            sendFailAction(true,"封面图下载失败",4,callback);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailAction(true,"解析异常",-1,callback);
        }

    }

    /**
     * isShow tells whether the progress dialog is still open: true for failures before sending,
     * false for WeChat responses that arrive after it was dismissed. The message and code are
     * wrapped as {error_msg, error_code} in the data of a failed result.
     */
    private void sendFailAction(boolean isShow,String errorMsg,int errorCode,JSCallback callback){
        if (isShow){
            SDDialogManager.dismissProgressDialog();
        }
        Map<String, Object> errResult = new HashMap<>(2);
        errResult.put("error_msg", errorMsg);
        errResult.put("error_code", errorCode);
        sendShareCallback(errResult, true, callback);
    }

    /**
     * Does nothing without a callback; otherwise invokes it once with {result: "success" or
     * "failed", data: payload}, where payload is the share's JSONObject on success or the error
     * map on failure.
     */
    private void sendShareCallback(Object errResult,boolean isFailure,JSCallback callback){
        if (callback == null){
            return;
        }
        Map<String, Object> rst = new HashMap<>(2);
        rst.put("result", isFailure ? "failed" : "success");
        rst.put("data", errResult);
        callback.invoke(rst);
    }

    /**
     * This and the view callbacks below are empty, so loading states, toasts, disposables and the
     * first-share check from the presenter have no effect in this module.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(CharSequence title) {

    }

    @Override
    public void showLoading(CharSequence title, int theme, int cornerRadius) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void bindDisposable(Disposable d) {

    }

    @Override
    public void checkIsFirstShareToday(boolean isFirst) {

    }
}
