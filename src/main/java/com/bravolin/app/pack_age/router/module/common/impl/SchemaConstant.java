package com.bravolin.app.pack_age.router.module.common.impl;

/**
 * <pre>
 *     @desc   : scheme协议
 * </pre>
 */

public interface SchemaConstant {
    // native 的schema
    String ABM = "abm";

    // weex 的schema
    String WEEX = "weex";

    // h5的schema
    String DC = "dc";
    /**
     * Plain web URLs sit with the h5 schema.
     */
    String HTTP = "http";
    String HTTPS = "https";

    // 小程序schema
    String MINI_PROGRAM_ABM = "miniprogram-abm";
    /**
     * Each mini program variant has its own schema.
     */
    String MINI_PROGRAM_VTN = "miniprogram-vtn";

    String PLUGIN_PRIVATE = "plugin-private";

    // vtn schema
    String VTN = "vtn";
}
