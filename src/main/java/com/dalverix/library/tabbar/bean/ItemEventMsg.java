/*
 * Carries one home tab item event: a display type, the current page index, a top-enable flag and a
 * path, all freely set by callers.
 */
package com.dalverix.library.tabbar.bean;

/**
 * 首页tab item事件实体类
 */
public class ItemEventMsg {

    public int itemShowType;//item显示类型
    public int currPagePos;//当前显示页面的index
    private int topEnable;
    private String path;

    public ItemEventMsg() {
    }

    /**
     * Leaves currPagePos and topEnable at 0 and path at null.
     */
    public ItemEventMsg(int itemShowType) {
        this.itemShowType = itemShowType;
    }

    public int getTopEnable() {
        return topEnable;
    }

    public void setTopEnable(int topEnable) {
        this.topEnable = topEnable;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
