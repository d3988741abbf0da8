/*
 * Builds exposure and page-duration records and sends each one wrapped in a PvBuilder through
 * AliLogManager. Single exposures go to sendLogToExp, batches of exposures to sendLogGroupToExp,
 * and durations to sendLogToPv. postPageDurEvent computes the stay time from a start and an end
 * time. When the send is not immediate, it reports only if the activity is UIStackHelper's last
 * activity, then wraps the interval in a PageDurBean and sends it through sendDurEventToOss.
 * sendExpEventToWeex fills in default beans, sets the event type to "exp" and the page type to
 * "weex", and then takes the normal exposure path. Every caller shares one lazily created
 * instance.
 */
package com.dalverix.library.bigdata.upload.analyze;

import android.app.Activity;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageDurBean;
import com.dalverix.library.bigdata.buriedpoint.bean.weex.base.BaseWeexBean;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.DurEventFactory;
import com.dalverix.library.bigdata.buriedpoint.event.type.factory.ExposureEventFactory;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class PageSendAnalyze {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    private static volatile PageSendAnalyze sInstance;

    private PageSendAnalyze() {

    }

    public static PageSendAnalyze getInstance() {
        if (sInstance == null) {
            synchronized (PageSendAnalyze.class) {
                if (sInstance == null) {
                    sInstance = new PageSendAnalyze();
                }
            }
        }
        return sInstance;
    }

    /**
     * 以weex页面类型上报{@link BaseWeexBean}中的曝光事件
     */
    public void sendExpEventToWeex(BaseWeexBean baseWeexBean) {
        // A missing event or page is replaced with a new empty bean, so the type fields can always
        // be set before sending.
        EventBean eventBean;
        if (baseWeexBean.getEvent() == null) {
            eventBean = new EventBean();
        } else {
            eventBean = baseWeexBean.getEvent();
        }
        eventBean.setEvent_type("exp");
        PageBean pageBean;
        if (baseWeexBean.getPage() == null) {
            pageBean = new PageBean();
        } else {
            pageBean = baseWeexBean.getPage();
        }
        pageBean.setPage_type("weex");
        Object business = null;
        // Business is forwarded only when EmptyUtil reports it as non-empty; otherwise the
        // exposure goes out with null business.
        if (EmptyUtil.isNotEmpty(baseWeexBean.getBusiness())) {
            business = baseWeexBean.getBusiness();
        }
        getInstance().sendExpEventToOss(eventBean, pageBean, business);
    }

    public void sendExpEventToOss(EventBean eventBean, Object business) {
        sendExpEventToOss(eventBean, null, null, business, null);
    }

    public void sendExpEventToOss(EventBean eventBean, PageBean pageBean, Object business) {
        sendExpEventToOss(eventBean, pageBean, null, business, null);
    }

    public void sendExpEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business) {
        sendExpEventToOss(eventBean, pageBean, oldPageBean, business, null);
    }

    /**
     * The factory may return null, in which case nothing is sent.
     */
    public void sendExpEventToOss(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, Object business, Object extBean) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>exp");
        AttributeBean attributeBean = ExposureEventFactory.getInstance().createEvent(eventBean, pageBean, oldPageBean, business, extBean);
        if (attributeBean == null) {
            return;
        }
        PvBuilder builder = new PvBuilder();
        builder.setAttribute(attributeBean);
        AliLogManager.sendLogToExp(builder);
    }

    public void sendExpEventToOssByGroup(EventBean eventBean, PageBean pageBean, List<Object> list) {
        sendExpEventToOssByGroup(eventBean, pageBean, null, list);
    }

    public void sendExpEventToOssByGroup(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, List<Object> list) {
        sendExpEventToOssByGroup(eventBean, pageBean, oldPageBean, list, null);
    }

    public void sendExpEventToOssByGroup(EventBean eventBean, PageBean pageBean, OldPageBean oldPageBean, List<Object> list, Object extBean) {
        BuriedPointLogger.e_big_event_type("EVENT_TYPE==>exp==>LogGroup");
        // An empty list returns before any record is built or sent.
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        int size = list.size();
        List<PvBuilder> group = new ArrayList<>(size);
        // Each list element becomes the business of its own record, and all the records share the
        // same event, page, old page and ext beans. Elements for which the factory returns null
        // are skipped, so the group can be shorter than the list, or even empty, and it is still
        // passed on.
        for (int i = 0; i < size; i++) {
            AttributeBean attributeBean = ExposureEventFactory.getInstance().createEvent(eventBean, pageBean, oldPageBean, list.get(i), extBean);
            if (attributeBean == null) {
                continue;
            }
            PvBuilder builder = new PvBuilder();
            builder.setAttribute(attributeBean);
            group.add(builder);
        }
        AliLogManager.sendLogGroupToExp(group);
    }

    /**
     * Despite its name, the oldPageBean parameter carries the duration bean.
     */
    public void sendDurEventToOss(PageDurBean oldPageBean) {
        sendDurEventToOss(oldPageBean, null, null);
    }

    public void sendDurEventToOss(PageDurBean oldPageBean, Object extBean) {
        sendDurEventToOss(oldPageBean, null, extBean);
    }

    /**
     * Each call creates a fresh empty EventBean and passes the duration bean, beanForComBean and
     * extBean to the factory in that order, with null last.
     */
    public void sendDurEventToOss(PageDurBean oldPageBean, OldPageBean beanForComBean, Object extBean) {
        EventBean eventBean = new EventBean();
        AttributeBean attributeBean = DurEventFactory.getInstance().createEvent(eventBean, oldPageBean, beanForComBean, extBean, null);
        if (attributeBean == null) {
            return;
        }
        PvBuilder builder = new PvBuilder();
        builder.setAttribute(attributeBean);
        // Durations go out through sendLogToPv with an empty string and two false flags, unlike
        // the exposure sends above.
        AliLogManager.sendLogToPv(builder, "", false, false);
    }


    /**
     * 页面停留时长统计
     */

    public void postPageDurEvent(Activity activity, boolean isStop, long endTime, long startTime, PageBean pageBean, Object extBean) {
        // For example, startTime 1000 and endTime 4000 give an interval of 3000. A null pageBean,
        // a non-positive time, or an end time at or before the start time drops the event.
        long interval = endTime - startTime;
        if (pageBean == null || startTime <= 0 || endTime <= 0 || interval <= 0) {
            return;
        }
        try {
            // When isStop is true the duration is sent without checking the activity stack.
            if (!isStop) { //非立即发送时，只有当前页面是栈顶Activity才上报
                if (UIStackHelper.getInstance().getLastActivity() == null) {
                    return;
                }
                // The event is reported only when the activity's hashCode equals that of the
                // stack's last activity.
                if (activity.hashCode() != UIStackHelper.getInstance().getLastActivity().hashCode()) {
                    return;
                }
            }
            BuriedPointLogger.d_big_dur("页面：" + activity.getClass().getName() + ">>>停留时长：" + interval);
            PageDurBean pageDurBean = new PageDurBean(interval);
            pageDurBean.setPageBean(pageBean);
            getInstance().sendDurEventToOss(pageDurBean, extBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the six-argument version, with a null ext bean.
     */
    public void postPageDurEvent(Activity activity, boolean isStop, long endTime, long startTime, PageBean pageBean) {
        postPageDurEvent(activity, isStop, endTime, startTime, pageBean, null);
    }

}
