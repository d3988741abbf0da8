/*
 * Builds a system share Intent from text, local image file paths or both, and starts it from the
 * given context. It then calls ImageDownloadUtil.deleteShareImageByActivityDestroy.
 */
package com.dalverix.library.x5webview.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.library.x5webview.jshandler.download.ImageDownloadUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewShareUtil {

    public static void startSystemShare(Context context, String text, List<String> imageUrls) {
        if (!ActivityUtils.isActivityAlive(context)) return;
        // imageUrls must not be null. Nothing is shared when both the text and the list are empty.
        if (TextUtils.isEmpty(text) && imageUrls.isEmpty()) return;

        List<File> files = new ArrayList<>(imageUrls.size());
        for (String imagePath : imageUrls) {
            files.add(new File(imagePath));
        }

        Intent intent;

        // Both text and images give a combined share; text alone gives a text share; otherwise the
        // files alone are shared.
        if (!TextUtils.isEmpty(text) && !files.isEmpty()) {
            intent = IntentUtils.getShareTextImageIntent(text, files);
        } else if (!TextUtils.isEmpty(text)) {
            intent = IntentUtils.getShareTextIntent(text);
        } else {
            intent = IntentUtils.getShareImageIntent(files);
        }

        context.startActivity(intent);


        ImageDownloadUtil.deleteShareImageByActivityDestroy();
    }
}
