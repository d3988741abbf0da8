/*
 * Two validity choices; each upload method passes one on to OSSManager.
 */
package com.dalverix.library.cloud.enums;

public enum ValidPeriod {
    PERMANENT,//永久
    LIMITED
}
