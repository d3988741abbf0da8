/*
 * Callback a tab component's host implements to learn that the layout height changed.
 */
package com.dalverix.cms.component.tab.widget;

public interface TabComponentCallback {

    /*
     * 布局高度发生变化
     */
    void onHeightChange();
}
