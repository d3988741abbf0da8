/*
 * An immutable value that names one tab image to preload by its URL, width and height.
 */
package com.dalverix.cms.component.tab.widget.tab.loader;

import java.util.Objects;

/**
 * 一张待预加载的 tab 图片；同一地址同一尺寸视为同一任务
 */
public class PreLoadTaskInfo {
    private final String imgUrl;
    private final int imgWidth;
    private final int imgHeight;

    public PreLoadTaskInfo(String imgUrl, int imgWidth, int imgHeight) {
        this.imgUrl = imgUrl;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    /**
     * Equality and hash cover all three fields. The same URL at another size is a different task,
     * while equal instances collapse to one entry in hash sets and maps. A null URL compares equal
     * only to another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreLoadTaskInfo that = (PreLoadTaskInfo) o;
        return imgWidth == that.imgWidth && imgHeight == that.imgHeight && Objects.equals(imgUrl, that.imgUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imgUrl, imgWidth, imgHeight);
    }
}
