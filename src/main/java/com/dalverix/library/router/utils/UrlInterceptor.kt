/*
 * Decides whether a push payload should open an in-app web page and starts that route, returning
 * true only when a route was started. interceptUrlParams splits a raw query string itself and
 * reads its url entry, while interceptUrl URL-decodes the whole string and treats it as the link.
 * Both ask LinkHandler for host, path and the flag value, then choose between the Dzh web view on
 * Router.business and the /web/native or /web/standard routes of CRouterHelper. Any exception is
 * printed and reported as false.
 */
package com.dalverix.library.router.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.dalverix.library.router.CRouterHelper
import com.dalverix.library.router.Router
import com.dalverix.library.x5webview.x5.LinkHandler

import java.net.URLDecoder

object UrlInterceptor {

    /**
     *push地址拦截-- 针对单独打开这一体系独有的 url=**********&flag=native
     */
    fun interceptUrlParams(activity: Context?, params: String?): Boolean {
        if (params == null) {
            return false
        }
        try {
            var url: String? = null
            if (!TextUtils.isEmpty(params)) {
                val paramsArray = LinkedHashMap<String, String>()
                var pos = 0 // 当前字符开始的位置
                // Walks the string one &-separated pair at a time: "a&b=1" gives a="" (no = before
                // the next &, so eq falls back to end) and b="1", a pair with an empty name such
                // as "=v" is dropped, and a repeated name keeps its last value.
                do {
                    var end = params.indexOf('&', pos)
                    if (end == -1) {
                        end = params.length
                    }
                    var eq = params.indexOf('=', pos)
                    if (eq > end || eq == -1) {
                        eq = end
                    }
                    val name = params.substring(pos, eq)
                    if (!TextUtils.isEmpty(name)) { // 非法数据，一般不可能出现
                        val value = if (eq == end) "" else params.substring(eq + 1, end)
                        paramsArray[Uri.decode(name)] = Uri.decode(value)
                    }
                    pos = end + 1
                } while (pos < params.length)
                if (paramsArray.size > 0) {
                    // flag is looked up in the url value, not among the outer pairs, so an outer
                    // flag=native on its own does not qualify the link.
                    url = paramsArray["url"]
                    url?.let {
                        val host = LinkHandler.getInstance().getHost(url)
                        val path = LinkHandler.getInstance().getPath(url)
                        val flag = LinkHandler.getInstance().getQueryParams(url, "flag")
                        if (host != null && path != null && "native" == flag) {
                            if (Router.business.isDzhWebViewRouter(url)) {
                                Router.business.showDzhWebViewByH5Path(activity, url)
                            } else {
                                CRouterHelper.getInstance().build("/web/native")
                                    .withString("link", url)
                                    .navigation()
                            }
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     *push地址拦截-- 针对单独打开这一体系独有的 flag=native
     */
    fun interceptUrl(activity: Context?, params: String?): Boolean {
        if (TextUtils.isEmpty(params)) {
            return false
        }
        try {
            // URLDecoder also turns + into a space and throws on a malformed % escape, which the
            // catch turns into false; the checks use this decoded url, but every route below is
            // given the raw params.
            val url = URLDecoder.decode(params, "UTF-8")
            if (!TextUtils.isEmpty(url)) {
                val host = LinkHandler.getInstance().getHost(url)
                val path = LinkHandler.getInstance().getPath(url)
                val flag = LinkHandler.getInstance().getQueryParams(url, "flag")
                if (host != null) {
                    if (path != null) {
                        // && binds tighter than ||, so a native flag alone is enough, and
                        // otherwise both the wap-abm host and the /study path must match; this
                        // branch does not consult either switch.
                        if ("native" == flag || host.contains("wap-abm") && path.contains("/study")) {
                            CRouterHelper.getInstance().build("/web/native")
                                .withString("link", params)
                                .navigation()
                            return true
                        } else {
                            if (Router.business.isDzhWebViewRouter(url)) {
                                // With this switch off the method falls through to false instead
                                // of trying the other routes.
                                if (Router.business.getDzhNativeWebSwitch()) {
                                    Router.business.showDzhWebViewByH5Path(activity, params)
                                    return true
                                }
                            } else {
                                if (Router.business.getNativeWebSwitch()) {
                                    // replace removes every occurrence of acginp=1, and the
                                    // remaining link goes to the standard page instead of the
                                    // native one.
                                    if (params != null && params.contains("acginp=1")) {
                                        val newUrl = params.replace("acginp=1", "");
                                        CRouterHelper.getInstance().build("/web/standard")
                                            .withString("link", newUrl)
                                            .navigation()
                                    } else {
                                        CRouterHelper.getInstance().build("/web/native")
                                            .withString("link", params)
                                            .navigation()
                                    }
                                    return true
                                }
                            }
                        }
                    }
                } else if (path != null && Router.business.getNativeWebSwitch()) {
                    if (path.contains("app/specialV2/index") || path.contains("app/article/index")) {
                        CRouterHelper.getInstance().build("/web/native")
                            .withString("link", params)
                            .navigation()
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
