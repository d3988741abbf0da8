/*
 * Singleton factory for the device start-up event. Each createEvent call makes a fresh EventBean
 * of type START_OVER, whose value is "startover", and wraps it on its own in an AttributeBean with
 * no page data.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：是创建开机事件工厂</dd>
 * </dl>
 */
public class StartOverEventFactory implements EventCreateFactory {
    /**
     * Built lazily inside the class lock; volatile lets the unlocked first check see a complete
     * factory.
     */
    private static volatile StartOverEventFactory sInstance = null;

    public static StartOverEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (StartOverEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new StartOverEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.START_OVER);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
