/*
 * Opens a URL passed from JavaScript with an ACTION_VIEW intent, so whichever installed app
 * handles the URI starts. A blank path or blank url shows a toast, and a missing bundle or url key
 * returns silently. A failed decode or launch is caught and toasted.
 */
package com.dalverix.library.weex.module.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.framework.toast.DCToastUtils;
import com.taobao.weex.bridge.JSCallback;

import java.net.URLDecoder;

public class OpenOtherAPPModule extends BaseRouterModule {

    public static final String ROUTER_PATH = "/system/openUrl";

    @Override
    public void doPathWithBundle(String path, Bundle bundle, JSCallback callback) {
        if (path == null || TextUtils.isEmpty(path)) {
            DCToastUtils.show("路由地址配置错误");
            return;
        }
        if (bundle == null)
            return;
        if (!bundle.containsKey("url"))
            return;
        String url = bundle.getString("url", "");
        if(TextUtils.isEmpty(url)){
            DCToastUtils.show("路由链接异常");
            return;
        }

        if (!TextUtils.isEmpty(url) && mWXSDKInstance.getContext() != null) {
            try {
                String targetPage = URLDecoder.decode(url, "UTF-8");
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(targetPage));
                // The Weex context need not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can handle the URI, the thrown exception is caught below and toasted.
                mWXSDKInstance.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                DCToastUtils.show("路由链接异常");
            }
        }
    }

}
