/*
 * Deprecated singleton factory that emits an App_Open or an App_Closed event. The choice rests on
 * a static flag that each getInstance call overwrites.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：打开APP事件或关闭APP事件创建工厂</dd>
 * </dl>
 */
@Deprecated
public class LaunchEventFactory implements EventCreateFactory {
    private static volatile LaunchEventFactory sInstance = null;
    /**
     * All callers share this flag and every getInstance call overwrites it, so createEvent reports
     * whatever the latest getInstance set; call the two back to back.
     */
    private static boolean sIsOpen;

    public static LaunchEventFactory getInstance(boolean isOpen) {
        sIsOpen = isOpen;
        if(sInstance == null) {
            synchronized (LaunchEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new LaunchEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        // Example: getInstance(true).createEvent() yields APP_OPEN, while
        // getInstance(false).createEvent() yields APP_CLOSED.
        EventBean cell = sIsOpen ? new EventBean(EVENT_TYPE.APP_OPEN) : new  EventBean(EVENT_TYPE.APP_CLOSED);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
