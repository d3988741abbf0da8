/*
 * Handles a route that opens an external link. It reads the encoded link from the bundle's "url"
 * entry, URL-decodes it as UTF-8, and starts a VIEW intent for it in a new task from the
 * application context. Empty links and launch failures are written as a "business-native" log
 * entry with the keyword "openOtherAPP".
 */
package com.bravolin.app.pack_age.module.router;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.blankj.utilcode.util.Utils;
import com.elbevik.widget.toast.VTNToast;
import com.taobao.weex.bridge.JSCallback;

import java.net.URLDecoder;

public class OpenOtherAPPModule extends BaseRouterModule {
    @Override
    public void doPathWithBundle(String url, Bundle bundle, JSCallback jsCallback) {
        // Only the route path is checked here; the link that is actually opened comes from the
        // bundle.
        if (null == url || TextUtils.isEmpty(url)) {
            VTNToast.showToast("路由地址配置错误");
            return;
        }

        // A missing bundle or missing key ends silently, unlike an empty value below, which shows
        // a toast and is logged.
        if (bundle == null || !bundle.containsKey("url")) return;

        String linkUrl = bundle.getString("url", "");

        AliLogStore.Builder logBuilder =new AliLogStore.Builder();
        logBuilder.setLogType("business-native");
        logBuilder.setKeyword("openOtherAPP");

        if(TextUtils.isEmpty(linkUrl)){
            VTNToast.showToast("路由链接异常");
            logBuilder.setContent("url is empty");
            logBuilder.build().d();
            return;
        }
        if (!TextUtils.isEmpty(linkUrl)) {

            try {
                linkUrl = URLDecoder.decode(linkUrl, "UTF-8");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(linkUrl));
                // The flag is needed because the activity is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                logBuilder.setContent("url:" + linkUrl);
                logBuilder.setErrorMsg(e.getClass().getName() + ":" + e.getMessage());
                logBuilder.build().d();

                // Only a missing handler for a link starting with "ali" gets a hint toast; other
                // failures are only logged.
                if(e instanceof ActivityNotFoundException && linkUrl.startsWith("ali")){//检测支付宝是否安装
                    VTNToast.showToast("请检查支付宝是否安装");
                }
            }
        }
    }
}
