/*
 * Connects the account-manager view to AccountMgModel. Each method builds a request from the
 * chosen account and runs the model's observable through loadNetData, which decides whether
 * onSuccess or onFailed fires. It then reports back to the view with the same bean instance that
 * the model has already updated in place on success.
 */
package com.dalverix.login.account.presenter;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.RefreshTokenReq;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.account.model.AccountMgModel;
import com.dalverix.login.account.view.AccountMgView;
import com.dalverix.login.entity.UpgradeTokenVersionReq;

import java.util.Arrays;

public class AccountManagerPresenter extends BasePresenter<AccountMgView> {

    /**
     * Created once in the constructor and shared by both requests.
     */
    AccountMgModel accountMgModel;

    public AccountManagerPresenter(AccountMgView view) {
        super(view);
        accountMgModel = new AccountMgModel();
    }

    /**
     * 升级token版本
     *
     * @param userInfoBean 用户详情
     */
    public void upgradeTokenVersion(final UserInfoBean userInfoBean) {
        // The upgrade request takes a one-element list holding the account's old token, which is
        // why the model reads only the first result.
        UpgradeTokenVersionReq upgradeTokenVersionReq = new UpgradeTokenVersionReq(Arrays.asList(userInfoBean.getOldToken()));
        loadNetData(accountMgModel.upgradeTokenVersion(upgradeTokenVersionReq, userInfoBean), new INetCallBack<WrapperRespEntity<UserInfoBean>>() {
            @Override
            public void onSuccess(WrapperRespEntity<UserInfoBean> data) {
                // Passes the original bean rather than the response data; both are the same
                // instance, already holding the upgraded tokens.
                getView().upgradeTokenVersionSuccess(userInfoBean);
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<UserInfoBean> wrapperRespEntity) {
                getView().upgradeTokenVersionFailed(userInfoBean);
            }
        });
    }

    /**
     * token刷新
     *
     * @param userInfoBean 用户详情
     */
    public void refreshToken(final UserInfoBean userInfoBean) {
        RefreshTokenReq refreshTokenReq = new RefreshTokenReq();
        // The refresh is driven by the account's stored refresh token.
        refreshTokenReq.refreshToken = userInfoBean.getRefreshToken();
        loadNetData(accountMgModel.refreshDomainToken(refreshTokenReq, userInfoBean), new INetCallBack<WrapperRespEntity<UserInfoBean>>() {
            @Override
            public void onSuccess(WrapperRespEntity<UserInfoBean> data) {
                getView().refreshTokenSuccess(userInfoBean);
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<UserInfoBean> wrapperRespEntity) {
                // The view receives -1 when no response entity is given, otherwise the server's
                // code, so it can tell a transport failure from a server rejection.
                getView().refreshTokenFailed(userInfoBean, wrapperRespEntity == null ? -1 : wrapperRespEntity.getCode());
            }
        });
    }
}
