/*
 * Groups string keywords attached to custom log entries: one nested group for native H5 container
 * events and errors, one for startup performance. VtnAliLogHelper passes these values to
 * AliLogStore.Builder.setKeyword, so changing a string changes what the uploaded logs carry.
 */
package com.dalverix.base.constant;

/**
 * @description 阿里云自定义日志常量
 */
public interface VtnAliLogConstants {
    /**
     * @description 关键词常量
     */
    interface KEYWORD {
        /**
         * @description 原生打开H5页面日志
         */
        String NATIVE_H5_OPEN = "native_h5_open";

        /**
         * @description 原生容器方法调用异常打点
         */
        String NATIVE_H5_ONNATIVE_METHOD = "native_h5_onnative_method";
        /**
         * @description WXActActivity原生容器方法调用异常打点
         */
        String NATIVE_WX_ACT_INTERCEPTOR_ERR = "native_wx_act_interceptor_err";

        /**
         * @description 原生容器标题栏push调用异常打点
         */
        String NATIVE_H5_TITLEBAR_PUSH = "native_h5_titlebar_push";

        /**
         * @description x5容器加载异常打点
         */
        String NATIVE_H5_ONCREATE = "native_h5_oncreate";
    }

    /**
     * @description 性能测试
     */
    interface PERFORMANCE {
        String SDK_INIT_ELAPSED_TIME = "appStartPerformance"; // 启动性能
    }
}
