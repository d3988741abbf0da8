/*
 * Environment codes 0 to 3, matching the first four codes of config.EnvMode, with RELEASE in place
 * of REL.
 */
package com.dalverix.hostconfig.constants;

/**
 * 环境切换
 */
public interface EnvMode {
    int TEST = 0;
    int DEV = 1;
    int PRE = 2;
    int RELEASE = 3;
}
