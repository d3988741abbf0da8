/*
 * Immutable message pairing a page address with an action index. Both are set once in the
 * constructor and only read afterwards.
 */
package com.dalverix.library.x5webview.event;

public class RefreshPageEvent {
    /**
     * 刷新页面地址
     */
    private String page;
    /**
     * 0-刷新页面，1-只刷新TAB信息，-1-不处理
     */
    private int index;

    public RefreshPageEvent(String page, int index) {
        this.page = page;
        this.index = index;
    }

    public String getPage() {
        return page;
    }

    public int getIndex() {
        return index;
    }
}
