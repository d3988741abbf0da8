/*
 * Defines the app-specific operations that the router delegates to: WeChat mini program data,
 * switch states, H5 and weex URL handling, web view display and route fallbacks.
 * RouterAbstractBusiness gives a default for every method, and an instance is registered through
 * Router.Builder.setIvAbstractBusiness.
 */
package com.dalverix.library.router.bridge;

import android.content.Context;

/**
 * 业务相关的接口
 */
public interface IBusiness {
    /****************************wechat************************************/
    //判断三次跳转的host相同
    boolean checkSchemeIsContainHost(String host);

    //获取小程序appId
    String wxAppId();

    //获取小程序环境
    int getMiniProgramEnvType();

    //判断过滤H5url
    String isSatisfyRouterIntercept(String testPageUrl);


    //获取dzhWeb的开关状态
    boolean getNativeWebSwitch();

    /**
     * The default implementation returns false.
     */
    boolean getDzhNativeWebSwitch();

    //撤单函数
    void withdrawBankNotification();

    //拦截路由进入Native
    boolean isInterceptEnterNativePage(String abmRoute);

    //通过jsBridge跳转，不确定的地址
    void jumpByAiRoute(String url, int enterAnim, int exitAnim, RouterCallBack callBack);

    //获取路由中的host地址
    String getH5HostByRouter(String path);

    //根据weex url的path 获取headhost的key
    String getH5UrlKeyByWeexUrl(String weexUrl);

    //抛出未指定路由
    void throwAiRoute(String path);

    //给H5url 拼接Headhost
    String packageH5UrlFromWeexUrl(String weexUrl, String headhost);

    //获取栈顶页面的title
    public String getStackTopPageName();

    /**
     * 用于判断路由中的host，是否和装修后台配置的host一致，
     * 一致的话，返回true
     * 装修统一走dzhWebView
     */
    boolean isDzhWebViewRouter(String routerPath);

    //抛出dzhWebView跳转
    void showDzhWebView(Context context, String pageUrl, String title, String... notification);

    /**
     * Like showDzhWebView, but takes a route path instead of a full page URL and a title; the
     * default implementation does nothing.
     */
    void showDzhWebViewByH5Path(Context context, String path, String... notification);

    //获取新版weex的Api
    String getWeexApi();



}
