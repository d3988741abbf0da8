/*
 * Reports one event built by EventBuilder. reportLog drops events whose trace id equals their span
 * id, then builds the shared log fields through BaseAliLogStore.commonLog and adds the log to the
 * event log client. An "exit" event then creates a new session id through LibBuriedPointManager.
 */
package com.dalverix.library.bigdata.upload.logstore;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;
import com.dalverix.library.bigdata.upload.logstore.base.BaseAliLogStore;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.aliyun.sls.android.producer.Log;

/**
 * 埋点日志类
 */
public class AliLogStoreEvent extends BaseAliLogStore {
    private EventBuilder mBuilder;

    public AliLogStoreEvent(EventBuilder builder) {
        mBuilder = builder;
    }

    public void reportLog() {
        EventBean bean = null;
        // A missing attribute or event leaves bean null; the log is still uploaded, and only the
        // exit check afterwards is skipped.
        if (mBuilder != null && mBuilder.getAttribute() != null && mBuilder.getAttribute().getEvent() != null) {
            bean = mBuilder.getAttribute().getEvent();
            if (EmptyUtil.isNotEmpty(bean.getSpan_id()) && EmptyUtil.isNotEmpty(bean.getTrace_id())) {
                // Both ids must be non-empty; when they are equal, e.g. trace_id "t1" and span_id
                // "t1", the event is dropped without uploading.
                if (bean.getTrace_id().equals(bean.getSpan_id())) {
                    return;
                }
            }
        }
        asyncUploadLogByEvent(bean);
    }


    private void postLogRequest(EventBean bean, Log log) {
        AliLogManager.sInstance.getEventLogLogClient().addLog(log);
        resetSessionId(bean);
    }

    private void resetSessionId(EventBean bean) {
        if (bean != null) {
            // Only an event_type of exactly "exit" starts a new session; a null type is handled by
            // the constant-first equals.
            if ("exit".equals(bean.getEvent_type())) {
                LibBuriedPointManager.createSessionId();
            }
        }
    }


    /**
     * 根据配置与否，异步上传
     */
    private void asyncUploadLogByEvent(EventBean bean) {
        // When CommParamManager reports logging unusable, nothing is built or queued and no
        // session reset happens, even for exit events.
        if (!CommParamManager.logIsCanUse()) {
            return;
        }
        Log log = commonLog(mBuilder);
        postLogRequest(bean, log);
    }

}
