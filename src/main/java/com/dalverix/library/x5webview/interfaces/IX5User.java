/*
 * The web view library calls this abstraction to get everything user- and app-specific. That
 * covers H5 hosts, login identity and tokens, visitor state, the JS bridge handler, and hooks for
 * extra web view setup. H5TxDataManager, for one, reads getUserId through X5WebViewManager to pick
 * a per-user preference file.
 */
package com.dalverix.library.x5webview.interfaces;

import android.app.Activity;
import android.content.Context;

import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.x5.X5WebView;

import java.util.Collection;

public interface IX5User {
    String getH5HostByRouter(String tag);

    String getH5HostByScheme(String scheme);

    String getUserTag();

    String getToken();

    String getUserId();

    String getInviteCode();

    boolean isVisitor();

    String getH5AccessToken(String url);

    String getH5RefreshToken(String url);

    String getName();

    JsHandlerApi getJsHandlerApi();

    void isIntercept(Activity activity, boolean isOpenSetting);

    /**
     * 需要追加token的域名合集
     * @return
     */
    Collection<String> getNeedAppendTokenDomainList();

    /**
     * 获取栈顶页面的信息
     * @return
     */
    String[] getTaskTopPageInfo();

    /**
     * 额外初始化
     * @param x5WebView
     * @param ctx
     */
    void X5InitExpand(X5WebView x5WebView, Context ctx);
}
