/*
 * Maps seven share technique names to short codes s1 to s7; each code is distinct.
 */
package com.dalverix.library.sharewidget.constant;

/**
 * @desc: 分享技术path
 */
public interface ShareTechConstant {

    String SHORT_LINK = "s1";
    String MINI_QRCODE = "s2";
    String MINI_CARD = "s3";
    String H5_LINK = "s4";
    String H5_QRCODE = "s5";
    String H5_CARD = "s6";
    String T_COMMAND = "s7";
}
