/*
 * Names scheme strings for router URIs: DC matches DCPostcard's default scheme, and DAN_CHUANG
 * matches the host that jumpByAiRoute inserts.
 */
package com.dalverix.library.router.constant;

public interface RouterSchemaConstant {
    String DAN_CHUANG = "danchuang";
    String VTN = "vtn";
    String ABM = "abm";
    String PLUGIN_PRIVATE = "plugin-private";
    String MINI_PROGRAM_ABM_TG = "miniprogram-abmtg";
    String MINI_PROGRAM_VTN = "miniprogram-vtn";
    String MINI_PROGRAM_ABM = "miniprogram-abm";
    String MINI_PROGRAM = "miniprogram";
    String WEEX = "weex";
    String TJ = "tj";
    String HTTPS = "https";
    String HTTP = "http";
    String DC = "dc";
}
