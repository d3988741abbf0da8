/*
 * Gson-mapped payload for a system share request: the share text, plus a list of images given as
 * base64 data or as links.
 */
package com.dalverix.library.x5webview.jshandler;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 *  系统分享 数据类
 */
public class SystemShareBean {
    /**
     * 分享文案
     */
    @SerializedName(value = "text")
    public String text;

    /**
     * 图片链接（base64 或者 链接）
     */
    @SerializedName(value = "imageList")
    private List<String> imageList;

    /**
     * Returns an empty list when the JSON omitted imageList, so callers can iterate without a null
     * check.
     */
    public List<String> getImageList() {
        if (imageList == null) {
            return Collections.emptyList();
        }
        return imageList;
    }
}
