package com.dalverix.library.bigdata.buriedpoint.utils;

import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;

import java.util.concurrent.atomic.AtomicLong;

/**
 * @Description ID生成工具类
 */
public final class IdProdUtil {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * 生成traceId(MD5)
     *
     * @return traceId
     */
    public static String prodTraceId() {
        // IDs are the MD5 of site ID, device ID, a millisecond timestamp and a per-process sequence
        // number, so calls in the same millisecond on one device give distinct IDs.
        String traceId = CommParamManager.getSiteIdByAppIndex() + DeviceUtil.getDeviceIdSp() + System.currentTimeMillis()
                + "_" + SEQUENCE.incrementAndGet();
        return MD5Util.getMD5ofStr(traceId);
    }
}
