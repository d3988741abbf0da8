/*
 * String names for the platforms an error page can come from, including combined native/H5/WEEX
 * forms.
 */
package com.dalverix.library.errpage.constant;

public interface ErrorPlatformConstant {
    /** H5平台 */
    String H5 = "H5";
    /** NATIVE平台 */
    String NATIVE = "NATIVE";
    /** WEEX平台 */
    String WEEX = "WEEX";
    /** NATIVE与H5混合 */
    String NATIVE_H5 = "NATIVE-H5";
    /** NATIVE与WEEX混合 */
    String NATIVE_WEEX = "NATIVE-WEEX";
    /** NATIVE与H5和WEEX混合 */
    String NATIVE_WEEX_H5 = "NATIVE-WEEX-H5";
}
