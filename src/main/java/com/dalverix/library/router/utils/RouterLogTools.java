/*
 * Builds and sends router log entries through AliLogManager. One kind reports a routing error for
 * a page; the other records each routed path together with the page on top of the stack. Both fill
 * an AliLogStore.Builder with a keyword, a log type and a string map of extra fields, then hand it
 * to sendLog.
 */
package com.dalverix.library.router.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 路由埋点工具
 */
public class RouterLogTools {


    interface LOG_KEYWORD {

        String ROUTER_MEDIATOR = "RouterMediator";
        String ROUTER_EXCEPTION = "routerException";
    }


    public static void sendLogByRouterException(String page, String errorMsg){
        sendLogByRouterException(page, errorMsg, "");
    }

    /**
     *  上报异常日志
     * @param page
     * @param errorMsg
     * @param errorCode 错误码
     */
    public static void sendLogByRouterException(String page, String errorMsg, String errorCode){
        // Entries without a page are dropped silently.
        if (EmptyUtil.isEmpty(page)){
            return;
        }
        AliLogStore.Builder log = new AliLogStore.Builder();
        log.setKeyword(LOG_KEYWORD.ROUTER_EXCEPTION);
        log.setLogType("performance");

        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("errorMsg", errorMsg);
        // errorCode is only added when non-empty, so the two-argument form, which passes "", never
        // sends it.
        if (EmptyUtil.isNotEmpty(errorCode)){
            map.put("errorCode", errorCode);
        }
        log.setOther(map);
        AliLogManager.sendLog(log);
    }



    public static void sendRouterLog(String path){
        if (TextUtils.isEmpty(path)) return;
        AliLogStore.Builder log = new AliLogStore.Builder();
        log.setKeyword(LOG_KEYWORD.ROUTER_MEDIATOR);
        log.setLogType("business-native");

        Map<String, String> map = new HashMap<>();
        map.put("pageName", Router.business.getStackTopPageName());
        // The path is URL-decoded, so "a%2Fb" is logged as "a/b".
        map.put("path", Uri.decode(path));
        log.setOther(map);
        AliLogManager.sendLog(log);
    }
}
