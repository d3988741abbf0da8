/*
 * Event builder: carries the attributes set through the base class and wraps itself in an
 * AliLogStoreEvent for reporting.
 */
package com.dalverix.library.bigdata.upload.builder;

import com.dalverix.library.bigdata.upload.builder.base.BaseBuilder;
import com.dalverix.library.bigdata.upload.logstore.AliLogStoreEvent;

public class EventBuilder extends BaseBuilder {
    public AliLogStoreEvent build() {
        return new AliLogStoreEvent(this);
    }
}
