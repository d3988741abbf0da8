/*
 * Builds play records with PlayEventFactory and sends each one wrapped in a PvBuilder through
 * AliLogManager.sendLogToExp, the same channel that single exposures use. The shorter overloads
 * fill the missing page, old page and ext arguments with null and end in the five-argument method.
 * Every caller shares one lazily created instance, made with double-checked locking on a volatile
 * field.
 */
package com.dalverix.library.bigdata.upload.analyze;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.PlayEventFactory;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;

public class PlaySendAnalyze {
    private static volatile PlaySendAnalyze sInstance;

    private PlaySendAnalyze() {

    }

    public static PlaySendAnalyze getInstance() {
        if (sInstance == null) {
            synchronized (PlaySendAnalyze.class) {
                if (sInstance == null) {
                    sInstance = new PlaySendAnalyze();
                }
            }
        }
        return sInstance;
    }

    /**
     * This shorthand sends a play record with no page, old page or ext bean.
     */
    public void sendEventToOss(EventBean eventBean, Object business) {
        sendEventToOss(eventBean, null, business);
    }

    public void sendEventToOss(EventBean eventBean, PageBean pageBean, Object business) {
        sendEventToOss(eventBean, pageBean, null, business);
    }

    public void sendEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business) {
        sendEventToOss(eventBean, pageBean, oldPageBean, business, null);
    }

    public void sendEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business, Object extBean) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>play");
        // Business and ext are handed to the factory, which builds the whole record.
        AttributeBean attributeBean = PlayEventFactory.getInstance().createEvent(eventBean, pageBean, oldPageBean, business, extBean);
        // A null record from the factory means nothing is logged or sent for this play event.
        if (attributeBean == null) {
            return;
        }
        PvBuilder builder = new PvBuilder();
        builder.setAttribute(attributeBean);
        AliLogManager.sendLogToExp(builder);
    }
}
