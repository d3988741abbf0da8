/*
 * Singleton factory for the login event, which per its constants is the first event of a logged-in
 * session. Each createEvent call wraps a new LOGIN-typed EventBean on its own in an AttributeBean.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants.EVENT_TYPE;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.base.EventCreateFactory;

/**
 * <dl>
 * <dd>描述：有用户(登录)无业务的会话时的第一个事件发生</dd>
 * </dl>
 */
public class LoginEventFactory implements EventCreateFactory {
    /**
     * Built on the first getInstance call inside the class lock; volatile lets the unlocked first
     * check see a finished object.
     */
    private static volatile LoginEventFactory sInstance = null;

    public static LoginEventFactory getInstance() {
        if(sInstance == null) {
            synchronized (LoginEventFactory.class) {
                if(sInstance == null) {
                    sInstance = new LoginEventFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AttributeBean createEvent() {
        EventBean cell = new EventBean(EVENT_TYPE.LOGIN);
        return new AttributeBean.Builder().setEvent(cell).create();
    }
}
