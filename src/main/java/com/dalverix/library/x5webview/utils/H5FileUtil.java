package com.dalverix.library.x5webview.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5FileUtil {

    /**
     * Format the file name as the download id plus the file suffix
     *
     * */
    public static String fileNameFormat(String url, String type) {
        int fID =  FileDownloadUtils.generateId(url, type);
        String suffix = getSuffix(url, type);
        if (TextUtils.isEmpty(suffix)) {
            return String.valueOf(fID);
        }

        return fID + "." +  suffix;
    }

    /**
     * Get the suffix of the file
     *
     * */
    private static String getSuffix(String url, String type) {
        final String T_IMAGE = "image";
        final String T_VIDEO = "video";
        String suffix;

        try {

            suffix = parseSuffix(url);

            if (suffix != null) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                if (mimeType != null) {
                    return suffix;
                } else if (T_IMAGE.equals(type)) {
                    return "png";
                } else if (T_VIDEO.equals(type)) {
                    return "mp4";
                }

            } else {
                if (T_IMAGE.equals(type)) {
                    return "png";
                } else if (T_VIDEO.equals(type)) {
                    return "mp4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (T_IMAGE.equals(type)) {
                return "png";
            } else if (T_VIDEO.equals(type)) {
                return "mp4";
            }
        }

        return "";
    }

    /**
     * Uses the last path segment, minus any query, and returns the text after its last dot:
     * "a/pic.jpg?x=1" -> "jpg", "a.tar.gz" -> "gz". A segment with no dot throws
     * ArrayIndexOutOfBoundsException, which getSuffix catches.
     */
    private static String parseSuffix(String url) {
        Pattern pattern = Pattern.compile("\\S*[?]\\S*") ;
        Matcher matcher = pattern.matcher(url);

        String[] split = url.split("/");
        String target = split[split.length-1];

        if (matcher.find()) {
            return lastDotPart(target.split("\\?")[0]);
        } else {
            return lastDotPart(target);
        }
    }

    private static String lastDotPart(String name) {
        String[] parts = name.split("\\.");
        return parts[Math.max(parts.length - 1, 1)];
    }
}
