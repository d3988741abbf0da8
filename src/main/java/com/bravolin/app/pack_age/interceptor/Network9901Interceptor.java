/*
 * Supplies the stored access and refresh tokens to the base 9901 interceptor and saves refreshed
 * tokens to the account they belong to.
 */
package com.bravolin.app.pack_age.interceptor;

import android.text.TextUtils;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.base.entity.RefreshTokenResp;
import com.dalverix.library.network.interceptor.BaseNetwork9901Interceptor;
import com.dalverix.library.network.utils.TokenUtils;
import com.dc.cache.SPFactory;

public class Network9901Interceptor extends BaseNetwork9901Interceptor {

    @Override
    public void updateUserToken(RefreshTokenResp refreshTokenResp) {
        // The account is chosen by the id code inside the new access token: if it matches the
        // current user, that user's tokens are updated in place; otherwise the saved account with
        // that id code gets the new pair.
        String newUserIdCode = TokenUtils.getIdCodeFromToken(refreshTokenResp.accessToken);
        if (TextUtils.equals(newUserIdCode, String.valueOf(SPFactory.createUserSP().getCurrentUserIdCode()))) {
            SPFactory.createUserSP().updateCurrentUserToken(refreshTokenResp.accessToken, refreshTokenResp.refreshToken);
        } else {
            UserInfoBean userInfo = SPFactory.createUserSP().getUserInfoFromIdCode(newUserIdCode);
            userInfo.setAccessToken(refreshTokenResp.accessToken);
            userInfo.setRefreshToken(refreshTokenResp.refreshToken);
            SPFactory.createUserSP().updateAccountInfo(userInfo);
        }
        
    }

    @Override
    public String getToken() {
        return SPFactory.createUserSP().getToken();
    }

    @Override
    public String getRefreshToken() {
        return SPFactory.createUserSP().getRefreshToken();
    }

}
