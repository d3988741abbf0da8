/*
 * Stores error log text from the log upload path in the local buried-point table. The raw log
 * becomes the row's attribute, with app id, event type, unique id, user id and token added when
 * present, and the row is written through the Rx insert without waiting for it.
 */
package com.dalverix.library.bigdata.buriedpoint.event.gather;

import android.content.Context;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.db.BuriedPointDaoManager;
import com.dalverix.library.bigdata.upload.AliLogHelper;

/**
 * 阿里sls错误日志采集
 */

public class GatherSlsErrEventAgent {
    /**
     * A null log is ignored; a null event or user only leaves those columns unset.
     */
    public static void insertSlsLogToDb(String log, EventBean event, BpUserBean userBean) {
        if(log == null){
            return;
        }
        try{
            //数据库存储错误日志
            Context context = LibBuriedPointContext.getInstance().getContext();
            if(context == null){
                // Without a context the app id cannot be read, so the log is dropped rather than
                // stored.
                return;
            }
            EventTable eventTablePro = new EventTable();
            eventTablePro.setApp_id(AliLogHelper.getAppName(context));
            eventTablePro.setAttribute(log);
            if(event != null){
                //event
                eventTablePro.setEvent_type(event.getEvent_type());
                eventTablePro.setUnique_id(event.getUnique_id());
            }
            if(userBean != null){
                //user
                eventTablePro.setUser_id(userBean.getUser_id());
                eventTablePro.setToken(userBean.getToken());
            }
            //响应式存储数据到数据库
            BuriedPointDaoManager.getInstance().insertRx(eventTablePro);
        }catch (Exception exception){
            // Errors in building the row are printed and swallowed; insert errors are only logged
            // by insertRx.
            exception.printStackTrace();
        }

    }
}
