/*
 * Routes URLs for the abm variant, reusing the base class's scheme dispatch through
 * dealWithRouter. One entry point tops up a URL with caller-supplied query parameters it lacks.
 * The other takes the target URL from the "to" field of a JSON string. Both print any exception
 * instead of throwing it.
 */
package com.dalverix.library.router.service;

import android.content.Context;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.provider.IABMMultipleIntentProvider;
import com.dalverix.library.x5webview.x5.LinkHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ABMMultipleIntentService extends MultipleIntentService implements IABMMultipleIntentProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void executeIntent(Context context, String url, Map<String, String> rtParams) {
        try {
            if (EmptyUtil.isEmpty(url)) {
                return;
            }
            if (EmptyUtil.isNotEmpty(rtParams)) {
                LinkHandler linkHandler = LinkHandler.getInstance();
                Map<String, String> mapParams = new HashMap<>();
                for (String key : rtParams.keySet()) {
                    if (EmptyUtil.isNotEmpty(key) && (null != rtParams.get(key))) {
                        if (null == linkHandler.getQueryParams(url, key)) {
                            mapParams.put(key, rtParams.get(key));
                        }
                    }
                }
                url = linkHandler.appendUrl(url, mapParams);
            }
            dealWithRouter(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void executeIntentByJson(Context context, String routerPath) {
        if (EmptyUtil.isEmpty(routerPath)) {
            return;
        }

        try {
            //take to from the routerPath if the value exists.
            JSONObject json = new JSONObject(routerPath);
            if (json.has("to")) {
                String url = json.optString("to", "");
                if (EmptyUtil.isEmpty(url)) {
                    return;
                }
                dealWithRouter(context, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
