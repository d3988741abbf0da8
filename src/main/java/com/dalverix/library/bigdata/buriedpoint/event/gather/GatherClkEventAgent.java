/*
 * Collects click events into the local buried-point table and starts batch upload once enough rows
 * are stored. clickEvent stamps the event as "Click" with span and unique ids, then attaches user,
 * time, device and network data from CommParamManager and the log interceptor. packCommonPro adds
 * app id, version and unique id as columns, and the whole attribute bean is stored as JSON. After
 * a successful insert the row count is compared with the report count to decide whether to notify
 * BatchUploadObserver.
 */
package com.dalverix.library.bigdata.buriedpoint.event.gather;

import android.content.Context;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.db.BuriedPointDaoManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.observe.BatchUploadObserver;
import com.dalverix.library.bigdata.upload.AliLogHelper;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.google.gson.Gson;

/**
 * 点击事件采集者
 */
public final class GatherClkEventAgent {


    /**
     * 公共方法填充实体类的属性
     * @param eventTable
     * @param event
     */
    private static void packCommonPro(EventTable eventTable, EventBean event) {
        // With no table or no context the row is left without app id, version and unique id, but
        // clickEvent still stores it.
        if (eventTable == null) {
            return;
        }
        Context context = LibBuriedPointContext.getInstance().getContext();
        if(context == null){
            return;
        }
        eventTable.setApp_id(AliLogHelper.getAppName(context));
        eventTable.setApp_version(AliLogHelper.getVersionName(context));
        if(event != null){
            eventTable.setUnique_id(event.getUnique_id());
        }

    }


    /**
     * 事件采样
     */
    public static void clickEvent(Gson gson, AttributeBean attributeBean) {
        //上报数量
        int reportCount = LibBuriedPointManager.getReportCount();
        // A report count of zero or less turns click collection off entirely.
        if(gson == null || attributeBean == null || (reportCount <= 0)){
            return;
        }
        //判断日志功能是否可用
        boolean isCanUse = CommParamManager.logIsCanUse();
        if(!isCanUse){
            return;
        }

        try {
            //用户信息
            BpUserBean bpUserBean = AliLogManager.sInstance.getIntercept().getUser();
            if(bpUserBean != null){
                // The user bean from the interceptor is changed in place to carry the current
                // session id.
                bpUserBean.setSession_id(LibBuriedPointManager.getSessionId());
            }
            //公参
            if(attributeBean.getEvent() != null){
                attributeBean.getEvent().setEvent_type("Click");
                attributeBean.getEvent().setSpan_e_id(CommParamManager.getInstance().getSpanEId());
                attributeBean.getEvent().setUnique_id(CommParamManager.getInstance().getUniqueId("Click","0"));
            }
            TimeBean timeBean = CommParamManager.getInstance().getTimeBean();
            DeviceBean deviceBean = CommParamManager.getInstance().getDeviceInfo();
            NetworkBean networkBean = CommParamManager.getInstance().getNetworkInfo();
            attributeBean.setUser(bpUserBean);
            attributeBean.setTime(timeBean);
            attributeBean.setDevice(deviceBean);
            attributeBean.setNetwork(networkBean);

            //埋点数据填充
            EventTable eventBean = new EventTable();
            packCommonPro(eventBean,attributeBean.getEvent());
            // Serialised only after all parts are set, so the stored JSON holds the event fields
            // and common parameters.
            eventBean.setAttribute(gson.toJson(attributeBean));

            //存入数据库
            long insertReusult = BuriedPointDaoManager.getInstance().insert(eventBean);
            if(insertReusult > 0){
                long count = BuriedPointDaoManager.getInstance().queryDbCount();
                //满足一次上报的容量就提交任务开始上报数据
                if (count >= reportCount) {
                    BatchUploadObserver localObserver = new BatchUploadObserver();
                    //通知上报任务
                    localObserver.notifyUpload();
                }
            }
        } catch (Exception exception) {
            // Failures, including a missing interceptor or an unready database, are printed and
            // swallowed, so the click is dropped.
            exception.printStackTrace();
        }
    }
}
