/*
 * Rewrites an HTML page given as bytes by inserting header markup. The markup is read once from
 * the asset interceptheader.html and kept in a static field. It is then placed right after the
 * first exact "<head>" tag, so "<html><head><title>" becomes "<html><head>" + header + "<title>".
 * Pages without that lowercase tag come back unchanged.
 */
package com.dalverix.library.x5webview.intercept;

import android.content.Context;

import com.dalverix.library.x5webview.utils.StreamUtils;

import java.io.IOException;

/**
 * 描述 : Ajax数据拦截
 */
public class AjaxInterceptJavascriptInterface {
    private static String interceptHeader = null;

    public static String enableIntercept(Context activityContext, byte[] data) throws IOException {
        if(interceptHeader == null)
        {
            // Loaded lazily on the first call and reused for every later call, so changing the
            // asset needs a process restart to take effect.
            interceptHeader = new String(StreamUtils.consumeInputStream(activityContext.getAssets().open("interceptheader.html")));
        }
        // Both the asset and the page are decoded with the platform default charset.
        String newData = new String(data);
        int head = newData.indexOf("<head>");
        if (head>=0) {
            StringBuilder newDataBuilder = new StringBuilder(newData.substring(0, head));
            newDataBuilder.append("<head>").append(interceptHeader)
                    .append(newData.substring(head + "<head>".length()));
            newData = newDataBuilder.toString();
        }
        return newData;
    }
}
