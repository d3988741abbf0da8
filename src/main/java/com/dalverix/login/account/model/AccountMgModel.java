/*
 * Network layer for account switching, with two flows: upgrading a token's version and refreshing
 * the domain token. Each flow sends the account's current token in a map under "immutableToken",
 * copies any new access and refresh tokens into the same UserInfoBean, and wraps that bean with
 * the server's code and message. Both chains end with RxJavaUtils.requestDomainTokenAndGrayTag().
 * Only the refresh flow persists the updated account here. The upgrade flow leaves persisting to
 * later code.
 */
package com.dalverix.login.account.model;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.api.TokenChangeInterface;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.RefreshTokenReq;
import com.dalverix.library.network.base.entity.RefreshTokenResp;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.account.api.AccountApiService;
import com.dalverix.login.entity.UpgradeTokenInfo;
import com.dalverix.login.entity.UpgradeTokenVersionReq;
import com.dalverix.login.entity.UpgradeTokenVersionResp;
import com.dalverix.login.utils.RxJavaUtils;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class AccountMgModel extends BaseModel {

    /**
     * Both services are created once per model instance and reused by each request.
     */
    private AccountApiService accountApiService = ApiClient.getInstance().create(AccountApiService.class);

    private TokenChangeInterface tokenChangeInterface = ApiClient.getInstance().create(TokenChangeInterface.class);

    /**
     * Returns the raw string reply of getUserInfo for the site id, creating a new service instance
     * on each call instead of using the field.
     */
    public Observable<String> AreaDataRequest(String siteId) {
        return ApiClient.getInstance().create(AccountApiService.class).getUserInfo(siteId);
    }

    /**
     * 升级token版本
     *
     * @param upgradeTokenVersionReq token升级请求
     * @param userInfoBean 账号信息
     * @return 带有账号信息的响应
     */
    public Observable<WrapperRespEntity<UserInfoBean>> upgradeTokenVersion(UpgradeTokenVersionReq upgradeTokenVersionReq, UserInfoBean userInfoBean) {
        // Map carrying the account's current token to the upgrade call.
        Map<String, String> map = new HashMap();
        map.put("immutableToken", userInfoBean.getToken());
        return accountApiService.upgradeToken(upgradeTokenVersionReq, map).flatMap(new Function<WrapperRespEntity<UpgradeTokenVersionResp>, ObservableSource<WrapperRespEntity<UserInfoBean>>>() {
            @Override
            public Observable<WrapperRespEntity<UserInfoBean>> apply(WrapperRespEntity<UpgradeTokenVersionResp> upgradeTokenVersionRespWrapperRespEntity) throws Exception {
                // New tokens are copied only on code 0 with a non-empty result list. In any other
                // case the bean is returned unchanged, but still with the server's code.
                if (upgradeTokenVersionRespWrapperRespEntity.getCode() == 0
                        && upgradeTokenVersionRespWrapperRespEntity.data != null
                        && upgradeTokenVersionRespWrapperRespEntity.data.tokenResultList != null
                        && !upgradeTokenVersionRespWrapperRespEntity.data.tokenResultList.isEmpty()) {
                    // Only the first result is read; the request built by the presenter carries a
                    // single old token, so one result matches it.
                    UpgradeTokenInfo upgradeTokenInfo = upgradeTokenVersionRespWrapperRespEntity.data.tokenResultList.get(0);
                    userInfoBean.setAccessToken(upgradeTokenInfo.accessToken);
                    userInfoBean.setRefreshToken(upgradeTokenInfo.refreshToken);
                }
                // Copies the server's code and message so the caller can tell whether the upgrade
                // succeeded.
                WrapperRespEntity<UserInfoBean> respEntity = new WrapperRespEntity<>();
                respEntity.setCode(upgradeTokenVersionRespWrapperRespEntity.getCode());
                respEntity.setMsg(upgradeTokenVersionRespWrapperRespEntity.getMsg());
                // The data is the same bean instance that was passed in, now changed in place, so
                // any holder of that bean sees the new tokens.
                respEntity.data = userInfoBean;
                return Observable.just(respEntity);
            }
        }).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * 刷新域名token
     *
     * @param refreshTokenReq token刷新请求
     * @param userInfoBean 账号信息
     * @return 带有账号信息的响应
     */
    public Observable<WrapperRespEntity<UserInfoBean>> refreshDomainToken(RefreshTokenReq refreshTokenReq, UserInfoBean userInfoBean) {
        Map<String, String> map = new HashMap();
        // Map carrying the account's current token to the refresh call.
        map.put("immutableToken", userInfoBean.getToken());
        return tokenChangeInterface.asyncRefreshToken(refreshTokenReq, map).flatMap(new Function<WrapperRespEntity<RefreshTokenResp>, ObservableSource<WrapperRespEntity<UserInfoBean>>>() {
            @Override
            public ObservableSource<WrapperRespEntity<UserInfoBean>> apply(WrapperRespEntity<RefreshTokenResp> refreshTokenRespWrapperRespEntity) throws Exception {
                // On code 0 the response data is read directly and both tokens are replaced.
                if (refreshTokenRespWrapperRespEntity.getCode() == 0) {
                    userInfoBean.setRefreshToken(refreshTokenRespWrapperRespEntity.data.refreshToken);
                    userInfoBean.setAccessToken(refreshTokenRespWrapperRespEntity.data.accessToken);
                    // Saves the updated bean so the stored account list keeps the refreshed
                    // tokens.
                    SPFactory.createUserSP().updateAccountInfo(userInfoBean);
                }
                // Wraps the result the same way as the upgrade flow, so the caller sees the server
                // code together with the possibly updated bean.
                WrapperRespEntity<UserInfoBean> respEntity = new WrapperRespEntity<>();
                respEntity.setCode(refreshTokenRespWrapperRespEntity.getCode());
                respEntity.setMsg(refreshTokenRespWrapperRespEntity.getMsg());
                respEntity.data = userInfoBean;
                return Observable.just(respEntity);
            }
        }).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }
}
