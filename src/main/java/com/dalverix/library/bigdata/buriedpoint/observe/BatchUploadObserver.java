package com.dalverix.library.bigdata.buriedpoint.observe;

import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.db.BuriedPointDaoManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.event.ClkEventAnalyze;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 批量上报观察者: a notice starts one batch upload of the queued rows, unless the previous batch
 * is still running. ClkEventAnalyze sets sIsUploadEnd back to true when the batch ends.
 */
public class BatchUploadObserver implements Observer {

    /**
     * True while no batch upload is running.
     */
    public static volatile boolean sIsUploadEnd = true;

    @Override
    public void notifyUpload() {
        synchronized (BatchUploadObserver.class) {
            if (!sIsUploadEnd) {
                BuriedPointLogger.d("上一批次未完成，跳过本次上报");
                return;
            }
            sIsUploadEnd = false;
        }
        Observable.create(emitter -> {
            try {
                List<EventTable> list = BuriedPointDaoManager.getInstance().needUploadList();
                ClkEventAnalyze.reportEventByBatch(list);
            } catch (Exception e) {
                sIsUploadEnd = true;
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
