/*
 * Layout that starts a WeChat authorization when its child iv_wechat_login is tapped, then passes
 * the returned authorization code to a registered callback. A click goes first to an optional
 * delegate, which can consume it. Otherwise the app id is registered and a login is requested with
 * a listener. The listener shows a toast when WeChat is not installed and reports only responses
 * with a zero error code. The clickable child must exist once inflation finishes.
 */
package com.dalverix.login.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.login.R;
import com.dalverix.sdk.wechat.wxapi.WXLoginApiImpl;
import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbImplListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.elbevik.widget.toast.VTNToast;

public class WXLoginView extends LinearLayout implements View.OnClickListener {
    private WXAuthSuccessCallback mWXAuthSuccessCallback;

    public WXLoginView(Context context) {
        super(context);
    }

    public WXLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WXLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private WeChatOnClickDelegate mWeChatOnClickDelegate;

    public void setWeChatOnClickDelegate(WeChatOnClickDelegate mWeChatOnClickDelegate) {
        this.mWeChatOnClickDelegate = mWeChatOnClickDelegate;
    }

    public void setAuthSuccessCallback(WXAuthSuccessCallback mWXAuthSuccessCallback) {
        this.mWXAuthSuccessCallback = mWXAuthSuccessCallback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the child can be found here; if the layout
        // lacks it, findViewById returns null and this call throws.
        findViewById(R.id.iv_wechat_login).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (mWeChatOnClickDelegate != null) {
            // A true return means the delegate handled the tap, so no WeChat login starts.
            if (mWeChatOnClickDelegate.onClick(view)) {
                return;
            }
        }
        // The app id from DataCenterManager is registered again on every click, before the login
        // request.
        WXLoginApiImpl.getInstance().registerLoginAppId(getContext(), DataCenterManager.getInstance().getWeiXinAppId());
        WXLoginApiImpl.getInstance().wxLogin(getContext(), "danchuang_wechat", "snsapi_userinfo", new OnWxCbImplListener() {
            @Override
            public void noWxAppNotInstall() {
                VTNToast.showToast(getContext().getString(R.string.module_user_is_not_install));
            }

            @Override
            public void onResp(String action, BaseResp resp) {
                SendAuth.Resp wxResp = (SendAuth.Resp) resp;
                // Any nonzero errCode ends here with neither callback nor toast, so the caller
                // only hears of successful authorizations.
                if (wxResp.errCode != 0) {
                    return;
                }
                if (mWXAuthSuccessCallback != null) {
                    mWXAuthSuccessCallback.authSuccess(action, wxResp.code);
                }
            }
        });
    }

    public interface WXAuthSuccessCallback {
        void authSuccess(String action, String code);
    }
}
