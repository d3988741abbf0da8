/*
 * Singleton factory for the heartbeat event. Every createEvent call makes a fresh EventBean of
 * type HEART_BEAT and returns it on its own inside an AttributeBean, without any page or business
 * data.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：心跳事件创建工厂</dd>
 * </dl>
 */
public class HeartBeatEventFactory implements EventCreateFactory {
    /**
     * Created lazily under the class lock; volatile lets the unlocked first check see a complete
     * instance.
     */
    private static volatile HeartBeatEventFactory sInstance = null;

    public static HeartBeatEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (HeartBeatEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new HeartBeatEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.HEART_BEAT);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
