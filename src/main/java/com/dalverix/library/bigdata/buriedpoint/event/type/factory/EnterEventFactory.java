/*
 * Singleton factory for the enter-app event. Each createEvent call makes a fresh EventBean of type
 * ENTER and wraps it on its own in an AttributeBean, with no page or business data.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：进入APP事件创建工厂</dd>
 * </dl>
 */
public class EnterEventFactory implements EventCreateFactory {
    /**
     * Created on the first getInstance call under the class lock; volatile lets the unlocked first
     * check see a fully built instance.
     */
    private static volatile EnterEventFactory sInstance = null;

    public static EnterEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (EnterEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new EnterEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.ENTER);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
