/*
 * Entry points that return fresh builders for event-tracking and user-identify models, each
 * starting from an empty JSONObject.
 */
package com.dalverix.library.zhugeio.model;

/**
 * 埋点Builder工厂类
 */
public class BuriedPointFactory {
    /** 跟踪工厂 */
    public static Builder<BuriedPointModel> createTrack(){
        return BuriedPointModel.create();
    }
    /** 标识用户工厂 */
    public static IdentifyModel.IdentifyBuilder createIdentify(){
        return IdentifyModel.create();
    }
}
