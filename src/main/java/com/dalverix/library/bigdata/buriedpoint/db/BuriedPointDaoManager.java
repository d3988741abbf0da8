/*
 * Wraps the greenDAO event table as a lazily created singleton for inserting, counting, reading
 * and deleting buried-point events. Gather agents insert rows, either synchronously or via an Rx
 * insert, and batch upload later reads at most the report count of rows, then deletes what it
 * sent. The DAO is taken from GreenDaoManager when the singleton is built, so
 * GreenDaoManager.createDB must run before the first getInstance call.
 */
package com.dalverix.library.bigdata.buriedpoint.db;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.observe.BatchUploadObserver;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.buriedpoint.gen.EventTableDao;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class BuriedPointDaoManager {

    private static final String TAG = "BuriedPointDaoManager";

    private static volatile BuriedPointDaoManager sInstance;


    /**
     * Resolved once at construction; if createDB has not run yet, GreenDaoManager has no session
     * and this throws.
     */
    private EventTableDao mDao = GreenDaoManager.getInstance().getEventBeanDao();

    public static BuriedPointDaoManager getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created across
        // threads.
        if (sInstance == null) {
            synchronized (BuriedPointDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new BuriedPointDaoManager();
                }
            }
        }
        return sInstance;
    }


    public void checkNotNull(EventTable eventTable) {
        if (eventTable == null) {
            throw new NullPointerException("event bean is not null");
        }
    }
    /**
     * 添加到数据库
     *
     * @param eventTable
     */
    public long insert(EventTable eventTable) {
        checkNotNull(eventTable);
        // Returns the row id greenDAO assigns; GatherClkEventAgent treats a value above zero as
        // success.
        return mDao.insert(eventTable);

    }

    /**
     * 响应式插入到数据库
     * @param eventTable
     */
    public void insertRx(EventTable eventTable) {
        checkNotNull(eventTable);
        Observable<EventTable> entityObservable = mDao.rx().insert(eventTable);
        // Success and failure are only logged on the main thread; the caller gets no result and
        // errors are not rethrown.
        entityObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventTable>() {
                    @Override
                    public void call(EventTable event) {
                        BuriedPointLogger.d_db("日志信息：" + event.getAttribute());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BuriedPointLogger.e("insertRx error : " + throwable);
                    }
                });
    }
    /**
     * 批量删除
     */
    public void  deleteList(List<EventTable> eventTableList){
       // A null or empty list returns without touching the database; otherwise all rows are
       // deleted in one transaction.
       if(eventTableList == null || eventTableList.size()< 1){
           return;
       }

       mDao.deleteInTx(eventTableList);
    }

    /**
     * 查询表中条目的总数
     * @return
     */
    public long queryDbCount() {
        return mDao.queryBuilder().buildCount().count();
    }

    /**
     * 查询表中的所有数据
     * @return
     */
    public List<EventTable> queryAll() {
        return  mDao.loadAll();
    }

    /**
     * 查询表中是否需要上报的数据
     * @return
     */
    public List<EventTable> needUploadList() {
        // No ordering is set, so which rows are returned is up to the database; the limit is the
        // same report count that triggers upload.
        return mDao.queryBuilder()
                .limit(LibBuriedPointManager.getReportCount())
                .list();
    }


    /**
     * 上传数据的接口
     */
    public static void uploadDbData() {
        try {
            long count = BuriedPointDaoManager.getInstance().queryDbCount();
            BuriedPointLogger.e("上报db数据>>>缓存总数 : count = " + count);
            // A row count is never negative, so upload is notified even for an empty table; the
            // count is used only for the log line.
            if (count >= 0) {
                BatchUploadObserver localObserver = new BatchUploadObserver();
                //通知上报任务
                localObserver.notifyUpload();
            }
        } catch (Exception exception) {
                // Any failure, including the DAO not being ready, is printed and swallowed.
                exception.printStackTrace();
        }
    }

    /**
     * 清空表
     */
    public void  clearTable(){
        mDao.deleteAll();
    }
}
