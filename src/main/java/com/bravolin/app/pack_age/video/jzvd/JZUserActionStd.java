/*
 * Adds three user-action event codes to JZUserAction, numbered 101 to 103, the first two matching
 * JCUserActionStandard.
 */
package com.bravolin.app.pack_age.video.jzvd;

public interface JZUserActionStd extends JZUserAction {

    int ON_CLICK_START_THUMB = 101;//点击开始按钮的事件

    int ON_CLICK_BLANK = 102;//点击空白处的事件

    int ON_CLICK_START_WIFIDIALOG = 103;//点击开始按钮弹出wifi对话框的事件
}
