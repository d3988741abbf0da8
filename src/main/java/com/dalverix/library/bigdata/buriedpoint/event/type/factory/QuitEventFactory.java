/*
 * Singleton factory for the quit event, the last event of a logged-in session per its constant.
 * Each createEvent call returns a new QUIT-typed EventBean alone in an AttributeBean.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：退出APP事件</dd>
 * </dl>
 */
public class QuitEventFactory implements EventCreateFactory {
    /**
     * Created on the first getInstance call under the class lock; volatile makes the finished
     * instance visible to the unlocked check.
     */
    private static volatile QuitEventFactory sInstance = null;

    public static QuitEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (QuitEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new QuitEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.QUIT);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
