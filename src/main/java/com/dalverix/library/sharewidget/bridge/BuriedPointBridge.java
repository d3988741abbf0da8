package com.dalverix.library.sharewidget.bridge;

import com.dalverix.library.sharewidget.buriedpoint.ShareEventConfig;

/**
 * FUNC: 埋点策略桥接
 */

public interface BuriedPointBridge {
    /**
     * @return 分享弹窗曝光
     */
    ShareEventConfig onShareDlgExp();

    /**
     * @return 点击分享项
     */
    ShareEventConfig onMenuItemsClick();

    /**
     * @return 点击取消
     */
    ShareEventConfig onClickCancel();
}
