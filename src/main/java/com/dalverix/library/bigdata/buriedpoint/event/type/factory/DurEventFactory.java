/*
 * Builds duration events that carry business data, through a lazily created singleton. createEvent
 * marks the passed EventBean with the dur type and merges old page data into the page when both
 * beans exist. It returns an AttributeBean that holds the page, event, business and other values.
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
 * <dd>描述：有业务的页面浏览事件常类而构建工厂</dd>
 * </dl>
 */
public class DurEventFactory extends EventCreateBusinessFactory {
    /**
     * Created on the first getInstance call under the class lock; volatile lets the unlocked first
     * check see a fully built instance.
     */
    private static volatile DurEventFactory sInstance = null;

    public static DurEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (DurEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new DurEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent(EventBean cell, PageBean page, OldPageBean oldPage, Object business, Object other) {
        // A null cell is allowed: the type is not set and the result simply holds no event.
        if(cell != null) {
            cell.setEvent_type(BPConstants.EVENT_TYPE.DUR);
        }

        // Both beans are needed for the sync; if either is null the page is passed on as given.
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
