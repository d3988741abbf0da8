package com.dalverix.library.bigdata.buriedpoint.utils;

import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;

/**
 * @Description ID生成工具类
 */
public final class IdProdUtil {

    /**
     * 生成traceId(MD5)
     *
     * @return traceId
     */
    public static String prodTraceId() {
        // IDs are the MD5 of site ID, device ID and a millisecond timestamp. Two calls in the same
        // millisecond on one device give the same ID.
        String traceId = CommParamManager.getSiteIdByAppIndex() + DeviceUtil.getDeviceIdSp() + System.currentTimeMillis();
        return MD5Util.getMD5ofStr(traceId);
    }
}
