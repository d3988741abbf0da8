/*
 * Sends click events, either one EventBuilder at a time through sendLogToEvent or a list of stored
 * EventTable rows through sendLogToEventByBatch. The batch path deletes the rows from the database
 * only after a successful upload. On empty input, success and failure alike it sets
 * BatchUploadObserver.sIsUploadEnd to true, marking the batch as finished.
 */
package com.dalverix.library.bigdata.upload.event;

import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.db.BuriedPointDaoManager;
import com.dalverix.library.bigdata.buriedpoint.observe.BatchUploadObserver;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;
import com.dalverix.library.bigdata.upload.interfaces.BatchUploadResultCallBack;

import java.util.List;

/**
 * 功能：点击事件
 */
public class ClkEventAnalyze {


    /**
     * 事件数据上传
     *
     * @param builder
     */
    public static void reportEvent(EventBuilder builder) {
        AliLogManager.sendLogToEvent(builder);
    }


    /**
     * 批量数据上传
     *
     * @param list
     */
    public static void reportEventByBatch(List<EventTable> list) {

        // With nothing to send, the flag is still set so the end of the batch is marked on this
        // path too.
        if (null == list || list.size() < 1) {
            BatchUploadObserver.sIsUploadEnd = true;
            return;
        }

        AliLogManager.sendLogToEventByBatch(list, new BatchUploadResultCallBack() {
            @Override
            public void uploadSuccess() {
                BuriedPointLogger.d("批量上传成功，从数据库清理出去");
                // Only the uploaded rows are deleted; on failure nothing is deleted.
                BuriedPointDaoManager.getInstance().deleteList(list);
                BatchUploadObserver.sIsUploadEnd = true;

                BuriedPointLogger.r(new Runnable() {
                    @Override
                    public void run() {
                        BuriedPointLogger.d("db剩余日志总数：" + BuriedPointDaoManager.getInstance().queryDbCount());
                    }
                });

            }

            @Override
            public void uploadFail(String errorMsg) {
                BuriedPointLogger.d("批量上传失败："+errorMsg);
                // Failure ends the batch the same way as success, just without deleting rows.
                BatchUploadObserver.sIsUploadEnd = true;
            }
        });
    }
}
