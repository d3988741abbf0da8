/*
 * Contract, reached through ARouter as an IProvider, for the host services the login module calls.
 * It is generic in T, so the host picks the type that getUserInfo returns.
 */
package com.dalverix.router.provider.module.login.outin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * describe：宿主暴露给登录模块的接口
 *
 */
public interface IAccountProvider<T> extends IProvider {

    /**
     * 显示浏览器Activity实现
     */
    void showWebActivityImpl(Context context, boolean isShowForward);

    /**
     * 是否为访客模式
     */
    boolean isVisitor();

    /**
     * 刷新用户信息
     */
    void refreshUser();

    /**
     * 获取用户编号
     *
     * @return userId
     */
    int getUserId();

    /**
     * 获取用户头像
     *
     * @return userHeadImg
     */
    String getUserHeadImg();

    /**
     * 判断是否是登录操作
     */
    boolean isLoginAction();

    /**
     * 获取用户信息
     */
    T getUserInfo();

    /**
     * Gives the user info as JSON text, alongside getUserInfo, which returns it as T.
     */
    String getUserInfoToJson();

    /**
     * 跳转至登录页面
     */
    void jumpToLoginPage(Activity activity);

    void preGetPhone();
}
