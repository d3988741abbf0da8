/*
 * Single entry point for sending tracking events. Every sending path first drops the call when
 * LibBuriedPointManager.getReportCount() is zero or less, then passes the data to an uploader.
 * Browse events put the AttributeBean on the given PvBuilder and go to AliLogManager.sendLogToPv.
 * Db and click events both go to EventSendAnalyze.sendClkEventToOss, and exposure events go to
 * PageSendAnalyze.sendExpEventToOss. The short overloads fill the arguments they lack with null,
 * "" or false and forward to the full form.
 */
package com.dalverix.library.bigdata.buriedpoint.manager;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.google.gson.Gson;

public final class BPEventManager {
    /**
     * Being volatile lets the double-checked creation in getInstance hand other threads a fully
     * built instance.
     */
    private static volatile BPEventManager sInstance;
    private Gson mGson = new Gson();

    public static BPEventManager getInstance() {
        if (sInstance == null) {
            synchronized (BPEventManager.class) {
                if (sInstance == null) {
                    sInstance = new BPEventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True means reporting is off. A count of 0 gives true and the event is dropped, while a count
     * of 1 gives false and the event is sent.
     */
    private boolean isNotNeedReport() {
        //判断埋点上报开关是否关闭
        if (LibBuriedPointManager.getReportCount() <= 0) {
            return true;
        }
        return false;
    }

    public void sendBrowseEvent(PvBuilder pvBuilder, AttributeBean attributeBean) {
        sendBrowseEvent(pvBuilder, attributeBean, false);
    }

    public void sendBrowseEvent(PvBuilder pvBuilder, AttributeBean attributeBean, boolean waitLinkObserver) {
        sendBrowseEvent(pvBuilder, attributeBean, "", waitLinkObserver);
    }

    /**
     * 描述: 发送浏览事件
     * 参数: traceId 指定traceId
     */
    public void sendBrowseEvent(PvBuilder pvBuilder, AttributeBean attributeBean, String traceId, boolean waitLinkObserver) {
        if (isNotNeedReport()) {
            return;
        }
        // A missing builder or attribute silently drops the event; this check runs after the
        // report switch.
        if (pvBuilder == null || attributeBean == null) {
            return;
        }
        // The attribute is set on the caller's own builder before the builder goes to the
        // uploader.
        pvBuilder.setAttribute(attributeBean);
        // The shorter overloads pass "" as the trace id and false for waitLinkObserver.
        AliLogManager.sendLogToPv(pvBuilder, traceId, waitLinkObserver);
    }

    /**
     * 发送自然事件
     */
    public void sendEventToDb(EventBean eventBean, PageBean pageBean) {
        // A bare null matches the OldPageBean overload, since it is more specific than Object, so
        // this call ends in the five-argument form with every optional value null.
        sendEventToDb(eventBean, pageBean, null);
    }

    public void sendEventToDb(EventBean eventBean, PageBean pageBean, Object otherInfo) {
        // Because otherInfo is typed Object, this resolves to the (Object, Object) overload. An
        // OldPageBean held in a variable typed Object therefore arrives as otherInfo, not as the
        // old page.
        sendEventToDb(eventBean, pageBean, otherInfo, null);
    }

    public void sendEventToDb(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean) {
        sendEventToDb(eventBean, pageBean, oldPageBean, null, null);
    }

    public void sendEventToDb(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object otherInfo) {
        sendEventToDb(eventBean, pageBean, oldPageBean, otherInfo, null);
    }

    public void sendEventToDb(EventBean eventBean, PageBean pageBean, Object otherInfo, Object eventInfo) {
        sendEventToDb(eventBean, pageBean, null, otherInfo, eventInfo);
    }

    public void sendEventToDb(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object otherInfo, Object eventInfo) {
        if (isNotNeedReport()) {
            return;
        }

        // Makes the same uploader call as sendClkEvent, so db and click events reach
        // EventSendAnalyze the same way.
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, oldPageBean, otherInfo, eventInfo);
    }

    /**
     * 发送点击事件
     */
    public void sendClkEvent(EventBean eventBean, PageBean pageBean) {
        sendClkEvent(eventBean, pageBean, null);
    }

    public void sendClkEvent(EventBean eventBean, PageBean pageBean, Object otherInfo) {
        sendClkEvent(eventBean, pageBean, otherInfo, null);
    }

    public void sendClkEvent(EventBean eventBean, PageBean pageBean, Object otherInfo, Object eventInfo) {
        sendClkEvent(eventBean, pageBean, null, otherInfo, eventInfo);
    }

    public void sendClkEvent(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object otherInfo, Object eventInfo) {
        if (isNotNeedReport()) {
            return;
        }
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, oldPageBean, otherInfo, eventInfo);
    }

    public void sendExposureEvent(EventBean eventBean, Object pageInfo, PageBean pageBean) {
        sendExposureEvent(eventBean, pageInfo, null, pageBean);
    }

    public void sendExposureEvent(EventBean eventBean, Object pageInfo, Object eventInfo, PageBean pageBean) {
        sendExposureEvent(eventBean, pageInfo, eventInfo, pageBean, null);
    }

    public void sendExposureEvent(EventBean eventBean, Object pageInfo, Object eventInfo, PageBean pageBean, OldPageBean oldPageBean) {
        if (isNotNeedReport()) {
            return;
        }
        // Callers pass pageInfo before pageBean, but the uploader takes pageBean, oldPageBean,
        // pageInfo and eventInfo in that order.
        PageSendAnalyze.getInstance().sendExpEventToOss(eventBean, pageBean, oldPageBean, pageInfo, eventInfo);
    }
}
