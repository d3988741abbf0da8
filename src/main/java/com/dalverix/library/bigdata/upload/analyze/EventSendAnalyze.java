/*
 * Builds and sends lifecycle, click and login event records, and turns the heartbeat schedule on
 * or off to match. sendEventToOss picks a factory for the event name, creates the record, attaches
 * an optional business object, wraps the record in an EventBuilder and passes it to
 * AliLogManager.sendLogToEvent. After that send, "startover" starts the HeartBeatManager schedule
 * and "quit" can stop it. The click and login methods follow the same factory, builder and send
 * path. Every caller shares one lazily created instance.
 */
package com.dalverix.library.bigdata.upload.analyze;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.LoginType;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.ClkEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.EnterEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.ExitLoginEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.HeartBeatEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.LaunchEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.LoginEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.NoticeEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.QuitEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.StartOverEventFactory;
import com.dalverix.library.bigdata.buriedpoint.manager.HeartBeatManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;

public class EventSendAnalyze {
    /**
     * The field is volatile so that double-checked locking never hands another thread a reference
     * to a partly constructed instance.
     */
    private static volatile EventSendAnalyze sInstance;

    private EventSendAnalyze() {

    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static EventSendAnalyze getInstance() {
        if (sInstance == null) {
            synchronized (EventSendAnalyze.class) {
                if (sInstance == null) {
                    sInstance = new EventSendAnalyze();
                }
            }
        }
        return sInstance;
    }

    /**
     * This shorthand passes no business payload and passes false for terminating the heartbeat, so
     * a "quit" sent through it leaves the heartbeat running.
     */
    public void sendEventToOss(String eventType) {
        sendEventToOss(eventType, false, null);
    }

    public void sendEventToOss(String eventType, Object business) {
        sendEventToOss(eventType, false, business);
    }

    /**
     * isTerminateBeat only has an effect for "quit". A null business keeps whatever business value
     * the factory already set.
     */
    public void sendEventToOss(String eventType, boolean isTerminateBeat, Object business) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>" + eventType);
        AttributeBean attributeBean = null;
        // Matching is exact and case-sensitive, so "Quit" or any unknown name leaves attributeBean
        // null and nothing is sent. A null eventType makes the string switch throw
        // NullPointerException.
        switch (eventType) {
            case "startover":
                // A new session id is created here, before the start-over record is built, sent,
                // and the heartbeat started.
                LibBuriedPointManager.createSessionId();
                attributeBean = StartOverEventFactory.getInstance().createEvent();
                break;
            case "quit":
                attributeBean = QuitEventFactory.getInstance().createEvent();
                break;
            case "exit":
                attributeBean = ExitLoginEventFactory.getInstance().createEvent();
                break;
            case "enter":
                attributeBean = EnterEventFactory.getInstance().createEvent();
                break;
            case "beat":
                attributeBean = HeartBeatEventFactory.getInstance().createEvent();
                break;
            case "power":
                attributeBean = NoticeEventFactory.getInstance().createEvent();
                break;
            case "App_Open":
                // App_Open and App_Closed use the same launch factory and differ only in the flag:
                // true for open, false for closed.
                attributeBean = LaunchEventFactory.getInstance(true).createEvent();
                break;
            case "App_Closed":
                attributeBean = LaunchEventFactory.getInstance(false).createEvent();
                break;
            default:
                break;
        }
        // When the factory returns null, the method returns here, which also skips the heartbeat
        // handling below. For example, a "startover" whose factory yields null starts no
        // heartbeat.
        if (attributeBean == null) {
            return;
        }
        if (business != null) {
            attributeBean.setBusiness(business);
        }
        EventBuilder builder = new EventBuilder();
        builder.setAttribute(attributeBean);
        AliLogManager.sendLogToEvent(builder);

        //特殊处理(用来控制心跳事件的开始与停止)
        if ("startover".equals(eventType)) {
            //开启心跳
            HeartBeatManager.getInstance().startSchedule();
        } else if ("quit".equals(eventType)) {
            // Only an explicit true stops the heartbeat.
            if (isTerminateBeat) {
                //关闭心跳
                HeartBeatManager.getInstance().stopSchedule();
            }
        }
    }

    /**
     * All four click overloads fill the missing page, old page and ext arguments with null and end
     * in the five-argument version.
     */
    public void sendClkEventToOss(EventBean eventBean, Object business) {
        sendClkEventToOss(eventBean, null, null, business, null);
    }

    public void sendClkEventToOss(EventBean eventBean, PageBean pageBean, Object business) {
        sendClkEventToOss(eventBean, pageBean, null, business, null);
    }

    public void sendClkEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business) {
        sendClkEventToOss(eventBean, pageBean, oldPageBean, business, null);
    }

    public void sendClkEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business, Object extBean) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>Click");
        // Here business goes straight into the factory, rather than being set on the record
        // afterwards as sendEventToOss does.
        AttributeBean attributeBean = ClkEventFactory.getInstance().createEvent(eventBean, pageBean, oldPageBean, business, extBean);
        if (attributeBean == null) {
            return;
        }
        EventBuilder builder = new EventBuilder();
        builder.setAttribute(attributeBean);
        AliLogManager.sendLogToEvent(builder);
    }

    /**
     * The int login type is wrapped in a LoginType and set as the record's business, replacing any
     * business value the factory set.
     */
    public void sendLoginEventToOss(int loginType) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>login & loginType==>" + loginType);
        AttributeBean attributeBean = LoginEventFactory.getInstance().createEvent();
        if (attributeBean == null) {
            return;
        }
        attributeBean.setBusiness(new LoginType(loginType));
        EventBuilder builder = new EventBuilder();
        builder.setAttribute(attributeBean);
        AliLogManager.sendLogToEvent(builder);
    }
}
