/*
 * Holds a host base URL marked for testing, a second host base URL and a fixed channel tag as
 * constants.
 */
package com.bravolin.app.pack_age.im;

public class IMConstant {
     public static final String LX_HOST_URL_T = "http://203.0.113.10:30040";//测试
     public static final String LX_HOST_URL_R = "http://im.chat-service.example:20040";
     public static final String CHANNEL = "DC_APP";
}
