/*
 * Defaults for the captcha setup; GeetestUtils parses the timeout string to an int.
 */
package com.dalverix.sdk.geetest.utils;

public class Constants {
    public static final String ADDRESS_DEFAULT_BASE = "https://www.geetest.com/demo/gt/";
    public static final String TIMEOUT_DEFAULT = "100000";
}
