/*
 * Adds two routing entry points to the base provider: one merges extra query parameters into a
 * URL, and one routes from a JSON string.
 */
package com.dalverix.library.router.provider;

import android.content.Context;

import java.util.Map;

public interface IABMMultipleIntentProvider extends IMultipleIntentProvider {

    /**
     * 路由跳转，附加未出现在链接中的参数
     * @param url
     */
    void executeIntent(Context context, String url, Map<String,String> rtParams);

    /**
     * 路由跳转,接口备用
     * @param datas
     */
    void executeIntentByJson(Context context, String datas);


}
