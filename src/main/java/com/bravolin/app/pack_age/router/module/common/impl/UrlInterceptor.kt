/*
 * Checks whether a link should open a native page and, if it should, starts it through X5Activity
 * and returns true. interceptUrlParams takes a query string and looks up its url parameter, while
 * interceptUrl takes the link itself after URL-decoding it. Both open a page only when LinkHandler
 * yields a host and a path and the link's flag query value is exactly native. Every other case,
 * and any exception, returns false.
 */
package com.bravolin.app.pack_age.router.module.common.impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.dalverix.library.x5webview.x5.LinkHandler
import com.dalverix.library.x5webview.x5.X5Activity

import java.net.URLDecoder

object UrlInterceptor {
    //拦截内部scheme参数
    fun interceptUrlParams(context: Context?, param: String?): Boolean {
        if (param == null) return false
        try {
            if (!TextUtils.isEmpty(param)) {
                val keys: MutableMap<String, String> = LinkedHashMap()
                var i = 0
                val length = param.length
                do {
                    var idx = param.indexOf('&', i)
                    if (idx == -1) {
                        idx = length
                    }
                    var eqIdx = param.indexOf('=', i)
                    if (eqIdx > idx || eqIdx == -1) {
                        eqIdx = idx
                    }
                    val key = param.substring(i, eqIdx)
                    if (!TextUtils.isEmpty(key)) {
                        val value = if (eqIdx == idx) "" else param.substring(eqIdx + 1, idx)
                        val decodedKey = Uri.decode(key)
                        val decodedValue = Uri.decode(value)
                        keys[decodedKey] = decodedValue
                    }
                    // Stepping past the '&' ends the loop on a trailing '&', so "a=1&" yields just
                    // one pair.
                    i = idx + 1
                } while (i < length)
                if (keys.size > 0) {
                    val url = keys["url"]
                    if (url != null) {
                        val host = LinkHandler.getInstance().getHost(url)
                        val path = LinkHandler.getInstance().getPath(url)
                        val flag = LinkHandler.getInstance().getQueryParams(url, "flag")
                        if (host != null && path != null && "native" == flag) {
                            X5Activity.executeStartActivity(url, context)
                            return true
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }
    //拦截跳转特定链接，并打开原生页面
    fun interceptUrl(context: Context?, url: String?): Boolean {
        if (TextUtils.isEmpty(url) || null == context) return false
        try {
            // URLDecoder also turns '+' into a space, which Uri.decode above does not.
            val decodedUrl = URLDecoder.decode(url, "UTF-8")
            if (!TextUtils.isEmpty(decodedUrl)) {
                val host = LinkHandler.getInstance().getHost(decodedUrl)
                val path = LinkHandler.getInstance().getPath(decodedUrl)
                val flag = LinkHandler.getInstance().getQueryParams(decodedUrl, "flag")
                if (host != null && path != null && "native" == flag) {
                    X5Activity.executeStartActivity(decodedUrl, context)
                    return true
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

}
