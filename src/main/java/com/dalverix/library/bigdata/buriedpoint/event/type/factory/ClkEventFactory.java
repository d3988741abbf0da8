/*
 * Builds click events that carry business data, through a lazily created singleton. createEvent
 * stamps the click type onto the caller's EventBean and copies old page data into the page when
 * both are present. It then wraps the page, event, business and other values in an AttributeBean.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateBusinessFactory;

/**
 * <dl>
 * <dd>描述：有业务的点击事件常类而构建工厂</dd>
 * </dl>
 */
public class ClkEventFactory extends EventCreateBusinessFactory {
    /**
     * Volatile, so a thread that passes the unlocked null check still sees a fully built instance.
     */
    private static volatile ClkEventFactory sInstance = null;

    public static ClkEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (ClkEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new ClkEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent(EventBean cell, PageBean page, OldPageBean oldPage, Object business, Object other) {
        // This changes the caller's own EventBean, so the event type it held before the call is
        // overwritten.
        if(cell != null) {
            cell.setEvent_type(BPConstants.EVENT_TYPE.CLICK);
        }

        // Skipped when either bean is null; the page then goes into the result unsynced, or as
        // null.
        if(page != null && oldPage != null) {
            // 同步页面事件数据
            page.syncOldPageBean(oldPage);
        }

        return new AttributeBean.Builder()
                .setPage(page)
                .setEvent(cell)
                .setBusiness(business)
                .setOther(other)
                .create();
    }
}
