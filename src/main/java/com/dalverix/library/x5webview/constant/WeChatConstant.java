/*
 * Holds the WeChat mini program user name inside the nested OPEN_MINI group.
 */
package com.dalverix.library.x5webview.constant;

public interface WeChatConstant {

    interface OPEN_MINI {
        /**
         * 服务号对应的小程序用户名
         */
        String VTN_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME";
    }
}
