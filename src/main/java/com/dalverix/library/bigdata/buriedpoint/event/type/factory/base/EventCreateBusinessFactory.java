/*
 * Base for factories that turn event and page beans into an AttributeBean. Subclasses implement
 * the five-argument createEvent. The two protected overloads forward to it with null for the old
 * page bean, and the shorter one also passes null for eventInfo.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory.base;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;

public abstract class EventCreateBusinessFactory {

    protected AttributeBean createEvent(EventBean eventBean, PageBean pageBean, Object pageInfo) {
        return createEvent(eventBean, pageBean, pageInfo, null);
    }

    protected AttributeBean createEvent(EventBean eventBean, PageBean pageBean, Object pageInfo, Object eventInfo) {
        return createEvent(eventBean, pageBean, null, pageInfo, eventInfo);
    }

    public abstract AttributeBean createEvent(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object pageInfo, Object eventInfo);
}
