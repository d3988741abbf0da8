/*
 * Gives the share widget its fixed tracking events for dialog exposure, the cancel button and
 * channel selection. Each method wraps a new ClickEvent in a new ShareEventConfig that sets only
 * the click event.
 */
package com.bravolin.app.pack_age.app.impl;

import com.dalverix.library.sharewidget.bridge.BuriedPointBridge;
import com.dalverix.library.sharewidget.buriedpoint.ShareEventConfig;
import com.dalverix.library.sharewidget.buriedpoint.event.ClickEvent;

public class OnShareWidgetBuriedPointImpl implements BuriedPointBridge {

    /**
     * Each call builds new objects, so the widget receives a separate config for every event it
     * reports.
     */
    @Override
    public ShareEventConfig onShareDlgExp() {
        ClickEvent clickEvent = new ClickEvent("vtn_000329", "分享组件曝光");
        return new ShareEventConfig.Builder().setClickEvent(clickEvent).build();
    }

    @Override
    public ShareEventConfig onClickCancel() {
        ClickEvent clickEvent = new ClickEvent("vtn_000031", "取消分享按钮");
        return new ShareEventConfig.Builder().setClickEvent(clickEvent).build();
    }

    @Override
    public ShareEventConfig onMenuItemsClick() {
        ClickEvent clickEvent = new ClickEvent("vtn_000030", "分享渠道选择按钮");
        return new ShareEventConfig.Builder().setClickEvent(clickEvent).build();
    }
}
