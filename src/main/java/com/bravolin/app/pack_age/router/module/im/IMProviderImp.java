/*
 * Opens the in-app customer-service chat from a router call: init calls registerOSS on the
 * IMManager singleton, and goToNextPage reads an optional "from" value from the first Bundle,
 * wraps it in a JSON object string and opens the chat with it. When there is no bundle, no "from"
 * value, or the JSON step throws, it opens the chat without parameters instead.
 */
package com.bravolin.app.pack_age.router.module.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalverix.router.provider.module.common.ICommonProvider;
import com.dalverix.salehelp.im.hotline.IMManager;

import org.json.JSONObject;

/**
 * 提供在线客服实现
 */
public class IMProviderImp implements ICommonProvider {

    /**
     * Bound to the main looper, so each submitSelfIm call runs on the UI thread whatever thread
     * goToNextPage was called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context) {
        IMManager.getInstance().registerOSS(context);
    }

    @Override
    public void goToNextPage(Context context, Bundle... params) {
        if (context == null) {
            return;
        }
        if (params != null && params.length > 0) {
            // Only the first bundle is read; any further bundles are ignored.
            Bundle imParam = params[0];
            //判断一下是份参数还是不带参数
            final String from = imParam.getString("from");
            if (from != null) {
                try {
                    // Example: from = "home" becomes the string {"from":"home"}, which is passed
                    // on whole.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", from);
                    goToImContainParams(context, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    goToImNotParams(context);
                }

            } else {
                goToImNotParams(context);
            }
        } else {
            goToImNotParams(context);
        }


    }

    /**
     * Posts the chat open rather than calling it directly, so it runs after the current
     * main-thread work.
     */
    private void goToImNotParams(Context context) {
        handler.post(() -> IMManager.getInstance().submitSelfIm(context));
    }

    /**
     * The second argument is the complete JSON string built in goToNextPage, not the bare "from"
     * value.
     */
    private void goToImContainParams(Context context, String from) {
        handler.post(() -> IMManager.getInstance().submitSelfIm(context, from));
    }

}
