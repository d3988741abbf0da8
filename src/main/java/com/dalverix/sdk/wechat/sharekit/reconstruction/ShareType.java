/*
 * Integer constants choosing the kind of shared content and the WeChat target scene, either a
 * friend chat or Moments.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction;

public interface ShareType {
    int TYPE_DEFAULT = 0x1001; // 默认的分享，是什么就是什么
    int TYPE_TXT = 0x1002;// 文本分享
    int TYPE_PICTURE = 0x1003;// 图片分享
    int MINI_PROGRAM = 0x1004;// 小程序类型

    interface WXType {
        int WX_SESSION = 0x1100; // 好友
        int WX_TILELINE = 0x1101; // 朋友圈
    }
}
