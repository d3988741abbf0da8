/*
 * Callback through which measurements arrive: live dynamic readings, single final results, and
 * batches of offline results.
 */
package com.dalverix.library.health.callback;

import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;

import java.util.List;

/**
 * 所有测量结果通过该接口回传
 *
 */
public interface IMeasureResult {

    /**
     * 动态数据
     *
     * @param dynamicMeasureResult 动态数据
     */
    void dynamicMeasureResult(DynamicMeasureResult dynamicMeasureResult);

    /**
     * Receives one final result; ResultCallbackWrapper passes null here when a measurement times
     * out.
     */
    void measureResult(MeasureResultInfo baseMeasureResultInfo);

    /**
     * Receives offline results together as one list.
     */
    void offlineMeasureResult(List<MeasureResultInfo> baseMeasureResultInfoList);
}
