/*
 * Builds the fields shared by the uploaded logs: app name, user id and token from the intercept's
 * user, the event's unique_id and event_type, and the serialized attribute JSON. Subclasses call
 * commonLog with their builder and then hand the returned Log to a client.
 */
package com.dalverix.library.bigdata.upload.logstore.base;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.upload.AliLogHelper;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.base.BaseBuilder;
import com.aliyun.sls.android.producer.Log;

/**
 * 阿里云埋点上传基类
 */
public abstract class BaseAliLogStore {
    private static final String TAG = "BaseAliLogStore";

    /**
     * Requires a non-null builder and an intercept from AliLogManager; the user, attribute, event
     * and attribute string may each be absent, and their keys are then left out of the log.
     */
    protected Log commonLog(BaseBuilder builder) {
        Context context = LibBuriedPointContext.getInstance().getContext();
        Log log = new Log();
        // app名字，取应用名
        log.putContent(COMMON_LOG_PARAM_KEY.APP_ID, AliLogHelper.getAppName(context));

        BpUserBean user = AliLogManager.sInstance.getIntercept().getUser();
        if(user !=null){
            log.putContent(COMMON_LOG_PARAM_KEY.USER_ID, user.getUser_id());
            log.putContent(COMMON_LOG_PARAM_KEY.TOKEN, user.getToken());
        }
        if (builder.getAttribute()!=null) {
            EventBean event = builder.getAttribute().getEvent();
            if(event!=null){
                log.putContent(COMMON_LOG_PARAM_KEY.UNIQUE_ID, event.getUnique_id());
                log.putContent(COMMON_LOG_PARAM_KEY.EVENT_TYPE, event.getEvent_type());
            }
        }
        // attribute is set only by BaseBuilder.jsonAttribute, so a builder filled through
        // setAttribute alone sends no attribute field.
        if(!TextUtils.isEmpty(builder.attribute)){
            log.putContent(COMMON_LOG_PARAM_KEY.ATTRIBUTE, builder.attribute);
        }
        return log;
    }
    /**
     * Content keys of the log; the uploaded field names are exactly these strings.
     */
    interface COMMON_LOG_PARAM_KEY {

        String APP_ID = "app_id";

        String USER_ID = "user_id";

        String TOKEN = "token";

        String UNIQUE_ID = "unique_id";

        String EVENT_TYPE = "event_type";

        String ATTRIBUTE = "attribute";
    }
}
