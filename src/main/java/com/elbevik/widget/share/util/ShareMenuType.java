package com.elbevik.widget.share.util;

/**
 * @Desc 分享菜单
 */
public interface ShareMenuType {

    /**
     * 微信好友
     */
    int WECHAT = 1;

    /**
     * 微信朋友圈
     */

    int PYQ = 2;

    /**
     * 保存图片
     */
    int SAVEIMG = 3;

}
