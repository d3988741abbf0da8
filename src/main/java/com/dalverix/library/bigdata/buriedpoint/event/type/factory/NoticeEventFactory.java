/*
 * Singleton factory for the message-check event. createEvent builds a fresh EventBean of type
 * NOTICE_CHECK, whose value is "power", and wraps it on its own in an AttributeBean.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

public class NoticeEventFactory implements EventCreateFactory {
    /**
     * Created lazily under the class lock; volatile lets the unlocked null check see a complete
     * instance.
     */
    private static volatile NoticeEventFactory sInstance = null;

    public static NoticeEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (NoticeEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new NoticeEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.NOTICE_CHECK);
        // The id and the name are both fixed to "notice", so every message-check event carries the
        // same identifiers.
        cell.setEvent_id("notice");
        cell.setEvent_name("notice");
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
