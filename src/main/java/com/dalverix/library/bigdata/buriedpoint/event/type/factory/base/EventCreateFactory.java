/*
 * Produces an AttributeBean with no arguments; implementations supply their own inputs.
 */
package com.dalverix.library.bigdata.buriedpoint.event.type.factory.base;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;

public interface EventCreateFactory {
    AttributeBean createEvent();
}
