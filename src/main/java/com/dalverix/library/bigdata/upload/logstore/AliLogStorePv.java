/*
 * Reports page-view logs built by PvBuilder, either one builder through reportLog or a list
 * through reportLogGroup. Each builder goes through BaseAliLogStore.commonLog, and the resulting
 * log is added to the client returned by AliLogManager.generateLogClient(). The constructor
 * decides which report method can upload: after the list constructor mBuilder is null, so
 * reportLog returns without uploading.
 */
package com.dalverix.library.bigdata.upload.logstore;

import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.bigdata.upload.logstore.base.BaseAliLogStore;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.aliyun.sls.android.producer.Log;

import java.util.List;

public final class AliLogStorePv extends BaseAliLogStore {
    private PvBuilder mBuilder;
    private List<PvBuilder> mBuilders;
    public AliLogStorePv(PvBuilder builder) {
        mBuilder = builder;
    }
    public void reportLog() {
        asyncUploadLog();
    }

    public AliLogStorePv(List<PvBuilder> builders) {
        mBuilders = builders;
    }
    public void reportLogGroup() {
        asyncUploadLogGroup();
    }

    /**
     * 根据配置与否，异步上传
     */
    private void asyncUploadLog() {
        if (!CommParamManager.logIsCanUse()||mBuilder==null) {
            return;
        }
        Log log = commonLog(mBuilder);
        uploadLog(log);
    }

    /**
     * 根据配置与否，异步上传
     */
    private void asyncUploadLogGroup() {
        if (!CommParamManager.logIsCanUse()||EmptyUtil.isEmpty(mBuilders)) {
            return;
        }
        // Each builder becomes its own log, built and queued in list order.
        int size=mBuilders.size();
        PvBuilder builder;
        Log log;
        for (int i = 0; i <size ; i++) {
            builder=mBuilders.get(i);
           log = commonLog(builder);
           uploadLog(log);
        }
    }

    private void uploadLog(Log log) {
        AliLogManager.sInstance.generateLogClient().addLog(log);
    }

}
