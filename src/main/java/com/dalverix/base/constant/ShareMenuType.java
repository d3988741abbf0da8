package com.dalverix.base.constant;

/**
 * Each code must stay distinct so the three share actions can be told apart.
 */
public interface ShareMenuType {
    int WECHAT = 1;//微信好友
    int PYQ = 2;//朋友圈
    int SAVEIMG = 3;//保存图片
}
