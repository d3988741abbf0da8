/*
 * Callback used by the share panel for its delete or report action and its not-interested action.
 */
package com.dalverix.community.share;

/**
 * 分享面板中的举报/删除与不感兴趣
 */
public interface OnShareActionListener {
    void onDeleteOrReport(int type);

    void onDislikeAction();
}
