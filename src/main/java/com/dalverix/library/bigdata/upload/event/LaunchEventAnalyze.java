/*
 * Reports app open ("App_Open") and app close ("App_Closed") events; the screen-state receivers
 * call these methods. Each call builds a fresh AttributeBean with time, device, network, user and
 * event, sets it on one EventBuilder kept by the instance, and sends it through
 * AliLogManager.sendLogToEvent. The two methods differ only in the event name. getInstance creates
 * the shared instance lazily with double-checked locking.
 */
package com.dalverix.library.bigdata.upload.event;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;

/**
 * 功能：应用启动和退出事件
 */
public class LaunchEventAnalyze {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LaunchEventAnalyze sInstance;


    // 事件对话
    private EventBuilder mBuilder;


    /**
     * 构造函数初始化对象
     */
    public LaunchEventAnalyze() {
        // Always true during construction, so every instance starts with a new builder.
        if (null == mBuilder) {
            mBuilder = new EventBuilder();
        }
    }


    /**
     * 获取单例对象
     *
     * @return
     */
    public static LaunchEventAnalyze getInstance() {
        // Checked again inside the lock so concurrent first calls create only one instance.
        if (null == sInstance) {
            synchronized (LaunchEventAnalyze.class) {
                if (null == sInstance) {
                    sInstance = new LaunchEventAnalyze();
                }
            }
        }
        return sInstance;
    }


    // region 启动退出事件

    /**
     * 应用启动事件
     */
    public void startLaunchEvent() {
        // Any exception in building or sending is printed and swallowed.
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

            // Falls back to "-1" when the interceptor returns no user; the user field is then left
            // unset.
            String userId = "-1";
            // 这里将登陆者用户信息加载到框架数据里边
            BpUserBean userBean = AliLogManager.sInstance.getIntercept().getUser();
            if (null != userBean) {
                userId = userBean.getUser_id();
                attributeBean.setUser(userBean);
            }

            // 事件
            attributeBean.setEvent(new EventBean("App_Open",
                    CommParamManager.getUniqueId(userId)));

            // The builder is reused, and each call replaces its attribute bean.
            mBuilder.setAttribute(attributeBean);

            AliLogManager.sendLogToEvent(mBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 应用退出事件
     */
    public void exitLaunchEvent() {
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

            // Same user fallback as the open event, so both events use the same id rules.
            String userId = "-1";
            // 这里将登陆者用户信息加载到框架数据里边
            BpUserBean userBean = AliLogManager.sInstance.getIntercept().getUser();
            if (null != userBean) {
                userId = userBean.getUser_id();
                attributeBean.setUser(userBean);
            }

            // 事件

            attributeBean.setEvent(new EventBean("App_Closed",
                    CommParamManager.getUniqueId(userId)));

            // Replaces whatever attribute the last open or close event left on the shared builder.
            mBuilder.setAttribute(attributeBean);

            AliLogManager.sendLogToEvent(mBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // endregion


}
