/*
 * Kind of an uploaded file; ossDtaConversion maps video thumbnails to IMAGE.
 */
package com.dalverix.library.cloud.enums;

public enum CloudFileType {

    /**
     * 图片类型
     */
    IMAGE,
    /**
     * 视频类型
     */
    VIDEO
}
