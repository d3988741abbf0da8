/*
 * Supplies the X5 web view library with the signed-in user's id, name, tokens and invite code,
 * along with page tracking info and H5 host mappings. Each user getter reads the current user from
 * the user SP store on every call and returns "" when none is stored. Host lookups go to
 * HostConfigManager, and visitor status goes to the account provider found through the router.
 * isIntercept and X5InitExpand do nothing.
 */
package com.bravolin.app.pack_age.app.impl;

import android.app.Activity;
import android.content.Context;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.app.DcJsHandle;
import com.bravolin.app.pack_age.weex.WXConfigManager;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.bigdata.buriedpoint.base.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.base.BaseBuriedPointLinkActivity;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.dc.cache.SPFactory;

import java.util.Collection;
import java.util.Map;

public class IX5UserImpl implements IX5User {

    /**
     * 获取用户id
     */
    @Override
    public String getUserId() {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        // The id code is converted with String.valueOf, so a numeric id reaches the web side as
        // text.
        return String.valueOf(userInfoBean.getIdCode());
    }

    /**
     * 获取用户标签
     */
    @Override
    public String getUserTag() {
        return WXConfigManager.getInstance().getUserTags();
    }

    /**
     * 获取用户token
     */
    @Override
    public String getToken() {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        // token 3.0逻辑下返回空
        if (userInfoBean.isUseToken3Logic()) {
            return "";
        }
        // Outside token 3.0 logic, the web layer receives the user's old-style token.
        return userInfoBean.getOldToken();
    }

    /**
     * 获取H5 token
     */
    @Override
    public String getH5AccessToken(String url) {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        // The token depends on the page URL, so different H5 hosts can get different access tokens
        // for the same user.
        return userInfoBean.getAccessTokenByH5Url(url);
    }

    @Override
    public Collection<String> getNeedAppendTokenDomainList() {
        // Returns the values of the H5 host map, meaning the mapped hosts rather than its keys, as
        // the domains that receive appended tokens.
        return HostConfigManager.getInstance().getH5HostMap().values();
    }

    /**
     * 获取H5 refreshToken
     **/
    @Override
    public String getH5RefreshToken(String url) {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        // Like the access token, the refresh token is chosen per H5 URL by the user bean.
        return userInfoBean.getRefreshTokenByH5Url(url);
    }

    /**
     * 获取用户名称
     */
    @Override
    public String getName() {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        return String.valueOf(userInfoBean.getName());
    }

    /**
     * 获取H5调处的处理类
     */
    @Override
    public JsHandlerApi getJsHandlerApi() {
        // A new DcJsHandle is created on every call, so no handler state is shared between
        // callers.
        return new DcJsHandle();
    }

    @Override
    public void isIntercept(Activity activity, boolean isIntercept) {
    }

    /**
     * X5获取页面信息
     */
    @Override
    public String[] getTaskTopPageInfo() {
        // Returns null when there is no live top page or its type carries no page info; otherwise
        // returns {pageId, pageName}.
        Activity topActivity = UIStackHelper.getInstance().getLastActivity();
        if (CommonUtil.pageIsFinished(topActivity)) {
            return null;
        }
        String pageId, pageName;
        // MainActivity is tested first, so its getBpPageId/getBpPageName are used even if it would
        // also match a later branch.
        if (topActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) topActivity;
            pageId = mainActivity.getBpPageId();
            pageName = mainActivity.getBpPageName();
        } else if (topActivity instanceof BaseBuriedPointActivity) {
            BaseBuriedPointActivity activity = (BaseBuriedPointActivity) topActivity;
            pageId = activity.getPageId();
            pageName = activity.getPageName();
        } else if (topActivity instanceof BaseBuriedPointLinkActivity) {
            // A BaseBuriedPointLinkActivity top page supplies its own page info.
            BaseBuriedPointLinkActivity activity = (BaseBuriedPointLinkActivity) topActivity;
            pageId = activity.getBpPageId();
            pageName = activity.getBpPageName();
        } else {
            return null;
        }
        return new String[]{pageId, pageName};
    }

    @Override
    public void X5InitExpand(X5WebView webView, Context context) {
    }

    /**
     * 获取邀请码
     */
    @Override
    public String getInviteCode() {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        if (userInfoBean == null) {
            return "";
        }
        // Returns whatever invite code the stored user carries; only a missing user is mapped to
        // "".
        return userInfoBean.getInvite_code();
    }


    @Override
    public boolean isVisitor() {
        // Visitor status is not cached; the account provider is looked up through the router on
        // each call.
        return ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).isVisitor();
    }

    /**
     * 根据路由获取替换之后的H5 Host
     */
    @Override
    public String getH5HostByRouter(String url) {
        return HostConfigManager.getInstance().getH5HostByRouter(url);
    }

    /**
     * 根据地址获取替换之后的H5 Host
     */
    @Override
    public String getH5HostByScheme(String originHost) {
        Map<String, String> hostMap = HostConfigManager.getInstance().getHostMap();
        // A null host map gives "". Otherwise Map.get returns the mapped host, or null when
        // originHost has no entry.
        return hostMap != null ? hostMap.get(originHost) : "";
    }

}
