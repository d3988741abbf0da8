/*
 * Handles Weex messages that either open the WeChat app or share text, an image or a web page
 * through the WXManager builder. doActionWithMessage checks that WeChat is installed and supports
 * mini programs, requires both topic and data, and stores specialId. Topic "open" launches WeChat
 * by its package, while any other topic fills the builder, picks a WX type from scene and a share
 * type from the topic, marks the share task through ShareTaskPresenter and calls share(). Results
 * come back through the OnShareListener methods, which only show toasts, and the JSCallback is
 * never invoked.
 */
package com.bravolin.app.pack_age.module.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.mvp.p.ShareTaskPresenter;
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.dalverix.sdk.wechat.sharekit.reconstruction.OnShareListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享的模块类
 */
public class WeChatModule extends BaseMessageModule implements OnShareListener, CheckIsFirstShareTodayView {

    /**
     * Used only to mark the share task complete; its view callbacks below are all empty.
     */
    private final ShareTaskPresenter presenter = new ShareTaskPresenter(this);
    /**
     * Kept across messages, like the static WXEntryActivity.SUBJECT_ID, so a message without
     * specialId reuses the last value.
     */
    private String specialId;

    @Override
    public void doActionWithMessage(String message, JSCallback callback) {
        if (message == null) {
            return;
        }
        if (mWXSDKInstance == null) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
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
            // A message missing either key is ignored without any feedback.
            if (jsonObject.has("topic") && jsonObject.has("data")) {
                String type = jsonObject.getString("topic");
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("specialId")){
                    WXEntryActivity.SUBJECT_ID = data.optString("specialId","");
                    specialId = data.getString("specialId");
                }
                if (TextUtils.equals(type, "open")) {
                    // Finds WeChat's launch intent by package name; NEW_TASK is set because the
                    // Weex context need not be an Activity.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        VTNToast.showToast("未识别到微信！请检查是否安装微信");
                        return;
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (data == null) {
                        return;
                    }
                    String scene = data.optString("scene", "");
                    String title = data.optString("title", "");
                    String imageUrl = data.optString("imageURL", "");
                    String desc = data.optString("desc", "");
                    String url = data.optString("webpageUrl", "");

                    // An empty title or desc falls back to fixed placeholder text, while the image
                    // and web URLs are passed as given, possibly empty.
                    WXManager.Builder builder = WXManager.getInstance().builder()
                            .setTitle(TextUtils.isEmpty(title) ? "分享标题" : title)
                            .setDesc(TextUtils.isEmpty(desc) ? "分享内容" : desc)
                            .setImageUrl(imageUrl)
                            .setWebUrl(url)
                            .setOnShareListener(this);
                    // Scene "0" and "1" choose WX types 4352 and 4353; any other value, including
                    // the empty default, leaves the builder's type unset.
                    if (scene == null) {
                        builder.setWXType(4352);
                    } else if ("0".equals(scene)) {
                        builder.setWXType(4352);
                    } else if ("1".equals(scene)) {
                        builder.setWXType(4353);
                    }
                    // Unlike WeChatAppletModule, registration is skipped when no app id is
                    // configured.
                    String weiXinAppId = DataCenterManager.getInstance().getWeiXinAppId();
                    if (!TextUtils.isEmpty(weiXinAppId)){
                        VtnApplicationLike.getLikeInstance().registerWeiXinAppId(weiXinAppId);
                    }
                    if (TextUtils.isEmpty(specialId)) {
                        specialId = "";
                    }
                    // Marked complete before share() runs, whatever the share's outcome.
                    presenter.completeTask(specialId);

                    // A topic other than these three still reaches share(), with no share type
                    // set.
                    switch (type) {
                        case "share_text": {
                            builder.setShareType(4098);
                            break;
                        }
                        case "share_imageUrl": {
                            builder.setShareType(4099);
                            break;
                        }
                        case "share_web": {
                            builder.setShareType(4097);
                            break;
                        }
                    }
                    builder.share();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareSuccess(int result) {
        // Shows a toast only while the Weex instance and its context remain; the result code is
        // not used.
        if (mWXSDKInstance != null &&mWXSDKInstance.getContext() != null){
            VTNToast.showToast("分享成功");
        }
    }

    @Override
    public void onShareFailed(int result, String msg) {
        if (mWXSDKInstance != null &&mWXSDKInstance.getContext() != null){
            VTNToast.showToast(msg);
        }
    }

    @Override
    public void onCancelShare(int result, String msg) {
        if (mWXSDKInstance != null &&mWXSDKInstance.getContext() != null){
            VTNToast.showToast(msg);
        }
    }

    /**
     * This and the view callbacks below are empty, so nothing the presenter reports is shown or
     * tracked.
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
