/*
 * Rewrites image URLs that point at one configured host by appending an image-process directive, a
 * target width rounded up to a whole hundred, and a format suffix, and returns every other URL
 * unchanged. The format suffix falls back to a shared static default that setImageSuffix can
 * replace, and that change affects all later calls.
 */
package com.dalverix.library.webimage.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.webimage.data.ImageSuffix;

public class ImageOssUtil {

    static final String OSS_HOST = "img.shop.example";
    static final String OSS_ATTACH = "?x-oss-process=image";
    static final String OSS_STYLE = "x-oss-process=style/";
    public static final String FORMAT_WEBP = "/format,webp";
    private static String SUFFIX_ATTACH = FORMAT_WEBP;

    /**
     * @param originalUrl 原url
     * @param targetWidth 目标宽度
     * @param imageSuffix 图片后缀，为空时使用默认后缀
     * @return 图片处理后返回的url
     */
    public static String processUrl(final String originalUrl, final int targetWidth, ImageSuffix imageSuffix) { //width <= 0 时没有图片宽度信息
        if (TextUtils.isEmpty(originalUrl))
            return originalUrl;
        String resizeUrl = originalUrl;
        try {
            Uri uri = Uri.parse(originalUrl);
            // The host comparison ignores case. Any exception raised while parsing or building is
            // swallowed by the catch below, so the caller then gets the original URL back.
            if (uri != null && OSS_HOST.equalsIgnoreCase(uri.getHost())) { //如果是公司的oss图片进行图片缩放处理
                StringBuilder sb = new StringBuilder(originalUrl);
                //已经处理过的url不再处理
                if (!originalUrl.contains("/resize,") && !originalUrl.contains("/quality,") && !originalUrl.contains(OSS_STYLE)) {
                    //1.添加oss 指令
                    if (!originalUrl.contains("?x-oss-process")) {
                        // If the URL already has a query, the directive is joined with '&' and its
                        // leading '?' is dropped, e.g. "a.jpg?v=1" becomes
                        // "a.jpg?v=1&x-oss-process=image".
                        sb.append(originalUrl.contains("?") ? "&" + OSS_ATTACH.substring(1) : OSS_ATTACH);
                    }
                    //2.添加图片缩放的重置后重置的预期宽度
                    if (targetWidth > 0) {
                        //取整百
                        int s = targetWidth % 100;
                        int y = targetWidth / 100;
                        // Rounds up to the next hundred: 250 gives s=50, y=2, so 300; 300 gives
                        // s=0, y=3, so 300; 50 gives y=0, so 100.
                        y = s > 0 || y == 0 ? y + 1 : y;
                        int width = y * 100;
                        sb.append("/resize,w_").append(width);
                    }
                    //3.在这里进行后缀webp,带参数形式
                    if (!originalUrl.endsWith(".gif")) {
                        if (imageSuffix != null) {
                            // A suffix passed by the caller takes precedence over the shared
                            // default.
                            sb.append(imageSuffix.suffixString());
                        } else {
                            sb.append(SUFFIX_ATTACH);
                        }
                    }

                    resizeUrl = sb.toString();
                }
            }
        } catch (Exception e) {
            //这里的异常不处理，如果在图片请求中没办法实现动态宽度，请检查这里的异常信息
        }
        return resizeUrl;
    }

    //这个方法调用会改变默认的图片后缀
    public static void setImageSuffix(String suffix) {
        // Replaces the static default used by every later processUrl call that passes a null
        // suffix.
        SUFFIX_ATTACH = suffix;
    }

}
