package com.dalverix.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 打开下一级的多端入口
 */
public interface IMultipleIntentProvider extends IProvider {
    /**
     * Route path constant for this provider. IMManager looks the provider up by class, not by this
     * path, and passes a skill-card url as the targetId of executeIntent.
     */
    String APP_MAIN_WEEX_SERVICE = "/app/main/weex";
    /***
     * @param targetId 当前id
     */
    void executeIntent(Context context, String targetId);

    /***
     * @param url 拼接后的url
     * @param navigateBarTitle 导航栏标题
     */
    void executeIntentH5(Context context, String url, String navigateBarTitle);
    /***
     * @param url 拼接后的url
     * @param navigateBarTitle 导航栏标题
     */
    void executeIntentCommonH5(Context context, String url, String navigateBarTitle);

    /***
     * @param url 拼接后的url
     * @param navigateBarTitle 导航栏标题
     */
    void jumpToH5PageInWeex(Context context, String url, String navigateBarTitle);

    /***
     * @param directId 商品id
     */
    void executeIntentToGoods(Context context, String directId);

    /***
     * @param directId 当前要跳转的id
     */
    void executeIntentH5WithId(Context context, String directId);

    /***
     * @param targetId 当前 id
     * @param navigateBarTitle 标题
     */
    void executeIntentH5WithId(Context context, String targetId, String navigateBarTitle);

    /***
     * @param targetId 当前id
     * @param navigateBarTitle 标题
     */
    void executeIntent(Context context, String targetId, String navigateBarTitle);

}
