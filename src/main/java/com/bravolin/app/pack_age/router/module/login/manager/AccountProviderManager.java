/*
 * Lazily created process-wide singleton that wraps an account provider located through
 * ProviderRouterHelper and forwards user queries and actions to it. The provider is looked up
 * once, when the singleton is built. Every method except getUserLevel passes it to
 * CheckProvider.checkIsNull before delegating. getUserLevel instead returns -1 when the provider
 * or user is missing. preGetPhone delegates only when the user store reports not logged in.
 */
package com.bravolin.app.pack_age.router.module.login.manager;

import android.app.Activity;
import android.content.Context;

import com.bravolin.app.pack_age.router.module.base.CheckProvider;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.dc.cache.SPFactory;

/**
 * 登录管理类
 * 不需要依赖登录login，可以通过此类获取相关登录信息
 * 在application或其它公共基础类获取不到相关依赖设置
 */
public final class AccountProviderManager {

    private final static String TAG = "AccountOutInProvider";

    private IAccountProvider<UserInfoBean> mProvider;

    public AccountProviderManager() {

        // In a new instance mProvider is always null here, so the router lookup runs once per
        // construction.
        if (mProvider == null) mProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
    }

    /**
     * volatile together with the double-checked lock in getInstance ensures that threads only see
     * a fully constructed instance, and only one is created.
     */
    private volatile static AccountProviderManager sInstance;

    public static AccountProviderManager getInstance() {

        if (sInstance == null) {
            synchronized (AccountProviderManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountProviderManager();
                }
            }
        }
        return sInstance;
    }

    public int getUserId() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        return mProvider.getUserId();
    }


    /**
     * Never reaches CheckProvider; example: no provider or no user gives -1, otherwise the user's
     * brandProviderLevel field.
     */
    public int getUserLevel() {
        if (mProvider == null) {
            return -1;
        }

        UserInfoBean user = mProvider.getUserInfo();
        if (null == user) {
            return -1;
        }

        return user.brandProviderLevel;
    }

    public void refreshUser() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        mProvider.refreshUser();
    }

    /**
     * 获取用户头像
     */
    public String getUserHeadImg() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        return mProvider.getUserHeadImg();
    }

    /**
     * 获取用户信息bean
     */
    public UserInfoBean getUserInfo() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        return mProvider.getUserInfo();
    }

    public boolean isLoginAction() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        return mProvider.isLoginAction();
    }

    /**
     * 跳转到登录页
     */
    public void jumpToLoginPage(Activity activity) {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        mProvider.jumpToLoginPage(activity);
    }

    /**
     * 未登录时预先获取手机号
     */
    public void preGetPhone() {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);
        // Returns without delegating when a user is already logged in.
        if (SPFactory.createUserSP().isLogin()) {
            return;
        }

        mProvider.preGetPhone();
    }

    /**
     * H5页面跳转逻辑
     */
    public void showWebActivityImpl(Context context, boolean isPreview) {
        CheckProvider.checkIsNull(mProvider, IAccountProvider.class);

        mProvider.showWebActivityImpl(context, isPreview);
    }
}
