/*
 * Builds the requests for the three invite-code endpoints. Each method packs its string arguments
 * into a map keyed by the server's field names and converts it with BaseModel.getRequestBody. It
 * then returns the Retrofit Observable without subscribing, so the caller decides when the request
 * runs.
 */
package com.dalverix.login.coupon;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.login.coupon.api.CouponApiServer;
import com.dalverix.login.entity.InviteCodeResponse;
import com.dalverix.login.entity.LoginResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CouponModel extends BaseModel {

    /**
     * Service proxy created for each model instance from ApiClient.getInstance().
     */
    private CouponApiServer mApiServer = ApiClient.getInstance().create(CouponApiServer.class);

    public Observable<InviteCodeResponse> checkInviteCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("inviteCode", code);

        return mApiServer.checkInviteCode(getRequestBody(map));
    }

    /**
     * HashMap accepts null values, so a null argument is still put under its key. How it is
     * encoded is left to getRequestBody.
     */
    public Observable<LoginResponse> loginMobileVerifyCodeReg(String stepCode, String stepCodeToken, String inviteCode, String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("inviteCode", inviteCode);
        map.put("mobile", mobile);

        return mApiServer.loginMobileVerifyCodeReg(getRequestBody(map));
    }

    /**
     * Sends the same fields as loginMobileVerifyCodeReg plus unionId and nickname, and posts them
     * to loginWeChatReg.
     */
    public Observable<LoginResponse> loginWeChatReg(String unionId, String nickname, String stepCode, String stepCodeToken, String inviteCode, String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("unionId", unionId);
        map.put("nickname", nickname);
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("inviteCode", inviteCode);
        map.put("mobile", mobile);

        return mApiServer.loginWeChatReg(getRequestBody(map));
    }
}
