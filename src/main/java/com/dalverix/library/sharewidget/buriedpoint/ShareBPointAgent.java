/*
 * Turns a ShareEventConfig into the analytics EventBean and PageBean and passes them on unchanged,
 * sending exposure events through PageSendAnalyze and clicks through EventSendAnalyze. A null
 * config sends nothing, and a config with no click or page event sends null for that bean.
 */
package com.dalverix.library.sharewidget.buriedpoint;

import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;

/**
 * FUNC: 不做处理，完全透传使用方的行为
 */

public final class ShareBPointAgent {

    /**
     * Passes a null business object; neither overload reads config.business.
     */
    public static void onExpEvent(ShareEventConfig config) {
        onExpEvent(config, null);
    }

    /**
     * Builds fresh beans on every call, so no state is shared between events.
     */
    public static void onExpEvent(ShareEventConfig config, Object business) {
        if (config == null) {
            return;
        }
        EventBean eventBean = null;
        PageBean pageBean = null;
        if (config.clickEvent != null) {
            eventBean = new EventBean();
            eventBean.setEvent_id(config.clickEvent.eventId);
            eventBean.setEvent_name(config.clickEvent.eventName);
        }
        if (config.pageEvent != null) {
            pageBean = new PageBean();
            pageBean.setPage_id(config.pageEvent.pageId);
            pageBean.setPage_name(config.pageEvent.pageName);
            // The page type is fixed to native for every event sent from here.
            pageBean.setPage_type("native");
        }
        //曝光
        PageSendAnalyze.getInstance().sendExpEventToOss(eventBean, pageBean, business);
    }

    public static void onEvent(ShareEventConfig config) {
        onEvent(config, null);
    }

    /**
     * Builds the beans the same way as onExpEvent but sends them as a click.
     */
    public static void onEvent(ShareEventConfig config, Object business) {
        if (config == null) {
            return;
        }
        EventBean eventBean = null;
        PageBean pageBean = null;
        if (config.clickEvent != null) {
            eventBean = new EventBean();
            eventBean.setEvent_id(config.clickEvent.eventId);
            eventBean.setEvent_name(config.clickEvent.eventName);
        }
        if (config.pageEvent != null) {
            pageBean = new PageBean();
            pageBean.setPage_id(config.pageEvent.pageId);
            pageBean.setPage_name(config.pageEvent.pageName);
            pageBean.setPage_type("native");
        }
        //点击
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, business);
    }
}
