/*
 * Starts WeChat authorization requests and routes each reply to the caller's listener through
 * WxCallbackHelper, keyed by a caller-chosen callback key. wxLogin and bindWeChat follow the same
 * steps. They create and register the login handle if needed, check that WeChat is installed, and
 * register a one-shot callback under the key. They then send a SendAuth request whose state
 * carries that key. The callback removes itself when a response arrives, and it is removed at once
 * if sending fails.
 */
package com.dalverix.sdk.wechat.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbImplListener;
import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds a separate IWXAPI and APP_ID for login. Auth requests are sent through that IWXAPI, under
 * APP_ID.
 */
public final class WXLoginApiImpl {
    private IWXAPI mLoginWXAPI;
    /**
     * Public and mutable. registerLoginAppId overwrites it, and every later registration and send
     * uses the current value.
     */
    public String APP_ID ;
    private WXLoginApiImpl() {
        // Used when wxLogin or bindWeChat creates the handle before registerLoginAppId has been
        // called.
        APP_ID = "YOUR_WECHAT_APP_ID";
    }

    private static volatile WXLoginApiImpl sInstance;

    public static WXLoginApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (WXLoginApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new WXLoginApiImpl();
                }
            }
        }
        return sInstance;
    }

    public void registerLoginAppId(Context context, String APP_ID){
        this.APP_ID = APP_ID;
        mLoginWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mLoginWXAPI.registerApp(this.APP_ID);
    }
    /**
     * 微信是否安装
     *
     * @return 是否安装
     */
    private boolean isWXAppInstalled() {
        // Expects mLoginWXAPI to be set. wxLogin and bindWeChat create it first, but a direct
        // sendReq call before either of them, or before registerLoginAppId, throws
        // NullPointerException.
        return mLoginWXAPI.isWXAppInstalled();
    }


    private int getWxAppSupportAPI() {
        return mLoginWXAPI.getWXAppSupportAPI();
    }

    public void bindWeChat(Context context, final String callbackKey, String scope, final OnWxCbImplListener listener){
        // A null context returns silently, before any handle is created.
        if(context == null) {
            return;
        }
        // Lazily creates the handle with the current APP_ID, so calling registerLoginAppId first
        // is optional.
        if (mLoginWXAPI == null) {
            mLoginWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            mLoginWXAPI.registerApp(APP_ID);
        }
        // A missing key or listener returns without notice, though the handle may already have
        // been created above.
        if(TextUtils.isEmpty(callbackKey) || listener == null) {
            return;
        }
        if(!isWXAppInstalled()) {
            // The listener is told the app is missing instead of receiving a response.
            listener.noWxAppNotInstall();
            return;
        }
        // Registering under callbackKey replaces any listener already stored under the same key.
        WxCallbackHelper.getInstance().registerWxCallback(callbackKey, new OnWxCbListener() {
            @Override
            public void onResp(String flagKey, BaseResp baseResp) {
                // 微信回调执行完毕后，移除微信回调
                WxCallbackHelper.getInstance().removeWxCallback(callbackKey);
                listener.onResp(flagKey, baseResp);
            }
        });


        SendAuth.Req req = new SendAuth.Req();
        req.scope = TextUtils.isEmpty(scope) ? "sdk" : scope;
        // The callback key is sent as the request state.
        req.state = callbackKey;
        if (!sendReq(req)) {
            // Dropping the callback when sending fails keeps no stale listener registered under
            // the key.
            WxCallbackHelper.getInstance().removeWxCallback(callbackKey);
        }
    }

    /**
     * 微信登录
     * @param context 上下文
     * @param callbackKey 微信回调标识key
     * @param scope 微信scope
     * @param listener 微信回调
     */
    public void wxLogin(Context context, final String callbackKey, String scope, final OnWxCbImplListener listener) {
        // Same sequence as bindWeChat: handle setup, argument checks, install check, one-shot
        // callback, then the auth request.
        if(context == null) {
            return;
        }
        if (mLoginWXAPI == null) {
            mLoginWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            mLoginWXAPI.registerApp(APP_ID);
        }
        if(TextUtils.isEmpty(callbackKey) || listener == null) {
            return;
        }
        if(!isWXAppInstalled()) {
            listener.noWxAppNotInstall();
            return;
        }

        WxCallbackHelper.getInstance().registerWxCallback(callbackKey, new OnWxCbListener() {
            @Override
            public void onResp(String flagKey, BaseResp baseResp) {
                // 微信回调执行完毕后，移除微信回调
                WxCallbackHelper.getInstance().removeWxCallback(callbackKey);
                listener.onResp(flagKey, baseResp);
            }
        });
        SendAuth.Req req = new SendAuth.Req();
        req.scope = TextUtils.isEmpty(scope) ? "sdk" : scope;
        req.state = callbackKey;
        if (!sendReq(req)) {
            WxCallbackHelper.getInstance().removeWxCallback(callbackKey);
        }
    }

    /**
     * 微信信息下发
     * @param baseReq 请求参数
     * @return true:请求成功,false:请求失败
     */
    public boolean sendReq(BaseReq baseReq) {
        if (!isWXAppInstalled()) {
            return false;
        }
        // Sent through the login API object, registered with the login APP_ID, so the code is
        // issued for that app rather than for whatever app id WXApiImpl last registered.
        mLoginWXAPI.registerApp(APP_ID);

        return mLoginWXAPI.sendReq(baseReq);
    }

}
