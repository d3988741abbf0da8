/*
 * Sends exposure events. Three overloads chain down to one method, passing null for the extra data
 * and the old page bean when not given. That method fills a fresh AttributeBean with time, device,
 * network, user, event, page, business and extra data, sets it on one EventBuilder kept by the
 * instance, and sends it through AliLogManager.sendLogToEvent. getInstance creates the shared
 * instance lazily with double-checked locking.
 */
package com.dalverix.library.bigdata.upload.event;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;

/**
 * 功能：曝光操作
 */
public class ExposureEventAnalyze {

    /**
     * volatile lets other threads see a fully built instance when they skip the lock.
     */
    private static volatile ExposureEventAnalyze sInstance;

    // 曝光区域
    private EventBuilder mBuilder;


    /**
     * 构造函数初始化对象
     */
    public ExposureEventAnalyze() {
        // mBuilder is always null here, so each new instance gets its own builder.
        if (null == mBuilder) {
            mBuilder = new EventBuilder();
        }
    }


    public static ExposureEventAnalyze getInstance() {
        // The second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (null == sInstance) {
            synchronized (ExposureEventAnalyze.class) {
                if (null == sInstance) {
                    sInstance = new ExposureEventAnalyze();
                }
            }
        }
        return sInstance;
    }


    // region 针对Build数据拼接上传

    /**
     * 启动曝光事件
     *
     * @param eventBean 事件信息
     * @param business  业务信息
     * @param pageBean  页面信息
     */
    public void startExposureEvent(EventBean eventBean, Object business, PageBean pageBean) {
        startExposureEvent(eventBean, business, null, pageBean);
    }


    /**
     * 启动曝光事件
     *
     * @param eventBean 事件信息
     * @param business  业务信息
     * @param other     扩展信息
     * @param pageBean  页面信息
     */
    public void startExposureEvent(EventBean eventBean,
                                   Object business,
                                   Object other,
                                   PageBean pageBean) {
        startExposureEvent(eventBean, business, other, pageBean, null);
    }

    /**
     * 启动曝光事件
     *
     * @param eventBean   事件信息
     * @param business    业务信息
     * @param other       扩展信息
     * @param pageBean    页面信息
     * @param oldPageBean 旧页面信息，兼容使用
     */
    public void startExposureEvent(EventBean eventBean,
                                   Object business,
                                   Object other,
                                   PageBean pageBean,
                                   OldPageBean oldPageBean) {
        try {
            AttributeBean attributeBean = new AttributeBean();

            // 固定参数（time）
            TimeBean timeBean = new TimeBean(System.currentTimeMillis());
            attributeBean.setTime(timeBean);

            // 固定参数（device）
            DeviceBean deviceBean = CommParamManager.getInstance().getDeviceInfo();
            if (null != deviceBean) {
                attributeBean.setDevice(deviceBean);
            }

            // 固定参数（network）
            NetworkBean networkBean = CommParamManager.getInstance().getNetworkInfo();
            if (null != networkBean) {
                attributeBean.setNetwork(networkBean);
            }


            // Stays "-1" when no user is logged in, and is passed to getUniqueId either way.
            String userId = "-1";
            // 接口回传用户信息
            BpUserBean userBean = AliLogManager.sInstance.getIntercept().getUser();
            if (null != userBean) {
                userId = userBean.getUser_id();
                attributeBean.setUser(userBean);
            }

            // 事件类型
            if (null != eventBean) {
                // The caller's bean is changed in place: any event type it had is replaced by
                // "Exposure" and a unique id is set; a null eventBean leaves the event unset.
                eventBean.setEvent_type("Exposure");
                eventBean.setUnique_id(CommParamManager.getUniqueId(userId));
                attributeBean.setEvent(eventBean);
            }


            // 页面信息
            if (null != pageBean) {
                // The page is attached before the sync, which is fine because syncOldPageBean
                // changes the same object; oldPageBean is ignored when pageBean is null.
                attributeBean.setPage(pageBean);
                // 兼容页面参数
                if (null != oldPageBean) {
                    pageBean.syncOldPageBean(oldPageBean);
                }
            }

            // 业务数据
            if (null != business) {
                attributeBean.setBusiness(business);
            }

            // 扩展数据
            if (null != other) {
                attributeBean.setOther(other);
            }

            // The shared builder gets the new attribute bean each call, replacing the previous
            // one.
            mBuilder.setAttribute(attributeBean);

            AliLogManager.sendLogToEvent(mBuilder);

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed report stops only this event.
            e.printStackTrace();
        }
    }
    // endregion

}
