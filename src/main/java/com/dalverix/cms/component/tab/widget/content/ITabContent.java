/*
 * Lets a tab container ask its content page for its current content height.
 */
package com.dalverix.cms.component.tab.widget.content;

public interface ITabContent {

    /**
     * 获取fragment内容高度
     */
    int getTabContentHeight();
}
