/*
 * Shared string key for navigation redirects, and integer codes that tell mini-program kinds
 * apart.
 */
package com.dalverix.library.x5webview.interfaces;

public interface IConstant {
    /**
     * 导航跳转栏目重定向
     */
    String WAP_REDIRECT = "wap_redirect";

    /**
     * 小程序类型
     */
    interface MINI_PROGRAM_KIND {
        int ABM = 1;
        int VTN = 2;

    }
}
