/*
 * Adds two user-action event codes, start-thumb click and blank-area click, to JCUserAction.
 */
package com.bravolin.app.pack_age.video;

public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;//点击开始按钮的事件

    int ON_CLICK_BLANK = 102;//点击空白处的事件
}
