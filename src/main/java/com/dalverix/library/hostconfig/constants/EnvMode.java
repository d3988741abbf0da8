/*
 * Integer environment codes 0 to 4 that the config classes switch on.
 */
package com.dalverix.library.hostconfig.constants;

public interface EnvMode {
    int TEST = 0;
    int DEV = 1;
    int PRE = 2;
    int RELEASE = 3;
    int ZDY = 4;
}
