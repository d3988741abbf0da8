/*
 * Builds exposure events that carry business data, through a lazily created singleton. createEvent
 * sets the passed EventBean's type to EXP and syncs old page data into the page when both are
 * present. It then bundles page, event, business and other into an AttributeBean.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateBusinessFactory;

public class ExposureEventFactory extends EventCreateBusinessFactory {
    /**
     * Volatile, so a thread that passes the unlocked null check sees a fully constructed factory.
     */
    private static volatile ExposureEventFactory sInstance = null;

    public static ExposureEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (ExposureEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new ExposureEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent(EventBean cell, PageBean page, OldPageBean oldPage, Object business, Object other) {
        if(cell != null) {
            // This uses EXP ("exp"), not the deprecated EXPOSURE ("Exposure"), so readers must
            // match the lower-case code.
            cell.setEvent_type(BPConstants.EVENT_TYPE.EXP);
        }

        // The sync runs only when both beans are non-null; otherwise the page passes through
        // unchanged.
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
