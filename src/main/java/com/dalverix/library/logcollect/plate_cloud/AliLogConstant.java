/*
 * Fixed endpoint, project and logstore names for the log producer; the debug logstore replaces the
 * normal one when debug mode is on.
 */
package com.dalverix.library.logcollect.plate_cloud;

public class AliLogConstant {

    /**
     * 【必配】服务入口 EndPoint
     */
    static final String EndPoint = "https://cn-hangzhou.log.aliyuncs.com";

    /**
     * 【必配】project名称
     */
    static final String PROJECT = "danchuang";

    /**
     * 【必配】logstore名称
     */
    static final String LogStore = "datalog";

    /**
     * 【必配】debug环境的logstore名称
     */
    static final String LogStore_Debug = "debuglog";

}
