/*
 * Contract, reached through ARouter as an IProvider, for the account actions the host can ask of
 * the login module: profile edits, session changes and refreshing the user shown.
 */
package com.dalverix.router.provider.module.login.inout;

import com.dalverix.base.bean.UserInfoBean;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * describe：登录模块暴露给宿主的接口
 *
 */
public interface IAccountProvider extends IProvider {

    /**
     * 更改邮箱
     */
    void changeEmail();

    /**
     * 更改手机号码
     */
    void changeMobile();


    /**
     * 刷新用户信息
     *
     * @param userInfoBean 用户信息
     */
    void refreshData(UserInfoBean userInfoBean);

    /**
     * 用户登录成功
     */
    void loginSuccess();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 用户切换
     */
    void switchUser();

    /**
     * 解绑CID
     */
    void unbindCID();

    /**
     * 会话超时，退出登录弹窗
     */
    void showExpiredSessionLogoutDialog();

    void refreshPreview();
}
