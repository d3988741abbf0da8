/*
 * Wraps one WeChat IWXAPI handle together with the app id it was last registered under, held in a
 * lazily created process-wide instance. registerApp must run before getWXApi and
 * getWxAppSupportAPI, which expect the handle to exist. Most other methods check isWXAppInstalled
 * first, which reports false until registration. sendReq re-registers under an app id before each
 * send. For mini-program shares it also replaces the mini-program id with a DataCenterManager
 * mapping when one exists. wxShareMiniPro builds such a share and sends it through sendReq.
 */
package com.dalverix.sdk.wechat.wxapi;

import android.content.Context;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public final class WXApiImpl {
    /**
     * Null until registerApp runs; each registerApp call replaces it.
     */
    private IWXAPI mWXAPI;
    /**
     * Also overwritten by sendReq(baseReq, appId), so it holds the last id used, which is not
     * necessarily the one given to registerApp.
     */
    private String mAppId;

    private WXApiImpl() {
    }

    private static volatile WXApiImpl sInstance;

    /**
     * Double-checked locking; volatile on sInstance makes other threads see a fully constructed
     * object.
     */
    public static WXApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (WXApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new WXApiImpl();
                }
            }
        }
        return sInstance;
    }

    public IWXAPI getWXApi() {
        // Throws NullPointerException with this message if registerApp has not run.
        Objects.requireNonNull(mWXAPI, "please init wxApi and register init");
        return mWXAPI;
    }

    public String getAppId() {
        return mAppId;
    }

    public void unregisterApp() {
        try {
            // Also covers the unregistered case, since isWXAppInstalled returns false while mWXAPI
            // is null.
            if (!isWXAppInstalled()) {
                return;
            }
            mWXAPI.unregisterApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean registerApp(Context context, String appId) {
        mAppId = appId;
        // Passes the application context rather than the caller's, so the long-lived handle is
        // tied to the application and not to an activity.
        mWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        // Returns the SDK's registration result. mAppId and mWXAPI are set even when this returns
        // false.
        return mWXAPI.registerApp(appId);
    }

    /**
     * 微信是否安装
     *
     * @return 是否安装
     */
    public boolean isWXAppInstalled() {
        if (mWXAPI == null) return false;
        return mWXAPI.isWXAppInstalled();
    }

    public int getWxAppSupportAPI() {
        // Unlike the checks below, this calls mWXAPI directly and throws NullPointerException if
        // registerApp has not run.
        return mWXAPI.getWXAppSupportAPI();
    }

    /**
     * 判断微信版本是否支持分享小程序
     *
     * @return true:支持 false：不支持
     */
    public boolean isSupportMiniProgram() {
        if (!isWXAppInstalled()) {
            return false;
        }
        int wxVersion = mWXAPI.getWXAppSupportAPI();
        // Compares the reported API level against a fixed minimum; a value at or above it counts
        // as support.
        return wxVersion >= 0x25000001;
    }

    /**
     * 判断微信版本是否支持支付
     *
     * @return true:支持 false：不支持
     */
    public boolean isSupportPay() {
        if (!isWXAppInstalled()) {
            return false;
        }
        int wxVersion = mWXAPI.getWXAppSupportAPI();
        return wxVersion >= 0x22000001;
    }

    /**
     * @param baseReq 参数请求内容
     * @return 是否发送消息
     */
    public boolean sendReq(BaseReq baseReq) {
        return sendReq(baseReq, mAppId);
    }

    /**
     * @param baseReq 参数请求内容
     * @param appId   微信appId
     * @return 是否发送消息
     */
    public boolean sendReq(BaseReq baseReq, String appId) {
        if (!isWXAppInstalled()) {
            return false;
        }
        // Registers under appId before each send, so the request goes out under this id. Later
        // sendReq(baseReq) calls reuse it through mAppId.
        mAppId = appId;
        mWXAPI.registerApp(appId);
        // 小程序类型id转换
        if (baseReq instanceof SendMessageToWX.Req
                && ((SendMessageToWX.Req)baseReq).message != null
                && ((SendMessageToWX.Req)baseReq).message.mediaObject instanceof WXMiniProgramObject) {
            WXMiniProgramObject miniProgramObject = (WXMiniProgramObject)((SendMessageToWX.Req)baseReq).message.mediaObject;
            String dataBaseMiniAppId = DataCenterManager.getInstance().getCustomValueMapping
                    (miniProgramObject.userName);
            if(dataBaseMiniAppId != null) {
                miniProgramObject.userName = dataBaseMiniAppId;
            }
        }
        return mWXAPI.sendReq(baseReq);
    }

    /**
     *
     * @param webPageUrl 兼容低版本的网页链接
     * @param userName 小程序原始id
     * @param path 小程序页面路径
     * @param title 小程序消息title
     * @param description 小程序消息desc
     * @param thumbData 小程序消息封面图片
     */
    public void wxShareMiniPro(String webPageUrl, String userName, String path, String title, String description, byte[] thumbData) {
        if (!isWXAppInstalled()) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl;            // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;                // 小程序正式版
        miniProgramObj.userName = userName;                // 小程序原始id
        miniProgramObj.path = path;                        // 小程序页面路径

        WXMediaMessage msg       = new WXMediaMessage(miniProgramObj);
        msg.title = title;					                // 小程序消息title
        msg.description = description;               // 小程序消息desc
        msg.thumbData = thumbData;                      // 小程序消息封面图片

        SendMessageToWX.Req req  = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = 0;
        req.message = msg;
        // The boolean result is dropped, so callers of wxShareMiniPro cannot tell whether the
        // share was sent.
        sendReq(req);
    }
}
