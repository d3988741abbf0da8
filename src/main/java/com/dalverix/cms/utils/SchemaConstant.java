/*
 * Scheme names, such as http, https and dc, held as interface string constants.
 */
package com.dalverix.cms.utils;

public interface SchemaConstant {
    String VTN = "vtn";
    String DC = "dc";
    String WEEX = "weex";
    String HTTPS = "https";
    String HTTP = "http";
    String MINI_PROGRAM_VTN = "miniprogram-vtn";
    String PLUGIN_PRIVATE = "plugin-private";
    String ABM = "abm";
}
