/*
 * Exposes the stored login account to other modules. Each getter rereads the current user from the
 * SPFactory user store and falls back to -1 or an empty string when none is stored. init must run
 * before getUserInfoToJson, because init is where the Gson instance is created. Visitor status
 * comes from comparing the stored token with the fixed visitor token.
 */
package com.dalverix.login.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;

public class AccountProviderImpl extends BaseAccountProviderImpl implements IAccountProvider {

    private static final String TAG = "AccountProvider";

    /**
     * Created once in init and reused for every JSON conversion.
     */
    private Gson mGson;

    @Override
    public UserInfoBean getUserInfo() {
        return SPFactory.createUserSP().getCurrentUser();
    }

    @Override
    public String getUserInfoToJson() {
        // With no current user this returns an empty string, not the text "null".
        if (getUserInfo() == null)
            return "";
        return mGson.toJson(getUserInfo());
    }

    @Override
    public int getUserId() {
        if (getUserInfo() == null)
            return -1;
        return getUserInfo().getIdCode();
    }

    @Override
    public String getUserHeadImg() {
        if (getUserInfo() == null)
            return "";
        return getUserInfo().getHeadImg();
    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "登录 外调内 操作初始化");
        if (mGson == null)
            mGson = new Gson();
    }

    @Override
    public boolean isVisitor() {
        // LoginHelper puts this same token on the user it builds for a null login, so that user
        // counts as a visitor once it is stored as current.
        return TextUtils.equals("VISITOR_TOKEN_PLACEHOLDER", SPFactory.createUserSP().getToken());
    }

    @Override
    public void showWebActivityImpl(Context context, boolean needToken) {
    }

    @Override
    public void refreshUser() {

    }

    @Override
    public void jumpToLoginPage(Activity activity) {
    }
}
