package com.bravolin.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.dalverix.sdk.wechat.wxapi.WxCallbackHelper;
import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbListener;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The page WeChat opens to hand back its reply. An auth reply goes to the listener WxCallbackHelper holds
 * under the reply's state (the key the request carried), a pay reply becomes the WECHAT_PAY_SUCCESS or
 * WECHAT_PAY_FAIL event the pay channel waits for, and a share reply goes to WXManager. No view: it
 * finishes once the reply is handed on.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The special (topic) id of the share in flight, set by the share's caller for its share task. */
    public static String SUBJECT_ID;

    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (mWXApi == null) {
            // The API registered by the app (share or pay) if any, else one for the app id already set.
            mWXApi = WXApiImpl.getInstance().isWXAppInstalled() ? WXApiImpl.getInstance().getWXApi()
                    : WXAPIFactory.createWXAPI(getApplicationContext(), WXApiImpl.getInstance().getAppId(), false);
        }
        try {
            if (!mWXApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String callbackKey = ((SendAuth.Resp) resp).state;
            OnWxCbListener listener = callbackKey == null ? null
                    : WxCallbackHelper.getInstance().getWxCallbacks().get(callbackKey);
            if (listener != null) {
                listener.onResp(callbackKey, resp);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            SDEventManager.post(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? EnumEventTag.WECHAT_PAY_SUCCESS.ordinal() : EnumEventTag.WECHAT_PAY_FAIL.ordinal());
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WXManager.getInstance().performWechatShareResult(resp);
        }
        finish();
    }
}
