/*
 * Wraps one measurement listener and filters which results reach it. A live (non-offline) wrapper
 * records its creation time in seconds. It accepts only unconsumed results stamped at or after
 * that time. After delivering one, it marks that result consumed and drops the listener, so later
 * results and timeouts are ignored. An offline wrapper forwards every unconsumed result and keeps
 * its listener for batch reports.
 */
package com.dalverix.library.health.callback;

import com.dalverix.library.health.device.bean.MeasureResultInfo;

import java.util.List;

public class ResultCallbackWrapper {
    private IMeasureResult mIDCHealthResultCallback;
    /**
     * 创建时间（秒），实时数据只接收此后的测量结果
     */
    private long createTime;

    /**
     * 是否离线数据
     */
    private boolean isOffline;

    /**
     * 实时数据是否被消费
     */
    private boolean isConsume;

    /**
     * Offline wrappers leave createTime at 0; canConsumeResult skips the time check for them.
     */
    public ResultCallbackWrapper(IMeasureResult callback, boolean isOffline) {
        if (!isOffline) {
            //得到10位长度的时间戳
            createTime = System.currentTimeMillis() / 1000;
        }
        this.isOffline = isOffline;
        this.mIDCHealthResultCallback = callback;
    }

    /**
     * 能否返回实时测量结果判断？
     */
    private boolean canConsumeResult(MeasureResultInfo healthResultInfo) {
        //该条测量结果已经被消费了，不返回
        if (healthResultInfo.isConsume) {
            return false;
        }
        //离线数据，没消费的都返回
        if (isOffline) {
            return true;
        }
        //创建在测量之前，不返回，不属于本次测量中的数据
        return healthResultInfo.utc >= createTime;
    }

    public boolean isRealWeight() {
        return !isOffline;
    }

    /**
     * 实时数据是否被消费了
     */
    private boolean isConsume() {
        if (isOffline) {
            return false;
        }
        return isConsume;
    }

    /**
     * Returns true only when a live wrapper delivers a result. For example, with createTime 1000,
     * a result with utc 999 is skipped and one with utc 1000 is delivered. Offline delivery
     * returns false.
     */
    public boolean returnMeasureResult(MeasureResultInfo deviceResultInfo) {
        if (canConsumeResult(deviceResultInfo)) {
            if (null != mIDCHealthResultCallback) {
                mIDCHealthResultCallback.measureResult(deviceResultInfo);
                if (!isOffline) {
                    deviceResultInfo.isConsume = true;
                    // Clearing the listener makes a live wrapper single-use: later results,
                    // batches and timeouts reach no one.
                    mIDCHealthResultCallback = null;
                    return true;
                }
            }
        }
        return false;
    }

    public void batchReport(List<MeasureResultInfo> deviceResultInfoList) {
        if (null != mIDCHealthResultCallback) {
            mIDCHealthResultCallback.offlineMeasureResult(deviceResultInfoList);
        }
    }

    /**
     * Signals a timeout by passing a null result, so listeners must handle null.
     */
    public void executeMeasureTimeoutAction() {
        if (null != mIDCHealthResultCallback) {
            mIDCHealthResultCallback.measureResult(null);
        }
    }
}
