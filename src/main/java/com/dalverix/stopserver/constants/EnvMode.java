/*
 * Numbers six environment modes as int constants from 0 to 5; interface fields are implicitly
 * public static final.
 */
package com.dalverix.stopserver.constants;

public interface EnvMode {
    /**
     * 测试环境
     */
    int TEST = 0;

    /**
     * 研发环境
     */
    int DEV = 1;
    /**
     * 预发布环境
     */
    int PRE = 2;
    /**
     * 生产环境
     */
    int REL = 3;
    /**
     * 生产环境-charles
     */
    int REL_CHARLES = 4;
    /**
     * 自定义环境
     */
    int ZDY = 5;
}
