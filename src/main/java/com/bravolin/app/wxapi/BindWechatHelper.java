package com.bravolin.app.wxapi;

import android.content.Context;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.sdk.wechat.wxapi.WXLoginApiImpl;
import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbImplListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Binds WeChat to the signed-in account (route /wechat/binding and the Weex wechatBind module): WeChat's
 * auth code, got through WXEntryActivity, is sent to the server, which binds that WeChat user. The server's
 * code comes back through the callback (50011: that WeChat is bound to another number).
 */
public class BindWechatHelper {
    /** The key the auth request carries, so that WXEntryActivity hands the reply back here. */
    public static final String CALLBACK_KEY = "danchuang_wechat_bind";

    interface BindWechatApiService {
        @Headers({"Domain-Name: gate"})
        @POST("member-aggregation/wechat/bind")
        io.reactivex.Observable<BaseRespEntity> bindWechat(@Body Map<String, String> body);
    }

    private BindWechatHelper() {
    }

    public static void bindWechat(Context context, INetCallBack<BaseRespEntity> callBack) {
        String appId = DataCenterManager.getInstance().getWeiXinAppId();
        WXLoginApiImpl.getInstance().registerLoginAppId(context, appId);
        WXLoginApiImpl.getInstance().bindWeChat(context, CALLBACK_KEY, "snsapi_userinfo", new OnWxCbImplListener() {
            @Override
            public void noWxAppNotInstall() {
                callBack.onFailed("WeChat is not installed", null);
            }

            @Override
            public void onResp(String flagKey, BaseResp baseResp) {
                // Cancelled or denied in WeChat: nothing to bind.
                if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                    callBack.onFailed(baseResp == null ? "" : baseResp.errStr, null);
                    return;
                }
                sendBindCode(appId, ((SendAuth.Resp) baseResp).code, callBack);
            }
        });
    }

    private static void sendBindCode(String appId, String code, INetCallBack<BaseRespEntity> callBack) {
        Map<String, String> body = new HashMap<>();
        body.put("wxAppId", appId);
        body.put("wxCode", code);
        ApiClient.getInstance().create(BindWechatApiService.class).bindWechat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.getCode() == 0) {
                        callBack.onSuccess(resp);
                    } else {
                        callBack.onFailed(resp == null ? "" : resp.getMsg(), resp);
                    }
                }, e -> callBack.onFailed(e.getMessage(), null));
    }
}
