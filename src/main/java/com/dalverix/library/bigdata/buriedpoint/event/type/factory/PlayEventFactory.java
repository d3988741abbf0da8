/*
 * Builds video play events that carry business data, through a lazily created singleton.
 * createEvent sets the caller's EventBean type to PLAY and copies old page data into the page when
 * both exist. It returns an AttributeBean that holds the page, event, business and other values.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateBusinessFactory;

public class PlayEventFactory extends EventCreateBusinessFactory {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile PlayEventFactory sInstance = null;

    public static PlayEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (PlayEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new PlayEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent(EventBean cell, PageBean page, OldPageBean oldPage, Object business, Object other) {
        if(cell != null) {
            // This mutates the passed bean, so a caller that reuses it afterwards sees the play
            // type.
            cell.setEvent_type(BPConstants.EVENT_TYPE.PLAY);
        }

        // The sync needs both beans; with either one null the page is passed along unchanged.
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
