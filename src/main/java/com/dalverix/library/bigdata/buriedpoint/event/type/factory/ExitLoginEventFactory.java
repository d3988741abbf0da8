/*
 * Singleton factory for the logout event. Each createEvent call builds a new EventBean typed
 * EXIT_LOGIN, whose value is "exit", and returns it alone inside an AttributeBean, without any
 * page or business fields.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：退出APP事件或登出APP事件创建工厂</dd>
 * </dl>
 */
public class ExitLoginEventFactory implements EventCreateFactory {
    /**
     * Built once on the first getInstance call inside the class lock; volatile lets the unlocked
     * first check see a finished object.
     */
    private static volatile ExitLoginEventFactory sInstance = null;

    public static ExitLoginEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (ExitLoginEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new ExitLoginEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.EXIT_LOGIN);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
