/*
 * Gives default answers for every IBusiness method, most of them constants, empty strings, null or
 * no-ops, for subclasses to override as needed. jumpByAiRoute is the only method that does real
 * work. It rewrites the URL into an ARouter path plus a Bundle and navigates from the top
 * activity. It then passes the result to the callback, to an ICommonPageProvider or to
 * throwAiRoute.
 */
package com.dalverix.library.router.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.library.router.utils.RouterLogTools;
import com.dalverix.library.router.utils.RouterParamsSpliceUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;

import java.net.URLDecoder;

public class RouterAbstractBusiness implements IBusiness {
    @Override
    public String wxAppId() {
        return "";
    }

    @Override
    public int getMiniProgramEnvType() {
        return 0;
    }

    @Override
    public boolean checkSchemeIsContainHost(String host) {
        return false;
    }

    @Override
    public String isSatisfyRouterIntercept(String testPageUrl) {
        return "";
    }

    @Override
    public boolean getNativeWebSwitch() {
        return false;
    }

    @Override
    public void withdrawBankNotification() {

    }

    @Override
    public boolean isInterceptEnterNativePage(String abmRoute) {
        return false;
    }

    @Override
    public void jumpByAiRoute(String url, int enterAnim, int exitAnim, RouterCallBack callBack) {
        // An empty or null URL returns at once, and the callback is never called.
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.replace("://","://danchuang/"));
        // Taken before navigating so that replace mode can finish the page that was on top; it may
        // be null.
        Activity activity = ActivityUtils.getTopActivity();
        // For a provider route, ARouter's navigation returns the provider object; for an activity
        // route it returns null.
        Object object = ARouter.getInstance().build(uri.getPath())
                .with(RouterParamsSpliceUtils.parUriToBundle(uri))
                .withTransition(enterAnim, exitAnim)
                .navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (null != callBack) {
                            callBack.onArrival(postcard);
                        }
                        // In replace mode the page that started the jump is closed once the new
                        // one has arrived.
                        if (isReplaceMode(url)) {
                            if (activity != null) {
                                activity.finish();
                            }

                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // A lost route is reported with code "1001" only when the postcard carries
                        // a non-empty URI.
                        if (postcard != null && EmptyUtil.isNotEmpty(postcard.getUri())) {
                            //添加路由异常上报
                            RouterLogTools.sendLogByRouterException(postcard.getUri().toString(), "路由地址无法解析", "1001");
                        }
                    }
                });
        // The provider gets the original, unrewritten URL. Any other result, including null after
        // an activity jump, goes to throwAiRoute, which does nothing in this class.
        if (object instanceof ICommonPageProvider) {
            ((ICommonPageProvider) object).doJump(url);
        } else {
            throwAiRoute(url);
        }
    }

    /**
     * The URL is decoded first so that an encoded "pushType%3Dreplace" also matches. This is a
     * substring test, so "pushType=replaceAll" also counts, and a decoding failure gives false.
     */
    private boolean isReplaceMode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8").contains("pushType=replace");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getH5HostByRouter(String path) {
        // Callers get null here and from packageH5UrlFromWeexUrl and getWeexApi unless a subclass
        // overrides them.
        return null;
    }

    @Override
    public String getH5UrlKeyByWeexUrl(String weexUrl) {
        // Returns "url" for any input.
        return "url";
    }

    @Override
    public void throwAiRoute(String path) {

    }

    @Override
    public String packageH5UrlFromWeexUrl(String weexUrl, String headhost) {
        return null;
    }

    @Override
    public String getStackTopPageName() {
        return "";
    }

    @Override
    public boolean isDzhWebViewRouter(String routerPath) {
        return false;
    }

    @Override
    public boolean getDzhNativeWebSwitch() {
        return false;
    }

    @Override
    public void showDzhWebView(Context context, String pageUrl, String title, String... notification) {
    }

    @Override
    public void showDzhWebViewByH5Path(Context context, String path, String... notification) {

    }

    @Override
    public String getWeexApi() {
        return null;
    }


}
