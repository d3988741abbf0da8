/*
 * Integer environment codes 0 through 6; ServerConfig switches on these values when choosing weex
 * paths.
 */
package com.dalverix.hostconfig.config;

/***
 * 环境切换
 */
public interface EnvMode {
    int TEST = 0;
    int DEV = 1;
    int PRE = 2;
    int REL = 3;
    int ZDY = 4;
    // 查克斯抓包环境
    int REL_CHARLES = 5;
    // HWY promet环境
    int HWY_PRE = 6;
}
