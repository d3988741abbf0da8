package com.dalverix.library.sharewidget.bridge;

/**
 * FUNC: 普通分享内容桥接
 */

public interface NormalBridge {

    //替换链接的域名
    String replaceHost(String url);
}
