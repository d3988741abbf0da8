/*
 * Exchanges a WeChat authorisation code for a login through PreLoginModel and reports to
 * PreLoginView. A success delivers the logged-in user, one specific failure code hands off to
 * phone binding, and any other failure shows a toast.
 */
package com.dalverix.login.prelogin;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.login.entity.WechatBindResponse;

public class PreLoginPresenter extends BasePresenter<PreLoginView> {

    private PreLoginModel model;

    public PreLoginPresenter(PreLoginView iView) {
        super(iView);
        model = new PreLoginModel();
    }

    /**
     * 微信登录
     *
     * @param wxCode
     */
    public void loginWeChat(String wxAppId, String wxCode) {
        getView().showLoading();
        loadNetData(model.loginWeChat(wxAppId, wxCode), new INetCallBack<WechatBindResponse>() {
            @Override
            public void onSuccess(WechatBindResponse data) {
                getView().loginSuccess(data.data);
            }

            @Override
            public void onFailed(String message, WechatBindResponse failedData) {
                // The code is compared as text, so 50012 becomes "50012" and matches. A null
                // failedData or any other code falls back to the toast.
                if (null == failedData || !TextUtils.equals(String.valueOf(failedData.getCode()), "50012")) {
                    getView().showToast(message);
                } else {
                    getView().bindMobile(failedData.data);
                }
            }
        });
    }
}
