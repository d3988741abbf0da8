/*
 * Single-letter key strings, one each for the page, device, user, medium, goods and network
 * sections.
 */
package com.dalverix.library.bigdata.buriedpoint.constants;

public interface EventKey {
    String PAGE_KEY = "p";
    String DEVICE_KEY = "d";
    String USER_KEY = "u";
    String MEDIUM_KEY = "m";
    String GOODS_KEY = "g";
    String NETWORK_KEY = "n";
}
