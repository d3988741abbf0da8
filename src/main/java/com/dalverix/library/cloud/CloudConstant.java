/*
 * Shared string constants: an OSS tagging header key and value, two hosts that urlSplicing tells
 * apart, and resize query suffixes.
 */
package com.dalverix.library.cloud;

public interface CloudConstant {

    String OSS_CYCLE_KEY = "x-oss-tagging";
    String OSS_CYCLE_VALUE = "ExpirationDates=180";

    /**
     * 用于区分oss地址
     */
    String OSS_OLD_HOST = "oss.example";
    String OSS_HOST = "img.example";

    String OSS_ATTACH = "?x-oss-process=image/resize,w_500";
    String OBS_ATTACH = "?x-image-process=image/resize,w_500";
}
