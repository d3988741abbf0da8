package com.dalverix.library.x5webview.constant;

/**
 * Interface fields are implicitly public static final.
 */
public interface WvConstants {

    /**
     * 截取需要调用图片编辑，添加了 js -> native 标记
     */
    String CUT_BRIDGE_TAG = "cutBridge";

}
