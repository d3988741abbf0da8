package com.dalverix.library.tabbar.constants;

/**
 * 首页tab item显示类型
 */
public interface ItemShowType {
    /**
     * DEF 默认无tab显示
     * STICK 点击tab置顶
     * SELECTED 点击新页面
     */
    int DEF = 1, STICK = 2, SELECTED = 3;
}
